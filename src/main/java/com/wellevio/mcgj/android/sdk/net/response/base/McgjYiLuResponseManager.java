/*
 * Keeps, for each request path, the last data JSON text given to getMsg, in a static concurrent
 * map shared across threads.
 */
package com.wellevio.mcgj.android.sdk.net.response.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 记录各接口最近一次返回的 data（按请求路径）
 */
public class McgjYiLuResponseManager {
    private static final Map<String, String> sLastData = new ConcurrentHashMap<>();

    /**
     * 记下路径 path 的返回数据
     */
    public static void getMsg(String path, String dataJson) {
        // ConcurrentHashMap accepts no null keys or values. That is why a null path is ignored and
        // a null data removes the entry for that path.
        if (path == null) {
            return;
        }
        if (dataJson == null) {
            sLastData.remove(path);
        } else {
            sLastData.put(path, dataJson);
        }
    }
}
