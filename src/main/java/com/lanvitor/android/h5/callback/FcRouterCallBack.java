/*
 * Forwards a router result back to the caller that started the navigation: a web Tower, a React
 * Native callback, or both. The context is held only weakly. Once it is collected, the Tower reply
 * is dropped but the React Native callback still fires.
 */
package com.lanvitor.android.h5.callback;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.webview.Tower;
import com.wellevio.mcgj.utils.ReactNativeUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 页面跳转自定义回调
 */

public final class FcRouterCallBack implements Callback {
    private final WeakReference<Context> mContextRef;
    @Nullable
    private final com.facebook.react.bridge.Callback mRNCallback;
    @Nullable
    private final Tower<Map, Object> mTower;

    /**
     * Each call creates a new instance, and either callback may be null.
     */
    public static FcRouterCallBack getInstance(Context context, com.facebook.react.bridge.Callback mRNCallback, Tower<Map, Object> mTower) {
        return new FcRouterCallBack(context, mRNCallback, mTower);
    }

    private FcRouterCallBack(Context context, com.facebook.react.bridge.Callback RNCallback, Tower<Map, Object> Tower) {
        mContextRef = new WeakReference<>(context);
        mRNCallback = RNCallback;
        mTower = Tower;
    }

    @Override
    public void onResult(Map<String, Object> resultMap) {
        if (mContextRef.get() != null && mTower != null) {
            mTower.setResult(resultMap);
        }
        if (mRNCallback != null) {
            // React Native callbacks take the error first, so null signals success. The result
            // map, converted to a WritableMap, is the second argument.
            mRNCallback.invoke(null, ReactNativeUtil.toWritableMap(resultMap));
        }
    }
}
