package com.lanvitor.fengche.lib.base.util;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Puts one local file to the upload server under an object name. The server is a setting: the
 * system property "fengche.upload.server", else this machine.
 */
public class UploadUtils {

    private static final String SERVER = System.getProperty("fengche.upload.server", "http://localhost:8080/upload/");

    private final OkHttpClient mOkHttpClient;
    private final String mObjectName;
    private final String mLocalPath;

    public UploadUtils(OkHttpClient okHttpClient, String objectName, String localPath) {
        mOkHttpClient = okHttpClient;
        mObjectName = objectName;
        mLocalPath = localPath;
    }

    /**
     * Uploads in the background; the listener hears the remote url on success, the local path on
     * failure (a missing file fails at once).
     */
    public void asyncPutObjectFromLocalFile(final AsyncPutObjectListener listener) {
        File file = new File(mLocalPath);
        if (!file.isFile()) {
            listener.onFailure(mLocalPath);
            return;
        }
        final String remoteUrl = SERVER + mObjectName;
        Request request = new Request.Builder()
                .url(remoteUrl)
                .put(RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(mLocalPath);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                response.close();
                if (ok) {
                    listener.onProgress(100);
                    listener.onSuccess(remoteUrl);
                } else {
                    listener.onFailure(mLocalPath);
                }
            }
        });
    }

    public interface AsyncPutObjectListener {

        void onProgress(int progress);

        void onSuccess(String url);

        void onFailure(String url);
    }
}
