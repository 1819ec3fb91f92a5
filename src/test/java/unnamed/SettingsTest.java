package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import de.robv.android.xposed.XposedBridge;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SettingsTest extends ModuleTestBase {
    @Test
    public void oneHolderPerPreferencesFile() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());

        assertSame(PreferencesHolder.get("settings"), PreferencesHolder.get(" "));
        assertSame(PreferencesHolder.get("settings"), PreferencesHolder.get(null));
        assertNotSame(PreferencesHolder.get("settings"), PreferencesHolder.get("other"));
        PreferencesHolder.getDefault().preferences.edit().putBoolean("k", true).commit();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("xauxiliary_settings", Context.MODE_PRIVATE).getBoolean("k", false));
    }

    @Test
    public void aFeatureSwitchedOffIsNotInstalled() throws Throwable {
        RuntimeEnvironment.getApplication().getSharedPreferences("xauxiliary_settings", Context.MODE_PRIVATE)
                .edit().putBoolean("disableSNI", false).commit();
        start();

        assertTrue(DisableSniHook.INSTANCE.unhooks.isEmpty());
        assertTrue(XposedBridge.getCallbacks(Class.forName("okhttp3.internal.platform.android.AndroidSocketAdapter")
                .getMethod("configureTlsExtensions", SSLSocket.class, String.class, List.class)).isEmpty());
        assertEquals(1, RemoveFleetsTimelineHook.INSTANCE.unhooks.size());
    }
}
