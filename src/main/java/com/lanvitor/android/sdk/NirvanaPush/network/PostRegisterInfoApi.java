/*
 * Sends a form POST with userId, regId and channel asynchronously through one shared OkHttpClient.
 * register and unregister differ only in the path appended to the server. The outcome reaches the
 * NetworkCallback on OkHttp's callback thread, not on the caller's thread.
 */
package com.lanvitor.android.sdk.NirvanaPush.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the push server which device (registration id of a channel) belongs to which user. The
 * server is a setting: the system property "nirvanapush.server", else this machine.
 */
public final class PostRegisterInfoApi {

    /**
     * Read once when the class loads. Paths are appended directly, so the value must end with a
     * slash: a server of host/ with push/register gives host/push/register.
     */
    private static final String SERVER = System.getProperty("nirvanapush.server", "http://localhost:8080/");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private PostRegisterInfoApi() {
    }

    public static void register(String userId, String registrationId, String channel, NetworkCallback callback) {
        post("push/register", userId, registrationId, channel, callback);
    }

    public static void unregister(String userId, String registrationId, String channel, NetworkCallback callback) {
        post("push/unregister", userId, registrationId, channel, callback);
    }

    private static void post(String path, String userId, String registrationId, String channel,
                             final NetworkCallback callback) {
        // A null user or registration id is sent as an empty field; channel gets no such default
        // and must not be null.
        FormBody body = new FormBody.Builder()
                .add("userId", userId == null ? "" : userId)
                .add("regId", registrationId == null ? "" : registrationId)
                .add("channel", channel)
                .build();
        Request request = new Request.Builder().url(SERVER + path).post(body).build();
        // enqueue returns at once. The callback must not be null, because both outcomes call it.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellation arrive here; the message given to
                // onFail may be null.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    // Any status outside 2xx fails; for example, a 404 gives "HTTP 404".
                    callback.onFail("HTTP " + response.code());
                }
                // Closing releases the connection; the body is never read.
                response.close();
            }
        });
    }
}
