/*
 * Stand-in for the Twitter app (which can't be had here): the activity-like host its action
 * sheet is built for. Its field x holds the host's context in field b.
 */
package androidx.fragment.app;

import android.content.Context;

public class m0 {
    public Host x;

    public m0(Context context) {
        this.x = new Host(context);
    }

    /** What the host hands out: its context, in field b. */
    public static class Host {
        public Context b;

        public Host(Context context) {
            this.b = context;
        }
    }
}
