// Stand-in for the Aliyun short-video SDK's QupaiHttpFinal (com.aliyun.common.httpfinal), which no registry here
// serves. Written from its callers: a singleton whose HTTP client is set up once.
package com.aliyun.common.httpfinal;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class QupaiHttpFinal {
    private static final QupaiHttpFinal INSTANCE = new QupaiHttpFinal();
    private OkHttpClient client;

    public static QupaiHttpFinal getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the SDK's HTTP client the first time; later calls keep it.
     */
    public synchronized void initOkHttpFinal() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
    }
}
