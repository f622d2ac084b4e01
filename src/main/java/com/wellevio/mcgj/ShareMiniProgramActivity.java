/*
 * Builds a shareable car card from intent extras and lets the user save it as a PNG or share it
 * with ShareHelper.wxShare. The extras supply the copy text, poster, QR code, avatar, name, price,
 * color, configuration and company. onCreate reads them, bindViews looks up views and wires the
 * three buttons, and initView fills the card. Each button first gives the two edit boxes a static
 * look with transformCar. Once saved_image has been laid out, the button renders it into carBitmap
 * with ImageUtils.viewToBitmap. Saving writes carBitmap on a background thread, asks the media
 * scanner to index the file, and restores the edit look through a main-thread handler.
 */
package com.wellevio.mcgj;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.utils.ImageUtils;
import com.wellevio.mcgj.utils.ShareHelper;
import com.wellevio.mcgj.utils.SysUtils;
import com.wellevio.mcgj.view.picassoTransform.MyCircleTransform;
import com.wellevio.mcgj.view.picassoTransform.PicassoScaleAndRoundTransform;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;

public class ShareMiniProgramActivity extends BaseScrollViewActivity {

    private String fx_title;
    private String image_url;
    private String qr;
    private String avatar;
    private String name;
    private String price;
    private String companyName;
    private String configuration;//车辆配置，如没有则不显示
    private String color;//车辆颜色，如没有则不显示

    private ImageView iv_portrait;
    private ImageView iv_poster;
    private ImageView iv_qrcode;
    private TextView tv_title;
    private EditText et_copy;
    private EditText et_qrinfo;
    private TextView tv_color;
    private TextView tv_configuration;
    private TextView tv_quoto;
    private TextView tv_companyName;
    private LinearLayout saveButton;
    private LinearLayout wxButton;
    private LinearLayout momentButton;
    private ConstraintLayout saved_image;

    private Handler handler;
    private ShareHelper mShareHelper;
    /**
     * Snapshot of saved_image, rewritten on each button press and read by SaveImageThread on its
     * own thread.
     */
    private Bitmap carBitmap;
    /**
     * Boxed and starting false; the first layout pass of saved_image sets it true and nothing sets
     * it back.
     */
    private Boolean isDrawedFinished = false;//标志进入页面后是否已经完成的图片渲染

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("分享车源卡片", R.layout.share_mini_program_card_body, 0, R.layout.share_mini_program_bottom, true, null, 0, null, null);
        // The two-argument getString gives "" for an absent key, so image_url and qr are safe to
        // compare with equals in initView; name, price, configuration, color and companyName may
        // be null.
        fx_title = getIntent().getExtras().getString("fx_title", "");
        image_url = getIntent().getExtras().getString("url", "");
        name = getIntent().getExtras().getString("name");
        qr = getIntent().getExtras().getString("qr", "");
        avatar = getIntent().getExtras().getString("avatar", "");
        price = getIntent().getStringExtra("price");
        configuration = getIntent().getStringExtra("configuration");
        color = getIntent().getStringExtra("color");
        companyName = getIntent().getStringExtra("companyName");
        bindViews();
        initView();
    }

    private void bindViews() {
        iv_portrait = (ImageView) findViewById(R.id.iv_portrait);
        iv_poster = (ImageView) findViewById(R.id.iv_poster);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_copy = (EditText) findViewById(R.id.et_copy);
        et_qrinfo = (EditText) findViewById(R.id.et_qrinfo);
        tv_color = (TextView) findViewById(R.id.tv_color);
        tv_configuration = (TextView) findViewById(R.id.tv_configuration);
        tv_quoto = (TextView) findViewById(R.id.tv_quoto);
        tv_companyName = (TextView) findViewById(R.id.tv_companyName);

        saveButton = (LinearLayout) findViewById(R.id.d_save);
        wxButton = (LinearLayout) findViewById(R.id.d_wx);
        momentButton = (LinearLayout) findViewById(R.id.d_moment);
        saved_image=(ConstraintLayout) findViewById(R.id.saved_image);

        // Created on the main thread so SaveImageThread can post view updates to it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The restyle runs before the capture, so the bitmap shows the boxes without
                // cursors and in display colors.
                transformCar();
                // Before the first layout pass a press only restyles the boxes and captures
                // nothing.
                if (isDrawedFinished) {
                    carBitmap = ImageUtils.viewToBitmap(saved_image, Bitmap.Config.ARGB_8888);
                    new SaveImageThread(ShareMiniProgramActivity.this, handler).start();
                }
            }
        });

        wxButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                transformCar();
                if (isDrawedFinished) {
                    carBitmap = ImageUtils.viewToBitmap(saved_image, Bitmap.Config.ARGB_8888);
                    // The rendered card is the only content given to ShareHelper; every other
                    // argument is null.
                    mShareHelper = new ShareHelper(ShareMiniProgramActivity.this, carBitmap, null, null, null, null, null);
                    mShareHelper.wxShare(1);
                    MobStat.onEvent("MCGJ_SALE_SHAREXCX_WECHAT");
                }
            }
        });

        momentButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                transformCar();
                if (isDrawedFinished) {
                    carBitmap = ImageUtils.viewToBitmap(saved_image, Bitmap.Config.ARGB_8888);
                    mShareHelper = new ShareHelper(ShareMiniProgramActivity.this, carBitmap, null, null, null, null, null);
                    mShareHelper.wxShare(2);
                    MobStat.onEvent("MCGJ_SALE_SHAREXCX_WECIRCLE");
                }
            }
        });
        // The listener stays registered and fires on every layout, but only ever sets the flag to
        // true.
        saved_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                isDrawedFinished = true;
            }
        });
    }

    private void initView() {
        et_copy.setText(fx_title);
        // Posted to the view's queue so getMeasuredWidth is read after onCreate, once the view is
        // measured; the transform scales to that width.
        if (!image_url.equals("")) {
            iv_poster.post(new Runnable() {
                @Override
                public void run() {
                    // The same 5dp value, converted with Dp2Px, fills both of the last two
                    // transform arguments.
                    Picasso.with(ShareMiniProgramActivity.this)
                            .load(image_url)
                            .transform(new PicassoScaleAndRoundTransform(iv_poster.getMeasuredWidth(), 0, SysUtils.Dp2Px(ShareMiniProgramActivity.this, 5), SysUtils.Dp2Px(ShareMiniProgramActivity.this, 5)))
                            .into(iv_poster);
                }
            });
        }
        // With no avatar URL the portrait view is hidden instead of left empty.
        if (!TextUtils.isEmpty(avatar)){
            Picasso.with(this).load(avatar).transform(new MyCircleTransform()).into(iv_portrait);
        } else {
            iv_portrait.setVisibility(View.GONE);
        }
        // A null name leaves only the fixed suffix text.
        tv_title.setText((name == null ? "" : name) + "推荐给您一辆好车");
        et_copy.setText(fx_title);
        if (!qr.equals("")) {
            Picasso.with(this).load(qr).into(iv_qrcode);
        }
        // The color and configuration rows show only for non-empty values, so the card never has a
        // blank row.
        if (TextUtils.isEmpty(color)) {
            findViewById(R.id.ll_color).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_color).setVisibility(View.VISIBLE);
            tv_color.setText(color);
        }
        if (TextUtils.isEmpty(configuration)) {
            findViewById(R.id.ll_configuration).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_configuration).setVisibility(View.VISIBLE);
            tv_configuration.setText(configuration);
        }
        tv_quoto.setText(price);
        tv_companyName.setText(companyName);
    }

    /**
     * Undoes transformCar: edit colors, left alignment and cursors come back; only the save thread
     * calls it.
     */
    private void resetTransform() {
        et_copy.setTextColor(ContextCompat.getColor(this, R.color.color_edit_content));
        et_copy.setCursorVisible(true);
        et_qrinfo.setTextColor(ContextCompat.getColor(this, R.color.color_edit_content));
        et_qrinfo.setGravity(Gravity.LEFT);
        et_qrinfo.setCursorVisible(true);
    }

    /**
     * Display look for the snapshot: dark copy text, light centered QR text, no cursors.
     */
    private void transformCar() {
        et_copy.setTextColor(ContextCompat.getColor(this, R.color.base_font_black));
        et_copy.setCursorVisible(false);
        et_qrinfo.setTextColor(ContextCompat.getColor(this, R.color.base_font_gray_light));
        et_qrinfo.setGravity(Gravity.CENTER_HORIZONTAL);
        et_qrinfo.setCursorVisible(false);
    }

    private void translucentWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 0.6f;
        window.setAttributes(wl);

    }

    private void recoverWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;
        window.setAttributes(wl);

    }

    /**
     * Writes carBitmap off the main thread and, on success or failure, posts a toast and
     * resetTransform to mHandler.
     */
    private class SaveImageThread extends Thread {
        private int mAction;
        private Handler mHandler;
        private Context mContext = null;

        public SaveImageThread(Context context, Handler handler) {
            mHandler = handler;
            mContext = context;
        }

        @Override
        public void run() {
            try {
                File appDir = null;
                {
                    // A fixed folder under external storage; mkdirs also creates missing parent
                    // folders.
                    appDir = new File(Environment.getExternalStorageDirectory(), "wellevio/downloadpic/mcgj");
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                }
                String l_strSavePath = appDir.getPath();
                // The millisecond timestamp name keeps repeated saves from overwriting each other.
                String l_strSaveFileName = System.currentTimeMillis() + ".png";
                File file = new File(l_strSavePath, l_strSaveFileName);

                FileOutputStream fos;

                fos = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    carBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);  // 保存的格式为PNG
                    fos.flush();
                } finally {
                    // close sits in finally, so the stream is released even when compress or flush
                    // throws; that exception then reaches the outer catch.
                    fos.close();
                }

                // Asks the media scanner to index the new file's URI so the gallery can list it.
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast("保存成功");
                        resetTransform();
                    }
                });
            } catch (Exception e) {
                // Any failure creating the folder, writing or broadcasting ends here and still
                // restores the edit look.
                e.printStackTrace();
                // UI updates must run on the main thread
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast("保存失败");
                        resetTransform();
                    }
                });
            }
        }

    }
}
