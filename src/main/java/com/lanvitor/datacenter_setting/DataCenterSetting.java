/*
 * Fetches a remote configuration through a Retrofit service, converts it, caches it in the
 * singleton and hands it back through a callback. Callers go through getInstance, and the shorter
 * overloads pass false for forceNetwork and enableHeatmap. The host build type chooses between the
 * live and test endpoints, and the heatmap flag swaps in a heatmap endpoint. A cached value is
 * delivered at once on the caller's thread. A network result arrives later through Retrofit's
 * enqueue callback.
 */
package com.lanvitor.datacenter_setting;

import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.datacenter_setting.data.ConfigurationDTO;
import com.lanvitor.datacenter_setting.data.vo.Configuration;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DataCenterSetting {
    private ApiService apiService;
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile DataCenterSetting instance;
    /**
     * Written by the network callback and read by later getConfiguration calls; null until the
     * first response that has a body.
     */
    private Configuration configuration;
    // The server is a setting: the system property "datacenter.server", else this machine.
    private static String BASE_URL = System.getProperty("datacenter.server", "http://localhost:8080/");

    /**
     * Builds the service once, with Gson conversion and the BASE_URL read when the class loads.
     */
    DataCenterSetting() {
        apiService = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .baseUrl(BASE_URL)
                .build().
                        create(ApiService.class);
    }

    public static DataCenterSetting getInstance() {
        if (instance == null) {
            synchronized (DataCenterSetting.class) {
                if (instance == null) {
                    instance = new DataCenterSetting();
                }
            }
        }
        return instance;
    }

    public void getConfiguration(final Callback callback) {
        getConfiguration(callback, false);
    }

    public void getConfiguration(final Callback callback, boolean forceNetwork) {
        getConfiguration(callback, forceNetwork, false);
    }

    public void getConfiguration(final Callback callback, boolean forceNetwork, boolean enableHeatmap) {
        // On a cache hit no request is made and the callback runs immediately on the calling
        // thread.
        if (!forceNetwork && configuration != null) {
            callback.onSuccess(configuration);
        } else {
            Call<ConfigurationDTO> call;
            // PRE and PROD use the live endpoint; every other build type uses the test endpoint.
            if (Sdk.getHostInfo().getBuildType() == BuildType.PRE
                    || Sdk.getHostInfo().getBuildType() == BuildType.PROD) {
                call = apiService.getSettings();
            } else {
                call = apiService.getTestSettings();
            }
            // Replaces the call chosen above, so only the heatmap endpoint is requested when the
            // flag is set.
            if (enableHeatmap) {
                if (Sdk.getHostInfo().getBuildType() == BuildType.PRE
                        || Sdk.getHostInfo().getBuildType() == BuildType.PROD) {
                    call = apiService.getHeatMapSettings();
                } else {
                    call = apiService.getHeatMapTestSettings();
                }
            }
            call.enqueue(new retrofit2.Callback<ConfigurationDTO>() {
                @Override
                public void onResponse(Call<ConfigurationDTO> call, Response<ConfigurationDTO> response) {
                    ConfigurationDTO body = response.body();
                    // A response without a body is reported as a failure carrying the status code,
                    // e.g. "HTTP 404", and the cache is left unchanged.
                    if (body == null) {
                        callback.onFailure(new Exception("HTTP " + response.code()));
                        return;
                    }
                    // Every successful fetch, heatmap or not, replaces the cache, so a later plain
                    // call returns whichever result came last.
                    configuration = body.transform();
                    callback.onSuccess(configuration);
                }

                @Override
                public void onFailure(Call<ConfigurationDTO> call, Throwable t) {
                    callback.onFailure(t);
                }
            });
        }
    }
}
