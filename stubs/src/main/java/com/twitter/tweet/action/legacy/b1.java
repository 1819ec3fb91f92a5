/*
 * Stand-in for the Twitter app (which can't be had here): the handler of the actions picked on a
 * tweet's action sheet. It only records the type it handled last.
 */
package com.twitter.tweet.action.legacy;

import com.twitter.model.core.x;

public class b1 {
    public ActivityHolder h;
    /** The type given to the last m call; null before any. */
    public x lastHandled;

    public b1(ActivityHolder h) {
        this.h = h;
    }

    public void m(x type, TweetActionTarget item) {
        this.lastHandled = type;
    }
}
