/*
 * Stand-in for the Twitter app (which can't be had here): an action item of a tweet's action
 * sheet, built by its builder e1.a.
 */
package com.twitter.tweet.action.legacy;

import com.twitter.model.core.x;
import com.twitter.ui.dialog.actionsheet.b;

public class e1 {
    public x type;
    public String text;
    /** The builder's d: the sheet item shown for this action. */
    public b sheetItem;

    public e1(e1.a builder) {
        this.type = builder.type;
        this.text = builder.text;
        this.sheetItem = builder.d;
    }

    /** The builder of an action item. */
    public static class a {
        public x type;
        public String text;
        /** The sheet item; null until set. */
        public b d;

        public a(x type, String text) {
            this.type = type;
            this.text = text;
        }
    }
}
