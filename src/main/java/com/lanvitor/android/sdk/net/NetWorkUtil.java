package com.lanvitor.android.sdk.net;

import com.lanvitor.android.sdk.net.func.ISend;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the senders' requests. When the limit is on, sending pauses after too many failures in a
 * row, until the count is reset.
 */
public final class NetWorkUtil {

    private static final int MAX_FAIL_TIME = 3;
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private static volatile boolean sNeedLimitFailTime;
    private static volatile int sFailTime;

    private NetWorkUtil() {
    }

    public static void setsNeedLimitFailTime(boolean needLimitFailTime) {
        sNeedLimitFailTime = needLimitFailTime;
    }

    public static void resetFailTime() {
        sFailTime = 0;
    }

    public static boolean canBeRequest() {
        return !sNeedLimitFailTime || sFailTime < MAX_FAIL_TIME;
    }

    static synchronized void onRequestFailed() {
        sFailTime++;
    }

    /**
     * Sends the request in the background; the sender hears the outcome.
     */
    public static <T> void sendEventData(final ISend<T> send) {
        Request request = send.makeRequest();
        if (request == null) {
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                send.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                send.onResponse(call, response);
            }
        });
    }
}
