package com.lanvitor.android.sdk.shareaction.interfaces;

/**
 * Gets the bytes of a compressed bitmap (empty when it could not be compressed).
 */
public interface IBitmapCompressListener {
    void onFinished(byte[] data);
}
