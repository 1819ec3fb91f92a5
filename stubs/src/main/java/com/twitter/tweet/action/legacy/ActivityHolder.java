/*
 * Stand-in for the Twitter app (which can't be had here): what the action handler keeps of its
 * activity.
 */
package com.twitter.tweet.action.legacy;

import android.app.Activity;

public class ActivityHolder {
    public Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    /** The activity given to the constructor, or null. */
    public Activity get() {
        return activity;
    }
}
