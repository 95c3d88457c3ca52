/*
 * Null-tolerant getters for JSONObject, plus a reflective mapper that builds model objects.
 * parserToList calls parserToObject for each element. parserToObject creates the object through
 * its no-argument constructor, picks a key for each declared field (the JsonKey value or the field
 * name), skips static fields and absent or null keys, and sets a value read according to the
 * field's type.
 */
package net.jallara.mobile.game.parser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON解析工具
 */
public class JsonUtils {

    public static String getString(JSONObject json, String key, String defaultValue) {
        // A key present with JSON null gives the default, not the text null.
        if (json == null || json.isNull(key)) {
            return defaultValue;
        }
        return json.optString(key, defaultValue);
    }

    public static Object getObject(JSONObject json, String key) {
        // JSON null and a missing key both give null.
        return json == null || json.isNull(key) ? null : json.opt(key);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    /**
     * A new object of the class whose {@link JsonKey} fields are filled from the keys they name.
     */
    public static <T> T parserToObjectByAnnotation(Class<T> clazz, JSONObject json) throws JSONParserException {
        return parserToObject(clazz, json, true);
    }

    /**
     * One new object per element of the array; byAnnotation false matches keys to field names.
     */
    public static <T> List<T> parserToList(Class<T> clazz, JSONArray array, boolean byAnnotation) throws JSONParserException {
        List<T> list = new ArrayList<T>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // An element that is not an object gives null from optJSONObject, so the list gets a
            // null entry instead of an error.
            list.add(parserToObject(clazz, array.optJSONObject(i), byAnnotation));
        }
        return list;
    }

    private static <T> T parserToObject(Class<T> clazz, JSONObject json, boolean byAnnotation) throws JSONParserException {
        if (json == null) {
            return null;
        }
        try {
            // The class needs an accessible no-argument constructor; without one this throws, and
            // the error is rethrown as JSONParserException.
            T object = clazz.getDeclaredConstructor().newInstance();
            // Only fields declared on clazz itself are set; inherited fields are left alone.
            for (Field field : clazz.getDeclaredFields()) {
                JsonKey annotation = field.getAnnotation(JsonKey.class);
                // In annotation mode unannotated fields are skipped; otherwise every field is
                // matched by its own name.
                String key = byAnnotation ? (annotation == null ? null : annotation.value()) : field.getName();
                if (key == null || json.isNull(key) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // Lets private model fields be set.
                field.setAccessible(true);
                Class<?> type = field.getType();
                // The org.json getters convert where they can: {"status":"2"} fills an int field
                // with 2, while "x" throws.
                if (type == int.class || type == Integer.class) {
                    field.set(object, json.getInt(key));
                } else if (type == long.class || type == Long.class) {
                    field.set(object, json.getLong(key));
                } else if (type == double.class || type == Double.class) {
                    field.set(object, json.getDouble(key));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(object, json.getBoolean(key));
                } else {
                    // Every other type, including String, is handed the value as text, so a field
                    // whose type can't hold a String makes set throw.
                    field.set(object, json.getString(key));
                }
            }
            return object;
        } catch (Exception e) {
            throw new JSONParserException("cannot parse " + clazz.getName() + " from " + json, e);
        }
    }
}
