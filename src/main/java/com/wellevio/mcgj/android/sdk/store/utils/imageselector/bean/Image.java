package com.wellevio.mcgj.android.sdk.store.utils.imageselector.bean;

/**
 * A picture on the device as the store's image grid shows it: the deal library's picture,
 * reached under this package.
 */
public class Image extends com.wellevio.android.sdk.chdeallib.entity.Image {
}
