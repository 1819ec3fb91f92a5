/*
 * Stand-in for the Twitter app (which can't be had here): what an action of the tweet action
 * sheet acts on. Its field a is the tweet.
 */
package com.twitter.tweet.action.legacy;

import com.twitter.model.core.Tweet;

public class TweetActionTarget {
    public Tweet a;

    public TweetActionTarget(Tweet tweet) {
        this.a = tweet;
    }
}
