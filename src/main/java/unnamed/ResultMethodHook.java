/*
 * Base for hooks that supply a method's result: onBefore stores whatever computeResult returns via
 * param.setResult, and onAfter does nothing. Both are final, so subclasses only choose the value.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

public abstract class ResultMethodHook extends SafeMethodHook {
    public ResultMethodHook() {
    }

    public ResultMethodHook(int priority) {
        super(priority);
    }

    public abstract Object computeResult(XC_MethodHook.MethodHookParam methodHookParam) throws Throwable;

    @Override // unnamed.SafeMethodHook
    public final void onBefore(XC_MethodHook.MethodHookParam param) throws Throwable {
        param.setResult(computeResult(param));
    }

    @Override // unnamed.SafeMethodHook
    public final void onAfter(XC_MethodHook.MethodHookParam param) throws Throwable {
    }

    /**
     * DEFAULT, at priority 20000, makes the hooked method return null.
     */
    public static final ResultMethodHook DEFAULT = new ResultMethodHook(20000) {
        @Override // unnamed.ResultMethodHook
        public final Object computeResult(XC_MethodHook.MethodHookParam param) throws Throwable {
            return null;
        }
    };
}
