/*
 * Reflection helpers that read or write a field by name, even a private one, and call a declared
 * constructor, logging failures as warnings and returning null or false instead of throwing. Field
 * lookup first tries an optional preferred class on its own, then walks the target object's
 * runtime class and its superclasses up to, but not including, Object. The public accessors share
 * the private getField overloads for that search.
 */
package com.lanvitor.android.sdk.heatmap.lib.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class ReflectUtils {
    private static final String TAG = "HeatMap-" + ReflectUtils.class.getSimpleName();

    public static <T> T getField(Object obj, String filedName) {
        return getField(null, obj, filedName);
    }

    /**
     * The cast to T is unchecked, so a wrong type surfaces as ClassCastException where the caller
     * assigns the result, not inside this try; a null obj is caught here and yields null.
     */
    public static <T> T getField(Class preferCls, Object obj, String filedName) {
        T value = null;
        Field field = null;
        try {
            if (preferCls != null) {
                field = getField(preferCls, filedName, false);
            }
            if (field == null) {
                field = getField(obj.getClass(), filedName);
            }
            if (field != null) {
                field.setAccessible(true);
                value = (T) field.get(obj);
            }
        } catch (final Exception e) {
            Logger.w(TAG, "Error -> " + e.getMessage() + "/" + e.getClass().getSimpleName());
        }
        return value;
    }

    public static boolean setFiled(Object obj, Object value, String filedName) {
        return setFiled(null, obj, value, filedName);
    }

    /**
     * Unlike getField, the lookup runs outside the try, so obj must be non-null when preferCls
     * lacks the field; the result is true only after set succeeds.
     */
    public static boolean setFiled(Class preferCls, Object obj, Object value, String filedName) {
        Field field = null;
        boolean result = false;
        if (preferCls != null) {
            field = getField(preferCls, filedName, false);
        }
        if (field == null) {
            field = getField(obj.getClass(), filedName);
        }
        if (field != null) {
            try {
                field.setAccessible(true);
                field.set(obj, value);
                result = true;
            } catch (final Exception e) {
                Logger.w(TAG, "Error -> " + e.getMessage() + "/" + e.getClass().getSimpleName());
            }
        }
        return result;
    }

    private static Field getField(Class cls, String filedName) {
        return getField(cls, filedName, true);
    }

    /**
     * A NoSuchFieldException is followed upward only when recursive is true; the non-recursive
     * form used for preferCls logs the miss as a warning. The search ends with null at a class
     * whose superclass is Object.
     */
    private static Field getField(Class cls, String filedName, boolean recursive) {
        Field field = null;
        try {
            field = cls.getDeclaredField(filedName);
        } catch (final Exception e) {
            if (recursive && e instanceof NoSuchFieldException) {
                Class superCls = cls.getSuperclass();
                if (Object.class != superCls) {
                    field = getField(superCls, filedName, true);
                }
            } else {
                Logger.w(TAG, "Error -> " + e.getMessage() + "/" + e.getClass().getSimpleName());
            }
        }
        return field;
    }

    public static <T> T newInstance(Class cls) {
        return newInstance(cls, null, null);
    }

    /**
     * Reflection treats null clazzArray and objectArray as empty, which selects and calls the
     * no-argument constructor; setAccessible lets private constructors be called.
     */
    public static <T> T newInstance(Class cls, Class[] clazzArray, Object[] objectArray) {
        T instance = null;

        try {
            Constructor<T> constructor = cls.getDeclaredConstructor(clazzArray);

            constructor.setAccessible(true);
            instance = constructor.newInstance(objectArray);
        } catch (final Exception e) {
            Logger.w(TAG, "Error -> " + e.getMessage() + "/" + e.getClass().getSimpleName());
        }

        return instance;
    }
}
