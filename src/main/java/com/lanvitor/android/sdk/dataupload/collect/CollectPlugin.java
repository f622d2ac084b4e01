package com.lanvitor.android.sdk.dataupload.collect;

import android.app.Application;

import com.lanvitor.android.sdk.dataupload.upload.CollectBehavior;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A kind of record that is collected and uploaded under its plugin code. Subclass it with the
 * record's type (new CollectPlugin&lt;MyRecord&gt;() {...}): submitted records find their plugin
 * by that type.
 */
public abstract class CollectPlugin<T extends IDataPacket> {

    private final Class<?> mDataType;

    protected CollectPlugin() {
        Type superType = getClass().getGenericSuperclass();
        Class<?> dataType = null;
        if (superType instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (argument instanceof Class) {
                dataType = (Class<?>) argument;
            } else if (argument instanceof ParameterizedType) {
                dataType = (Class<?>) ((ParameterizedType) argument).getRawType();
            }
        }
        mDataType = dataType;
    }

    /**
     * The code under which the server keeps this plugin's strategy and records.
     */
    public abstract String pluginCode();

    /**
     * Called once the plugin is registered: a plugin that collects by itself submits through the
     * behavior.
     */
    public abstract void onTriggered(Application application, CollectBehavior<T> behavior);

    /**
     * The record type this plugin collects, or null when the subclass does not name it.
     */
    public Class<?> dataType() {
        return mDataType;
    }
}
