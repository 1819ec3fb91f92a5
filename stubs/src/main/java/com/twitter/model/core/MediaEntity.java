/*
 * Stand-in for the Twitter app (which can't be had here): one media entity of a tweet: its type
 * (s), its video info (y, for a video or GIF) and its image URL (q).
 */
package com.twitter.model.core;

public class MediaEntity {
    public MediaType s;
    public VideoInfo y;
    public String q;

    public MediaEntity(MediaType type, VideoInfo videoInfo, String imageUrl) {
        this.s = type;
        this.y = videoInfo;
        this.q = imageUrl;
    }
}
