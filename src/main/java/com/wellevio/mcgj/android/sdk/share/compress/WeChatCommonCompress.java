/*
 * Shrinks images for WeChat sharing. getCommonCompressResult re-encodes a downsampled copy of a
 * file into a cache file and returns that file's path. The getZoomImageByteArray overloads all
 * lead to one loop that raises the decode sample size until the encoded bytes fit a limit.
 * getMiniProgramImageByteArray instead lowers JPEG quality. The zoom path always recycles the
 * bitmap passed in, and the mini-program path does so when asked, so callers must not reuse those
 * bitmaps.
 */
package com.wellevio.mcgj.android.sdk.share.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ImageUtils;
import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.util.ShareBitmapUtil;
import com.wellevio.mcgj.android.sdk.share.util.ShareFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 微信通用图片压缩工具类
 */
public class WeChatCommonCompress {

    private static WeChatCommonCompress sInstance;
    /**
     * 缩略图大小（字节）
     */
    public static int THUMB_SIZE_KB = 64 * 1024;

    /**
     * 小程序缩略图大小:128k
     */
    public static final int THUMB_MINI_PROGRAM_SIZE_B = 128 * 1024;
    public static final int THUMB_MINI_PROGRAM_MaxWidth = 720;

    private WeChatCommonCompress() {
    }

    /**
     * Creates the single instance on first call, with no locking.
     */
    public static WeChatCommonCompress getInstance() {
        if (sInstance == null) {
            sInstance = new WeChatCommonCompress();
        }
        return sInstance;
    }

    /**
     * 通用压缩图片并写入临时文件
     *
     * @param originPath 原图地址
     * @return 压缩后图片的临时文件路径
     * @throws IOException
     * @throws NullPointerException
     */
    public String getCommonCompressResult(String originPath) throws IOException, NullPointerException {
        //获取需要压缩的图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = ShareBitmapUtil.computeSampleSizeForWeChatLargeImage(originPath);
        // decodeFile returns null when the file cannot be decoded, and the compress call below
        // then throws NullPointerException.
        Bitmap bmp = BitmapFactory.decodeFile(originPath, options);
        //输出流byte[]
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        //压缩图像
        if (ImageUtils.getImageType(originPath) == ImageUtils.ImageType.TYPE_PNG) {
            bmp.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
        } else if (ImageUtils.getImageType(originPath) == ImageUtils.ImageType.TYPE_WEBP) {
            bmp.compress(Bitmap.CompressFormat.WEBP, 80, outputStream);
        } else {
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        }
        //回收bitmap空间
        bmp.recycle();
        // The output name is derived from originPath by ShareFileUtil, inside the engine context's
        // temporary image location.
        String thumbCachePath = ShareFileUtil.getImageTmpPath(McgjShareEngine.getContext(), ShareFileUtil.getImgMd5Name(originPath));
        FileOutputStream fos = new FileOutputStream(thumbCachePath);
        // The finally block closes the file even when the write fails, and the exception still
        // propagates.
        try {
            fos.write(outputStream.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        outputStream.close();
        return thumbCachePath;
    }

    public byte[] getZoomImageByteArray(String imagePath, double maxSize) {
        long time = System.currentTimeMillis();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = ShareBitmapUtil.computeSampleSizeForIcon(imagePath);
        Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);

        Log.w("shareaction", "读取耗时：" + (System.currentTimeMillis() - time) + "ms");

        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        // The decoder fills outMimeType from the file. If decoding fails it stays null, so JPEG is
        // kept and the delegated call returns an empty array for the null bitmap.
        if (TextUtils.equals(options.outMimeType, "image/png")) {
            format = Bitmap.CompressFormat.PNG;
        } else if (TextUtils.equals(options.outMimeType, "image/webp")) {
            format = Bitmap.CompressFormat.WEBP;
        }
        return getZoomImageByteArray(bmp, maxSize, format);
    }

    public byte[] getZoomImageByteArray(Bitmap bmp, double maxSize) {
        // A null format lets the main overload pick PNG for bitmaps with alpha and JPEG otherwise.
        return getZoomImageByteArray(bmp, maxSize, null);
    }

    public byte[] getZoomImageByteArray(Bitmap bmp, double maxSize, Bitmap.CompressFormat format) {
        return getZoomImageByteArray(bmp, maxSize, format, false);
    }

    /**
     * 获取指定大小的压缩bitmap数据
     */
    public byte[] getZoomImageByteArray(Bitmap bmp, double maxSize, Bitmap.CompressFormat format, boolean compressOnlyIfLarger) {
        // Encodes the bitmap at quality 100 and recycles it, then downsamples once by the icon
        // sample size to get a base. It then re-decodes that base at sample 2, 4, 6 and so on
        // until the encoding is no larger than maxSize, which is compared with a length in bytes.
        long time = System.currentTimeMillis();
        if (bmp == null || bmp.isRecycled()) {
            return new byte[0];
        }
        if (format == null) {
            if (bmp.hasAlpha()) {
                format = Bitmap.CompressFormat.PNG;
            } else {
                format = Bitmap.CompressFormat.JPEG;
            }
        }
        //图片字节数组流
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bmp.compress(format, 100, outputStream);
        // The caller's bitmap is recycled here and cannot be drawn or reused afterwards.
        bmp.recycle();
        byte[] originBytes = outputStream.toByteArray();

        // With compressOnlyIfLarger set, an encoding already within maxSize, such as 40000 bytes
        // against 65536, is returned untouched.
        if (compressOnlyIfLarger && originBytes.length <= maxSize) {
            return originBytes;
        }

        //结果数组和第一次选择采样率的压缩数组
        byte[] bytes, bytes1;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = ShareBitmapUtil.computeSampleSizeForIcon(originBytes);

        Bitmap bmp1 = BitmapFactory.decodeByteArray(originBytes, 0, originBytes.length, options);

        outputStream.reset();
        bmp1.compress(format, 100, outputStream);
        bmp1.recycle();
        bytes1 = outputStream.toByteArray();

        int sample = 1;
        double kb = bytes1.length;
        bytes = bytes1;
        //逐步增大采样率，直到不超过maxSize
        while (kb > maxSize) {
            // Samples run 2, 4, 6, 8 and so on. Each is applied to bytes1 rather than to the
            // previous result, so the steps do not compound.
            sample = sample == 1 ? 2 : sample + 2;

            BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
            sampleOptions.inSampleSize = sample;

            Bitmap bitmap1 = BitmapFactory.decodeByteArray(bytes1, 0, bytes1.length, sampleOptions);
            outputStream.reset();
            bitmap1.compress(format, 100, outputStream);
            bitmap1.recycle();
            bytes = outputStream.toByteArray();
            kb = bytes.length;
        }

        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.w("shareaction", "压缩耗时：" + (System.currentTimeMillis() - time) + "ms");

        return bytes;
    }


    /**
     * 获取小程序图片数据
     */
    public byte[] getMiniProgramImageByteArray(Bitmap bitmap, int targetBytes, boolean needRecycle) {
        // A null or recycled bitmap yields an empty array, and nothing is recycled.
        if (bitmap == null || bitmap.isRecycled()) {
            return new byte[0];
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int qualityNum = 100;
        while (true) {
            // Quality starts at 100 and drops by one each round, and the first JPEG encoding
            // within targetBytes is returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, qualityNum, baos);
            byte[] bytes = baos.toByteArray();
            if (bytes.length > targetBytes) {
                qualityNum--;
                // Quality 0 is never tried: if quality 1 still exceeds targetBytes, an empty array
                // is returned.
                if (qualityNum > 0 && qualityNum <= 100) {
                    baos.reset();
                } else {
                    if (needRecycle) {
                        bitmap.recycle();
                    }
                    return new byte[0];
                }
            } else {
                // needRecycle recycles the bitmap on both the success path and the give-up path.
                if (needRecycle) {
                    bitmap.recycle();
                }
                return bytes;
            }
        }
    }
}
