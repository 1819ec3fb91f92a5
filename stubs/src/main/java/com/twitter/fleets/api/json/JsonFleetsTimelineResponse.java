/*
 * Stand-in for the Twitter app (which can't be had here): the response of the fleets timeline,
 * as its mapper parses it.
 */
package com.twitter.fleets.api.json;

import java.util.List;

public class JsonFleetsTimelineResponse {
    /** The fleet threads' ids, from "threads". */
    public List<String> a;
    /** From "cursor". */
    public String cursor;

    public JsonFleetsTimelineResponse() {
    }
}
