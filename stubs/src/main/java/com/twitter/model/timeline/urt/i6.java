/*
 * Stand-in for the Twitter app (which can't be had here): the metadata of a promoted trend, read
 * from the trend's "promotedMetadata" object.
 */
package com.twitter.model.timeline.urt;

public class i6 {
    /** From "advertiserName". */
    public String advertiserName;
    /** From "impressionId". */
    public String impressionId;

    public i6() {
    }

    public i6(String advertiserName, String impressionId) {
        this.advertiserName = advertiserName;
        this.impressionId = impressionId;
    }
}
