/*
 * Installs a hook that trims the int array passed as the hooked method's second argument down to
 * its first element.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

public final class ForceHighQualityHook extends BaseHook {
    public static final ForceHighQualityHook INSTANCE = new ForceHighQualityHook();

    @Override
    public final void install() {
        addHooks(HookHelper.wrapHook(new SafeMethodHook() {
            @Override
            public final void onBefore(XC_MethodHook.MethodHookParam param) throws Throwable {
                Object value = param.args[1];
                // Anything other than a non-empty int array is left unchanged; {3, 2, 1} becomes
                // {3}.
                if (!(value instanceof int[]) || ((int[]) value).length <= 0) {
                    return;
                }
                param.args[1] = new int[]{((int[]) value)[0]};
            }
        }));
    }

    @Override
    public final String getHookName() {
        return "forceHighQualityVideoPlayback";
    }
}
