/*
 * load tags the view with the path and answers from the cache at once when it can. Otherwise it
 * queues a decode task and submits one pool job, and each job runs whichever queued task the type
 * picks, so jobs and tasks need not pair up in order. A finished bitmap is cached under path@size
 * and posted to the main thread, where it is set only if the view's tag still equals the path. The
 * instance is a process-wide singleton, made by the first getInstance call.
 */
package com.lanvitor.fengche.lib.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local image files into image views on a few worker threads, newest request first (LIFO)
 * or oldest first (FIFO), downsampled to the view and kept in a memory cache. A view that was
 * given another path meanwhile keeps the newer image.
 */
public final class ImageLoaderUtils {

    public enum Type {
        FIFO, LIFO
    }

    private static final int THUMBNAIL_SIZE_DP = 100;
    private static ImageLoaderUtils sInstance;

    private final LruCache<String, Bitmap> mCache;
    private final ExecutorService mPool;
    private final LinkedList<Runnable> mTasks = new LinkedList<>();
    private final Type mType;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private ImageLoaderUtils(int threadCount, Type type) {
        mType = type;
        mPool = Executors.newFixedThreadPool(threadCount);
        // The cache may hold up to an eighth of the heap limit: a 256 MB limit gives 32 MB.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Row bytes times height is the bitmap's pixel memory, so the cache budget counts
                // bytes, not entries.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * The arguments count only on the first call; later calls return the existing instance with
     * its first thread count and type.
     */
    public static synchronized ImageLoaderUtils getInstance(int threadCount, Type type) {
        if (sInstance == null) {
            sInstance = new ImageLoaderUtils(threadCount, type);
        }
        return sInstance;
    }

    public void loadImage(String path, ImageView imageView) {
        int size = Math.max(imageView.getWidth(), imageView.getHeight());
        // A view that is not laid out yet reports size 0, so a third of the screen width is used
        // as the target instead.
        load(path, imageView, size > 0 ? size : imageView.getResources().getDisplayMetrics().widthPixels / 3);
    }

    public void loadThumbnail(String path, ImageView imageView, Context context) {
        // 100 dp at density 3 gives a 300 px target.
        load(path, imageView, (int) (THUMBNAIL_SIZE_DP * context.getResources().getDisplayMetrics().density));
    }

    private void load(final String path, final ImageView imageView, final int size) {
        // The tag marks the latest path asked for this view, so a late result for an older path is
        // dropped on the main thread.
        imageView.setTag(path);
        // The key includes the size, so one file decoded at two sizes is cached twice.
        Bitmap cached = mCache.get(path + "@" + size);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Clears the old image so that a reused view does not show a previous file while it waits.
        imageView.setImageDrawable(null);
        synchronized (mTasks) {
            mTasks.add(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = decode(path, size);
                    // An unreadable file yields null; nothing is cached and the view stays empty.
                    if (bitmap == null) {
                        return;
                    }
                    mCache.put(path + "@" + size, bitmap);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (path.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            });
        }
        mPool.execute(new Runnable() {
            @Override
            public void run() {
                Runnable task;
                synchronized (mTasks) {
                    // LIFO takes the newest queued task, so the views asked for last load first.
                    task = mType == Type.LIFO ? mTasks.pollLast() : mTasks.pollFirst();
                }
                if (task != null) {
                    task.run();
                }
            }
        });
    }

    private static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving once more would keep both sides at least size. For a
        // 4000x3000 file with size 500, sample goes 1, 2, 4 and stops because 3000/8 is 375, so
        // the image decodes at 1000x750.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
