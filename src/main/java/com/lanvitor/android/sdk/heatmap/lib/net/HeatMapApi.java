package com.lanvitor.android.sdk.heatmap.lib.net;

public class HeatMapApi {

    private static boolean sDebug = true;

    private static final String DEBUG_SERVER = "http://test-track.example/v1/common";
    private static final String RELEASE_SERVER = "https://track.example/v1/common";
    private static final String DEBUG_API_SERVER = "http://report-test.example/api/heatmapapi/query.json";
    private static final String RELEASE_API_SERVER = "http://report-api.example/api/heatmapapi/query.json";
    private static final String DEBUG_POST_SERVER = "http://log-center-test.example/api/applogapi/heatMapLogUpload";
    private static final String RELEASE_POST_SERVER = "http://traffic.example/api/applogapi/heatMapLogUpload";

    public static void setDebug(boolean isDebug) {
        sDebug = isDebug;
    }

    public static String getServerUrl() {
        return sDebug ? DEBUG_SERVER : RELEASE_SERVER;
    }

    public static String getApiServerUrl() {
        return sDebug ? DEBUG_API_SERVER : RELEASE_API_SERVER;
    }

    public static String getPostServer() {
        return sDebug ? DEBUG_POST_SERVER : RELEASE_POST_SERVER;
    }

}
