/*
 * Stand-in for the Twitter app (which can't be had here): a trend entry of the timeline, as its
 * mapper parses it. It has exactly one i6 field, set only for a promoted trend.
 */
package com.twitter.model.json.timeline.urt;

import com.twitter.model.timeline.urt.i6;

public class JsonTimelineTrend {
    /** From "name". */
    public String name;
    /** From "promotedMetadata"; null for a trend that is not promoted. */
    public i6 promotedMetadata;

    public JsonTimelineTrend() {
    }
}
