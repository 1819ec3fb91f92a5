/*
 * Stand-in for the Twitter app (which can't be had here): the promoted-content metadata of a
 * timeline entry, read from its "promotedMetadata" object.
 */
package com.twitter.model.json.timeline.urt;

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
}
