/*
 * A SurfaceView that opens the camera on a background thread when its surface is created and
 * starts the preview with continuous focus where supported. It also handles tap-to-focus. takePic
 * captures a picture, releases the camera and hands the bytes to ICameraAction for saving and
 * recognition. The outcome is reported through two listeners, one for UI changes and one for the
 * recognised identity. hasAlreadyPreview stops a second start while one is pending or running. The
 * public previewCamera reopens the camera after destroyCamera or pausePreview has released it.
 * CameraUtil.gapHeight and surfaceHeight are static values written here when the preview starts.
 */
package com.lanvitor.android.sdk.scan_identitylib.ui;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.lanvitor.android.sdk.scan_identitylib.model.ImageOcr;
import com.lanvitor.android.sdk.scan_identitylib.utils.CameraUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraPreview";

    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;
    private OnUIChangeListener mListener;
    private OnGetResultListener mResultListener;

    private ICameraAction mCameraAction;
    /**
     * Set when a preview start is scheduled and cleared when the camera is released or fails to
     * open. It also gates tap-to-focus.
     */
    private boolean hasAlreadyPreview = false;

    public CameraPreview(Context context) {
        super(context);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        init();
    }

    /**
     * Runs from onAttachedToWindow, so mCameraAction and the surface callback do not exist before
     * the view is attached.
     */
    private void init() {
        mCameraAction = new CameraActionImpl();
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        previewCamera(holder);
        Log.d(TAG, "surfaceCreated: ");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged: ");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        destroyCamera();
        Log.d(TAG, "surfaceDestroyed: ");
    }

    public void destroyCamera() {
        // Removing the callback means surfaceCreated is not delivered again until init runs on the
        // next attach or the public previewCamera reopens the camera.
        mSurfaceHolder.removeCallback(this);
        // mCamera keeps the released reference instead of null, so the public previewCamera still
        // sees a non-null camera and can reopen it through initCamera.
        if (mCamera != null) {
            mCamera.release();
            hasAlreadyPreview = false;
        }
    }

    private void previewCamera(final SurfaceHolder holder) {
        if (hasAlreadyPreview) {
            return;
        }
        // Set before the background task starts, so a second call that arrives while the camera is
        // still opening returns early.
        hasAlreadyPreview = true;

        mCameraAction.executeTask(new Runnable() {
            @Override
            public void run() {
                initCamera();
                if (mCamera == null) {
                    // Clearing the flag lets a later surfaceCreated or previewCamera call retry
                    // the open.
                    hasAlreadyPreview = false;
                    return;
                }
                try {
                    SystemClock.sleep(100);
                    Camera.Parameters parameters = mCamera.getParameters();
                    //设置聚焦模式
                    List<String> focusModes = parameters.getSupportedFocusModes();
                    // Continuous picture focus is set only when the device lists it. Otherwise the
                    // camera's default mode stays.
                    if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    }
                    mCamera.setParameters(parameters);

                    mCamera.setPreviewDisplay(holder);
                    mCamera.setDisplayOrientation(getDisplayOrientation());

                    // The preview size's width is taken from the view's measured height. For
                    // example, a view 1920 tall with a 1280x720 preview size gives gapHeight 640.
                    CameraUtil.gapHeight = getMeasuredHeight() - parameters.getPreviewSize().width;
                    CameraUtil.surfaceHeight = getMeasuredHeight();
                    mCamera.startPreview();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps are ignored until a camera object exists and a preview has been scheduled.
        if (mCamera != null && hasAlreadyPreview) {
            handleFocus(event);
        }
        return super.onTouchEvent(event);
    }

    private void initCamera() {
        // Any earlier camera object is released first, because Camera.open fails while the device
        // camera is still held.
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        try {
            //默认打开后置
            mCamera = Camera.open();
        } catch (Exception e) {
            // camera unavailable, mCamera stays null
            Log.e(TAG, "Camera.open failed", e);
        }

    }

    /**
     * Combines the screen rotation with camera 0's sensor orientation, and the added 360 keeps the
     * result non-negative. For example, sensor 90 with rotation 0 gives 90, and sensor 90 with
     * rotation 270 gives (90 - 270 + 360) % 360 = 180.
     */
    private int getDisplayOrientation() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int degrees = 0;
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        return ((info.orientation - degrees) + 360) % 360;
    }

    /**
     * 处理聚焦动作
     *
     * @param event
     */
    private void handleFocus(MotionEvent event) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        final Rect focusRect = CameraUtil.calculateCameraTapArea(event.getX(), event.getY(), 1f, viewWidth, viewHeight);
        // Any running autofocus is cancelled before new focus areas are applied.
        mCamera.cancelAutoFocus();
        final Camera.Parameters parameters = mCamera.getParameters();
        // Focus areas are set only if the device supports at least one. The weight 800 lies within
        // Camera.Area's range of 1 to 1000.
        if (parameters.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusArea = new ArrayList<>();
            focusArea.add(new Camera.Area(focusRect, 800));
            parameters.setFocusAreas(focusArea);
        }
        try {
            List<String> currentFocusModes = mCamera.getParameters().getSupportedFocusModes();
            if (currentFocusModes != null && currentFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                // The mode active before the tap is saved, and the callback restores it only when
                // focusing succeeds. After a failed focus the tap mode stays.
                final String currentFocusMod = parameters.getFocusMode();
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);

                mCamera.setParameters(parameters);
                mCamera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (success) {
                            Camera.Parameters params = camera.getParameters();
                            params.setFocusMode(currentFocusMod);
                            camera.setParameters(params);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.e("AutoFocus", e.getMessage());
            // If applying parameters or starting autofocus throws, the parameters are applied
            // again with continuous-picture focus.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            mCamera.setParameters(parameters);
        }
    }


    /**
     * The bounds come from the cover's frame image and are passed unchanged to saveRectPic for
     * clipping. The dialog and button changes are sent before capture starts.
     */
    public void takePic(final int left, final int top, final int right, final int bottom) {
        showDialog();
        hideBtn();
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] data, Camera camera) {
                final File picFile = CameraUtil.getOutputPicFile(getContext());
                if (picFile != null) {
                    // The camera is released before the save-and-upload task runs, so the preview
                    // stays stopped during recognition.
                    pausePreview();
                    mCameraAction.executeTask(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ImageOcr.Identity identity = mCameraAction.saveRectPic(data, picFile, left, top, right, bottom);
                                // On success the preview is not restarted, since the fragment's
                                // result listener finishes the activity.
                                dismissDialog();
                                if (mResultListener != null) {
                                    mResultListener.onGetResult(identity);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // On any failure the dialog closes, a toast shows, the button
                                // becomes a retake button and the camera is reopened.
                                dismissDialog();
                                showFailToast();
                                changeBtn();
                                previewCamera();
                            }
                        }
                    });
                } else {
                    // Without an output file nothing is saved, and the same failure steps run.
                    dismissDialog();
                    showFailToast();
                    changeBtn();
                    previewCamera();
                }
            }
        });
    }


    /**
     * Re-registers the surface callback that destroyCamera removed, then restarts the preview with
     * the current holder. It does nothing while no camera was ever opened, so the first open comes
     * from surfaceCreated.
     */
    public void previewCamera() {
        if (mCamera != null) {
            try {
                mSurfaceHolder.addCallback(this);
                previewCamera(mSurfaceHolder);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Exceptions from releasing the camera are logged, not thrown, so lifecycle callers like
     * onPause continue.
     */
    public void pausePreview() {
        if (mCamera != null) {
            try {
                destroyCamera();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    public void setOnUIChangeListener(OnUIChangeListener listener) {
        mListener = listener;
    }

    public void setOnGetResultListener(OnGetResultListener listener) {
        mResultListener = listener;
    }

    /**
     * Each UI helper sends one UIOperateType to the listener and does nothing if none is set. Some
     * are called from the executor thread, so the listener has to move view work onto the UI
     * thread itself.
     */
    public void showDialog() {
        if (mListener != null) {
            mListener.onUIChange(UIOperateType.SHOW_DIALOG);
        }
    }

    public void dismissDialog() {
        if (mListener != null) {
            mListener.onUIChange(UIOperateType.DISMISS_DIALOG);
        }
    }

    public void hideBtn() {
        if (mListener != null) {
            mListener.onUIChange(UIOperateType.HIDE_BTN);
        }
    }

    public void changeBtn() {
        if (mListener != null) {
            mListener.onUIChange(UIOperateType.CHANGE_BTN);
        }
    }

    public void showFailToast() {
        if (mListener != null) {
            mListener.onUIChange(UIOperateType.SHOW_FAIL_TOAST);
        }
    }


    public interface OnUIChangeListener {
        void onUIChange(UIOperateType operateType);
    }

    public interface OnGetResultListener {
        void onGetResult(ImageOcr.Identity identity);
    }
}
