/*
 * Stand-in for the Twitter app (which can't be had here): the builder of a tweet's action sheet.
 * Its field a holds the action items the sheet shows.
 */
package com.twitter.tweet.action.legacy;

import androidx.fragment.app.m0;

import java.util.List;

public class a0 {
    public List<e1> a;

    public a0(List<e1> items) {
        this.a = items;
    }

    /** The items the sheet shows for host: the current a. */
    public List<e1> h(m0 host) {
        return a;
    }
}
