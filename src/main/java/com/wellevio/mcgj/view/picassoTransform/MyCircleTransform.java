package com.wellevio.mcgj.view.picassoTransform;

/**
 * Crops a Picasso image to a circle: the old module's transformation, reached under this package.
 */
public class MyCircleTransform extends com.wellevio.mcgj.android.sdk.old.view.picassoTransform.MyCircleTransform {
}
