package com.lanvitor.android.sdk.shareaction;

import android.graphics.Bitmap;

/**
 * The result of preparing a share image: its local path and a thumbnail (null when none was
 * asked for), or why it failed.
 */
public interface LoadPicCallBack {
    void onLoadImgSuccess(String localImgPath, Bitmap thumbBitmap);

    void onLoadFail(Exception e);
}
