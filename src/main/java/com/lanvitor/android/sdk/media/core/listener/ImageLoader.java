package com.lanvitor.android.sdk.media.core.listener;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads a picture (a URL or a local path) into a view for the media picker; the app supplies it.
 */
public interface ImageLoader {
    void loadImage(Context context, ImageView imageView, String url, int reqWidth, String securityToken);
}
