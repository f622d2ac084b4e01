// Stand-in for GalDownLoadTask of the GalHttpRequest library (com.galhttprequest), which no registry
// here serves. Written from its caller in this tree (the GalDownLoadTaskListener it overrides); the
// download runs on a background thread with OkHttp 3.12.13 and reports on the main thread.
package com.galhttprequest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** One file download: fetches params' url into params' file name and tells its listener. */
public class GalDownLoadTask implements Runnable {

    /** The request could not be made or the connection broke. */
    public static final int ERROR_NETWORK = 1;
    /** The server answered with an error status. */
    public static final int ERROR_HTTP = 2;
    /** The file could not be written. */
    public static final int ERROR_FILE = 3;

    /** Hooks of a download; all run on the main thread. */
    public interface GalDownLoadTaskListener {
        void onLoadProgress(Context context, GalDownloadParams params, int percent, long length, int extra);

        void onLoadFinish(Context context, GalDownloadParams params);

        void onLoadFailed(Context context, GalDownloadParams params, int errorCode);

        void onLoadCancel(Context context, GalDownloadParams params);

        /** A non-empty file is already there; true keeps it and ends as finished, false downloads again. */
        boolean onLoadFileExisting(Context context, GalDownloadParams params);
    }

    private final Context context;
    private final GalDownloadParams params;
    private final GalDownLoadTaskListener listener;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private volatile Call call;

    GalDownLoadTask(Context context, GalDownloadParams params, GalDownLoadTaskListener listener, OkHttpClient client) {
        this.context = context;
        this.params = params;
        this.listener = listener;
        this.client = client;
    }

    /** Stops the download; the listener hears onLoadCancel. */
    public void cancel() {
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    @Override
    public void run() {
        File file = new File(params.getFileName());
        if (file.length() > 0) {
            boolean keep = askOnMain();
            if (keep) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadFinish(context, params);
                    }
                });
                return;
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(params.getUrl()).build();
        } catch (IllegalArgumentException e) {
            failed(ERROR_NETWORK);
            return;
        }
        call = client.newCall(request);
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                failed(ERROR_HTTP);
                return;
            }
            ResponseBody body = response.body();
            final long length = body.contentLength();
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            InputStream in = body.byteStream();
            long read = 0;
            int lastPercent = -1;
            OutputStream out;
            try {
                out = new FileOutputStream(file);
            } catch (IOException e) {
                failed(ERROR_FILE);
                return;
            }
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        cancelled();
                        return;
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    final int percent = length > 0 ? (int) (read * 100 / length) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        final long done = read;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onLoadProgress(context, params, percent, length, (int) done);
                            }
                        });
                    }
                }
            } catch (IOException e) {
                if (cancelled) {
                    cancelled();
                } else {
                    failed(ERROR_NETWORK);
                }
                return;
            } finally {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing more to write
                }
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadFinish(context, params);
                }
            });
        } catch (IOException e) {
            if (cancelled) {
                cancelled();
            } else {
                failed(ERROR_NETWORK);
            }
        }
    }

    /** Asks the listener on the main thread whether an existing file is kept, and waits for the answer. */
    private boolean askOnMain() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return listener.onLoadFileExisting(context, params);
        }
        final boolean[] answer = new boolean[1];
        final Object lock = new Object();
        final boolean[] done = new boolean[1];
        post(new Runnable() {
            @Override
            public void run() {
                boolean keep = listener.onLoadFileExisting(context, params);
                synchronized (lock) {
                    answer[0] = keep;
                    done[0] = true;
                    lock.notifyAll();
                }
            }
        });
        synchronized (lock) {
            while (!done[0]) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
            return answer[0];
        }
    }

    private void failed(final int errorCode) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadFailed(context, params, errorCode);
            }
        });
    }

    private void cancelled() {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadCancel(context, params);
            }
        });
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
