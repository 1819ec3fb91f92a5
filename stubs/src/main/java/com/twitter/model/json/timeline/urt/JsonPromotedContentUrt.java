/*
 * Stand-in for the Twitter app (which can't be had here): the promoted-content metadata of a
 * timeline entry, read from its "promotedMetadata" object.
 */
package com.twitter.model.json.timeline.urt;

import com.fasterxml.jackson.core.h;

import org.json.JSONObject;

public class JsonPromotedContentUrt {
    /** From "advertiserName". */
    public String advertiserName;
    /** From "impressionId". */
    public String impressionId;

    public JsonPromotedContentUrt() {
    }

    public JsonPromotedContentUrt(String advertiserName, String impressionId) {
        this.advertiserName = advertiserName;
        this.impressionId = impressionId;
    }

    /** The entry's "promotedMetadata", or null when the entry is not promoted. */
    static JsonPromotedContentUrt fromEntry(JSONObject entry) {
        JSONObject promoted = entry.optJSONObject("promotedMetadata");
        return promoted == null ? null
                : new JsonPromotedContentUrt(h.stringOrNull(promoted, "advertiserName"), h.stringOrNull(promoted, "impressionId"));
    }
}
