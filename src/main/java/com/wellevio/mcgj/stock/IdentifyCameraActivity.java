/*
 * Captures a photo of a VIN strip with camera id 0 and hands a cropped JPEG to a recognition
 * screen. onResume posts CameraThread after 300 ms to open the camera and start preview, the
 * SurfaceHolder callbacks restart preview when the surface changes, and onPause and
 * surfaceDestroyed release the camera. After a capture, the sure and cancel buttons swap their
 * listeners to confirm or retake; confirming crops the region under the framing view and starts
 * IdentifyPicActivity. A picked gallery photo goes to IdentifyPicCreateActivity instead, and a
 * child result of -100 returns its "vin" string to this activity's caller.
 */
package com.wellevio.mcgj.stock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.utils.CameraUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IdentifyCameraActivity extends ObvaVo168BaseActivity implements SurfaceHolder.Callback {
    private SurfaceView surfaceView;
    private int screenWidth;
    private int screenHeight;
    /**
     * Set true once startPreview succeeds and reset to false in the picture callback.
     */
    private boolean isview = false;
    private TextView mTextView_sure;
    private TextView mTextView_cancle;
    private TextView mTextView_tips;
    private ViewGroup mViewGroup_middle;
    private ImageView mImageView_deng;
    private ImageView mImageView_vin;

    private Bitmap mBitmap_vin;

    private Camera mCamera;
    private SurfaceHolder mHolder;
    private int mCameraId = 0;
    /**
     * Preview height in pixels, computed in setupCamera from the screen width and the picture
     * size's aspect.
     */
    private int picHeight;
    private View mView_example;
    private View mView_pic;

    /**
     * The four listeners are kept in fields because the sure and cancel buttons switch between
     * them. While previewing they use click_sure and click_cancle; after a capture they use
     * click_sure_next and click_camera_again.
     */
    private View.OnClickListener click_sure;

    private View.OnClickListener click_camera_again;

    private View.OnClickListener click_cancle;

    private View.OnClickListener click_sure_next;


    /**
     * Created on the main thread, so Runnables posted here, CameraThread included, run on the main
     * thread. onPause clears everything pending with removeCallbacksAndMessages(null).
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_vin_identify);
        initViews();
        initData();
    }


    private void initViews() {
        surfaceView = (SurfaceView) findViewById(R.id.id_surfaceview);
        mTextView_sure = (TextView) findViewById(R.id.id_sure);
        mTextView_sure.setOnClickListener(click_sure = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captrue();
            }
        });

        // Crops the area under mViewGroup_middle, using its position relative to mImageView_vin as
        // pixel offsets into the saved view image. The rectangle must lie inside mBitmap_vin, or
        // createBitmap throws.
        click_sure_next = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int[] location = new int[2];
                mViewGroup_middle.getLocationOnScreen(location);
                int[] origin = new int[2];
                mImageView_vin.getLocationOnScreen(origin);

                mBitmap_vin = viewSaveToImage(mImageView_vin);

                // Example: if mViewGroup_middle sits at screen (40, 520) and mImageView_vin at (0,
                // 200), the crop starts at (40, 320) in the bitmap and takes the middle view's
                // width and height.
                Bitmap bitmap = Bitmap.createBitmap(mBitmap_vin, location[0] - origin[0], location[1] - origin[1], mViewGroup_middle.getWidth(), mViewGroup_middle.getHeight());


                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bitmapByte = baos.toByteArray();

                // The JPEG bytes, at quality 100, travel as the "vin" extra. onActivityResult
                // reacts to this child only through the -100 check, which ignores the request
                // code.
                startActivityForResult(new Intent(IdentifyCameraActivity.this, IdentifyPicActivity.class).putExtra("vin", bitmapByte), 2);

                // toByteArray has already produced its own byte array, so the cropped bitmap can
                // be recycled right after the activity is started.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();   //回收图片所占的内存
                }

            }
        };

        mTextView_tips = (TextView) findViewById(R.id.id_tips);

        mTextView_cancle = (TextView) findViewById(R.id.id_cancle);
        mTextView_cancle.setOnClickListener(click_cancle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Undoes the post-capture state: restores the original labels and listeners, hides the
        // captured image, shows the flash and gallery controls, and restarts preview on the
        // existing camera. Exceptions are swallowed, so with no open camera the screen just stays
        // without preview.
        click_camera_again = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mTextView_cancle.setText("取消");
                mTextView_cancle.setOnClickListener(click_cancle);

                mTextView_sure.setText("");
                mTextView_sure.setOnClickListener(click_sure);

                mImageView_vin.setVisibility(View.GONE);
                mImageView_deng.setVisibility(View.VISIBLE);
                mView_pic.setVisibility(View.VISIBLE);

                try {
                    startPreview(mCamera, mHolder);
                } catch (Exception e) {

                }
            }
        };


        mImageView_deng = (ImageView) findViewById(R.id.id_deng);
        mImageView_deng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Toggles only between off and on. Any other mode, such as auto or torch, counts
                // as not off and is switched to off. The icon pairing matches CameraThread's
                // initial choice.
                if (mCamera != null) {
                    Camera.Parameters parameter = mCamera.getParameters();
                    if (Camera.Parameters.FLASH_MODE_OFF.equals(parameter.getFlashMode())) {
                        parameter.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        mImageView_deng.setImageResource(R.drawable.icon_vin_swich_deng);
                    } else {
                        parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mImageView_deng.setImageResource(R.drawable.icon_vin_swich_deng_on);
                    }
                    mCamera.setParameters(parameter);
                }
            }
        });

        //选择照片
        mView_pic = findViewById(R.id.id_pic);
        mView_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                photoDo(1, 1);
            }
        });

        mView_example = findViewById(R.id.id_example_pic);
        mView_example.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mView_example.setVisibility(View.GONE);

            }
        });

        findViewById(R.id.id_look_example).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping while the example is already visible does nothing; the example view
                // hides itself when tapped.
                if (mView_example.getVisibility() == View.GONE) {
                    mView_example.setVisibility(View.VISIBLE);
                }

            }
        });


        mViewGroup_middle = (ViewGroup) findViewById(R.id.id_middle_tran);
        mImageView_vin = (ImageView) findViewById(R.id.id_camera_pic);
    }

    /**
     * Runs in onCreate, before onResume posts CameraThread, so screenWidth is set before
     * setupCamera first uses it.
     */
    private void initData() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Exceptions, including a null mCamera, are swallowed, so a surface event without an open
     * camera leaves preview off.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            startPreview(mCamera, holder);
        } catch (Exception e) {

        }
    }

    /**
     * Restarting re-runs setupCamera, so the preview size, the picture size and the SurfaceView
     * layout are recomputed on every surface change.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        //先停止预览再重新开启
        try {
            mCamera.stopPreview();
            startPreview(mCamera, holder);
        } catch (Exception e) {

        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * 拍照
     */
    private void captrue() {
        // Does nothing until a camera is open.
        if (mCamera == null) {
            return;
        }
        // Stays disabled until the callback re-enables it, so a second tap cannot call takePicture
        // while one is pending. onResume also re-enables it.
        mTextView_sure.setEnabled(false);
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                isview = false;
                Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
                Bitmap bitmap = CameraUtil.getInstance().setTakePicktrueOrientation(mCameraId, b);//旋转

                mImageView_vin.setImageBitmap(bitmap);
                // The captured image takes the SurfaceView's current height, which setupCamera
                // sized to the picture aspect, so the photo covers the area the preview occupied.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, surfaceView.getHeight());
                mImageView_vin.setLayoutParams(layoutParams);

                mTextView_sure.setText("确认");
                mTextView_cancle.setText("重拍");
                mImageView_vin.setVisibility(View.VISIBLE);
                mImageView_deng.setVisibility(View.GONE);
                mView_pic.setVisibility(View.GONE);


                mBitmap_vin = bitmap;

                // From here on, sure confirms and crops and cancel retakes, until
                // click_camera_again swaps the listeners back.
                mTextView_sure.setOnClickListener(click_sure_next);

                mTextView_cancle.setOnClickListener(click_camera_again);


                mTextView_sure.setEnabled(true);

                if (!b.isRecycled()) {
                    b.recycle();   //回收图片所占的内存
                }
            }
        });
    }

    /**
     * Applies continuous-picture focus when the camera lists it, plus the preview and picture
     * sizes CameraUtil chooses from the supported lists for 800. It then resizes the SurfaceView
     * to match the picture size.
     */
    private void setupCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        //对焦模式
        List<String> mFocusModes = parameters.getSupportedFocusModes();
        if (mFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        Camera.Size previewSize = CameraUtil.getInstance().getPropSizeForHeight(parameters.getSupportedPreviewSizes(), 800);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        Camera.Size pictrueSize = CameraUtil.getInstance().getPropSizeForHeight(parameters.getSupportedPictureSizes(), 800);
        parameters.setPictureSize(pictrueSize.width, pictrueSize.height);

        camera.setParameters(parameters);

        // Scales the picture's width-to-height ratio to the screen width, multiplying first so the
        // ratio is not lost to integer division. Example: screenWidth 1080 with a 1600x1200
        // picture gives 1080*1600/1200 = 1440. Any remainder is truncated.
        picHeight = screenWidth * pictrueSize.width / pictrueSize.height;

        // Same height as picHeight, so the SurfaceView keeps the picture's proportions across the
        // full screen width.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenWidth * pictrueSize.width / pictrueSize.height);
        surfaceView.setLayoutParams(params);
    }

    /**
     * Only IOException is caught here; other failures reach the callers. All callers except
     * CameraThread wrap this call in their own try.
     */
    private void startPreview(Camera camera, SurfaceHolder holder) {
        try {
            //用于设置摄像头的参数
            setupCamera(camera);
            //通过SurfaceView显示取景画面
            camera.setPreviewDisplay(holder);
            //开始预览
            CameraUtil.getInstance().setCameraDisplayOrientation(this, mCameraId, camera);
            camera.startPreview();
            // The tip text is set only after preview has actually started.
            isview = true;
            mTextView_tips.setText("请将VIN码条置于取景框中");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the preview callback and stops preview before release, then nulls mCamera so the next
     * CameraThread run opens a new instance. The null check makes a second call, from
     * surfaceDestroyed and onPause, do nothing.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Delayed by 300 ms. onPause removes it if it is still pending, so a quick pause never
        // opens the camera.
        mHandler.postDelayed(new CameraThread(), 300);      //开启相机


        mTextView_sure.setEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacksAndMessages(null);

        releaseCamera();
    }

    /**
     * Returns null when Camera.open throws; CameraThread checks for that.
     */
    private Camera getCamera(int id) {
        Camera camera = null;
        try {
            camera = Camera.open(id);
        } catch (Exception e) {

        }
        return camera;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A -100 result is handled for any request code and forwards the child's "vin" string as
        // this activity's RESULT_OK result.
        if (resultCode == -100) {
            setResult(RESULT_OK, new Intent().putExtra("vin", data.getStringExtra("vin")));
            finish();
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // This branch runs only for request code 1 with RESULT_OK. Only the first selected
            // path is sent on, to IdentifyPicCreateActivity under request code 3.
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");

            if (mSelectPath != null && mSelectPath.size() > 0) {

                startActivityForResult(new Intent(this, IdentifyPicCreateActivity.class).putExtra("path", mSelectPath.get(0)), 3);
            }

        }

    }


    /**
     * Extends Thread but is only posted to mHandler as a Runnable, so run() executes on the main
     * thread. super.run() has no target Runnable and does nothing.
     */
    class CameraThread extends Thread {

        @Override
        public void run() {
            super.run();

            // Skips everything when a camera is already open, so repeated resumes without a pause
            // do not reopen it.
            if (null == mCamera) {
                mCamera = getCamera(mCameraId);
                mHolder = surfaceView.getHolder();
                // The callback is registered before the null check below, so surface events still
                // arrive when opening failed.
                mHolder.addCallback(IdentifyCameraActivity.this);

                // 相机打开失败
                if (mCamera == null) {
                    return;
                }

                Camera.Parameters parameter = mCamera.getParameters();
                // The icon follows the camera's initial flash mode, using the same pairing as the
                // flash button's listener.
                if (Camera.Parameters.FLASH_MODE_OFF.equals(parameter.getFlashMode())) {
                    mImageView_deng.setImageResource(R.drawable.icon_vin_swich_deng_on);
                } else {
                    mImageView_deng.setImageResource(R.drawable.icon_vin_swich_deng);
                }
                // Starts preview right after opening; the surface callbacks may start it again
                // later.
                if (mHolder != null) {
                    startPreview(mCamera, mHolder);
                }
            }

        }

    }


}
