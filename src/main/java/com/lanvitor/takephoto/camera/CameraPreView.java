/*
 * Maps a tap, after the camera is set and focus is flagged ready, from view pixels into the
 * camera's -1000..1000 area space, boxes it in a square and runs one auto-focus there.
 */
package com.lanvitor.takephoto.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;

import java.util.Collections;

/**
 * The camera fragment's preview surface. The fragment opens the camera and hands it in; once the
 * preview runs (focus ready) a tap focuses on the touched spot.
 */
public class CameraPreView extends SurfaceView {

    private static final String TAG = "CameraPreView";
    private static final int FOCUS_AREA_HALF = 100;

    private Camera mCamera;
    private boolean mIsFocusReady;

    public CameraPreView(Context context) {
        this(context, null);
    }

    public CameraPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmCarmera(Camera camera) {
        mCamera = camera;
    }

    public void setmIsFocusReady(boolean isFocusReady) {
        mIsFocusReady = isFocusReady;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mIsFocusReady && mCamera != null) {
            focusAt(event.getX(), event.getY());
        }
        // Returns true for every event so the view keeps receiving the gesture up to ACTION_UP;
        // returning false on ACTION_DOWN would stop the later events.
        return true;
    }

    /** Focuses on a square around the point, in the camera's -1000..1000 area coordinates. */
    private void focusAt(float x, float y) {
        // Avoids dividing by a zero size before layout.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // A tap at x = 270 on a 1080-wide view maps to 270 / 1080 * 2000 - 1000 = -500, giving
        // -600..-400 horizontally.
        int cx = (int) (x / getWidth() * 2000 - 1000);
        int cy = (int) (y / getHeight() * 2000 - 1000);
        // Clamping keeps edge taps in range: x = 0 gives cx = -1000 and a left edge of -1100
        // clamped to -1000, so the square shrinks to 100 units there.
        Rect area = new Rect(clamp(cx - FOCUS_AREA_HALF), clamp(cy - FOCUS_AREA_HALF),
                clamp(cx + FOCUS_AREA_HALF), clamp(cy + FOCUS_AREA_HALF));
        try {
            mCamera.cancelAutoFocus();
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0) {
                parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 800)));
            }
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            mCamera.setParameters(parameters);
            mCamera.autoFocus(null);
        } catch (RuntimeException e) {
            // Camera calls throw RuntimeException when the camera fails or is released; the tap is
            // then only logged.
            Log.e(TAG, "focus failed", e);
        }
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }
}
