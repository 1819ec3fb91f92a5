package unnamed;

import android.app.Application;

import com.twitter.android.TwitterApplication;
import com.unexpected.twitter.MainHook;

import de.robv.android.xposed.XposedBridge;

import host.XposedHost;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xrg.base.BaseHookInit;

/**
 * Each test is a new process of the Twitter stand-in: Robolectric keeps one class loader for all
 * tests, so the module's statics are set back first. start() is the host's start of the module.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ModuleTestBase {
    public static final String MODULE_APK = System.getProperty("module.apk");
    public static final String TWITTER = "com.twitter.android";

    public final List<BaseHook.HookError> errors = new ArrayList<>();
    public Disposable errorsSubscription;

    @Before
    public void newProcess() {
        BaseHookInit.application = null;
        BaseHookInit.moduleResources = null;
        BaseHookInit.classLoader = null;
        BaseHookInit.modulePath = null;
        BaseHookInit.hookedPackageName = null;
        ModuleResources.resources = null;
        AppContextHolder.context = null;
        MainHook.featuresInstalled = false;
        Logger.instance = null;
        PreferencesHolder.instances.clear();
        for (BaseHook feature : MainHook.FEATURES) {
            feature.unhooks.clear();
        }
        CustomMediaDownloadHook.downloadSubscriptions.clear();
        ActivityTracker.sActivityRef = null;
        ActivityTracker.sRegistry = null;
        ActivityTracker.sActivityStates.clear();
        XposedBridge.unhookAll();
        errorsSubscription = BaseHook.errors.subscribe(errors::add);
    }

    @After
    public void endProcess() {
        errorsSubscription.dispose();
    }

    /** The framework loads the module into the Twitter app, then the app's Application starts. */
    public static TwitterApplication start() throws Throwable {
        XposedHost.load(MODULE_APK, RuntimeEnvironment.getApplication(), TWITTER);
        return TwitterApplication.launch(RuntimeEnvironment.getApplication().getBaseContext());
    }

    /** The host's call of a hooked member, as the framework runs it. */
    public static Object call(Member member, Object thisObject, Object... args) throws Throwable {
        return XposedBridge.handleHookedMethod(member, thisObject, args);
    }
}
