package com.lanvitor.fengche.lib.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The camera preview of the take-photo screen. Each photo taken is turned by the rotation set
 * before it, saved as a JPEG in the app's cache and its path added to {@link #getPicPaths()}; a
 * retake drops the last one, an edit overwrites it. A tap focuses on the touched spot, once at a
 * time: the focus view is cleared and touch unlocked when the focus ends.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";

    private Camera mCamera;
    private View mViewFocus;
    private boolean mTouchAble = true;
    private boolean mJepgReturned = true;
    private int mRotate = 90;
    private final ArrayList<String> mPicPaths = new ArrayList<>();

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setViewFocus(View viewFocus) {
        mViewFocus = viewFocus;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
        } catch (Exception e) {
            Log.e(TAG, "camera unavailable", e);
            mCamera = null;
        }
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "preview failed", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public boolean isSupportedFocusModeAuto() {
        if (mCamera == null) {
            return false;
        }
        List<String> modes = mCamera.getParameters().getSupportedFocusModes();
        return modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    public boolean isTouchAble() {
        return mTouchAble;
    }

    public void setTouchAble(boolean touchAble) {
        mTouchAble = touchAble;
    }

    /**
     * Focuses on a square around the touch, in the camera's -1000..1000 area coordinates.
     */
    public void focusOnTouch(MotionEvent event) {
        if (mCamera == null || getWidth() == 0 || getHeight() == 0) {
            mTouchAble = true;
            return;
        }
        // The preview is shown rotated by 90 degrees, so turn the view point back to sensor axes.
        int x = (int) (event.getY() / getHeight() * 2000 - 1000);
        int y = (int) (1000 - event.getX() / getWidth() * 2000);
        Rect area = new Rect(clamp(x - 100), clamp(y - 100), clamp(x + 100), clamp(y + 100));
        mCamera.cancelAutoFocus();
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 800)));
        }
        mCamera.setParameters(parameters);
        mCamera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (mViewFocus != null) {
                    mViewFocus.setBackgroundDrawable(null);
                }
                mTouchAble = true;
            }
        });
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    public void setRotate(int rotate) {
        mRotate = rotate;
    }

    public boolean isJepgReturned() {
        return mJepgReturned;
    }

    public ArrayList<String> getPicPaths() {
        return mPicPaths;
    }

    public void startPreview() {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    /**
     * Takes a photo; the preview stays frozen on it until {@link #startPreview()} or a retake.
     */
    public void takePhoto() {
        if (mCamera == null) {
            return;
        }
        mJepgReturned = false;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    if (mRotate != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(mRotate);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                    File file = new File(getContext().getCacheDir(), "fc_photo_" + System.currentTimeMillis() + ".jpg");
                    if (save(bitmap, file)) {
                        mPicPaths.add(file.getAbsolutePath());
                    }
                    bitmap.recycle();
                }
                mJepgReturned = true;
            }
        });
    }

    /**
     * Drops the last photo and shows the live preview again.
     */
    public void reTake() {
        if (!mPicPaths.isEmpty()) {
            new File(mPicPaths.remove(mPicPaths.size() - 1)).delete();
        }
        startPreview();
    }

    /**
     * Writes the edited picture over the last photo.
     */
    public void onEditComplete(Bitmap bitmap) {
        if (bitmap != null && !mPicPaths.isEmpty()) {
            save(bitmap, new File(mPicPaths.get(mPicPaths.size() - 1)));
        }
    }

    private static boolean save(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "save failed", e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
