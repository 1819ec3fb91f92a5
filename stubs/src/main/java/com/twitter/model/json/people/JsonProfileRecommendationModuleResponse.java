/*
 * Stand-in for the Twitter app (which can't be had here): the response of the profile's
 * recommended-users module, as its mapper parses it field by field.
 */
package com.twitter.model.json.people;

import java.util.List;

public class JsonProfileRecommendationModuleResponse {
    /** From "recommended_users". */
    public List<String> recommendedUsers;
    /** From "title". */
    public String title;

    public JsonProfileRecommendationModuleResponse() {
    }
}
