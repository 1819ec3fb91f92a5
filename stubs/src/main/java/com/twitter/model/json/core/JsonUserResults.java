/*
 * Stand-in for the Twitter app (which can't be had here): the "user_results" wrapper of the
 * timeline API. Its first (and only) declared field is the user, whose type is the one the
 * timeline user model holds.
 */
package com.twitter.model.json.core;

public class JsonUserResults {
    /** From "result". */
    public JsonApiUser result;

    public JsonUserResults() {
    }

    public JsonUserResults(JsonApiUser result) {
        this.result = result;
    }
}
