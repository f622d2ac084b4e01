/*
 * initImgStore must run before the getter and saver do anything: until then the cache is null,
 * lookups return null and saves are dropped. Keys get the Pre_ prefix.
 */
package com.wellevio.mcgj.android.sdk.share.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.LruCache;

/**
 * 缩略图的内存缓存，以图片本地地址为 key；容量为应用可用内存的 1/8（按 KB 计）
 */
public class ShareImgStoreUtil {
    private static final String THUMB_PRE = "Pre_";
    private static volatile LruCache<String, byte[]> sThumbCache;

    public static void initImgStore(Context context) {
        if (sThumbCache != null) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass is in megabytes, so a 256 MB class gives 1024*256/8 = 32768 KB.
        int memCacheSizeKb = 1024 * am.getMemoryClass() / 8;
        // The second null check under the lock stops two racing threads from each building a
        // cache.
        synchronized (ShareImgStoreUtil.class) {
            if (sThumbCache == null) {
                sThumbCache = new LruCache<String, byte[]>(memCacheSizeKb) {
                    @Override
                    protected int sizeOf(String key, byte[] value) {
                        // Entries count in whole KB with a floor of 1, so a 500-byte thumbnail
                        // still costs one unit.
                        return Math.max(1, value.length / 1024);
                    }
                };
            }
        }
    }

    /**
     * 取缓存的缩略图数据，没有时为 null
     */
    public static byte[] getThumbByteArray(String fileName) {
        if (sThumbCache == null || fileName == null) {
            return null;
        }
        return sThumbCache.get(THUMB_PRE + fileName);
    }

    /**
     * 缓存缩略图数据；空数据不缓存
     */
    public static void saveThumbByteArray(String fileName, byte[] thumbBytes) {
        if (sThumbCache == null || fileName == null || thumbBytes == null || thumbBytes.length == 0) {
            return;
        }
        sThumbCache.put(THUMB_PRE + fileName, thumbBytes);
    }
}
