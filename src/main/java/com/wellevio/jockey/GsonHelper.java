/*
 * Provides one shared Gson that deserializes Map<Object, Object> through
 * MapDeserializerDoubleAsIntFix. getInstance builds it on first use under a lock on the class, and
 * the private constructor is the only place mGson is set. The deserializer walks the JSON tree
 * recursively, turning arrays into lists, objects into maps and primitives into Boolean, String,
 * Long or Double values.
 */
package com.wellevio.jockey;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

class GsonHelper {

    private static Gson mGson;

    private GsonHelper() {

        GsonBuilder builder = new GsonBuilder();
        // Only the exact type Map<Object, Object> is registered, so Gson's own adapters read other
        // map types.
        builder.registerTypeAdapter(new TypeToken<Map<Object, Object>>() {}.getType(), new MapDeserializerDoubleAsIntFix());
        mGson = builder.create();
    }

    private static volatile GsonHelper INSTANCE = null;

    static Gson getInstance() {
        if (mGson == null) {
            synchronized (GsonHelper.class) {
                // The constructor sets mGson as a side effect, so this second check stops a thread
                // that waited on the lock from building another Gson.
                if (mGson == null) {
                    INSTANCE = new GsonHelper();
                }
            }
        }
        return mGson;
    }

    public static class MapDeserializerDoubleAsIntFix implements JsonDeserializer<Map<Object, Object>> {

        @Override
        @SuppressWarnings("unchecked")
        public Map<Object, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // The cast to Map holds only when the root is a JSON object, because read returns a
            // List for arrays and a scalar for primitives.
            return (Map<Object, Object>) read(json);
        }

        public Object read(JsonElement in) {

            if (in.isJsonArray()) {
                List<Object> list = new ArrayList<Object>();
                JsonArray arr = in.getAsJsonArray();
                for (JsonElement anArr : arr) {
                    list.add(read(anArr));
                }
                return list;
            } else if (in.isJsonObject()) {
                // Keys stay Strings, and entries keep the order they had in the JSON object.
                Map<Object, Object> map = new LinkedTreeMap<Object, Object>();
                JsonObject obj = in.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entitySet = obj.entrySet();
                for (Map.Entry<String, JsonElement> entry : entitySet) {
                    map.put(entry.getKey(), read(entry.getValue()));
                }
                return map;
            } else if (in.isJsonPrimitive()) {
                JsonPrimitive prim = in.getAsJsonPrimitive();
                if (prim.isBoolean()) {
                    return prim.getAsBoolean();
                } else if (prim.isString()) {
                    return prim.getAsString();
                } else if (prim.isNumber()) {
                    Number num = prim.getAsNumber();
                    // whole numbers such as 3.0 are returned as long values,
                    // everything else as double
                    if (num.doubleValue() == num.longValue())
                        return num.longValue();
                    else {
                        return num.doubleValue();
                    }
                }
            }
            // JSON null, and any primitive that is not a boolean, string or number, becomes null.
            return null;
        }
    }
}
