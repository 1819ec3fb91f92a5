/*
 * Stand-in for the Twitter app (which can't be had here): the text of a tweet, in field b.
 */
package com.twitter.model.core;

public class TweetText {
    public String b;

    public TweetText(String text) {
        this.b = text;
    }
}
