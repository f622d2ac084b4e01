package com.wellevio.mcgj.android.sdk.net.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 网络组件统一使用的 Gson
 */
public class McgjGsonUtils {

    /**
     * 空值不输出，不转义HTML字符
     */
    public static Gson buildGson() {
        return new GsonBuilder()
                .disableHtmlEscaping()
                .create();
    }
}
