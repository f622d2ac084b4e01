package com.lanvitor.android.sdk.hex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.sdk.hex.data.model.AppType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The app's environment: what the host app is (its {@link Interface}) and the server hosts that
 * replace the ones of host.json, by api key ("basic", "H5Server", "order"...). The hosts are kept
 * as one JSON object in the app's preferences, under the app type's key; none are set until the
 * environment tool writes them, so the local hosts stand.
 */
public final class Hex {

    private static final String PREFERENCES = "hex_env";
    private static final Hex INSTANCE = new Hex();

    private static Gson sGson;

    private Application mApplication;
    private Interface mInterface;

    /**
     * What the host app tells of itself, and what it does when the environment changes.
     */
    public interface Interface {
        boolean isDebug();

        String getBuildType();

        AppType getAppType();

        String getBuildVersionCode();

        String getBuildVersionName();

        void afterChangeEnv();
    }

    private Hex() {
    }

    public static void setGson(Gson gson) {
        sGson = gson;
    }

    public static void init(Application application, Interface hexInterface) {
        INSTANCE.mApplication = application;
        INSTANCE.mInterface = hexInterface;
    }

    public static Hex getInstance() {
        return INSTANCE;
    }

    /**
     * The hosts by api key; empty before init or while none are set.
     */
    public Map<String, String> getHostMap() {
        if (mApplication == null || mInterface == null) {
            return Collections.emptyMap();
        }
        SharedPreferences preferences = mApplication.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String hosts = preferences.getString(mInterface.getAppType().getKey(), "");
        if (TextUtils.isEmpty(hosts)) {
            return Collections.emptyMap();
        }
        Gson gson = sGson != null ? sGson : new Gson();
        Map<String, String> hostMap = gson.fromJson(hosts, new TypeToken<HashMap<String, String>>() {
        }.getType());
        return hostMap != null ? hostMap : Collections.<String, String>emptyMap();
    }

    /**
     * Logs the bodies of the network calls in a debug build, nothing in a release build.
     */
    public HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        boolean debug = mInterface != null && mInterface.isDebug();
        interceptor.setLevel(debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }
}
