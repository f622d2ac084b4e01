/*
 * Static helpers that load an image URL through the shared image loader and draw it into a view.
 * Each method casts the view to ImageView, so it must be one. One method adds center-crop plus
 * rounded corners when a radius is given; the other forces a fixed load size.
 */
package com.wellevio.mcgj.android.sdk.arch.mvvm.bindingadapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.wellevio.mcgj.android.sdk.imageloader.ImageLoaderOptions;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;

/**
 * 网络图片绑定
 *
 */
public class McgjImageViewBindingAdapter {
    /**
     * 用ImageLoader加载的
     */
    public static void loadImageUrl(View view, String imageUrl, float radius) {
        ImageLoaderOptions imageLoaderOptions;
        // A radius of zero or less takes the plain-options branch. A fractional radius is rounded
        // to whole pixels, so 4.6 becomes 5.
        if (radius > 0) {
            imageLoaderOptions = new ImageLoaderOptions.Builder()
                    .transform(new CenterCrop(), new RoundedCorners(Math.round(radius)))
                    .build();
        } else {
            imageLoaderOptions = new ImageLoaderOptions.Builder()
                    .build();
        }
        McgjImageLoader.getInstance().loadImage(view.getContext(), imageUrl, imageLoaderOptions)
                .into((ImageView) view);
    }

    /***
     * 按指定的宽高加载
     */
    public static void loadImageResizeWithUrl(View view, String imageUrl, int newWidth, int newHeight) {
        ImageLoaderOptions imageLoaderOptions = new ImageLoaderOptions.Builder()
                .override(newWidth, newHeight)
                .build();
        McgjImageLoader.getInstance().loadImage(view.getContext(), imageUrl, imageLoaderOptions)
                .into((ImageView) view);
    }
}
