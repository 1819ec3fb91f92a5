/*
 * Stand-in for the Twitter app (which can't be had here): the video info of a media entity, its
 * variants listed in field c.
 */
package com.twitter.model.core;

import java.util.List;

public class VideoInfo {
    public List<VideoVariant> c;

    public VideoInfo(List<VideoVariant> variants) {
        this.c = variants;
    }
}
