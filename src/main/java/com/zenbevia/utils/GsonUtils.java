/*
 * Wraps one shared Gson instance for parsing text into a single object or a list of objects.
 */
package com.zenbevia.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson parsing helpers. Unparsable or empty text gives null (objects) or an empty list.
 */
public class GsonUtils {

    /**
     * A Gson instance can be shared across threads, so one static copy serves every call.
     */
    private static final Gson gson = new Gson();

    public static <T> T JsonToObject(String json, Class<T> cls) {
        if (AbStrUtil.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed JSON or a type mismatch is caught and gives null, like empty text.
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> List<T> getList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (AbStrUtil.isEmpty(json)) {
            return list;
        }
        try {
            // Text that is not a JSON array throws here and yields an empty list. If a later
            // element fails, the elements parsed before it stay in the list.
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                list.add(gson.fromJson(element, cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
