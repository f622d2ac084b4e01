package com.lanvitor.android.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects shared across the app's libraries, in named groups, one object a class.
 */
public final class GlobalPool {

    private static final Map<String, Group> sGroups = new HashMap<>();

    private GlobalPool() {
    }

    public static synchronized Group group(String name) {
        Group group = sGroups.get(name);
        if (group == null) {
            group = new Group();
            sGroups.put(name, group);
        }
        return group;
    }

    public static final class Group {

        private final Map<Class<?>, Object> mObjects = new HashMap<>();

        private Group() {
        }

        public synchronized <T> void put(Class<T> clazz, T object) {
            mObjects.put(clazz, object);
        }

        /**
         * The object put under the class, or null.
         */
        public synchronized <T> T get(Class<T> clazz) {
            return clazz.cast(mObjects.get(clazz));
        }
    }
}
