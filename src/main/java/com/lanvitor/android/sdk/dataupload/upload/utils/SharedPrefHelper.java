/*
 * Persists upload settings as JSON strings in one private SharedPreferences file. The whole
 * strategy list goes under a fixed key, and each plugin gets one PluginExtraInfo record keyed by
 * its plugin code. Writes use apply(), so they reach disk asynchronously while readers in this
 * process see them at once.
 */
package com.lanvitor.android.sdk.dataupload.upload.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.sdk.dataupload.collect.CollectPlugin;
import com.lanvitor.android.sdk.dataupload.db.PluginExtraInfo;
import com.lanvitor.android.sdk.dataupload.db.StrategyInfo;
import com.lanvitor.android.sdk.dataupload.upload.UploadManager;

import java.util.List;

/**
 * 存储策略数据的辅助类
 *
 */
public final class SharedPrefHelper {

    private static final String STRATEGY_DATA = "STRATEGY_DATA";
    private static final String KEY_STRATEGY = "KEY_STRATEGY";
    private static volatile SharedPrefHelper instance;
    private final SharedPreferences mStategy;

    public static SharedPrefHelper getInstance() {
        if (instance == null) {
            synchronized (SharedPrefHelper.class) {
                if (instance == null) {
                    instance  =new SharedPrefHelper();
                }
            }
        }
        return instance;
    }

    private SharedPrefHelper() {
        // UploadManager.sApplication must be set before the first getInstance call, because the
        // preferences file is opened here.
        mStategy = UploadManager.sApplication.get().getSharedPreferences(STRATEGY_DATA, Context.MODE_PRIVATE);
    }

    public List<StrategyInfo> getStrategy() {
        // With nothing stored, the null string makes Gson return null, so callers must handle a
        // null list.
        String json = mStategy.getString(KEY_STRATEGY, null);
        return new Gson().fromJson(json, new TypeToken<List<StrategyInfo>>() {
        }.getType());
    }

    public void setStrategy(List<StrategyInfo> strategyInfoList) {
        SharedPreferences.Editor edit = mStategy.edit();
        String json = new Gson().toJson(strategyInfoList);
        edit.putString(KEY_STRATEGY, json);
        edit.apply();
    }

    public void setPluginExtraInfo(CollectPlugin<?> collectPlugin, PluginExtraInfo info) {
        SharedPreferences.Editor edit = mStategy.edit();
        // Each write replaces the plugin's whole record, so callers read it, change it and write
        // it back.
        String json = new Gson().toJson(info, PluginExtraInfo.class);
        edit.putString(collectPlugin.pluginCode(), json);
        edit.apply();
    }

    public PluginExtraInfo getPluginExtraInfo(CollectPlugin<?> collectPlugin) {
        // Returns null for a plugin with no saved record, which UploadScheduler treats as never
        // uploaded.
        String json = mStategy.getString(collectPlugin.pluginCode(), null);
        return new Gson().fromJson(json, PluginExtraInfo.class);
    }

}
