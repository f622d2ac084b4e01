package com.lanvitor.android.router.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A route module: one class {@code RouteModules$$<name>} a module, whose {@link #onAddMethods(List)}
 * lists the methods that can be called under the module's name.
 */
public abstract class BaseModule {

    private static final String CLASS_PREFIX = "RouteModules$$";

    private Map<String, MethodInfo> mMethods;

    protected abstract void onAddMethods(List<MethodInfo> methods);

    /**
     * The name the module is called by: its class name after "RouteModules$$".
     */
    public String moduleName() {
        String name = getClass().getSimpleName();
        int index = name.indexOf(CLASS_PREFIX);
        return index >= 0 ? name.substring(index + CLASS_PREFIX.length()) : name;
    }

    /**
     * The method registered under the name, or null.
     */
    public synchronized MethodInfo method(String name) {
        if (mMethods == null) {
            List<MethodInfo> list = new ArrayList<>();
            onAddMethods(list);
            Map<String, MethodInfo> methods = new LinkedHashMap<>();
            for (MethodInfo mi : list) {
                methods.put(mi.name(), mi);
            }
            mMethods = methods;
        }
        return mMethods.get(name);
    }
}
