/*
 * Posts a local JPEG as a multipart form to the "upload" path of a configured server and hands the
 * returned url to a listener. The constructor fixes the client, the object key and the local path.
 * asyncPutObjectFromLocalFile then checks the file, enqueues the request and reports the outcome
 * through the listener. The object key is sent both as the form's key field and as the uploaded
 * file's name.
 */
package com.lanvitor.android.sdk.library.poster.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a local image under a name to the image server and reports the url it is served at.
 * The server is a setting: the system property "posterupload.server", else this machine.
 */
public class UploadUtil {

    /**
     * Read once, when the class loads; the value must end with a slash, because "upload" is
     * appended to it directly.
     */
    private static final String SERVER = System.getProperty("posterupload.server", "http://localhost:8080/");

    private final OkHttpClient mClient;
    private final String mObjectKey;
    private final String mLocalPath;

    /**
     * Told of the upload's end (on the upload thread): the url, or why it failed.
     */
    public interface AsyncPutObjectListener {
        void onSuccess(String url);

        void onProgress(int progress);

        void onFailure(String msg);
    }

    public UploadUtil(OkHttpClient client, String objectKey, String localPath) {
        mClient = client;
        mObjectKey = objectKey;
        mLocalPath = localPath;
    }

    public void asyncPutObjectFromLocalFile(final AsyncPutObjectListener listener) {
        File file = new File(mLocalPath);
        // Checked before any body is built, so a missing path or a directory fails at once on the
        // caller's thread.
        if (!file.isFile()) {
            listener.onFailure("no file at " + mLocalPath);
            return;
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", mObjectKey)
                .addFormDataPart("file", mObjectKey, RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        Request request = new Request.Builder().url(SERVER + "upload").post(body).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read for every response, before the status check.
                String text = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    listener.onFailure("upload failed: HTTP " + response.code());
                    return;
                }
                String url;
                try {
                    // An empty body is parsed as an empty object, so it ends in the no-url failure
                    // rather than a JSON error; optString gives "" when url is absent.
                    url = new JSONObject(text.isEmpty() ? "{}" : text).optString("url");
                } catch (JSONException e) {
                    listener.onFailure("upload answered no json: " + e.getMessage());
                    return;
                }
                if (url.isEmpty()) {
                    listener.onFailure("upload answered no url");
                } else {
                    // Progress is reported just once, as 100, right before success.
                    listener.onProgress(100);
                    listener.onSuccess(url);
                }
            }
        });
    }
}
