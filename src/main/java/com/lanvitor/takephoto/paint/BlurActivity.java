/*
 * Activity that loads one image into a BlurView and lets the user blur it with undo and redo
 * buttons; the image comes from a URL or a local path given in the intent. Button states come from
 * BlurView's step queries, both after each undo or redo click and when BlurView calls back through
 * notice. On finish the edited image is saved. Its path is returned as the activity result,
 * together with the caller's list position.
 */
package com.lanvitor.takephoto.paint;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.utils.BitmapUtils;
import com.lanvitor.takephoto.utils.ImageUtils;
import com.lanvitor.takephoto.utils.Utils;

/**
 * 模糊界面
 */
public class BlurActivity extends Activity implements View.OnClickListener,NoticeNextAndPre{
    private BlurView blurView;
    private Bitmap mBitmap;
    private TextView tvFinish;
    private TextView tvCancel;
    private ImageView iv_pre;
    private ImageView iv_next;
    private String path;
    private int currPos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blur_fragment);
        path = getIntent().getStringExtra("file_path");
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Defaults to -1 when the caller gives no position; the value is only echoed back in the
        // result.
        currPos = getIntent().getIntExtra("KEY_CURRENT_POSITION", -1);
        blurView = (BlurView) findViewById(R.id.iv_blur);
        blurView.setNoticeNextAndPre(this);
        iv_pre = (ImageView) findViewById(R.id.iv_pre);
        iv_next = (ImageView) findViewById(R.id.iv_next);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        if(Utils.isHttp(path)){ //判断 是不是url 地址 再下载到本地
            mBitmap =ImageUtils.loadBitmap(path,this, metrics.widthPixels, metrics.heightPixels);
        }else{
            mBitmap= BitmapUtils.getSmallBitmap(path, this);
        }
        // The image is handed to BlurView on the first pre-draw, after layout has given the view
        // its size; the listener removes itself so this runs only once.
        blurView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                blurView.getViewTreeObserver().removeOnPreDrawListener(this);
                blurView.setImage(mBitmap);
                return true;
            }
        });
        // Passing false sets the initial enabled state and icons of both buttons from BlurView's
        // answers.
        pre(false);
        next(false);
        addListener();
    }

    private void addListener() {

        iv_next.setOnClickListener(this);
        iv_pre.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvFinish.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.iv_pre) {
            // After stepping one way, the other button is refreshed too, since a step in one
            // direction can change whether the other is possible.
            blurView.setEditMode(true);
            pre(true);
            next(false);

        } else if (resId == R.id.iv_next) {
            blurView.setEditMode(true);
            next(true);
            pre(false);

        } else if (resId == R.id.tv_finish) {
            // 防重试
            tvFinish.setClickable(false);
            // The result is set only when saving returns a URI; otherwise the activity finishes
            // without calling setResult, so the caller receives RESULT_CANCELED.
            Uri filePath = blurView.savePic(this);
            if (filePath != null) {
                Intent intent = new Intent();
                String path = filePath.getPath();
                intent.putExtra("stickpath", path);
                intent.putExtra("KEY_CURRENT_POSITION", currPos);
                setResult(RESULT_OK, intent);
            }

            finish();

        } else if (resId == R.id.tv_cancel) {
            finish();

        }

    }

    /**
     * 下一步
     *
     * @param isNeedNext 是否需要下一步
     */
    public void next(boolean isNeedNext) {
        // The flag returned by blurView.nextStep decides clickability and icon; onClick passes
        // true only for the tapped button and false when it only wants the state refreshed.
        boolean isHasNext = blurView.nextStep(isNeedNext);
        if (isHasNext) {
            iv_next.setClickable(true);
            iv_next.setImageResource(R.drawable.next_white);
        } else {
            iv_next.setClickable(false);
            iv_next.setImageResource(R.drawable.next_inval);
        }

    }

    /**
     * 上一步
     *
     * @param isNeedPre 是否需要上一步
     */
    public void pre(boolean isNeedPre) {
        boolean isHasPre = blurView.preStep(isNeedPre);
        if (isHasPre) {
            iv_pre.setClickable(true);
            iv_pre.setImageResource(R.drawable.pre_val);
        } else {
            iv_pre.setImageResource(R.drawable.pre_grey);
            iv_pre.setClickable(false);
        }
    }

    @Override
    public void notice() {
        pre(false);
        next(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because blurView is only assigned in onCreate.
        if(blurView!=null){
            blurView.reset();
        }
    }
}
