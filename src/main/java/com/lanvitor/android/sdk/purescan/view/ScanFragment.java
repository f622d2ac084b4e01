/*
 * Runs a live code scan on a SurfaceView. The camera opens once the surface exists and is released
 * when the surface or the view goes away. Each preview frame's luminance goes to SGUtils.decode
 * until one frame yields text. While the preview runs, SGUtils holds the same camera so that the
 * light can be switched.
 */
package com.lanvitor.android.sdk.purescan.view;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.lanvitor.android.sdk.purescan.SGUtils;

/**
 * The live scan: the camera's preview fills the page and each preview frame is read for a code
 * until one is found; its text goes once to the analyze callback. A frame without a code is no
 * failure, the scan goes on. Without a camera (or its permission) the page stays empty.
 */
public class ScanFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private SGUtils.AnalyzeCallback mAnalyzeCallback;
    private Camera mCamera;
    /**
     * Set on the first decoded frame and never cleared, so one fragment reports at most one
     * result.
     */
    private boolean mAnalyzed;

    public void setAnalyzeCallback(SGUtils.AnalyzeCallback analyzeCallback) {
        mAnalyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SurfaceView preview = new SurfaceView(getContext());
        preview.getHolder().addCallback(this);
        return preview;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() gives null on a device without a back camera; the next line then
            // throws, and the catch below releases nothing because mCamera is still null.
            mCamera = Camera.open();
            // Turns only the on-screen preview for portrait; the frames that reach onPreviewFrame
            // keep the sensor's orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
            // Handed over only after startPreview succeeds, so the light helper never sees a
            // camera that failed to start.
            SGUtils.setCamera(mCamera);
        } catch (Exception e) {
            e.printStackTrace();
            // Frees a camera that opened but failed a later step, so the device camera is not left
            // held.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mAnalyzed || mAnalyzeCallback == null || data == null) {
            return;
        }
        // The default preview format is NV21, whose first width*height bytes are the luminance
        // plane that PlanarYUVLuminanceSource reads over the full frame.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        String result = SGUtils.decode(source);
        if (result != null) {
            mAnalyzed = true;
            // The success bitmap is a grey, scaled-down thumbnail of the frame, not a colour
            // picture.
            Bitmap bitmap = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            mAnalyzeCallback.onAnalyzeSuccess(bitmap, result);
        }
    }

    @Override
    public void onDestroyView() {
        // surfaceDestroyed may already have released the camera; the null check in releaseCamera
        // makes this second call do nothing.
        releaseCamera();
        super.onDestroyView();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The frame callback is removed before stopping, so no frame reaches this fragment
            // after release.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            SGUtils.setCamera(null);
        }
    }
}
