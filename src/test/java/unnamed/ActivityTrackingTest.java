package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.twitter.android.TimelineActivity;

import de.robv.android.xposed.XC_MethodHook;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class ActivityTrackingTest extends ModuleTestBase {
    @Test
    public void theRegistryFollowsTheCurrentActivity() throws Throwable {
        start();
        ActivityController<TimelineActivity> controller = Robolectric.buildActivity(TimelineActivity.class).create();
        assertSame(controller.get(), ActivityTracker.requireActivity());
        assertEquals(Lifecycle.State.CREATED, ActivityTracker.sRegistry.getCurrentState());

        controller.start().resume();
        assertEquals(Lifecycle.State.RESUMED, ActivityTracker.sRegistry.getCurrentState());
        controller.pause();
        assertEquals(Lifecycle.State.STARTED, ActivityTracker.sRegistry.getCurrentState());
        controller.stop();
        assertEquals(Lifecycle.State.CREATED, ActivityTracker.sRegistry.getCurrentState());
        controller.destroy();
        assertEquals(Lifecycle.State.DESTROYED, ActivityTracker.sRegistry.getCurrentState());
    }

    @Test
    public void aNewActivityGetsAFreshRegistryAndTheOldOneIsIgnored() throws Throwable {
        start();
        ActivityController<TimelineActivity> first = Robolectric.buildActivity(TimelineActivity.class).setup();
        ActivityController<TimelineActivity> second = Robolectric.buildActivity(TimelineActivity.class).create();

        assertSame(second.get(), ActivityTracker.getCurrentActivity());
        first.pause();
        assertEquals(Lifecycle.State.CREATED, ActivityTracker.sRegistry.getCurrentState());
    }

    /** Before API 29 StopHook sends ON_STOP; not while the activity changes its configuration. */
    @Test
    public void aConfigurationChangeSendsNoStop() throws Throwable {
        start();
        Activity activity = Robolectric.buildActivity(TimelineActivity.class).setup().pause().get();
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.thisObject = activity;
        param.method = Activity.class.getDeclaredMethod("performStop", boolean.class, String.class);

        ReflectionHelpers.setField(activity, "mChangingConfigurations", true);
        new StopHook().beforeHookedMethod(param);
        assertEquals(Lifecycle.State.STARTED, ActivityTracker.sRegistry.getCurrentState());

        ReflectionHelpers.setField(activity, "mChangingConfigurations", false);
        new StopHook().beforeHookedMethod(param);
        assertEquals(Lifecycle.State.CREATED, ActivityTracker.sRegistry.getCurrentState());
    }

    /** Before API 29 the events come from hooks on Activity's lifecycle methods: all six go in. */
    @Test
    public void beforeApi29EachActivityGetsItsLifecycleHooks() throws Throwable {
        start();
        errors.clear();
        Activity activity = Robolectric.buildActivity(TimelineActivity.class).get();
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.thisObject = activity;
        param.method = Activity.class.getDeclaredMethod("onCreate", Bundle.class);

        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            new ModuleActivityHook().afterHookedMethod(param);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(Collections.emptyList(), errors);
        assertEquals(6, ActivityTracker.sActivityStates.get(activity).unhooks.size());
    }
}
