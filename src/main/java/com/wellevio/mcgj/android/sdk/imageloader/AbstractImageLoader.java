/*
 * Fluent image-loading contract. A loadImage overload takes a URL or resource id with optional
 * options, and listener attaches a request callback. An into call then ends the chain by showing
 * the image in an ImageView or handing it to a custom target; clear releases an ImageView's load.
 */
package com.wellevio.mcgj.android.sdk.imageloader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class AbstractImageLoader {
    public abstract AbstractImageLoader loadImage(Context context, String url);

    public abstract AbstractImageLoader loadImage(Context context, int resId);

    public abstract AbstractImageLoader loadImage(Context context, String url, ImageLoaderOptions imageLoaderOptions);

    public abstract AbstractImageLoader loadImage(Context context, int resId, ImageLoaderOptions imageLoaderOptions);

    public abstract <R> AbstractImageLoader listener(ImageLoaderRequestListener<R> imageLoaderRequestListener);

    public abstract void into(ImageView imageView);

    public abstract <T> void into(View view, AbstractImageLoaderTarget<T> abstractImageLoaderTarget);

    public abstract void clear(Context context,ImageView imageView);

}
