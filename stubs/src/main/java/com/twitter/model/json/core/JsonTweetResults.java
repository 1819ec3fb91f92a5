/*
 * Stand-in for the Twitter app (which can't be had here): the "tweet_results" wrapper of the
 * timeline API. Its first (and only) declared field is the tweet, whose type is the one the
 * timeline tweet model holds.
 */
package com.twitter.model.json.core;

public class JsonTweetResults {
    /** From "result". */
    public JsonApiTweet result;

    public JsonTweetResults() {
    }

    public JsonTweetResults(JsonApiTweet result) {
        this.result = result;
    }
}
