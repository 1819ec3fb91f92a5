/*
 * Stand-in for the Twitter app (which can't be had here): a tweet's media entities, listed in
 * field a.
 */
package com.twitter.model.core;

import java.util.List;

public class MediaEntities {
    public List<MediaEntity> a;

    public MediaEntities(List<MediaEntity> media) {
        this.a = media;
    }
}
