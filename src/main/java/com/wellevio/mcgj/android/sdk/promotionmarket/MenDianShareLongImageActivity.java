/*
 * Shows a web page from the "url" intent extra, lets that page hand back a finished long image
 * through the JavaScript bridge, then saves or shares that image. The page calls nativetolongpic,
 * which on the UI thread stores the image string and sets isDrawedFinished; until then each of the
 * three buttons passes the storage permission check and does nothing. Saving decodes the Base64
 * part of the string into a JPEG under the external pictures folder, while the two WeChat buttons
 * pass the raw string to McgjShareEngine. webViewToBitmap separately captures the WebView itself
 * into a bitmap.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;

import java.io.File;

/**
 * 门店分享长图
 */

public class MenDianShareLongImageActivity extends ObvaVo168BaseActivity{
    private WebView mWebView;

    // param
    private float mScale = 1.0f;
    /**
     * String handed over by the page through nativetolongpic; saving decodes the part after its
     * first comma as Base64, while the share buttons pass it on unchanged.
     */
    private String mImgData = "";


    /**
     * 当前分享的资源
     */
    private int shareSoure;
    /**
     * Intent extra key read in onCreate; when the extra is absent shareSoure falls back to 0,
     * which matches none of the FROM_ constants.
     */
    public static final String SHARE_SOURCE= "share_source";//KEY
    public static final int FROM_PROMOTION = 0x01; //门店营销
    public static final int FROM_INFORMATION = 0x02; //我的资讯
    public static final int FROM_KANJIA = 0x03; //我的砍低价
    private LinearLayout wxButton, momentButton, saveButton;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // enableSlowWholeDocumentDraw has to run before any WebView is created, which is why it
        // precedes setContentView inflating the layout; without it drawing the WebView renders
        // only the visible part instead of the whole page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 让WebView绘制整个页面，以便截取长图
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.mendian_market_templete_share_long_img);
        shareSoure = getIntent().getIntExtra(SHARE_SOURCE, 0);
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        mWebView = (WebView) findViewById(R.id.id_webview);
        wxButton = (LinearLayout) findViewById(R.id.d_wx);//微信好友
        momentButton = (LinearLayout) findViewById(R.id.d_moment);//朋友圈
        saveButton = (LinearLayout) findViewById(R.id.d_save);//保存

        TextView id_title = (TextView) findViewById(R.id.id_title);
        id_title.setText("分享长图");

        TextView mTvLeftBtn = findViewById(R.id.id_leftButton);
        mTvLeftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MenDianShareLongImageActivity.this.finish();
            }
        });
        mTvLeftBtn.setVisibility(View.VISIBLE);

        // webView属性
        mWebView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled just above because the page delivers its image by calling into
        // this activity through the "android" bridge registered below.
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.requestFocusFromTouch();
        mWebView.setDrawingCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so a secure page may still load
            // insecure resources; the setting only exists from API 21.
            mWebView.getSettings().setMixedContentMode(0);
        }


        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps link navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);//跳转网页
                return true;
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
                // Keeps mScale in step with the pinch zoom that setSupportZoom allows.
                mScale = newScale;
            }

        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
        // Exposes this activity to page scripts as window.android; only methods marked
        // @JavascriptInterface, here nativetolongpic, are callable from the page.
        mWebView.addJavascriptInterface(this, "android");

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save work runs only inside onSuccess, so it waits on the storage permission
                // check.
                PermissionCheckUtil.checkStoragePermission(MenDianShareLongImageActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                    @Override
                    public void onSuccess() {
                        // Clicks before the page has called nativetolongpic fall through silently,
                        // since no image has been delivered yet.
                        if (isDrawedFinished) {
                            switch (shareSoure) {
                                case FROM_PROMOTION:
                                    break;
                                case FROM_KANJIA:
                                    break;
                                case FROM_INFORMATION:
                                    break;
                                default:
                                    break;
                            }

                            showLoading("正在保存...");

                            try{// 提取图片部分
                                // Strips a data-URL prefix: for "data:image/png;base64,AAAA" idx
                                // is the comma position and only "AAAA" is decoded; with no comma
                                // idx is -1, so substring(0) decodes the whole string.
                                int idx = mImgData.indexOf(",");
                                byte[] imgByte = Base64.decode(mImgData.substring(idx+1), Base64.DEFAULT);

                                // The name is the current time in milliseconds, so repeated saves
                                // normally write new files instead of overwriting earlier ones.
                                String path = PathUtils.getExternalPicturesPath() + File.separator + System.currentTimeMillis() + ".jpg";
                                // Re-encodes the decoded image as JPEG whatever format the page
                                // sent; a false result and a thrown exception both end in the same
                                // failure toast.
                                boolean success = ImageUtils.save(ImageUtils.bytes2Bitmap(imgByte), path, Bitmap.CompressFormat.JPEG);
                                if(success){
                                    // 保存到相册
                                    FileUtils.notifySystemToScan(path);

                                    hideLoading();
                                    McgjToastUtil.show(MenDianShareLongImageActivity.this, "保存成功");
                                }else{
                                    hideLoading();
                                    McgjToastUtil.show(MenDianShareLongImageActivity.this, "保存失败");
                                }
                            }catch (Exception e){
                                // Base64.decode throws IllegalArgumentException on malformed
                                // input, which lands here; hideLoading runs on the success,
                                // failure and exception paths alike, so the dialog from
                                // showLoading is always dismissed.
                                hideLoading();

                                McgjToastUtil.show(MenDianShareLongImageActivity.this, "保存失败");
                            }
                        }
                    }
                });

            }
        });
        wxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PermissionCheckUtil.checkStoragePermission(MenDianShareLongImageActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                    @Override
                    public void onSuccess() {
                        if (isDrawedFinished) {
                            switch (shareSoure) {
                                case FROM_PROMOTION:
                                    break;
                                case FROM_KANJIA:
                                    break;
                                case FROM_INFORMATION:
                                    break;
                                default:
                                    break;
                            }

                            // Passes the whole string, prefix included, unlike the save path,
                            // which decodes only the part after the comma.
                            McgjShareEngine.shareToWeChatFriend(MenDianShareLongImageActivity.this, mImgData, null);
                        }
                    }
                });

            }
        });
        momentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PermissionCheckUtil.checkStoragePermission(MenDianShareLongImageActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                    @Override
                    public void onSuccess() {
                        if (isDrawedFinished) {
                            switch (shareSoure) {
                                case FROM_PROMOTION:
                                    break;
                                case FROM_KANJIA:
                                    break;
                                case FROM_INFORMATION:
                                    break;
                                default:
                                    break;
                            }

                            // Same gate as the friend share; only the share target differs.
                            McgjShareEngine.shareToWeChatCircle(MenDianShareLongImageActivity.this, mImgData, null);
                        }

                    }
                });


            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();


        // 清除创建的临时文件
        if (!isSaveFinished) {
            // The file is deleted only while isSaveFinished is false; the null and exists checks
            // cover a destroy with no file on disk.
            if (mFile != null && mFile.exists()) {
                mFile.delete();
            }
        }

        if (bitmap != null) {
            // Recycling frees the pixel memory at once, and nulling the field keeps later code
            // from touching a recycled bitmap.
            bitmap.recycle();
            bitmap = null;
            System.gc();
        }
    }

    private Handler handler;
    private Bitmap bitmap;
    private File mFile;
    private boolean isSaveFinished;
    private boolean isDrawedFinished;


    /**
     * Measures the WebView with an unspecified spec so it reports its full content size, creates
     * an ARGB_8888 bitmap of that size and draws the view into it; returns null for a null view, a
     * zero or negative measured size, or when allocation fails twice.
     */
    public Bitmap webViewToBitmap(final WebView webView) {
        if (webView == null) return null;

        Bitmap bmp = null;
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();

        // A spec of size 0 with mode UNSPECIFIED lets the view choose its own size in both
        // directions, so a long page yields a tall bitmap.
        int iWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        webView.measure(iWidth, iWidth);

        if (webView.getMeasuredWidth() <= 0 || webView.getMeasuredHeight() <= 0) return null;
        try {
            // ARGB_8888 takes 4 bytes per pixel: a 1080 by 10000 page needs 1080 × 10000 × 4 =
            // 43,200,000 bytes, about 43 MB, which is why OutOfMemoryError is caught here.
            bmp = Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            // One retry after asking for garbage collection; a second failure gives up and returns
            // null.
            System.gc();
            try {

                bmp = Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e1) {
                return null;
            }
        }

        Canvas c = new Canvas(bmp);
        Paint paint = new Paint();
        c.drawBitmap(bmp, 0, bmp.getHeight(), paint);
        // Drawing the view onto the canvas renders the whole measured document, which relies on
        // enableSlowWholeDocumentDraw having been called in onCreate.
        webView.draw(c);

        return bmp;
    }


    /**
     * Bridge calls arrive on a WebView background thread, so both fields are set on the UI thread
     * where the click handlers read them; a later call replaces the earlier image.
     */
    @JavascriptInterface
    public void nativetolongpic(final String pImgData) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mImgData = pImgData;
                isDrawedFinished = true;
            }
        });
    }

    /**
     * Wraps a hiddenProgressBar call so it can be posted to another thread, such as the UI thread,
     * as a Runnable.
     */
    class uiRunnable implements Runnable {

        @Override
        public void run() {

            hiddenProgressBar();

        }
    }
}
