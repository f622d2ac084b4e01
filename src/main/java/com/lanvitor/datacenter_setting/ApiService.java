package com.lanvitor.datacenter_setting;

import com.lanvitor.datacenter_setting.data.ConfigurationDTO;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The settings files on the data-centre server: live (PRE and PROD builds) and test, plain and
 * with the heat map's lists.
 */
interface ApiService {

    @GET("datacenter-setting/settings.json")
    Call<ConfigurationDTO> getSettings();

    @GET("datacenter-setting/settings-test.json")
    Call<ConfigurationDTO> getTestSettings();

    @GET("datacenter-setting/heatmap-settings.json")
    Call<ConfigurationDTO> getHeatMapSettings();

    @GET("datacenter-setting/heatmap-settings-test.json")
    Call<ConfigurationDTO> getHeatMapTestSettings();
}
