/*
 * Keeps static state for one tracked activity: a soft reference to it, a LifecycleRegistry for it,
 * and a shared LifecycleOwner that returns that registry. ModuleActivityHook replaces the
 * reference and the registry whenever it sees a new activity. Events then reach
 * dispatchLifecycleEvent either from ActivityLifecycleListener on API 29 and up, or from the
 * per-method hooks below that. dispatchLifecycleEvent forwards an event only when its activity is
 * the tracked one. installModuleHook builds a ModuleActivityHook tagged "ModuleActivity" and hands
 * it to Logger.install.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.lang.ref.SoftReference;
import java.util.WeakHashMap;

public final class ActivityTracker {
    /**
     * Maps each activity to the ActivityHooks entry holding its method hooks; weak keys let an
     * entry go once its activity is no longer strongly reachable, and DestroyHook also removes
     * entries explicitly.
     */
    public static WeakHashMap<Activity, ActivityHooks> sActivityStates = new WeakHashMap<>();
    /**
     * Soft so the tracker never keeps the activity alive; ModuleActivityHook clears and replaces
     * it for each new activity.
     */
    public static SoftReference<Activity> sActivityRef;
    /**
     * A fresh registry per tracked activity, so lifecycle state from the previous activity never
     * carries over.
     */
    public static LifecycleRegistry sRegistry;
    /**
     * One owner is shared by every registry, so it always returns whichever registry is
     * current.
     */
    public static LifecycleOwner sLifecycleOwner = new LifecycleOwner() {
        @Override // androidx.lifecycle.LifecycleOwner
        public final LifecycleRegistry getLifecycle() {
            return ActivityTracker.sRegistry;
        }
    };

    public static void installModuleHook() {
        ModuleActivityHook hook = new ModuleActivityHook();
        hook.tag = "ModuleActivity";
        Logger.install(hook);
    }

    public static void dispatchLifecycleEvent(Activity activity, Lifecycle.Event event) {
        // Requires sActivityRef to have been set, since a null reference throws
        // NullPointerException here; events for other activities, or after the soft reference was
        // cleared, are dropped by the identity check.
        if (sActivityRef.get() == activity) {
            sRegistry.handleLifecycleEvent(event);
        }
    }

    public static LifecycleOwner getLifecycleOwner() {
        return sLifecycleOwner;
    }

    public static void setRegistry(LifecycleRegistry registry) {
        sRegistry = registry;
    }

    public static SoftReference getActivityRef() {
        return sActivityRef;
    }

    public static WeakHashMap getActivityStates() {
        return sActivityStates;
    }

    public static void setActivityRef(SoftReference sActivity) {
        sActivityRef = sActivity;
    }

    public static Activity getCurrentActivity() {
        SoftReference<Activity> activityRef = sActivityRef;
        // Null both before any activity is tracked and after the referent has been cleared.
        return activityRef == null ? null : activityRef.get();
    }

    public static Activity requireActivity() {
        // Both fields must be set, but the result can still be null if the soft reference was
        // cleared.
        if (sActivityRef == null) {
            throw new NullPointerException("sActivity == null");
        } else if (sRegistry == null) {
            throw new NullPointerException("sLifecycleRegistry == null");
        } else {
            return getCurrentActivity();
        }
    }

    /**
     * Used on API 29 and up: Post callbacks send create, start and resume after the activity's own
     * method returns, and Pre callbacks send pause, stop and destroy before it runs.
     */
    public static final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
        public static void register(Activity activity) {
            // A new listener is registered on that one activity each time it becomes tracked.
            activity.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        }

        @Override
        public final void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
            ActivityTracker.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_CREATE);
        }

        @Override
        public final void onActivityPreDestroyed(Activity activity) {
            ActivityTracker.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_DESTROY);
        }

        @Override
        public final void onActivityPrePaused(Activity activity) {
            ActivityTracker.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_PAUSE);
        }

        @Override
        public final void onActivityPostResumed(Activity activity) {
            ActivityTracker.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_RESUME);
        }

        @Override
        public final void onActivityPostStarted(Activity activity) {
            ActivityTracker.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_START);
        }

        @Override
        public final void onActivityPreStopped(Activity activity) {
            ActivityTracker.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_STOP);
        }

        /**
         * The plain callbacks stay empty because the Pre and Post variants already deliver every
         * event.
         */
        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityDestroyed(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityPaused(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityResumed(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityStarted(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityStopped(Activity activity) {
        }
    }
}
