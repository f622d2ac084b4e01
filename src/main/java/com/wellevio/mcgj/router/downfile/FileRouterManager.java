/*
 * Serves file routes: it downloads a URL into the app's download folder, or saves an image (from
 * base64 or from a URL) or a video into the gallery. Results are reported by toast and, for the
 * download route only, by Router.invokeCallback with the request code. Each fetch runs on a new
 * worker thread using one shared OkHttpClient. The bytes or the error text come back on the main
 * thread through a shared Handler, so listeners can show toasts directly. The whole body is
 * buffered in memory before it is written, so a large file costs its full size in heap.
 */
package com.wellevio.mcgj.router.downfile;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.lanvitor.android.router.core.Router;
import com.obvavo.ImageDownUtils;
import com.obvavo.permissions.PermissionCheckUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件路由: mcgj://down/downLoadNew (下载文件) and mcgj://saveToBase64|saveToUrl|saveVideo/saveImageNew
 * (保存图片、视频到相册), see com.obvavo.FileRouterKeys.
 */
public class FileRouterManager {

    /**
     * Shared by every route, so connections are reused across calls.
     */
    private static final OkHttpClient sHttpClient = new OkHttpClient();
    /**
     * Bound to the main looper, so the runnables posted to it run on the UI thread whichever
     * thread posts them.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * download calls exactly one of these two methods per fetch, always on the main thread.
     */
    private interface OnDownloadListener {
        void onDownloaded(byte[] data);

        void onFailed(String message);
    }

    /**
     * Fetches url on a worker thread; the listener is called on the main thread.
     */
    private static void download(final String url, final OnDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null on any failure; a null result later selects onFailed.
                byte[] data = null;
                String message = null;
                try {
                    Response response = sHttpClient.newCall(new Request.Builder().url(url).build()).execute();
                    // A non-2xx status, or a body that is missing, becomes "HTTP <code>"; for
                    // example, a 404 gives "HTTP 404".
                    if (response.isSuccessful() && response.body() != null) {
                        data = response.body().bytes();
                    } else {
                        message = "HTTP " + response.code();
                    }
                    // Releases the response's connection back to the client.
                    response.close();
                } catch (Exception e) {
                    // Any exception, including a malformed url rejected by Request.Builder,
                    // becomes the error text through toString.
                    message = e.toString();
                }
                // Copied into finals so the main-thread runnable can capture them.
                final byte[] result = data;
                final String error = message;
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A zero-length body is still non-null and counts as a success.
                        if (result != null) {
                            listener.onDownloaded(result);
                        } else {
                            listener.onFailed(error);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Callers here run on the main thread, either when the route is entered or from a listener
     * posted by download.
     */
    private static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * True only when file lies strictly inside dir. Both paths are canonicalised, which resolves
     * "..", and a separator is appended, so dir /a/Download does not accept /a/DownloadX/f. A null
     * dir or an IO error gives false.
     */
    private static boolean isInside(File dir, File file) {
        try {
            return dir != null && file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 下载文件
     */
    public static final class RouterUtilFile {

        /**
         * Downloads url into the app's download folder under fileName (the url's last path segment
         * when no name is given) and answers {status: success, path} or {status: fail, message}.
         */
        public static void save(final Context context, final int requestCode, String fileName, String url) {
            // One map per call, filled by whichever branch ends the call; each path below hands it
            // to the router exactly once.
            final Map<String, Object> result = new HashMap<>();
            if (TextUtils.isEmpty(url)) {
                toast(context, "下载地址为空");
                result.put("status", "fail");
                result.put("message", "no url");
                Router.invokeCallback(requestCode, result);
                return;
            }
            String name = TextUtils.isEmpty(fileName) ? Uri.parse(url).getLastPathSegment() : fileName;
            if (TextUtils.isEmpty(name)) {
                name = "file_" + System.currentTimeMillis();
            }
            // An app-specific external folder; getExternalFilesDir returns null when shared
            // storage is not available, and isInside then rejects the save.
            final File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            final File file = new File(dir, name);
            // Rejects names that climb out of the folder; for example, fileName "../x" resolves
            // above Download and fails here, as does a null dir.
            if (!isInside(dir, file)) {
                toast(context, "下载失败");
                result.put("status", "fail");
                result.put("message", "invalid file name");
                Router.invokeCallback(requestCode, result);
                return;
            }
            download(url, new OnDownloadListener() {
                @Override
                public void onDownloaded(byte[] data) {
                    try {
                        // mkdirs returns false when the folder already exists, which is harmless;
                        // a real failure shows up as the FileOutputStream exception below.
                        file.getParentFile().mkdirs();
                        // Overwrites any existing file with the same name.
                        FileOutputStream outputStream = new FileOutputStream(file);
                        try {
                            outputStream.write(data);
                        } finally {
                            outputStream.close();
                        }
                        toast(context, "文件已保存到" + file.getAbsolutePath());
                        result.put("status", "success");
                        result.put("path", file.getAbsolutePath());
                    } catch (Exception e) {
                        // Write errors go through the failure path so the caller gets a single
                        // fail answer; the return skips the success callback.
                        onFailed(e.toString());
                        return;
                    }
                    Router.invokeCallback(requestCode, result);
                }

                @Override
                public void onFailed(String message) {
                    toast(context, "下载失败");
                    result.put("status", "fail");
                    result.put("message", message);
                    Router.invokeCallback(requestCode, result);
                }
            });
        }
    }

    /**
     * 保存图片、视频到相册
     */
    public static final class RouterUtil {

        /**
         * Saves a base64 image ("data:image/png;base64,..." or the bare base64 text) to the gallery.
         * The text comes unencoded through the route's query, whose decoding turns '+' into ' ', so
         * spaces are read back as '+'.
         */
        public static void save(Context context, int requestCode, String base64) {
            Bitmap bitmap = null;
            if (!TextUtils.isEmpty(base64)) {
                try {
                    // Keeps everything after the first comma. With no comma, indexOf gives -1, and
                    // -1 + 1 = 0 keeps the whole text; for example, "data:image/png;base64,AAAA"
                    // keeps "AAAA".
                    byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1).replace(' ', '+'), Base64.DEFAULT);
                    // Returns null for bytes that are not an image, which the null check below
                    // catches.
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            // Empty input, bad base64 and non-image bytes all end here with the same toast.
            if (bitmap == null) {
                toast(context, "保存失败");
                return;
            }
            ImageDownUtils.saveImageBitmap(context, bitmap);
        }

        /**
         * Fetches the image at url and saves it to the gallery.
         */
        public static void saveUrl(final Context context, int requestCode, String url) {
            if (TextUtils.isEmpty(url)) {
                toast(context, "未获取到图片的url");
                return;
            }
            download(url, new OnDownloadListener() {
                @Override
                public void onDownloaded(byte[] data) {
                    // Runs on the main thread, like every listener; bytes that are not an image
                    // decode to null and are sent to the same failure toast.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap == null) {
                        onFailed("not an image");
                        return;
                    }
                    ImageDownUtils.saveImageBitmap(context, bitmap);
                }

                @Override
                public void onFailed(String message) {
                    toast(context, "保存失败");
                }
            });
        }

        /**
         * Fetches the video at url and saves it to the gallery (Movies).
         */
        public static void saveVideo(final Context context, int requestCode, String url) {
            if (TextUtils.isEmpty(url)) {
                toast(context, "未获取到视频的url");
                return;
            }
            download(url, new OnDownloadListener() {
                @Override
                public void onDownloaded(final byte[] data) {
                    // From Android 10 a MediaStore insert needs no storage permission, so the save
                    // runs at once. Older versions write to public storage and ask for permission
                    // first, and the cast there requires an Activity context; any other Context
                    // type throws ClassCastException.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        toast(context, saveVideoToGallery(context, data) ? "保存成功" : "保存失败");
                    } else {
                        PermissionCheckUtil.checkStoragePermission((Activity) context, new PermissionCheckUtil.PermissionCheckCallback() {
                            @Override
                            public void onSuccess() {
                                toast(context, saveVideoToGallery(context, data) ? "保存成功" : "保存失败");
                            }
                        });
                    }
                }

                @Override
                public void onFailed(String message) {
                    toast(context, "保存失败");
                }
            });
        }

        private static boolean saveVideoToGallery(Context context, byte[] data) {
            // Named by the current milliseconds, as VID_<millis>.mp4, and typed as mp4 whatever
            // the bytes hold.
            String fileName = "VID_" + System.currentTimeMillis() + ".mp4";
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
                    values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                    // Puts the entry under Movies/ in shared storage, the same folder the
                    // older-version branch writes to.
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/");
                    Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    // insert returns null when the provider refuses the row; that counts as a
                    // failure and nothing is written.
                    if (uri == null) {
                        return false;
                    }
                    OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                    if (outputStream == null) {
                        return false;
                    }
                    try {
                        try {
                            outputStream.write(data);
                        } finally {
                            outputStream.close();
                        }
                    } catch (Exception e) {
                        context.getContentResolver().delete(uri, null, null);
                        throw e;
                    }
                } else {
                    // Writes straight into the public Movies folder, which needs the permission
                    // asked for earlier; the mkdirs result is not checked because a missing folder
                    // makes the stream constructor throw.
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                    dir.mkdirs();
                    File file = new File(dir, fileName);
                    FileOutputStream outputStream = new FileOutputStream(file);
                    try {
                        outputStream.write(data);
                    } finally {
                        outputStream.close();
                    }
                    // 通知图库更新
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
                // Reached only after the bytes were fully written on either branch.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
