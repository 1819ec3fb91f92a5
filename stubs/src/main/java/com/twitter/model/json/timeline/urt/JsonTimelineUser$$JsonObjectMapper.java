/*
 * Stand-in for the Twitter app (which can't be had here): the generated JSON mapper of a
 * timeline user entry. It builds the model from the parser's JSON; a missing key leaves its field
 * null.
 */
package com.twitter.model.json.timeline.urt;

import com.fasterxml.jackson.core.h;
import com.twitter.model.json.core.JsonApiUser;

import java.io.IOException;

import org.json.JSONObject;

public class JsonTimelineUser$$JsonObjectMapper {
    public JsonTimelineUser$$JsonObjectMapper() {
    }

    /**
     * Reads {"user_results": {"result": {"id", "screen_name"}}, "promotedMetadata":
     * {"advertiserName", "impressionId"}}.
     */
    public JsonTimelineUser parse(h parser) throws IOException {
        JSONObject json = parser.a;
        JsonTimelineUser model = new JsonTimelineUser();
        JSONObject results = json.optJSONObject("user_results");
        JSONObject result = results == null ? null : results.optJSONObject("result");
        if (result != null) {
            model.user = new JsonApiUser(h.stringOrNull(result, "id"), h.stringOrNull(result, "screen_name"));
        }
        model.promotedMetadata = JsonPromotedContentUrt.fromEntry(json);
        return model;
    }
}
