/*
 * Before Activity.performPause runs, sends ON_PAUSE to ActivityTracker if the paused instance is
 * the tracked activity; ModuleActivityHook registers it below API 29.
 */
package unnamed;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import de.robv.android.xposed.XC_MethodHook;

public final class PauseHook extends SafeMethodHook {
    @Override // unnamed.SafeMethodHook
    public final void onBefore(XC_MethodHook.MethodHookParam param) throws Throwable {
        Activity activity = (Activity) param.thisObject;
        if (ActivityTracker.getCurrentActivity() == activity) {
            ActivityTracker.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_PAUSE);
        }
    }
}
