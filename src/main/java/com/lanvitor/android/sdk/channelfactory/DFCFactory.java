/*
 * Singleton registry for the enterprise channel, which is also the fallback for unknown channels.
 * It maps interface names to implementing classes and creates a new instance on every get().
 */
package com.lanvitor.android.sdk.channelfactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业版工厂
 */
class DFCFactory extends Factory{

    private static DFCFactory instance;

    public Map<String, Class<?>> map =new HashMap<>();

    private DFCFactory(){

    }

    /**
     * 单例模式获取工厂
     */
    public static DFCFactory getInstance(){
        if (instance == null) {
            instance = new DFCFactory();
        }
        return instance;
    }

    @Override
    public void register(Class<? extends ChannelInterface> impl) {

        // 获取实现的接口类

        Class<?>[] clazzs = impl.getInterfaces();

        // 只登记继承自ChannelInterface的接口，其余接口忽略

        if (clazzs != null && clazzs.length > 0) {

            // getInterfaces() omits interfaces inherited through a superclass of impl, so those
            // are not registered here. A repeat registration overwrites the earlier class.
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
                // Each call builds a new object; an unregistered interface or a failed
                // instantiation yields null.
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
