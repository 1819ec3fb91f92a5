/*
 * After Activity.onResume returns, sends ON_RESUME to ActivityTracker if the instance is the
 * tracked activity; ModuleActivityHook registers it below API 29.
 */
package unnamed;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import de.robv.android.xposed.XC_MethodHook;

public final class ResumeHook extends SafeMethodHook {
    @Override // unnamed.SafeMethodHook
    public final void onAfter(XC_MethodHook.MethodHookParam param) throws Throwable {
        Activity activity = (Activity) param.thisObject;
        if (ActivityTracker.getCurrentActivity() == activity) {
            ActivityTracker.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_RESUME);
        }
    }
}
