/*
 * Stand-in for the Twitter app (which can't be had here): a tweet entry of the timeline, as its
 * mapper parses it. It has exactly one JsonPromotedContentUrt field, exactly one String field and
 * one JsonApiTweet field (the type of JsonTweetResults's first declared field).
 */
package com.twitter.model.json.timeline.urt;

import com.twitter.model.json.core.JsonApiTweet;

public class JsonTimelineTweet {
    /** From "tweet_results" / "result". */
    public JsonApiTweet tweet;
    /** From "promotedMetadata"; null for an entry that is not promoted. */
    public JsonPromotedContentUrt promotedMetadata;
    /** From "tweetDisplayType". */
    public String tweetDisplayType;

    public JsonTimelineTweet() {
    }
}
