/*
 * Stand-in for the Twitter app (which can't be had here): a tweet, with its id (N3), its text
 * (x1.b) and its media (l.f.g.a).
 */
package com.twitter.model.core;

import java.util.List;

public class Tweet {
    /** The tweet's id. */
    public long N3;
    public TweetText x1;
    public TweetData l;

    public Tweet(long id, TweetText text, TweetData data) {
        this.N3 = id;
        this.x1 = text;
        this.l = data;
    }

    /** A tweet with this id, text and media list (the list itself, not a copy). */
    public Tweet(long id, String text, List<MediaEntity> media) {
        this(id, new TweetText(text), new TweetData(new TweetEntities(new MediaEntities(media))));
    }
}
