package com.lanvitor.android.sdk.media.router;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Shows the picker's pictures with the image loader that the app gave SCPicker; without one, a
 * local file is set as it is.
 */
final class PickerImageEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        ImageLoader loader = SCPicker.with().getImageLoader();
        if (loader != null) {
            loader.loadImage(context, imageView, url, imageView.getWidth(), null);
        } else {
            imageView.setImageURI(url.startsWith("content:") || url.startsWith("file:")
                    ? Uri.parse(url) : Uri.fromFile(new java.io.File(url)));
        }
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The picker calls this for web pictures only, which the long-image view cannot read, so a
        // long picture is shown in the plain view.
        if (longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
            longImageView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
        loadImage(context, url, imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }
}
