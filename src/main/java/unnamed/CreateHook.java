/*
 * After Activity.onCreate returns, forwards ON_CREATE to ActivityTracker, but only when the hooked
 * instance is the tracked activity; ModuleActivityHook registers it below API 29.
 */
package unnamed;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import de.robv.android.xposed.XC_MethodHook;

public final class CreateHook extends SafeMethodHook {
    @Override // unnamed.SafeMethodHook
    public final void onAfter(XC_MethodHook.MethodHookParam param) throws Throwable {
        Activity activity = (Activity) param.thisObject;
        if (ActivityTracker.getCurrentActivity() == activity) {
            ActivityTracker.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_CREATE);
        }
    }
}
