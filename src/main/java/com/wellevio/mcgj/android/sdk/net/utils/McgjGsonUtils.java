/*
 * Builds the Gson that convert uses for responses, with a String adapter that turns nested JSON
 * into text.
 */
package com.wellevio.mcgj.android.sdk.net.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 网络组件统一使用的 Gson
 */
public class McgjGsonUtils {

    /**
     * 空值不输出，不转义HTML字符；要 String 的地方遇到对象或数组时给出它的 JSON 文本
     * （请求以 String.class 取 data 时，调用方自己再解析）
     */
    public static Gson buildGson() {
        // A new Gson is built on every call, so nothing is shared between callers.
        return new GsonBuilder()
                .disableHtmlEscaping()
                .registerTypeAdapter(String.class, new JsonTextAdapter())
                .create();
    }

    private static class JsonTextAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            // Writing is unchanged from Gson's built-in String handling.
            TypeAdapters.STRING.write(out, value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            // For a String target, an object or array is read whole and reserialized. For example,
            // data {"a": 1} becomes the text {"a":1}, with key order kept and whitespace dropped.
            if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                return TypeAdapters.JSON_ELEMENT.read(in).toString();
            }
            // Other tokens use Gson's standard String reading, which also accepts numbers and
            // booleans as text and returns null for a JSON null.
            return TypeAdapters.STRING.read(in);
        }
    }
}
