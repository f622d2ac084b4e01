package com.lanvitor.android.webview.helper;

import com.lanvitor.android.webview.Tower;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives a message of the page, its data converted to T (the type argument of the subclass).
 */
public abstract class Callback<T> {

    public abstract void call(Tower<T, Object> tower);

    /**
     * The T the subclass names, e.g. {@code Map<Object, Object>} for {@code new Callback<Map<Object, Object>>()}.
     */
    public Type getClassType() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
