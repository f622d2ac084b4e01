/*
 * Keeps generated thumbnails in a process-wide LRU memory cache, keyed by "Pre_" plus the image's
 * local path. initImgStore must run before getThumbBitmap or any non-null saveThumbBitmap, because
 * the singleton is null until then. The cache budget is one eighth of the app's memory class,
 * counted in kilobytes.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

/**
 * 缩略图内存缓存，以图片本地地址作为缓存key
 * <p>
 * ImgStoreUtil.initImgStore(Context context) 初始化
 */
public class ImgStoreUtil {
    private static final String THUMB_PRE = "Pre_";

    public static void initImgStore(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = am.getMemoryClass();
        // getMemoryClass is in megabytes, so multiplying by 1024 gives kilobytes. A 256 MB class
        // gives 262144 KB and a 32768 KB cache, which matches the unit used by sizeOf.
        int memCacheSize = 1024 * memoryClass;
        ImgLruCache.initInstance(memCacheSize / 8);
    }

    static Bitmap getThumbBitmap(String fileName) {
        Bitmap thumbBitmap = ImgLruCache.getINSTANCE().get(THUMB_PRE + fileName);
        // A recycled bitmap is treated as a cache miss, so callers rebuild the thumbnail instead
        // of using it.
        if (thumbBitmap != null && thumbBitmap.isRecycled()) {
            thumbBitmap = null;
        }
        return thumbBitmap;
    }

    static void saveThumbBitmap(String fileName, Bitmap thumbBitmap) {
        if (thumbBitmap == null) {
            Log.e("pureshareaction", "saveThumbBitmap: 缩略图为空，保存失败");
            return;
        }
        ImgLruCache.getINSTANCE().put(THUMB_PRE + fileName, thumbBitmap);
    }

    private static class ImgLruCache extends LruCache<String, Bitmap> {

        private static volatile ImgLruCache INSTANCE;

        /**
         * Double-checked locking on the volatile field creates one instance; later calls keep that
         * first instance and its size.
         */
        private static ImgLruCache initInstance(int maxMemory) {
            if (INSTANCE == null) {
                synchronized (ImgLruCache.class) {
                    if (INSTANCE == null) {
                        INSTANCE = new ImgLruCache(maxMemory);
                    }
                }
            }
            return INSTANCE;
        }

        private static ImgLruCache getINSTANCE() {
            return INSTANCE;
        }

        private ImgLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Each entry is weighed by its byte count in whole kilobytes, so a bitmap under 1 KB
            // counts as 0.
            return value.getByteCount() / 1024;
        }
    }
}
