/*
 * Captures a photo of a VIN strip with the legacy Camera API, or takes one from the gallery, and
 * crops it to the on-screen frame before passing it on to IdentifyPicActivity. A delayed
 * CameraThread post in onResume opens the camera, and onPause or a destroyed surface releases it.
 * mCamera is the shared state that the callbacks check. Capturing swaps the two buttons' listeners
 * from shoot/cancel to confirm/retake, and retake swaps them back and restarts the preview. A
 * result code of -100 from either child screen carries the VIN, which goes back to the caller or
 * through Router, depending on the CODE extra.
 */
package com.wellevio.mcgj.android.sdk.inventory.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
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

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.inventory.utils.CameraUtil;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureBuilder;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureSelector;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.lanvitor.android.router.core.Router;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the callback for its own preview surface; CameraThread registers it only after the
 * camera has opened.
 */
public class IdentifyCameraActivity extends ObvaVo168BaseActivity implements SurfaceHolder.Callback {
    private int screenWidth;
    private int screenHeight;
    /**
     * Display height of the picture at full screen width, set in setupCamera; a 1920x1080 picture
     * on a 1080-pixel-wide screen gives 1080 * 1920 / 1080 = 1920.
     */
    private int picHeight;

    private TextView mTextView_cancle, mTextView_sure, mTextView_tips;
    private ImageView mImageView_deng;

    private View mView_example, mView_pic;
    private SurfaceHolder mHolder;

    private ImageView mImageView_vin;

    private View.OnClickListener click_cancle;
    private View.OnClickListener click_sure;
    private View.OnClickListener click_camera_again;
    private View.OnClickListener click_sure_next;
    /**
     * Set true by startPreview and false when a picture arrives.
     */
    private boolean isview = false;

    /**
     * Holds the oriented capture, then is overwritten by the view snapshot when the user confirms.
     */
    private Bitmap mBitmap_vin;

    private SurfaceView surfaceView;
    private Camera mCamera;
    /**
     * Camera 0 is opened, and the same id drives both display orientation and picture orientation
     * in CameraUtil.
     */
    private int mCameraId = 0;

    /**
     * The frame the user lines the VIN up with; its size and screen position define the crop.
     */
    private ViewGroup mViewGroup_middle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_vin_identify);
        // Content draws beneath the translucent status bar, which is why the example button's top
        // margin adds the status bar height.
        QMUIStatusBarHelper.translucent(this);

        initViews();
        initData();

    }

    private void initViews() {
        surfaceView = (SurfaceView) findViewById(R.id.id_surfaceview);

        mTextView_sure = (TextView) findViewById(R.id.id_sure);
        // Initially the right-hand button shoots; captrue later replaces this listener with
        // click_sure_next, and retake restores it.
        mTextView_sure.setOnClickListener(click_sure = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍照

                captrue();
            }
        });
        // Uses the middle frame's position relative to the picture view as the crop offset into
        // the snapshot. Bitmap.createBitmap throws if the rectangle runs past the snapshot's edges.
        click_sure_next = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                mViewGroup_middle.getLocationOnScreen(location);
                int[] origin = new int[2];
                mImageView_vin.getLocationOnScreen(origin);

                // Offsets are relative to mImageView, the view that is snapshotted; a frame at
                // (60, 500) over a view at (0, 200) gives a crop starting at (60, 300).
                mBitmap_vin = viewSaveToImage(mImageView_vin);

                final Bitmap bitmap = Bitmap.createBitmap(mBitmap_vin, location[0] - origin[0], location[1] - origin[1], mViewGroup_middle.getWidth(), mViewGroup_middle.getHeight());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The JPEG bytes travel as the "vin" extra, which IdentifyPicActivity decodes back
                // into a bitmap.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bytes = baos.toByteArray();
                startActivityForResult(new Intent(IdentifyCameraActivity.this, IdentifyPicActivity.class).putExtra("vin", bytes), 2);
                // The crop can be recycled here because the byte array already holds the encoded
                // copy.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }

            }
        };
        mTextView_tips = (TextView) findViewById(R.id.id_tips);
        mTextView_cancle = (TextView) findViewById(R.id.id_cancle);
        // Kept in click_cancle so retake can reinstate it after capture has replaced it.
        mTextView_cancle.setOnClickListener(click_cancle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // Undoes what captrue changed: it restores both listeners and labels, hides the still,
        // shows the flash and gallery controls, and restarts the preview, which takePicture had
        // stopped.
        click_camera_again = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重拍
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
                //切换闪光灯
                if (mCamera != null) {
                    Camera.Parameters parameters = mCamera.getParameters();

                    // Only an exact "off" switches to ON; any other mode, including null from a
                    // camera without flash, switches to OFF.
                    if ("off".equals(parameters.getFlashMode())) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        mImageView_deng.setImageResource(R.drawable.icon_vin_swich_deng);

                    } else {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mImageView_deng.setImageResource(R.drawable.icon_vin_swich_deng_on);
                    }

                    // Changes to the Parameters object take effect only once they are written back
                    // to the camera.
                    mCamera.setParameters(parameters);
                }
            }
        });
        mView_pic = findViewById(R.id.id_pic);
        mView_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取照片
                McgjPictureBuilder builder = new McgjPictureBuilder()
                        .setMaxSelectNum(1)
                        .setCrop(false)
                        .setCircleCrop(false)
                        .setChooseMode(McgjPictureBuilder.ofImage()); //枚举参数
                McgjPictureSelector.openGallery(IdentifyCameraActivity.this, builder, LocalMedia -> {
                    // Only a single selected item proceeds; a null or empty result leaves this
                    // screen as it is.
                    if (LocalMedia != null && LocalMedia.size() == 1) {
                        // From API 28 the real path is sent instead of getPath; request code 3
                        // returns through onActivityResult below.
                        startActivityForResult(new Intent(IdentifyCameraActivity.this, IdentifyPicCreateActivity.class).putExtra("path", Build.VERSION.SDK_INT >= 28 ? LocalMedia.get(0).getRealPath() : LocalMedia.get(0).getPath()), 3);
                    }
                });
            }
        });
        mView_example = findViewById(R.id.id_example_pic);
        mView_example.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the example overlay hides it; the look-example button shows it again.
                mView_example.setVisibility(View.GONE);
            }
        });
        ((ViewGroup.MarginLayoutParams) findViewById(R.id.id_look_example).getLayoutParams()).topMargin = SizeUtils.dp2px(20) + QMUIStatusBarHelper.getStatusbarHeight(this);
        findViewById(R.id.id_look_example).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mView_example.getVisibility() == View.GONE) {
                    mView_example.setVisibility(View.VISIBLE);
                }
            }
        });

        mViewGroup_middle = findViewById(R.id.id_middle_tran);
        mImageView_vin = findViewById(R.id.id_camera_pic);
    }

    /**
     * Must run before setupCamera, which sizes the surface from screenWidth; onCreate calls it
     * long before the delayed CameraThread.
     */
    private void initData() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {//Surface创建的时候回调
        try {
            // Any exception here, including one while mCamera is still null, is swallowed.
            startPreview(mCamera, holder);
        } catch (Exception e) {
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,
                               int width, int height) {
        try {
            // The preview is stopped first because setupCamera changes the preview size, which the
            // camera does not allow while previewing.
            mCamera.stopPreview();
            startPreview(mCamera, holder);
        } catch (Exception e) {
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) { //销毁的时候调用
        // Releases the camera so the next CameraThread run, or another app, can open it.
        releaseCamera();
    }

    private void captrue() {
                //获取照片
                if (mCamera == null) {
                    return;
                }
                // Stays disabled until the callback arrives, so a second takePicture cannot start
                // while one is pending; onResume re-enables it in case of a pause in between.
                mTextView_sure.setEnabled(false);
                // With null shutter and raw callbacks, only the JPEG callback fires.
                mCamera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        isview = false;
                        Bitmap bitmap1 = BitmapFactory.decodeByteArray(data, 0, data.length);
                        Bitmap bitmap = CameraUtil.getInstance().setTakePicktrueOrientation(mCameraId, bitmap1);
                        mImageView_vin.setImageBitmap(bitmap);
                        // The still gets the preview surface's height, so the frame covers the
                        // same region in both modes.
                        RelativeLayout.LayoutParams lp_pic = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, surfaceView.getHeight());
                        mImageView_vin.setLayoutParams(lp_pic);
                        mTextView_sure.setText("确认");
                        mTextView_cancle.setText("重拍");
                        mImageView_vin.setVisibility(View.VISIBLE);
                        mImageView_deng.setVisibility(View.GONE);
                        mView_pic.setVisibility(View.GONE);
                        mBitmap_vin = bitmap;
                        // From here the right button confirms and the left retakes.
                        mTextView_sure.setOnClickListener(click_sure_next);
                        mTextView_cancle.setOnClickListener(click_camera_again);
                        mTextView_sure.setEnabled(true);
                        // The first decode is freed only when CameraUtil returned a different
                        // bitmap, since the displayed one must stay alive.
                        if (!bitmap1.isRecycled() && bitmap1 != bitmap) {
                            bitmap1.recycle();
                        }
                    }
                });

    }

    private void setupCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // 判断是否支持自动对焦
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        // The screen point passes height first, width second; the picture size is then matched
        // against the chosen preview size rather than the screen.
        Camera.Size previewSize = CameraUtil.getInstance().findProperSize(new Point(ScreenUtils.getScreenHeight(), ScreenUtils.getScreenWidth()), parameters.getSupportedPreviewSizes());

        parameters.setPreviewSize(previewSize.width, previewSize.height);

        Camera.Size pictureSize = CameraUtil.getInstance().findProperSize(new Point(previewSize.width, previewSize.height), parameters.getSupportedPictureSizes());
        //设置照片尺寸
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        camera.setParameters(parameters);
        // Integer arithmetic: a 4000x3000 picture on a 1080-wide screen gives 1080 * 4000 / 3000 =
        // 1440.
        picHeight = (screenWidth * pictureSize.width) / pictureSize.height;

        // The surface gets full width and that derived height, so the preview keeps the picture's
        // proportions.
        FrameLayout.LayoutParams lp_sf = new FrameLayout.LayoutParams(screenWidth, (screenWidth * pictureSize.width) / pictureSize.height);
        surfaceView.setLayoutParams(lp_sf);
    }

    /**
     * 开始预览
     */
    private void startPreview(Camera camera, SurfaceHolder holder) {
        try {

            //设置camera参数
            setupCamera(camera);
            camera.setPreviewDisplay(holder); //通过surfaceview显示取景画面
            //设置显示的偏转角度
            CameraUtil.getInstance().setCameraDisplayOrientation(this, mCameraId, camera);

            camera.startPreview(); //开始预览
            isview = true;
            mTextView_tips.setText("请将VIN码条置于取景框中");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止预览，释放Camera
     */
    private void releaseCamera() {
        if (mCamera != null) {
            // The preview callback is cleared before stop and release, and mCamera is nulled so
            // repeated calls do nothing and CameraThread reopens it.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview(); // 停掉原来摄像头的预览
            mCamera.release(); // 释放资源
            mCamera = null;
        }
    }

    /**
     * Created on the main thread, so posts run there; used only to delay CameraThread and to drop
     * that post on pause.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The camera opens 300 ms after resume, on the main thread, since the Runnable is posted
        // rather than started.
        mHandler.postDelayed(new CameraThread(), 300);
        mTextView_sure.setEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops a pending CameraThread so it cannot open the camera after the activity has paused.
        mHandler.removeCallbacksAndMessages(null);
        releaseCamera();
    }

    /**
     * Posted as a Runnable, so run() executes on the main thread; it does nothing while a camera
     * is already held.
     */
    class CameraThread extends Thread {
        @Override
        public void run() {
            super.run();
            if (mCamera == null) {
                mCamera = getCamera(mCameraId);
                // If opening failed, the surface callback is never registered and no preview
                // starts until the next resume.
                if (mCamera == null) {
                    return;
                }
                mHolder = surfaceView.getHolder();
                mHolder.addCallback(IdentifyCameraActivity.this);

                Camera.Parameters parameters = mCamera.getParameters();
                // Sets the flash icon to match the camera's current mode before any toggle.
                if ("off".equals(parameters.getFlashMode())) {
                    mImageView_deng.setImageResource(R.drawable.icon_vin_swich_deng_on);
                } else {
                    mImageView_deng.setImageResource(R.drawable.icon_vin_swich_deng);
                }

                if (mHolder != null) {
                    // The preview starts at once; surfaceCreated and surfaceChanged start it again
                    // when the surface becomes ready or changes size.
                    startPreview(mCamera, mHolder);
                }
            }
        }
    }

    /**
     * 获取Camera实例
     */
    private Camera getCamera(int id) {
        Camera camera = null;
        try {
            // Camera.open throws when the camera is busy or missing; that becomes null for
            // CameraThread to check.
            camera = Camera.open(id);
        } catch (Exception e) {
        }
        return camera;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Switches on the result code, not the request code, so a VIN from request 2 or 3 is
        // handled alike; other codes, including cancels, keep this screen open.
        switch (resultCode) {
            case -100:
                // A CODE of 0 or absent yields RESULT_OK with the VIN; any other value is the id
                // of a Router callback that gets status and vin.
                if (getIntent().getIntExtra("CODE", 0) == 0) {
                    setResult(RESULT_OK, new Intent().putExtra("vin", data.getStringExtra("vin")));
                    finish();
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", "success");
                    map.put("vin", data.getStringExtra("vin"));
                    Router.invokeCallback(getIntent().getIntExtra("CODE", 0), map);
                    finish();
                }

                break;
        }
    }

}
