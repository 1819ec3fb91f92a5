/*
 * Makes a hooked method report one fixed value: ResultMethodHook.onBefore stores what
 * computeResult returns with param.setResult.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

public final class ConstantResultHook extends ResultMethodHook {
    /**
     * Typed Object because it goes straight to setResult; it holds null if null is passed in.
     */
    public final Object result;

    /**
     * Every call returns the same Boolean; default priority.
     */
    public ConstantResultHook(Boolean result) {
        super(PRIORITY_DEFAULT);
        this.result = result;
    }

    @Override // unnamed.ResultMethodHook
    public final Object computeResult(XC_MethodHook.MethodHookParam param) throws Throwable {
        return this.result;
    }
}
