package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class HookErrorsTest extends ModuleTestBase {
    @Test
    public void aFailingCallbackIsLoggedAndReportedOncePerDirectionAndTheCallGoesOn() throws Throwable {
        SafeMethodHook failing = new SafeMethodHook() {
            @Override
            public void onBefore(XC_MethodHook.MethodHookParam param) {
                throw new IllegalStateException("before");
            }

            @Override
            public void onAfter(XC_MethodHook.MethodHookParam param) {
                throw new IllegalStateException("after");
            }
        };
        failing.setTag("failing");
        XposedHelpers.findAndHookMethod(FirebaseCrashlytics.class, "setCrashlyticsCollectionEnabled", boolean.class, failing);
        Method set = FirebaseCrashlytics.class.getMethod("setCrashlyticsCollectionEnabled", boolean.class);
        FirebaseCrashlytics crashlytics = new FirebaseCrashlytics();

        call(set, crashlytics, false);
        call(set, crashlytics, false);

        assertFalse(crashlytics.collectionEnabled);
        List<String> logged = ShadowLog.getLogsForTag("failing").stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals(2, logged.size());
        assertTrue(logged.get(0).startsWith("before: ") && logged.get(1).startsWith("after: "));
        assertEquals(2, errors.size());
        assertEquals("before", errors.get(0).error.getMessage());
        assertEquals(set.toString(), errors.get(1).source);
    }

    @Test
    public void aFeatureWhoseInstallFailsIsReportedAndTheOthersGoOn() throws Throwable {
        start();
        BaseHook broken = new BaseHook() {
            @Override
            public void install() {
                HookHelper.findClass("com.twitter.NotInThisVersion");
            }

            @Override
            public String getHookName() {
                return "broken";
            }
        };

        assertFalse(broken.installIfEnabled());
        assertEquals("broken", errors.get(errors.size() - 1).source);
        assertFalse(DisableSniHook.INSTANCE.unhooks.isEmpty());
    }
}
