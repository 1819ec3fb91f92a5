/*
 * Stand-in for the Twitter app (which can't be had here): the generated JSON mapper of the
 * profile's recommended-users module. parse reads each key of the JSON through parseField, which
 * it runs through the Xposed call path, so a hook on parseField can skip a field.
 */
package com.twitter.model.json.people;

import com.fasterxml.jackson.core.h;

import de.robv.android.xposed.XposedBridge;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonProfileRecommendationModuleResponse$$JsonObjectMapper {
    public JsonProfileRecommendationModuleResponse$$JsonObjectMapper() {
    }

    /**
     * Creates the model and, for each key of the JSON in its order, runs parseField(model, key,
     * parser) through XposedBridge.handleHookedMethod. What that throws comes out as it is, except
     * a checked throwable other than an IOException, which comes wrapped in an IOException.
     */
    public JsonProfileRecommendationModuleResponse parse(h parser) throws IOException {
        JsonProfileRecommendationModuleResponse model = new JsonProfileRecommendationModuleResponse();
        Method parseField;
        try {
            parseField = JsonProfileRecommendationModuleResponse$$JsonObjectMapper.class.getDeclaredMethod("parseField",
                    JsonProfileRecommendationModuleResponse.class, String.class, h.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
        Iterator<String> keys = parser.a.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                XposedBridge.handleHookedMethod(parseField, this, model, key, parser);
            } catch (IOException | RuntimeException | Error e) {
                throw e;
            } catch (Throwable t) {
                throw new IOException(t);
            }
        }
        return model;
    }

    /**
     * Reads one field of the parser's JSON into model: "recommended_users" (an array of strings;
     * a null entry stays null) or "title". Other names are passed over.
     */
    public void parseField(JsonProfileRecommendationModuleResponse model, String fieldName, h parser) throws IOException {
        JSONObject json = parser.a;
        if ("recommended_users".equals(fieldName)) {
            JSONArray users = json.optJSONArray(fieldName);
            if (users == null) {
                model.recommendedUsers = null;
                return;
            }
            List<String> list = new ArrayList<>();
            for (int i = 0; i < users.length(); i++) {
                list.add(users.isNull(i) ? null : users.optString(i));
            }
            model.recommendedUsers = list;
        } else if ("title".equals(fieldName)) {
            model.title = json.isNull(fieldName) ? null : json.optString(fieldName);
        }
    }
}
