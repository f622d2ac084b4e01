/*
 * Loads an image from a URL with Glide, tied to the given activity, and shows it as the left
 * compound drawable of a text view, squared to the text size in pixels. Nothing loads when the
 * activity is null or finishing or the view is null.
 */
package com.wellevio.android.sdk.chdeallib.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide 加载的小图标放到文字左侧
 */
public class GlideUtils {
    public static void loadDrawable(Activity activity, String url, final TextView textView) {
        if (activity == null || activity.isFinishing() || textView == null) {
            return;
        }
        Glide.with(activity).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int size = (int) textView.getTextSize();
                resource.setBounds(0, 0, size, size);
                textView.setCompoundDrawables(resource, null, null, null);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Once Glide clears the request, its drawable must no longer be shown, so all
                // compound drawables are removed.
                textView.setCompoundDrawables(null, null, null, null);
            }
        });
    }
}
