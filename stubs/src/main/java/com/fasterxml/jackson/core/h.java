/*
 * Stand-in for the Twitter app (which can't be had here): its JSON parser, the one its generated
 * mappers read. Here it holds the JSON object parsed from the text it is given.
 */
package com.fasterxml.jackson.core;

import org.json.JSONException;
import org.json.JSONObject;

public class h {
    /** The parsed JSON object. */
    public JSONObject a;

    /** Parses json, which must be a JSON object; otherwise throws IllegalArgumentException. */
    public h(String json) {
        try {
            this.a = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON object: " + json, e);
        }
    }

    /** The string under key, or null when the key is missing or null. */
    public static String stringOrNull(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }
}
