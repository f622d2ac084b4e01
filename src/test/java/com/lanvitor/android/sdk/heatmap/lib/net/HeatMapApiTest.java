package com.lanvitor.android.sdk.heatmap.lib.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The heat map servers are a setting: by default this machine, each api keeping its path. */
public class HeatMapApiTest {

    @Test
    public void apisGoToTheSetServerWithTheirPaths() {
        HeatMapApi.setDebug(false);
        assertEquals("http://localhost:8080/v1/common", HeatMapApi.getServerUrl());
        assertEquals("http://localhost:8080/api/applogapi/heatMapLogUpload", HeatMapApi.getPostServer());
        HeatMapApi.setDebug(true);
        assertEquals("http://localhost:8080/api/heatmapapi/query.json", HeatMapApi.getApiServerUrl());
    }
}
