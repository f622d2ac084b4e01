/*
 * Base for custom load targets: only onResourceReady must be overridden, while the failure, clear
 * and start hooks do nothing by default.
 */
package com.wellevio.mcgj.android.sdk.imageloader;

import android.graphics.drawable.Drawable;

public abstract class AbstractImageLoaderTarget<R> {
    public void onLoadFailed(Drawable errorDrawable){}
    public abstract void onResourceReady(R resource);
    public void onLoadCleared(Drawable placeholder){}
    public void onLoadStarted(){}
}
