/*
 * Singleton registry for the dealer channel. It maps each ChannelInterface sub-interface to the
 * class implementing it and builds a fresh instance of that class on every lookup.
 */
package com.lanvitor.android.sdk.channelfactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 车商版工厂
 */
class DFBFactory extends Factory {

    private static DFBFactory instance;

    private Map<String, Class<?>> map =new HashMap<>();

    private DFBFactory() {

    }

    /**
     * 单例模式获取工厂
     */
    public static DFBFactory getInstance() {
        if (instance == null) {
            instance = new DFBFactory();
        }
        return instance;
    }

    @Override
    public void register(Class<? extends ChannelInterface> impl) {
        //获取实现的接口类
        Class<?>[] clazzs = impl.getInterfaces();

        //只登记继承自ChannelInterface的接口，其余接口忽略
        if (clazzs != null && clazzs.length > 0) {
            // Only interfaces declared directly on impl are seen, and registering another class
            // for the same interface replaces the earlier one.
            for (Class<?> nch : clazzs) {
                if (ChannelInterface.class.isAssignableFrom(nch)) {
                    map.put(nch.getName(), impl);
                }
            }
        }
    }

    @Override
    public <T> T get(Class<T> clazz) {
        T t = null;
        try {
            Class impl = map.get(clazz.getName());
            if (impl != null) {
                // Needs an accessible no-argument constructor. When none is usable, or nothing is
                // registered, null is returned.
                t = (T) impl.newInstance();
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return t;
    }
}
