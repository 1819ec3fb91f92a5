/*
 * Stand-in for the Twitter app (which can't be had here): a tweet's entities, holding its media
 * in field g.
 */
package com.twitter.model.core;

public class TweetEntities {
    public MediaEntities g;

    public TweetEntities(MediaEntities media) {
        this.g = media;
    }
}
