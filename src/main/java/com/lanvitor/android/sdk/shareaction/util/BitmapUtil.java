/*
 * Turns an image source (a network URL, a local file path or a numeric resource ID string) into a
 * recompressed local JPEG with an optional small thumbnail, and also encodes bitmaps to byte
 * arrays. Downloaded images are saved into the cache directory through FileUtil. Both downloaded
 * and local-file inputs then converge on syncHandleLocalImg, which validates the file with
 * ImageChecker, shrinks it with compress and computeSize, and hands the new path to
 * handleLocalImgResult. A resource ID is instead decoded, saved and thumbnailed directly.
 * Thumbnails come from getZoomImage and are cached in ImgStoreUtil under the image path, so
 * ImgStoreUtil.initImgStore must have run whenever a thumbnail is requested. The asynchronous
 * entry points run on WorkQueue, so their LoadPicCallBack results arrive on a worker thread.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import com.lanvitor.android.sdk.shareaction.LoadPicCallBack;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.WorkQueue;
import com.lanvitor.android.sdk.shareaction.interfaces.IBitmapCompressListener;
import com.lanvitor.android.sdk.shareaction.log.SendLogManager;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtil {

    /**
     * 缩略图大小限制，单位 kb
     */
    public static final int THUMB_SIZE_KB = 30;
    private static final String TAG = "Luban_Bitmap";

    /**
     * 处理网络图片数据
     *
     * @param imageUrl               网络图片地址
     * @param thumbImgMaxSize        缩略图的大小限制
     * @param context                上下文
     * @param loadPicUrlCallBack 异步任务的回调
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static void handleNetImgData(final String imageUrl, final int thumbImgMaxSize, final Context context, final LoadPicCallBack loadPicUrlCallBack) {
        // An empty URL or a null callback returns silently, and no callback is ever made.
        if (TextUtils.isEmpty(imageUrl) || loadPicUrlCallBack == null) {
            return;
        }
        SendLogManager.addImageUrl(imageUrl);
       // The Throwable is never thrown; passing it to Log.e only attaches the caller's stack trace
       // to the log entry.
       final Throwable throwable =new Throwable();
        Log.e(TAG, "internet image url:" + imageUrl,throwable);
        WorkQueue.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // The cache file is named by the MD5 of the URL, so a URL whose non-empty file
                // already exists is reused without any network access.
                String localImgPath = FileUtil.getImageTmpPath(context, FileUtil.getImgMd5Name(imageUrl));
                if (FileUtil.checkFileExist(localImgPath)) {
                    syncHandleLocalImg(localImgPath, thumbImgMaxSize, loadPicUrlCallBack);

                } else {
                    InputStream in = null;
                    HttpURLConnection conn = null;
                    try {
                        URL url = new URL(imageUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setDoInput(true);
                        conn.setUseCaches(false);
                        // Both timeouts are 3 seconds; a slow server raises a
                        // SocketTimeoutException, which the catch below turns into onLoadFail.
                        conn.setConnectTimeout(3000);           // don't wait too long
                        conn.setReadTimeout(3000);

                        conn.connect();

                        in = conn.getInputStream();
                        // On a write failure saveImage closes the stream and returns null;
                        // syncHandleLocalImg then rejects the null path and reports failure
                        // through the callback.
                        localImgPath = FileUtil.saveImage(context, in, FileUtil.getImgMd5Name(imageUrl));
                        syncHandleLocalImg(localImgPath, thumbImgMaxSize, loadPicUrlCallBack);
                    } catch (Exception e) {
                        // Any exception from connecting, reading or saving ends here. The finally
                        // block releases only the connection, because saveImage has already closed
                        // the input stream.
                        loadPicUrlCallBack.onLoadFail(e);
                        e.printStackTrace();
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            }
        });
    }

    /**
     * 异步处理本地图片数据
     *
     * @param imgLocalPath           本地图片地址
     * @param thumbImgMaxSize        缩略图的大小限制
     * @param loadPicUrlCallBack 异步任务的回调
     */
    public static void asyncHandleLocalImg(final String imgLocalPath, final int thumbImgMaxSize, final LoadPicCallBack loadPicUrlCallBack) {
        // Does the same work as syncHandleLocalImg, but on WorkQueue, so the caller returns at
        // once and the callback fires on a worker thread.
        WorkQueue.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                syncHandleLocalImg(imgLocalPath, thumbImgMaxSize, loadPicUrlCallBack);
            }
        });
    }

    /**
     * 处理本地图片数据
     *
     * @param imgLocalPath           本地图片地址
     * @param thumbImgMaxSize        缩略图的大小限制
     * @param loadPicUrlCallBack 异步任务的回调
     */
    public static void syncHandleLocalImg(final String imgLocalPath, final int thumbImgMaxSize, final LoadPicCallBack loadPicUrlCallBack) {
        // Requires a non-empty, existing file that ImageType accepts as an image; anything else
        // fails at once, without compressing.
        if (ImageChecker.checkImagePathValidity(imgLocalPath)) {
            SendLogManager.addImageLocalPath(imgLocalPath);
                Log.e(TAG, "image local path:" + imgLocalPath,new Throwable());
            String imgNewLocalPath = "";
            try {
                // compress writes a JPEG at quality 60 into the cache directory, named by the MD5
                // of this path. A file that cannot be decoded makes compress throw a
                // NullPointerException, which is caught below.
                imgNewLocalPath = compress(imgLocalPath);
            } catch (IOException e) {
                e.printStackTrace();
                SendLogManager.addException(e);
                SendLogManager.beginSendBugtags();
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
                SendLogManager.addException(nullPointerException);
                SendLogManager.beginSendBugtags();
            } finally {
                // The log buffer is cleared on every outcome, so entries from this image do not
                // carry over to the next one.
                SendLogManager.clearContent();
            }
            // imgNewLocalPath is still "" when compress threw, and that selects the failure
            // callback.
            if (!TextUtils.isEmpty(imgNewLocalPath)) {
                handleLocalImgResult(imgNewLocalPath, thumbImgMaxSize, loadPicUrlCallBack);
            } else {
                loadPicUrlCallBack.onLoadFail(new Exception("compress image to local path is failed"));
            }
        } else {
            loadPicUrlCallBack.onLoadFail(new Exception("save image to local path is failed or image file is invalid"));
        }
    }

    /**
     * Delivers the compressed path, with a thumbnail only when thumbImgMaxSize is positive. The
     * thumbnail is read from the cache under this path; if it is missing, getZoomImage builds it
     * and it is stored back.
     */
    private static void handleLocalImgResult(String oriImgPath, int thumbImgMaxSize, final LoadPicCallBack loadPicUrlCallBack) {
        if (TextUtils.isEmpty(oriImgPath)) {
            loadPicUrlCallBack.onLoadFail(new Exception("save image to local path is failed"));
        } else if (!TextUtils.isEmpty(oriImgPath)) {
            if (thumbImgMaxSize > 0) {
                Bitmap thumbBitmapCache = ImgStoreUtil.getThumbBitmap(oriImgPath);
                if (thumbBitmapCache == null) {
                    thumbBitmapCache = getZoomImage(oriImgPath, thumbImgMaxSize);
                }
                // saveThumbBitmap ignores null, so a failed zoom still reaches onLoadImgSuccess,
                // with a null thumbnail.
                ImgStoreUtil.saveThumbBitmap(oriImgPath, thumbBitmapCache);
                loadPicUrlCallBack.onLoadImgSuccess(oriImgPath, thumbBitmapCache);
            } else {
                loadPicUrlCallBack.onLoadImgSuccess(oriImgPath, null);
            }
        } else {
            loadPicUrlCallBack.onLoadFail(new Exception("save image to local path is failed"));
        }
    }

    /**
     * 异步处理本地缩略图数据
     *
     * @param imageUrl               本地图片的路径或资源id
     * @param thumbImgMaxSize        缩略图的大小限制
     * @param context                上下文
     * @param loadPicUrlCallBack 异步任务的回调
     */
    public static void handleLocalThumbData(final String imageUrl, final int thumbImgMaxSize, final Context context,
                                            final LoadPicCallBack loadPicUrlCallBack) {
        // As in handleNetImgData, an empty input or a null callback returns without any callback.
        if (TextUtils.isEmpty(imageUrl) || loadPicUrlCallBack == null) {
            return;
        }
        WorkQueue.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Input that starts with "http", or has no dot, is treated as a resource ID. A
                // string such as "2131230720" is parsed and decoded from resources. A string
                // starting with "http" fails parseInt and is reported through onLoadFail. Any
                // other input is handled as a file path, synchronously on this worker.
                if (imageUrl.startsWith("http") || !imageUrl.contains(".")) {
                    try {
                        int resID = Integer.parseInt(imageUrl);
                        Bitmap originBitmap = BitmapFactory.decodeResource(context.getResources(), resID);
                        // The saved file is named by the MD5 of the ID string. If decodeResource
                        // returned null, saveImage returns "", and getZoomImage then finds no
                        // image and returns null.
                        String localImgPath = FileUtil.saveImage(context, originBitmap, FileUtil.getImgMd5Name(imageUrl));
                        // As in handleLocalImgResult, a thumbImgMaxSize of 0 or less gives no
                        // thumbnail on this path.
                        Bitmap thumbBitmap = thumbImgMaxSize > 0 ? getZoomImage(localImgPath, thumbImgMaxSize) : null;
                        ImgStoreUtil.saveThumbBitmap(localImgPath, thumbBitmap);
                        loadPicUrlCallBack.onLoadImgSuccess(localImgPath, thumbBitmap);
                    } catch (Exception e) {
                        loadPicUrlCallBack.onLoadFail(e);
                        e.printStackTrace();
                    }
                } else {
                    syncHandleLocalImg(imageUrl, thumbImgMaxSize, loadPicUrlCallBack);
                }
            }
        });
    }

    /**
     * 按照一定大小缩放图片
     *
     * @param localImgPath 图片本地路径
     * @param maxSize      图片大小限制 单位 kb
     * @return 缩放后的图片
     */
    public static Bitmap getZoomImage(String localImgPath, double maxSize) {
        // Works in two stages. First, a bounds-only decode picks an inSampleSize that brings the
        // longer side near 400 px. Second, a loop rescales the bitmap by 1/sqrt(size/maxSize)
        // until its pixel memory in kilobytes is at most maxSize.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localImgPath, options);

        // 判断是否为有效图片
        if (options.outWidth == -1 || options.outHeight == -1 || options.outWidth == 0 || options.outHeight == 0) {
            return null;
        }

        Bitmap originBitmapOpt;
        double ratioWidthHeight = (double) options.outWidth / options.outHeight;
        if (options.outWidth > options.outHeight) {
            int MAX = 400;
            // The division is on integers, so a long side under 800 px decodes at full size. For
            // example, 1600x900 gives 1600/400 = 4 and about 400x225.
            options.inSampleSize = Math.max(1, options.outWidth / MAX);
            options.outWidth = options.outWidth > MAX ? MAX : options.outWidth;
            options.outHeight = (Double.valueOf(options.outWidth / ratioWidthHeight)).intValue();
        } else {
            int MAX = 400;
            options.inSampleSize = Math.max(1, options.outHeight / MAX);
            options.outHeight = options.outHeight > MAX ? MAX : options.outHeight;
            options.outWidth = (Double.valueOf(options.outHeight * ratioWidthHeight)).intValue();
        }
        options.inJustDecodeBounds = false;
        originBitmapOpt = BitmapFactory.decodeFile(localImgPath, options);

        if (originBitmapOpt == null || originBitmapOpt.isRecycled()) {
            return null;
        }
        // 按内存占用缩小，直到不超过 maxSize
        double currentSize = originBitmapOpt.getRowBytes() * originBitmapOpt.getHeight() / 1024;
        // At 4 bytes per pixel, 400x225 is 1600*225/1024 = 351 KB. With maxSize 30 the factor is
        // sqrt(11.7) ≈ 3.42, which gives about 117x66 and roughly 30 KB, and that ends the loop.
        // The size is divided as an integer before it becomes a double, so it is counted in whole
        // kilobytes.
        while (currentSize > maxSize) {
            double multiple = currentSize / maxSize;
            originBitmapOpt = getZoomImage(originBitmapOpt, originBitmapOpt.getWidth() / Math.sqrt(multiple), originBitmapOpt.getHeight() / Math.sqrt(multiple));
            currentSize = originBitmapOpt.getRowBytes() * originBitmapOpt.getHeight() / 1024;
        }

        return originBitmapOpt;
    }

    /**
     * 按照一定比例缩放图片
     *
     * @param bitmap    原图
     * @param newWidth  新的宽度
     * @param newHeight 新的高度
     * @return 缩放后的图
     */
    private static Bitmap getZoomImage(Bitmap bitmap, double newWidth, double newHeight) {

        // A null or recycled source returns null, before the size check below.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Bitmap bitmapCompress = null;
        if (newWidth <= 0 || newHeight <= 0) {
            throw new IllegalArgumentException("Width or  Height must greater than 0");
        } else {
            // 获取这个图片的宽和高
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();

            Matrix matrix = new Matrix();
            // Each axis is scaled on its own, so the result takes the requested width and height
            // even if the aspect ratio changes.
            float scaleWidth = (float) newWidth / width;
            float scaleHeight = (float) newHeight / height;

            matrix.postScale(scaleWidth, scaleHeight);

            bitmapCompress = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);

        }
        return bitmapCompress;
    }

    /**
     * Encodes the bitmap to JPEG on WorkQueue at falling quality until the data fits within
     * limitByteLength, then passes the bytes to the listener on the worker thread.
     */
    public static void bitmapToBytesLimitAsync(final Bitmap bitmap, final int limitByteLength, final boolean needRecycle, final IBitmapCompressListener listener) {
        if (bitmap == null || bitmap.isRecycled()) {
            // A null or recycled bitmap reports an empty array at once, on the caller's thread.
            listener.onFinished(new byte[0]);
            return;
        }
        WorkQueue.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int previewResultQuality = 100;
                byte[] previewResultData;
                // 逐步降低质量，直到字节数不超过限制
                for (int j = previewResultQuality; ; j--) {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, j, outputStream);
                    previewResultData = outputStream.toByteArray();
                    if (previewResultData.length <= limitByteLength) {
                        listener.onFinished(previewResultData);
                        if (needRecycle) {
                            bitmap.recycle();
                        }
                        break;
                    }
                    if (j > 1 && j <= 100) {
                        outputStream.reset();
                    } else {
                        listener.onFinished(new byte[0]);
                        if (needRecycle) {
                            bitmap.recycle();
                        }
                        break;
                    }

                }

            }
        });

    }

    /**
     * Encodes losslessly as PNG, which ignores the quality value 100, and returns null for a null
     * or recycled bitmap. Recycling right after compress works because the encoded bytes are
     * already in the stream.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] bytes = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Downsamples the image by computeSize, re-encodes it as JPEG at quality 60, and writes the
     * result to the cache directory under the MD5 of the source path, returning that path. The
     * decoded bitmap is recycled before the write because only its encoded bytes are needed.
     */
    public static String compress(String srcImgLocalPath) throws IOException, NullPointerException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = computeSize(srcImgLocalPath);

        Bitmap tagBitmap = BitmapFactory.decodeFile(srcImgLocalPath, options);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // When decodeFile fails, tagBitmap is null and this line throws a NullPointerException,
        // which is why syncHandleLocalImg catches that type.
        tagBitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        tagBitmap.recycle();

        String outputPath = FileUtil.getImageTmpPath(ShareEngine.getContext(), FileUtil.getImgMd5Name(srcImgLocalPath));
        FileOutputStream fos = new FileOutputStream(outputPath);
        try {
            fos.write(stream.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        stream.close();
        return outputPath;
    }

    private static int computeSize(String srcImgLocalPath) {
        // A bounds-only decode reads the size. Odd dimensions are then rounded up to even, and the
        // ratio of the short side to the long side selects the rule below.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(srcImgLocalPath, options);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        srcWidth = srcWidth % 2 == 1 ? srcWidth + 1 : srcWidth;
        srcHeight = srcHeight % 2 == 1 ? srcHeight + 1 : srcHeight;

        int longSide = Math.max(srcWidth, srcHeight);
        int shortSide = Math.min(srcWidth, srcHeight);

        float scale = ((float) shortSide / longSide);
        int inSampleSize = 1;
        // Worked examples: 4000x3000 has scale 0.75 and long side 4000, giving 2. 12000x9000 gives
        // 12000/1280 = 9. 1920x1080 has a scale of exactly 0.5625, giving 1920/1280 = 1.
        // 20000x2000 has scale 0.1, giving ceil(20000/12800) = 2. A long side of exactly 4990
        // takes the last branch of the first group, giving 4990/1280 = 3.
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                inSampleSize = 1;
            } else if (longSide >= 1664 && longSide < 4990) {
                inSampleSize = 2;
            } else if (longSide > 4990 && longSide < 10240) {
                inSampleSize = 4;
            } else {
                inSampleSize = longSide / 1280 == 0 ? 1 : longSide / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            inSampleSize = longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else {
            inSampleSize = (int) Math.ceil(longSide / (1280.0 / scale));
        }
        return inSampleSize;
    }
}
