/*
 * Stand-in for the Twitter app (which can't be had here): a user entry of the timeline, as its
 * mapper parses it. It has exactly one JsonPromotedContentUrt field and one JsonApiUser field (the
 * type of JsonUserResults's first declared field).
 */
package com.twitter.model.json.timeline.urt;

import com.twitter.model.json.core.JsonApiUser;

public class JsonTimelineUser {
    /** From "user_results" / "result". */
    public JsonApiUser user;
    /** From "promotedMetadata"; null for an entry that is not promoted. */
    public JsonPromotedContentUrt promotedMetadata;

    public JsonTimelineUser() {
    }
}
