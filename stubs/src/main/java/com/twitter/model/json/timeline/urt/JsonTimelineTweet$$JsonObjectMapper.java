/*
 * Stand-in for the Twitter app (which can't be had here): the generated JSON mapper of a
 * timeline tweet entry. It builds the model from the parser's JSON; a missing key leaves its
 * field null.
 */
package com.twitter.model.json.timeline.urt;

import com.fasterxml.jackson.core.h;
import com.twitter.model.json.core.JsonApiTweet;

import java.io.IOException;

import org.json.JSONObject;

public class JsonTimelineTweet$$JsonObjectMapper {
    public JsonTimelineTweet$$JsonObjectMapper() {
    }

    /**
     * Reads {"tweet_results": {"result": {"id", "text"}}, "promotedMetadata": {"advertiserName",
     * "impressionId"}, "tweetDisplayType"}.
     */
    public JsonTimelineTweet parse(h parser) throws IOException {
        JSONObject json = parser.a;
        JsonTimelineTweet model = new JsonTimelineTweet();
        JSONObject results = json.optJSONObject("tweet_results");
        JSONObject result = results == null ? null : results.optJSONObject("result");
        if (result != null) {
            model.tweet = new JsonApiTweet(h.stringOrNull(result, "id"), h.stringOrNull(result, "text"));
        }
        model.promotedMetadata = JsonPromotedContentUrt.fromEntry(json);
        model.tweetDisplayType = h.stringOrNull(json, "tweetDisplayType");
        return model;
    }
}
