/*
 * Mounts a React Native app in an activity through a host whose developer mode, package list and
 * bundle file come from RNManager. Each constructor registers its host with RNManager so the rest
 * of the SDK shares it. loadApp builds a custom root view, starts the app with that host's
 * instance manager and launch options built from RNManager's props, and installs the view as the
 * activity's content.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * {@link android.app.Activity} Delegate that handles starting React Native and mounting it on to
 * the Activity.
 */

public class SCRNActivityDelegate extends ReactActivityDelegate {

    /**
     * Final and initialised to null, so getContext can only return mActivity.
     */
    @Nullable
    private final FragmentActivity mFragmentActivity = null;

    @Nullable private final Activity mActivity;

    /**
     * Returned by getReactNativeHost, which loadApp and the base class use to reach the instance
     * manager.
     */
    private ReactNativeHost mReactNativeHost;

    @Nullable
    private ReactRootView mReactRootView;

    public SCRNActivityDelegate(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);

        mActivity = activity;

        // An anonymous SCRNHost over the application. The bundle file, packages and developer flag
        // are read from RNManager whenever the host asks, not fixed at construction.
        mReactNativeHost = new SCRNHost(RNManager.getApplication()) {

            @Override
            public boolean getUseDeveloperSupport() {
                return RNManager.isDev();
            }

            @Override
            protected List<ReactPackage> getPackages() {
                return RNManager.getReactPackages();
            }

            @Override
            protected String getJSBundleFile() {
                return RNManager.getInstance().getJSBundleFile();
            }
        };

        // Makes this host RNManager's shared host; a delegate constructed later replaces it.
        RNManager.getInstance().setReactNativeHost(mReactNativeHost);
    }

    /**
     * @param activity           activity
     * @param mainComponentName  mainComponentName
     * @param reactNativeHost    reactNativeHost
     */
    public SCRNActivityDelegate(Activity activity, @Nullable String mainComponentName,ReactNativeHost reactNativeHost) {
        // Uses the caller's host unchanged but still registers it with RNManager.
        super(activity, mainComponentName);
        mReactNativeHost = reactNativeHost;
        mActivity = activity;

        RNManager.getInstance().setReactNativeHost(mReactNativeHost);
    }

    /**
     * @param appKey             appKey
     */
    @Override
    protected void loadApp(String appKey) {
        // One root view per delegate: calling loadApp again while mReactRootView is set throws.
        if (mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }

        mReactRootView = createRootView();
        // The instance manager comes from the getReactNativeHost override, so it is this
        // delegate's host, not the base class's.
        mReactRootView.startReactApplication(
                getReactNativeHost().getReactInstanceManager(),
                appKey,
                getLaunchOptions());
        getPlainActivity().setContentView(mReactRootView);
    }

    /**
     * @return the wrapped activity as an Activity
     */
    private Activity getPlainActivity() {
        return (Activity) getContext();
    }

    /**
     * @return the wrapped activity, or the wrapped fragment's activity as a Context
     */
    private Context getContext() {
        // Falls back to mFragmentActivity only when the activity passed in was null, and the
        // assertion then fails.
        return mActivity != null ? mActivity : Assertions.assertNotNull(mFragmentActivity);
    }

    /**
     * 返回ReactRootView
     *
     * @return reactRootView
     */
    @Override
    protected ReactRootView createRootView() {
        return new SCReactRootView(getContext());
    }

    /**
     * @return bundle
     */
    @Nullable
    @Override
    protected Bundle getLaunchOptions() {

        Bundle result = null;
        Map<String, Object> map = RNManager.getInstance().getProps();

        if (map != null && !map.isEmpty()) {
            result = new Bundle(15);
            //遍历map
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Object object = entry.getValue();
                if (object == null) {
                    continue;
                }
                // The order of checks matters: String[] is tested before Serializable because
                // arrays are Serializable. Values of any unlisted type, including JSONArray and
                // JSONObject, are stored as their toString text.
                if (object instanceof Integer) {
                    result.putInt(key, (Integer) object);
                } else if (object instanceof Float) {
                    result.putFloat(key, (Float) object);
                } else if (object instanceof Long) {
                    result.putLong(key, (Long) object);
                } else if (object instanceof Byte) {
                    result.putByte(key, (Byte) object);
                } else if (object instanceof Short) {
                    result.putShort(key, (Short) object);
                } else if (object instanceof Boolean) {
                    result.putBoolean(key, (Boolean) object);
                } else if (object instanceof String) {
                    result.putString(key, (String) object);
                } else if (object instanceof String[]) {
                    result.putStringArray(key, (String[]) object);
                } else if (object instanceof Serializable || object instanceof List || object instanceof Map) {
                    result.putSerializable(key, (Serializable) object);
                } else if (object instanceof JSONArray || object instanceof JSONObject) {
                    result.putString(key, object.toString());
                } else {
                    result.putString(key, object.toString());
                }
            }
        }
        return result;
    }

    /**
     * @return the {@link ReactNativeHost} used by this delegate
     */
    @Override
    protected ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
