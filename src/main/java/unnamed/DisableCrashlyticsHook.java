/*
 * Keeps Firebase Crashlytics from running in the hooked app. Loading its native library is made to
 * fail, collection is switched off once directly, and every later call to the collection setter is
 * forced to false.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

public final class DisableCrashlyticsHook extends BaseHook {
    public static final DisableCrashlyticsHook INSTANCE = new DisableCrashlyticsHook();

    @Override
    public final void install() {
        addUnhook(HookHelper.hookMethod(Runtime.class, "loadLibrary0", ClassLoader.class, Class.class, String.class, new SafeMethodHook() {
            @Override
            public final void onBefore(XC_MethodHook.MethodHookParam param) throws Throwable {
                String libName = param.args[2].toString();
                // Only a library named exactly crashlytics is blocked; setting a throwable skips
                // the real load, so the caller sees UnsatisfiedLinkError.
                if ("crashlytics".equals(libName)) {
                    param.setThrowable(new UnsatisfiedLinkError());
                }
            }
        }));
        Object crashlytics = HookHelper.callStaticMethod("com.google.firebase.crashlytics.FirebaseCrashlytics", "getInstance");
        HookHelper.callMethod(crashlytics, "setCrashlyticsCollectionEnabled", Boolean.FALSE);
        // Hooking the setter keeps collection off even if the app enables it again later.
        addUnhook(HookHelper.hookMethod("com.google.firebase.crashlytics.FirebaseCrashlytics", "setCrashlyticsCollectionEnabled", Boolean.TYPE, new SafeMethodHook() {
            @Override
            public final void onBefore(XC_MethodHook.MethodHookParam param) throws Throwable {
                param.args[0] = Boolean.FALSE;
            }
        }));
    }

    @Override
    public final String getHookName() {
        return "DisableCrashlytics";
    }
}
