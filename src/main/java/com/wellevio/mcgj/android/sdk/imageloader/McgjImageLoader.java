/*
 * Lazily created singleton entry point that passes each loadImage overload to a fresh
 * ImageLoaderImpl. The nested holder class defers creating the instance until getInstance first
 * runs, and relies on JVM class initialization to create it once.
 */
package com.wellevio.mcgj.android.sdk.imageloader;

import android.content.Context;

public class McgjImageLoader {
    private McgjImageLoader() {
    }

    private static class SingletonInstance {
        private static final McgjImageLoader INSTANCE = new McgjImageLoader();
    }

    public static McgjImageLoader getInstance() {
        return McgjImageLoader.SingletonInstance.INSTANCE;
    }

    /**
     * Each call starts from a new ImageLoaderImpl, so no loader object is shared between request
     * chains.
     */
    public AbstractImageLoader loadImage(Context context, String url) {
        return new ImageLoaderImpl().loadImage(context, url);
    }

    public AbstractImageLoader loadImage(Context context, int resId) {
        return new ImageLoaderImpl().loadImage(context, resId);
    }

    public AbstractImageLoader loadImage(Context context, String url, ImageLoaderOptions imageLoaderOptions) {
        return new ImageLoaderImpl().loadImage(context, url, imageLoaderOptions);
    }

    public AbstractImageLoader loadImage(Context context, int resId, ImageLoaderOptions imageLoaderOptions) {
        return new ImageLoaderImpl().loadImage(context, resId, imageLoaderOptions);
    }

}
