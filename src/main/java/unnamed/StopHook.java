package unnamed;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import de.robv.android.xposed.XC_MethodHook;

public final class StopHook extends SafeMethodHook {
    @Override // unnamed.SafeMethodHook
    public final void onBefore(XC_MethodHook.MethodHookParam param) throws Throwable {
        // No ON_STOP when HookHelper.isChangingConfigurations returns true for the activity.
        // Otherwise it is dispatched before performStop runs.
        if (!HookHelper.isChangingConfigurations(param.thisObject)) {
            Activity activity = (Activity) param.thisObject;
            if (ActivityTracker.getCurrentActivity() == activity) {
                ActivityTracker.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_STOP);
            }
        }
    }
}
