/*
 * Stand-in for the Twitter app (which can't be had here): a user as the timeline API sends it,
 * read from a "user_results" / "result" object.
 */
package com.twitter.model.json.core;

public class JsonApiUser {
    /** From "id". */
    public String id;
    /** From "screen_name". */
    public String screenName;

    public JsonApiUser() {
    }

    public JsonApiUser(String id, String screenName) {
        this.id = id;
        this.screenName = screenName;
    }
}
