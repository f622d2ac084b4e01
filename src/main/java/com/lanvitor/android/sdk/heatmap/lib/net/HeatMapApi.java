/*
 * Builds the three endpoint URLs: sDebug chooses the debug or release constant, and onServer keeps
 * only its path and places that path on SERVER.
 */
package com.lanvitor.android.sdk.heatmap.lib.net;

public class HeatMapApi {

    /**
     * The server is a setting: the system property "heatmap.server", else this machine. Each api
     * keeps its path (debug or release) on that server.
     */
    private static final String SERVER = System.getProperty("heatmap.server", "http://localhost:8080/");

    /**
     * Debug mode is on until setDebug(false) is called.
     */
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
        return onServer(sDebug ? DEBUG_SERVER : RELEASE_SERVER);
    }

    public static String getApiServerUrl() {
        return onServer(sDebug ? DEBUG_API_SERVER : RELEASE_API_SERVER);
    }

    public static String getPostServer() {
        return onServer(sDebug ? DEBUG_POST_SERVER : RELEASE_POST_SERVER);
    }

    private static String onServer(String url) {
        String path = url.substring(url.indexOf('/', url.indexOf("//") + 2) + 1);
        // A trailing slash is added to SERVER only when it lacks one.
        return (SERVER.endsWith("/") ? SERVER : SERVER + "/") + path;
    }
}
