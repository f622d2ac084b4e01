package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.utils;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns a bean into request parameters.
 */
public class ObjectUtils {

    /**
     * Puts each non-null field of the bean (and of its super classes) into the map as text, under
     * its field name, with the prefix before it when one is given. Fields holding another bean are
     * flattened into the same map; lists and maps go in as JSON. A null map starts a new one.
     */
    public static Map<String, String> objectToMapString(Map<String, String> map, Object obj) throws IllegalAccessException {
        return objectToMapString(map, null, obj);
    }

    public static Map<String, String> objectToMapString(Map<String, String> map, String prefix, Object obj) throws IllegalAccessException {
        if (map == null) {
            map = new HashMap<>();
        }
        if (obj == null) {
            return map;
        }
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(obj);
                if (value == null) {
                    continue;
                }
                String key = prefix == null ? field.getName() : prefix + field.getName();
                if (map.containsKey(key)) {
                    continue;
                }
                if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                        || value instanceof Character || value instanceof Enum) {
                    map.put(key, String.valueOf(value));
                } else if (value instanceof Collection || value instanceof Map || value.getClass().isArray()) {
                    map.put(key, JSON.toJSONString(value));
                } else {
                    objectToMapString(map, prefix, value);
                }
            }
        }
        return map;
    }
}
