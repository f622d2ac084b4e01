/*
 * Callback interface with a single no-argument method, faceSuccess, for implementers to be
 * notified.
 */
package com.wellevio.android.sdk.chdeallib.common;

public interface FaceSuccessListener {
    void faceSuccess();
}
