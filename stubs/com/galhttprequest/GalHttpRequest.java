// Stand-in for GalHttpRequest of the GalHttpRequest library (com.galhttprequest), which no registry
// here serves. Written from the callers in this tree (requestWithURL/2, startAsynRequestBitmap/1,
// startDownLoadFile/3); it fetches with OkHttp 3.12.13 on a background thread and hands the result
// back on the main thread.
package com.galhttprequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** A request for one URL. */
public class GalHttpRequest {

    /** Gets the loaded image on the main thread; null when it could not be fetched or decoded. */
    public interface GalHttpLoadImageCallBack {
        void imageLoaded(Bitmap bitmap);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final ExecutorService DOWNLOADS = Executors.newSingleThreadExecutor();

    private final Context context;
    private final String url;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private GalHttpRequest(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static GalHttpRequest requestWithURL(Context context, String url) {
        return new GalHttpRequest(context, url);
    }

    /** Fetches the URL as an image in the background; the callback gets it on the main thread. */
    public void startAsynRequestBitmap(final GalHttpLoadImageCallBack callBack) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            deliver(callBack, null);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callBack, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Bitmap bitmap = null;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        byte[] bytes = body.bytes();
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                } catch (IOException e) {
                    bitmap = null;
                }
                deliver(callBack, bitmap);
            }
        });
    }

    private void deliver(final GalHttpLoadImageCallBack callBack, final Bitmap bitmap) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.imageLoaded(bitmap);
            }
        });
    }

    /** Downloads params' url into params' file name on a background thread; the listener hears on the main thread. */
    public static GalDownLoadTask startDownLoadFile(Context context, GalDownloadParams params,
            GalDownLoadTask.GalDownLoadTaskListener listener) {
        GalDownLoadTask task = new GalDownLoadTask(context, params, listener, CLIENT);
        DOWNLOADS.execute(task);
        return task;
    }
}
