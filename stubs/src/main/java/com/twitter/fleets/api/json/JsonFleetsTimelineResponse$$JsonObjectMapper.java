/*
 * Stand-in for the Twitter app (which can't be had here): the generated JSON mapper of the
 * fleets timeline response. It builds the model from the parser's JSON; a missing key leaves its
 * field null.
 */
package com.twitter.fleets.api.json;

import com.fasterxml.jackson.core.h;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonFleetsTimelineResponse$$JsonObjectMapper {
    public JsonFleetsTimelineResponse$$JsonObjectMapper() {
    }

    /** Reads {"threads": [thread id, ...], "cursor"}; a null array entry stays null. */
    public JsonFleetsTimelineResponse parse(h parser) throws IOException {
        JSONObject json = parser.a;
        JsonFleetsTimelineResponse model = new JsonFleetsTimelineResponse();
        JSONArray threads = json.optJSONArray("threads");
        if (threads != null) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < threads.length(); i++) {
                ids.add(threads.isNull(i) ? null : threads.optString(i));
            }
            model.a = ids;
        }
        model.cursor = json.isNull("cursor") ? null : json.optString("cursor");
        return model;
    }
}
