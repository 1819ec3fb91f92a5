/*
 * Stand-in for the Twitter app (which can't be had here): its Application class. launch starts a
 * new instance the way the framework would, through the Xposed call path, so hooks on
 * Application.attach and Application.onCreate see it.
 */
package com.twitter.android;

import android.app.Application;
import android.content.Context;

import de.robv.android.xposed.XposedBridge;

public class TwitterApplication extends Application {
    public TwitterApplication() {
    }

    /**
     * Creates a new TwitterApplication, attaches it to base and runs its onCreate, both through
     * XposedBridge.handleHookedMethod. A RuntimeException or Error from either call comes out as
     * it is; any other throwable comes wrapped in a RuntimeException.
     */
    public static TwitterApplication launch(Context base) {
        TwitterApplication app = new TwitterApplication();
        try {
            XposedBridge.handleHookedMethod(Application.class.getDeclaredMethod("attach", Context.class), app, base);
            XposedBridge.handleHookedMethod(Application.class.getDeclaredMethod("onCreate"), app);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
        return app;
    }
}
