package com.lanvitor.android.router.core;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds a route module by its name: the class {@code RouteModules$$<name>} in this package. A name
 * with no such class has no module.
 */
public final class RouteModules {

    private static final Map<String, BaseModule> sModules = new HashMap<>();

    private RouteModules() {
    }

    public static synchronized BaseModule get(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        if (sModules.containsKey(name)) {
            return sModules.get(name);
        }
        BaseModule module = null;
        try {
            Class<?> clazz = Class.forName(RouteModules.class.getName() + "$$" + name, true,
                    RouteModules.class.getClassLoader());
            if (BaseModule.class.isAssignableFrom(clazz)) {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                module = (BaseModule) constructor.newInstance();
            }
        } catch (ClassNotFoundException e) {
            // no module of that name
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't create module named: " + name, e);
        }
        sModules.put(name, module);
        return module;
    }
}
