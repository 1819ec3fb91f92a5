/*
 * Stand-in for the Twitter app (which can't be had here): a tweet as the timeline API sends it,
 * read from a "tweet_results" / "result" object.
 */
package com.twitter.model.json.core;

public class JsonApiTweet {
    /** From "id". */
    public String id;
    /** From "text". */
    public String text;

    public JsonApiTweet() {
    }

    public JsonApiTweet(String id, String text) {
        this.id = id;
        this.text = text;
    }
}
