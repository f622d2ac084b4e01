/*
 * Loads an image path or URL into an ImageView with Universal Image Loader. The global loader is
 * set up on first use, and the optional drawable is used while loading and for empty or failed
 * loads, with transparent as the fallback.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.lanvitor.android.sdk.wallet.R;

public final class ImageUtil {

    public static void load(ImageView v, String path) {
        load(v, path, 0);
    }

    public static void load(ImageView v, String path, @DrawableRes int resId) {
        // The first call configures the shared singleton from the application context; later calls
        // reuse that configuration.
        if (!ImageLoader.getInstance().isInited()) {
            final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(v.getContext()
                    .getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(
                            QueueProcessingType.LIFO).build();
            ImageLoader.getInstance().init(config);
        }

        // The placeholder is set at once, so the view shows it even before the loader starts.
        if (resId > 0) {
            v.setImageResource(resId);
        }

        try {
            ImageLoader.getInstance().displayImage(path, v, new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(resId > 0 ? resId : R.color.transparent)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .showImageForEmptyUri(resId > 0 ? resId : R.color.transparent)
                    .showImageOnFail(resId > 0 ? resId : R.color.transparent).cacheInMemory(true).cacheOnDisk(true)
                    .build());
        } catch (Exception e) {
            // If display setup throws, the view falls back to the given resource.
            v.setImageResource(resId);
        }
    }
}
