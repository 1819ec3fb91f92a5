/*
 * Stand-in for the Twitter app (which can't be had here): the crash reporter it bundles. It only
 * keeps whether collection is enabled.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /** Whether crash collection is on; true until set otherwise. */
    public boolean collectionEnabled = true;

    public FirebaseCrashlytics() {
    }

    /** The one shared instance. */
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        this.collectionEnabled = enabled;
    }
}
