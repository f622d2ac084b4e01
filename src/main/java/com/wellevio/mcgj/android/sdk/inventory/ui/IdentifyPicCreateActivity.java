/*
 * Lets the user place a gallery image under a fixed frame, then crops the framed area and sends it
 * to IdentifyPicActivity. The image at the passed path is loaded into a ZoomImageView. The rotate
 * button turns the view's current matrix 90 degrees about its centre. Confirming snapshots the
 * view, crops it and sends JPEG bytes; a -100 result with the VIN is passed straight back to
 * IdentifyCameraActivity.
 */
package com.wellevio.mcgj.android.sdk.inventory.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.inventory.view.ZoomImageView;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class IdentifyPicCreateActivity extends ObvaVo168BaseActivity {

    private ZoomImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_vin_pic_create);
        QMUIStatusBarHelper.translucent(this);
        initViews();
    }

    private void initViews() {
        mImageView = (ZoomImageView) findViewById(R.id.id_camera_pic);

        String path = getIntent().getStringExtra("path");
        // A null or empty path leaves the view without an image.
        if (!TextUtils.isEmpty(path)) {
            mPicasso.load(new File(path)).into(mImageView);
        }

        findViewById(R.id.id_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The current image matrix is copied first so the turn builds on any zoom or
                    // pan; the pivot is the view centre, (540, 960) for a 1080x1920 view.
                    mImageView.requestMatrix().set(mImageView.getImageMatrix());
                    mImageView.requestMatrix().postRotate(90, mImageView.getMeasuredWidth() / 2.0F, mImageView.getMeasuredHeight() / 2.0F);
                    mImageView.setImageMatrix(mImageView.requestMatrix());
                } catch (Exception e) {

                }
            }
        });

        findViewById(R.id.id_bottom_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the bottom bar so it is not passed to
                // views behind it.
                return true;
            }
        });
        findViewById(R.id.id_resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageView.initData();
            }
        });

        findViewById(R.id.id_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                View view_middle_trnan = findViewById(R.id.id_middle_tran);
                view_middle_trnan.getLocationOnScreen(location);
                int[] origin = new int[2];
                mImageView.getLocationOnScreen(origin);

                final Bitmap mBitmap_vin = viewSaveToImage(mImageView);

                // Hidden while the next screen is up; onResume shows it again on return.
                mImageView.setVisibility(View.INVISIBLE);

                // The crop is 40dp narrower than the frame. At a density of 3 that removes 120
                // pixels. The offset is the frame's position relative to the picture view, as in
                // IdentifyCameraActivity.
                final Bitmap bitmap = Bitmap.createBitmap(mBitmap_vin, location[0] - origin[0], location[1] - origin[1], view_middle_trnan.getMeasuredWidth() - SysUtils.Dp2Px(IdentifyPicCreateActivity.this, 40), view_middle_trnan.getMeasuredHeight());
                mImageView.destroyDrawingCache();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bytes = baos.toByteArray();


                // Request code 1; only the -100 result below is acted on.
                startActivityForResult(new Intent(IdentifyPicCreateActivity.this, IdentifyPicActivity.class).putExtra("vin", bytes), 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mImageView.setVisibility(View.VISIBLE);
    }

    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();

        // Four bytes per pixel: a 1080x1920 view needs 8,294,400 bytes, and a zero width or height
        // makes createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        // Lays the view out at its own size from (0, 0) before drawing it into the canvas.
        v.layout(0, 0, w, h);
        v.draw(c);

        return bmp;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case -100:

                // Relays the VIN with the same -100 code, so IdentifyCameraActivity treats it
                // exactly like a camera capture.
                setResult(-100, new Intent().putExtra("vin", data.getStringExtra("vin")));
                finish();
                break;
        }
    }
}
