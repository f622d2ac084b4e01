/*
 * Wraps an activity, service or application context and can replace the system services it hands
 * out. Each getSystemService call first fetches the normal service, then, when
 * HeatMapHelper.checkConditionEx passes, returns whatever HookHelper.hookGetSystemService gives
 * for it.
 */
package com.lanvitor.android.sdk.heatmap.lib.wrapper;

import android.content.Context;
import android.content.ContextWrapper;

import com.lanvitor.android.sdk.heatmap.lib.HeatMapHelper;
import com.lanvitor.android.sdk.heatmap.lib.util.HookHelper;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;

/**
 * WrapperContext
 *
 * <p>1、应用热力图上下文对象包装器</p>
 */
public class WrapperContext extends ContextWrapper {

    private static final String TAG = "HeatMap-" + WrapperContext.class.getSimpleName();

    public enum Type {
        ACTIVITY,
        SERVICE,
        APPLICATION,
    }

    /**
     * 上下文对象
     */
    private Context mBase;

    /**
     * 上下文对象类型
     */
    private Type mType;

    public WrapperContext(Context base, Type type) {
        super(base);

        // The wrapped context is kept in its own field and returned by getOriginBaseContext.
        this.mBase = base;
        this.mType = type;

        Logger.d(TAG, "Context->" + base + ", Type->" + type);
    }

    @Override
    public Object getSystemService(String name) {
        // The original service is always fetched first; it is either returned unchanged or passed
        // to the hook together with this wrapper and the service name.
        Object origin = super.getSystemService(name);

        if (HeatMapHelper.checkConditionEx()) {
            Logger.d(TAG, "getSystemService(" + mType + ") -> " + name);
            return HookHelper.hookGetSystemService(this, name, origin);
        }

        return origin;
    }

    @Override
    public Context getBaseContext() {
        return super.getBaseContext();
    }

    /**
     * 返回原始上下文对象
     */
    public Context getOriginBaseContext() {
        return mBase;
    }
}
