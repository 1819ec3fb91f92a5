/*
 * Handles performDestroy below API 29: before it runs, ON_DESTROY goes to the tracked activity's
 * registry, and after it returns, that activity's ActivityHooks entry is removed from the shared
 * map and released.
 */
package unnamed;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import de.robv.android.xposed.XC_MethodHook;

public final class DestroyHook extends SafeMethodHook {
    @Override // unnamed.SafeMethodHook
    public final void onBefore(XC_MethodHook.MethodHookParam param) throws Throwable {
        Activity activity = (Activity) param.thisObject;
        if (ActivityTracker.getCurrentActivity() == activity) {
            ActivityTracker.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_DESTROY);
        }
    }

    @Override // unnamed.SafeMethodHook
    public final void onAfter(XC_MethodHook.MethodHookParam param) throws Throwable {
        // The removal runs for every destroyed activity, tracked or not, and release is called
        // only when an entry existed.
        ActivityHooks hooks = (ActivityHooks) ActivityTracker.getActivityStates().remove(param.thisObject);
        if (hooks != null) {
            hooks.release();
        }
    }
}
