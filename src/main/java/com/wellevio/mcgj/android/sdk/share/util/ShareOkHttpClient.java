/*
 * One lazily built OkHttpClient is shared by every caller, with a 15 s connect timeout and a 20 s
 * read timeout.
 */
package com.wellevio.mcgj.android.sdk.share.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 分享下载图片用的 OkHttpClient
 */
public class ShareOkHttpClient {
    private static volatile OkHttpClient sOkHttpClient;

    public static OkHttpClient getOkHttpClientInstance() {
        // Checked again inside the lock so only the first thread to get there builds the client.
        if (sOkHttpClient == null) {
            synchronized (ShareOkHttpClient.class) {
                if (sOkHttpClient == null) {
                    sOkHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return sOkHttpClient;
    }
}
