/*
 * Stand-in for the Twitter app (which can't be had here): the generated JSON mapper of a
 * timeline trend entry. It builds the model from the parser's JSON; a missing key leaves its
 * field null.
 */
package com.twitter.model.json.timeline.urt;

import com.fasterxml.jackson.core.h;
import com.twitter.model.timeline.urt.i6;

import java.io.IOException;

import org.json.JSONObject;

public class JsonTimelineTrend$$JsonObjectMapper {
    public JsonTimelineTrend$$JsonObjectMapper() {
    }

    /** Reads {"name", "promotedMetadata": {"advertiserName", "impressionId"}}. */
    public JsonTimelineTrend parse(h parser) throws IOException {
        JSONObject json = parser.a;
        JsonTimelineTrend model = new JsonTimelineTrend();
        model.name = h.stringOrNull(json, "name");
        JSONObject promoted = json.optJSONObject("promotedMetadata");
        if (promoted != null) {
            model.promotedMetadata = new i6(h.stringOrNull(promoted, "advertiserName"), h.stringOrNull(promoted, "impressionId"));
        }
        return model;
    }
}
