/*
 * Stand-in for the Twitter app (which can't be had here): one variant of a video: its bitrate
 * (a) and its URL (b).
 */
package com.twitter.model.core;

public class VideoVariant {
    public int a;
    public String b;

    public VideoVariant(int bitrate, String url) {
        this.a = bitrate;
        this.b = url;
    }
}
