/*
 * Reports a runtime exception together with the JS bundle that was running when it happened.
 * uploadFile reads the local bundle file fully into memory and posts it as a multipart form to an
 * upload endpoint asynchronously. On a successful reply it passes the exception and the returned
 * remote path to RNManager.handleException, then wipes the cached bundle through deleteBundle.
 * throwException chooses, by build mode, whether the exception is only logged or rethrown, and it
 * is the fallback whenever the bundle cannot be uploaded.
 */
package com.lanvitor.android.sdk.naughty.exception;

import android.app.Application;
import android.content.Context;

import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.core.UpdaterContext;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ExceptionUtils {
    /**
     * Sent as the "dir" form field of every upload, next to the file part.
     */
    private static final String PRE_PATH = "files/bundle_android/";

    public static void uploadFile(final Exception exception) {
        final String fileUrl = RNManager.getInstance().getJSBundleFile();
        // A null path means there is no bundle file, and a path starting with "http" is a URL
        // rather than a file on disk, so in both cases nothing is uploaded and the exception goes
        // straight to throwException.
        if (fileUrl == null || fileUrl.startsWith("http")) {
            throwException(exception);
            return;
        }
        try {
            // 创建File对象，读入文件
            RandomAccessFile f = new RandomAccessFile(fileUrl, "r");
            byte[] b;
            try {
                // The whole file is read into one array sized from its length, and the finally
                // block closes the file even if readFully fails.
                b = new byte[(int) f.length()];
                f.readFully(b);
            } finally {
                f.close();
            }

            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addPart(
                            Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\"" + fileUrl + "\""),
                            RequestBody.create(MEDIA_TYPE_DATA, b))
                    .addFormDataPart("dir", PRE_PATH)
                    .build();
            Request request = new Request.Builder()
                    .url("https://bundle-upload.example/upload/aliyun")
                    .post(requestBody)
                    .build();

            Call call = new OkHttpClient().newCall(request);
            // enqueue returns at once and the callbacks run later on an OkHttp worker thread, so
            // uploadFile itself never waits for the server.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure the cached bundle is removed, but throwException is not
                    // called for this exception.
                    deleteBundle();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String result = response.body().string();
                        JSONObject metadata = new JSONObject(result);
                        // Only a reply such as {"success":1,"path":"..."} reports the crash to
                        // handleException; any other value, or a body that fails to parse, is just
                        // logged.
                        if (metadata.getInt("success") == 1) {
                            String remoteUrl = metadata.getString("path");
                            RNUtils.log("上传的 bundle 地址：" + remoteUrl);
                            RNManager.getInstance().handleException(exception, remoteUrl);
                            deleteBundle();
                        }
                    } catch (Exception e) {
                        RNUtils.log(e.getMessage());
                    }
                    // Runs after every response, successful or not, so in dev builds the exception
                    // is still rethrown after it has been reported.
                    throwException(exception);
                }
            });
        } catch (Exception e) {
            RNUtils.log(e.getMessage());
            throwException(exception);
        }
    }

    public static void throwException(Exception exception) {
        // Release builds only log the message; dev builds rethrow it, wrapping checked exceptions
        // in a RuntimeException so the method needs no throws clause.
        if (!RNManager.isDev()) {
            RNUtils.log("异常信息:" + exception.getMessage());
        } else {
            if (exception instanceof RuntimeException) {
                throw (RuntimeException) exception;
            } else {
                throw new RuntimeException(exception);
            }
        }
    }

    public static void deleteBundle() {
        Application application = RNManager.getApplication();
        String componentName = RNManager.getInstance().getComponentName();
        // Deletes the current component's folder inside the app-private bundle directory and then
        // clears its stored updater state; both are keyed by the same component name.
        File fileLoc = new File(
                application.getDir("N3JSBundle", Context.MODE_PRIVATE).getAbsolutePath()
                        + File.separator + componentName);

        RNUtils.deleteDir(fileLoc);
        UpdaterContext.clearStore(application, componentName);
    }

    /**
     * Declared after the methods that use it, but as a static field it is initialised when the
     * class loads, before any of them runs.
     */
    private static final MediaType MEDIA_TYPE_DATA = MediaType.parse("application/octet-stream");
}
