/*
 * Stand-in for the Twitter app (which can't be had here): its main timeline activity. Its
 * onCreate runs Activity.onCreate through the Xposed call path, so hooks on Activity.onCreate
 * see it.
 */
package com.twitter.android;

import android.app.Activity;
import android.os.Bundle;

import de.robv.android.xposed.XposedBridge;

public class TimelineActivity extends Activity {
    public TimelineActivity() {
    }

    /**
     * Runs Activity.onCreate(Bundle) through XposedBridge.handleHookedMethod; the bridge calls
     * Activity's own body, not this override. A RuntimeException or Error comes out as it is; any
     * other throwable comes wrapped in a RuntimeException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            XposedBridge.handleHookedMethod(Activity.class.getDeclaredMethod("onCreate", Bundle.class), this, savedInstanceState);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
