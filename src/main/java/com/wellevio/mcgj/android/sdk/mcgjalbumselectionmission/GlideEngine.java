/*
 * Glide-backed ImageEngine for the picture selector: one lazily created instance serves four kinds
 * of load, each a single Glide request tied to the given Context. Three write straight into the
 * ImageView; the preview load goes through a CustomTarget so it can raise and drop the optional
 * loading callback around the request.
 */
package com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 图片选择器的图片加载引擎（Glide）
 */
public class GlideEngine implements ImageEngine {

    /**
     * volatile makes the double-checked locking in createGlideEngine() publish a fully built
     * instance to other threads.
     */
    private static volatile GlideEngine sInstance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (GlideEngine.class) {
                if (sInstance == null) {
                    sInstance = new GlideEngine();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 预览大图：加载完成后交给 ImageView 显示并回调
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // The callback is optional, so every call on it is guarded against null.
        if (callback != null) {
            callback.onShowLoading();
        }
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                imageView.setImageDrawable(resource);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure the view keeps whatever it showed before; only the loading indicator
                // is taken down.
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asBitmap() decodes a single still frame, which is decoded at 180 by 180 and
        // centre-cropped to fill the folder cover.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Same crop as the folder cover but at 200 by 200 and without asBitmap(), so Glide's
        // default drawable type is loaded.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
