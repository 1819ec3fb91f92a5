package unnamed;

import de.robv.android.xposed.XC_MethodHook;

/**
 * Hook which catches exceptions thrown by its callbacks, logs the first one for each direction
 * and reports it to the hook error stream.
 */
public class SafeMethodHook extends XC_MethodHook {
  public volatile boolean afterFailed, beforeFailed;
  public String tag = "MethodHook";

  public SafeMethodHook() {}

  public SafeMethodHook(int priority) {
    super(priority);
  }

  /**
   * Final so subclasses put their work in onAfter, whose exceptions never reach the hooked call.
   */
  @Override public final void afterHookedMethod(MethodHookParam param) throws Throwable {
    try {
      onAfter(param);
    }
    catch (Throwable th) {
      // Only the first failure is logged and reported. The flag is never reset, so later failures
      // in this direction are dropped silently.
      if (!afterFailed) {
        afterFailed = true;
        try {
          Logger.error(tag, "after: " + param.method, th);
        }
        catch (Throwable ignored) {
          Logger.error(tag, "onAfterThrowable: " + param.method, ignored);
        }
        BaseHook.errors.onNext(new BaseHook.HookError(param.method.toString(), th));
      }
    }
  }

  /**
   * Called when the hooked method has finished processing execution.
   */
  public void onAfter(MethodHookParam param) throws Throwable {}

  /**
   * Called before the hooked method is executed.
   */
  public void onBefore(MethodHookParam param) throws Throwable {}

  @Override public final void beforeHookedMethod(MethodHookParam param) throws Throwable {
    try {
      onBefore(param);
    }
    catch (Throwable th) {
      // Same one-shot rule as the after direction, tracked by its own flag.
      if (!beforeFailed) {
        beforeFailed = true;
        try {
          Logger.error(tag, "before: " + param.method, th);
        }
        catch (Throwable ignored) {
          Logger.error(tag, "onBeforeThrowable: " + param.method, ignored);
        }
        BaseHook.errors.onNext(new BaseHook.HookError(param.method.toString(), th));
      }
    }
  }

  public final void setTag(String tag) {
    this.tag = tag;
  }

}
