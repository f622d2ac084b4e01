/*
 * Lets the user frame a VIN photo loaded from the "path" extra. The user can rotate it by 90°
 * steps or reset it. Confirm snapshots the image view, crops it to the on-screen frame view
 * id_middle_tran, JPEG-encodes it and starts IdentifyPicActivity for a result. When that screen
 * returns -100, the VIN is passed on to this screen's caller and this screen closes. The image is
 * hidden while the child screen is open and shown again in onResume.
 */
package com.wellevio.mcgj.stock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.utils.SysUtils;
import com.wellevio.mcgj.view.ZoomImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class IdentifyPicCreateActivity extends ObvaVo168BaseActivity {

    private ZoomImageView mImageView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_vin_pic_create);
        initViews();
    }

    private void initViews() {
        mImageView = (ZoomImageView)findViewById(R.id.id_camera_pic);

        final String path = getIntent().getStringExtra("path");
        // With an empty path nothing is loaded and the view stays blank.
        if (!TextUtils.isEmpty(path)) mPicasso.load(new File(path)).into(mImageView);

        findViewById(R.id.id_rotate).setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View view) {
                try {
                    // The working matrix is first set to the current image matrix, so postRotate
                    // adds 90° to the present zoom and pan instead of replacing them. Four taps
                    // return to the start orientation. The pivot is the view's centre.
                    mImageView.requestMatrix().set(mImageView.getImageMatrix());
                    mImageView.requestMatrix().postRotate(90.0F, mImageView.getMeasuredWidth() / 2.0F, mImageView.getMeasuredHeight() / 2.0F);
                    mImageView.setImageMatrix(mImageView.requestMatrix());
                }catch (Exception e){

                }
            }
        });

        // Swallow touches on the bottom bar so they don't reach the image below
        findViewById(R.id.id_bottom_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        findViewById(R.id.id_resume).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                mImageView.initData();
            }
        });

        findViewById(R.id.id_sure).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                final int[] xyarray = new int[2];

                final View view1 = findViewById(R.id.id_middle_tran);
                view1.getLocationOnScreen(xyarray);
                final int[] origin = new int[2];
                mImageView.getLocationOnScreen(origin);
                // The frame and image positions are both screen coordinates, so their difference
                // is the frame's offset inside the snapshot. Example: frame at (100, 600) and
                // image view at (0, 200) give a crop origin of (100 − 8dp, 400 − 8dp). The width
                // is the frame width minus 40dp, and the height is the full frame height.
                final Bitmap bitmap = viewSaveToImage(mImageView);
                // Hidden while IdentifyPicActivity is on top; onResume makes it visible again.
                mImageView.setVisibility(View.INVISIBLE);
                // Crop the captured image to the frame area
                Bitmap resultBitmap = Bitmap.createBitmap(bitmap,
                        xyarray[0] - origin[0] - SysUtils.Dp2Px(IdentifyPicCreateActivity.this, 8), xyarray[1] - origin[1] -  SysUtils.Dp2Px(IdentifyPicCreateActivity.this, 8),
                        view1.getMeasuredWidth() - SysUtils.Dp2Px(IdentifyPicCreateActivity.this, 40), view1.getMeasuredHeight());
                mImageView.destroyDrawingCache();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 100 JPEG bytes become the "vin" extra, which IdentifyPicActivity decodes
                // for preview and uploads.
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bitmapByte = baos.toByteArray();
                // Request code 1 is not checked later; onActivityResult only looks at the result
                // code.
                startActivityForResult(new Intent(IdentifyPicCreateActivity.this,IdentifyPicActivity.class).putExtra("vin",bitmapByte),1);
            }
        });

    }

    @Override protected void onResume() {
        super.onResume();
        mImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap after laying it out at the
     * origin. A zero width or height makes Bitmap.createBitmap throw.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        v.layout(0, 0, w, h);
        v.draw(c);

        return bmp;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out, keeps this screen open so the photo can
        // be adjusted again.
        if (resultCode == -100){
            setResult(-100,new Intent().putExtra("vin",data.getStringExtra("vin")));
            finish();
        }
    }
}
