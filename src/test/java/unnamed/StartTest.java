package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.twitter.android.TwitterApplication;
import com.unexpected.twitter.MainHook;

import de.robv.android.xposed.XposedBridge;

import host.XposedHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import xrg.base.BaseHookInit;

public class StartTest extends ModuleTestBase {
    @Test
    public void startCapturesTheAppAndInstallsEveryFeature() throws Throwable {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TwitterApplication app = start();

        assertSame(app, BaseHookInit.getApplication());
        assertSame(app, AppContextHolder.get());
        assertEquals("Download complete", ModuleResources.getString(2131492872));
        assertEquals("Download failed: boom", ModuleResources.getFormattedString(2131492873, "boom"));
        for (BaseHook feature : MainHook.FEATURES) {
            assertFalse(feature.getHookName(), feature.unhooks.isEmpty());
        }

        String today = new SimpleDateFormat("yyyy_MM_dd", Locale.US).format(new Date());
        File log = new File(app.getExternalFilesDir("Helper"), "logs/" + today + ".txt");
        for (int i = 0; i < 200 && log.length() == 0; i++) {
            Thread.sleep(10);
        }
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).startsWith("-----start log "));
    }

    @Test
    public void anotherPackageIsLeftAlone() throws Throwable {
        XposedHost.load(MODULE_APK, RuntimeEnvironment.getApplication(), "com.example.other");
        TwitterApplication.launch(RuntimeEnvironment.getApplication().getBaseContext());

        assertNull(BaseHookInit.getApplication());
        assertTrue(XposedBridge.getCallbacks(Application.class.getDeclaredMethod("attach", Context.class)).isEmpty());
    }
}
