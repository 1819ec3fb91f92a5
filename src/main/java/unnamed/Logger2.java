package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

public final class Logger2 {
    public static void error(String tag, String message, Throwable th) {
        Log.e(tag, message, th);
    }

    /**
     * Places the hook on Activity.onCreate, so its after-callback runs as each activity is created.
     */
    public static XC_MethodHook.Unhook install(XC_MethodHook hook) {
        return XposedHelpers.findAndHookMethod(Activity.class, "onCreate", Bundle.class, hook);
    }
}
