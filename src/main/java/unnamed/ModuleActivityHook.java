/*
 * After the hooked method runs, makes its instance the tracked activity: the previous soft
 * reference is cleared, a new one and a fresh LifecycleRegistry go into ActivityTracker, and
 * lifecycle events are wired up. On API 29 and up ActivityLifecycleListener is registered on the
 * activity. Below that, six Activity methods are hooked with CreateHook through DestroyHook, and
 * the handles are added to that activity's ActivityHooks entry. Each of those hooks checks the
 * current activity itself.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.LifecycleRegistry;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

import java.lang.ref.SoftReference;

public final class ModuleActivityHook extends SafeMethodHook {
    /**
     * The only constructor sets this to null, so onAfter accepts any hooked instance; a non-null
     * class would limit tracking to its instances.
     */
    public final Class targetClass;

    public ModuleActivityHook() {
        this.targetClass = null;
    }

    @Override // unnamed.SafeMethodHook
    public final void onAfter(XC_MethodHook.MethodHookParam param) throws Throwable {
        if (this.targetClass == null || this.targetClass.isInstance(param.thisObject)) {
            Activity newActivity = (Activity) param.thisObject;
            if (ActivityTracker.getActivityRef() != null) {
                // Clearing first makes anyone still holding the old reference see null rather than
                // the previous activity.
                ActivityTracker.getActivityRef().clear();
                ActivityTracker.setActivityRef(null);
            }
            ActivityTracker.setActivityRef(new SoftReference<>(newActivity));
            // The registry is built on the shared owner, which returns whichever registry is
            // current, so the owner never needs replacing.
            ActivityTracker.setRegistry(new LifecycleRegistry(ActivityTracker.getLifecycleOwner()));
            // Activity.registerActivityLifecycleCallbacks and the Pre and Post callbacks exist
            // only from API 29.
            if (Build.VERSION.SDK_INT >= 29) {
                ActivityTracker.ActivityLifecycleListener.register(newActivity);
            } else {
                // Without activity lifecycle callbacks the events come from hooks on the activity's own methods.
                ActivityHooks hooks = (ActivityHooks) ActivityTracker.getActivityStates().get(newActivity);
                // An activity tracked again reuses its existing entry instead of getting a second
                // one.
                if (hooks == null) {
                    hooks = new ActivityHooks();
                    ActivityTracker.getActivityStates().put(newActivity, hooks);
                }
                SafeMethodHook createHook = new CreateHook();
                createHook.setTag("ModuleActivity");
                // Hooks target Activity, which declares all six methods, as a subclass need not;
                // the parameter types come first and the callback last.
                hooks.add(XposedHelpers.findAndHookMethod(Activity.class, "onCreate", new Object[]{Bundle.class, createHook}));
                SafeMethodHook startHook = new StartHook();
                startHook.setTag("ModuleActivity");
                // Hooks on Activity.class fire for every activity instance, which is why each hook
                // compares against the tracked activity before dispatching.
                hooks.add(XposedHelpers.findAndHookMethod(Activity.class, "onStart", new Object[]{startHook}));
                SafeMethodHook resumeHook = new ResumeHook();
                resumeHook.setTag("ModuleActivity");
                hooks.add(XposedHelpers.findAndHookMethod(Activity.class, "onResume", new Object[]{resumeHook}));
                SafeMethodHook pauseHook = new PauseHook();
                pauseHook.setTag("ModuleActivity");
                hooks.add(XposedHelpers.findAndHookMethod(Activity.class, "performPause", new Object[]{pauseHook}));
                SafeMethodHook stopHook = new StopHook();
                stopHook.setTag("ModuleActivity");
                // Here performStop is looked up with a boolean and a String parameter, so the hook
                // binds only to that signature.
                hooks.add(XposedHelpers.findAndHookMethod(Activity.class, "performStop", new Object[]{Boolean.TYPE, String.class, stopHook}));
                SafeMethodHook destroyHook = new DestroyHook();
                destroyHook.setTag("ModuleActivity");
                hooks.add(XposedHelpers.findAndHookMethod(Activity.class, "performDestroy", new Object[]{destroyHook}));
            }
        }
    }
}
