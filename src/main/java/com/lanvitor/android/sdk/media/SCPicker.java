package com.lanvitor.android.sdk.media;

import com.lanvitor.android.sdk.media.core.listener.ImageLoader;

/**
 * The media picker's settings, one for the app: the image loader that its screens show pictures with.
 */
public class SCPicker {

    private static final SCPicker INSTANCE = new SCPicker();

    private ImageLoader imageLoader;

    public static SCPicker with() {
        return INSTANCE;
    }

    public SCPicker imageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
