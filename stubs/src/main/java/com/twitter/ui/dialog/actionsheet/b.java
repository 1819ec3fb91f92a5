/*
 * Stand-in for the Twitter app (which can't be had here): an item of an action sheet.
 */
package com.twitter.ui.dialog.actionsheet;

public class b {
    public int iconResId;
    public int flags;
    public String text;

    public b(int iconResId, int flags, String text) {
        this.iconResId = iconResId;
        this.flags = flags;
        this.text = text;
    }
}
