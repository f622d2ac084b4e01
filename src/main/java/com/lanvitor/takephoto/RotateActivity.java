/*
 * Shows an image loaded from a local path or an HTTP URL and lets the user turn it in 90-degree
 * steps. On finish it draws the turned image into a new bitmap, saves it and returns its path.
 * onCreate reads the intent extras and screen size before loadPic runs. loadPic decodes off the
 * main thread and gives the bitmap to both the zoomable mainImage and the RotateImageView. The
 * rotate button only updates currangle and the preview. The save task reads the final bounds and
 * angle from rotateImage on the main thread, draws in the background and sets the result in
 * onPostExecute.
 */
package com.lanvitor.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitor.takephoto.stick.ImageViewTouch;
import com.lanvitor.takephoto.stick.ImageViewTouchBase;
import com.lanvitor.takephoto.stick.RotateImageView;
import com.lanvitor.takephoto.utils.BitmapUtils;
import com.lanvitor.takephoto.utils.ImageUtils;
import com.lanvitor.takephoto.utils.Utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RotateActivity extends Activity implements View.OnClickListener {

    private RotateImageView rotateImage;
    private TextView tvCancel;
    private TextView tvFinish;
    private TextView tvXuanzhuan;

    /**
     * Total rotation in degrees, kept at 0, 90, 180 or 270 by the modulo in onClick.
     */
    private int currangle;
    private ImageViewTouch mainImage;
    private String filePath;
    private int imageWidth;
    private int imageHeight;
    private int screeWidth;
    private int screenHeight;
    private int currentPos;
    /**
     * The decoded source bitmap; the save task rotates this one, and an earlier one is recycled
     * when a new load replaces it.
     */
    private Bitmap mainBitmap;

    private RectF rect;
    /**
     * Written by the save task in the background and read afterwards in onPostExecute.
     */
    private String savePath;
    private RelativeLayout rlTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotate);
        initView();
        initData();
        loadPic(filePath);
    }

    private void initView() {
        mainImage = (ImageViewTouch) findViewById(R.id.main_image);
        rotateImage = (RotateImageView) findViewById(R.id.main_roate_image);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        tvXuanzhuan = (TextView) findViewById(R.id.tv_xuanzhuan);
        tvXuanzhuan.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_yulan_title);
    }


    /**
     * Local images are decoded at two thirds of the screen size, so a 1080x1920 screen gives
     * 720x1280. Remote images use 1.5 times that, which is back to 1080x1920.
     */
    public void initData() {
        DisplayMetrics disMetrics = getResources().getDisplayMetrics();
        filePath = getIntent().getStringExtra("file_path");
        // Defaults to -1 when the caller passes no position; the value is only handed back in the
        // result.
        currentPos = getIntent().getIntExtra("KEY_CURRENT_POSITION", -1);
        screeWidth = disMetrics.widthPixels;
        screenHeight = disMetrics.heightPixels;
        imageWidth = (int) (screeWidth / 1.5);
        imageHeight = (int) (screenHeight / 1.5);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_xuanzhuan) {//旋转
            // Each tap adds 90 degrees and wraps, so 270 + 90 gives 0 and four taps bring the
            // image back to where it started.
            currangle = (currangle + 90) % 360;
            rotateImage.rotateImage(currangle);
        } else if (v.getId() == R.id.tv_cancel) {//取消
            finish();
        } else if (v.getId() == R.id.tv_finish) {//完成
            SaveRotateImageTask task = new SaveRotateImageTask();
            // The task works on mainBitmap, so pressing finish before loadPic has delivered a
            // bitmap makes doInBackground return null, and the screen stays open.
            task.execute(mainBitmap);
        }
    }


    public void loadPic(final String path) {
        // Decodes on the io scheduler and delivers on the main thread, because the views may only
        // be touched there.
        Observable.just(path).map(new Func1<String, Bitmap>() {
            @Override
            public Bitmap call(String s) {
                Bitmap bitmap;
                if (Utils.isHttp(s)) {
                    int iH = (int) (imageHeight * 1.5);
                    int iW = (int) (imageWidth * 1.5);
                    bitmap = ImageUtils.loadBitmap(s, RotateActivity.this, iW, iH);
                } else {
                    bitmap = BitmapUtils.loadImageByPath(path, imageWidth, imageHeight);
                }
                return bitmap;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                // A null decode leaves the previous bitmap and the views unchanged.
                if (bitmap != null) {
                    if (mainBitmap != null) {
                        mainBitmap.recycle();
                        mainBitmap = null;
                        System.gc();
                    }
                    mainBitmap = bitmap;
                    mainImage.setImageBitmap(bitmap);
                    mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    // Taken after fit-to-screen is applied, so it reflects the displayed bitmap
                    // bounds.
                    rect = mainImage.getBitmapRect();
                    rotateImage.addBit(bitmap);
                }
            }
        });
    }


    private final class SaveRotateImageTask extends AsyncTask<Bitmap, Void, Bitmap> {

        private RectF imageRect;
        private float angle;

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Captures the rotated bounds and the angle on the main thread before the background
            // work starts, so doInBackground uses fixed values.
            imageRect = rotateImage.getImageNewRect();
            angle = rotateImage.getRotateAngle();
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            Bitmap originBit = params[0];
            if (originBit == null) {
                return null;
            }
            // The output bitmap is sized to the rotated bounds reported by rotateImage and uses
            // ARGB_4444.
            Bitmap resultBit = Bitmap.createBitmap((int) imageRect.width(), (int) imageRect.height(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(resultBit);
            // Half the source size, found by shifting, centers the source on the canvas. An
            // 800x600 source on a 600x800 canvas gets left edge 300 - 400 = -100 and top 400 - 300
            // = 100.
            int w = originBit.getWidth() >> 1;
            int h = originBit.getHeight() >> 1;
            float cx = imageRect.width() / 2;
            float cy = imageRect.height() / 2;
            float l = cx - w;
            float t = cy - h;
            float r = l + originBit.getWidth();
            float b = t + originBit.getHeight();
            RectF rectF = new RectF(l, t, r, b);
            canvas.save();
            // Rotating about the canvas center before drawing turns the centered source in place
            // about its own middle.
            canvas.rotate(angle, imageRect.width() / 2, imageRect.height() / 2);
            Rect oldRect = new Rect(0, 0, originBit.getWidth(), originBit.getHeight());
            canvas.drawBitmap(originBit, oldRect, rectF, null);
            canvas.restore();
            Uri uri = ImageUtils.savePic(RotateActivity.this, resultBit, false);
            // The path comes from the Uri that savePic returns.
            savePath = uri.getPath();
            return resultBit;
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                Intent intent = new Intent();
                // The result data is set only when the angle is not a multiple of 360. After a
                // full turn back to 0 the activity finishes without setResult.
                if (currangle % 360 != 0) {
                    intent.putExtra("stickpath", savePath);
                    intent.putExtra("KEY_CURRENT_POSITION", currentPos);
                    // -1 is the value of Activity.RESULT_OK.
                    setResult(-1, intent);
                }
                finish();
            }
        }
    }
}
