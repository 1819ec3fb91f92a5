/*
 * Stand-in for the Twitter app (which can't be had here): the video player's track selection, of
 * which only its Definition (a track group and the tracks picked from it) is used.
 */
package com.google.android.exoplayer2.trackselection;

public interface ExoTrackSelection {
    /** The player's track selection definition: a group, the indices of its tracks, a type. */
    final class Definition {
        public Object group;
        public int[] tracks;
        public int type;

        /** A definition of type 0 (unset). */
        public Definition(Object group, int... tracks) {
            this(group, tracks, 0);
        }

        public Definition(Object group, int[] tracks, int type) {
            this.group = group;
            this.tracks = tracks;
            this.type = type;
        }
    }
}
