/*
 * Stand-in for the Twitter app (which can't be had here): a tweet's content, holding its
 * entities in field f.
 */
package com.twitter.model.core;

public class TweetData {
    public TweetEntities f;

    public TweetData(TweetEntities entities) {
        this.f = entities;
    }
}
