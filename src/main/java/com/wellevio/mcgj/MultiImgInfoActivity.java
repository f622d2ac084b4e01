/*
 * Shows a nine-page image guide inside a dialog over this activity, letting the user step back and
 * forth, and finishes the activity whenever that dialog is dismissed. initViews builds the dialog
 * once and caches its image view, decor view and both layout-params objects. flip, reset and
 * updateViews reuse those cached objects on every page change. Each flip first restores
 * wrap-content sizes, then updateViews loads the new image and shrinks it to fit within three
 * quarters of the screen when needed.
 */
package com.wellevio.mcgj;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wellevio.mcgj.common.ObvaVo168BaseActivity;

/**
 * 多图介绍
 */
public class MultiImgInfoActivity extends ObvaVo168BaseActivity implements View.OnClickListener {

    // 上一页
    private static final int ACTION_PRE = 1;
    // 下一页
    private static final int ACTION_NEXT = 2;
    // dialog显示时与屏幕的比例
    private static final double RESTRICTION = 0.75;
    private View dialogView;
    private Dialog mDialog;
    private ImageView mImageView;
    private View decorView;
    /**
     * Layout params of the image view and of the dialog window, fetched once in initViews and then
     * changed in place by reset and updateViews before being applied again.
     */
    private ViewGroup.LayoutParams ilp;
    private WindowManager.LayoutParams wlp;
    private Button previewPage;
    private Button nextPage;
    private ImageView close;
    /**
     * Drawable ids of the pages in display order; mindex indexes into it, and its length decides
     * when Next closes the dialog instead of advancing.
     */
    private int[] mLayers;
    private FrameLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_img_info);
        mLayers = new int[]{R.drawable.multiimg_info_layer1, R.drawable.multiimg_info_layer2, R.drawable.multiimg_info_layer3,
                R.drawable.multiimg_info_layer4, R.drawable.multiimg_info_layer5, R.drawable.multiimg_info_layer6,
                R.drawable.multiimg_info_layer7, R.drawable.multiimg_info_layer8, R.drawable.multiimg_info_layer9};
        initViews();
    }

    private void initViews() {
        mDialog = new Dialog(this, R.style.dialog);
        // A cancel is turned into a dismiss, which reaches the dismiss listener below.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Each dismissal of the dialog also finishes the activity.
                finish();
            }
        });
        // Touches outside the dialog do not close the guide.
        mDialog.setCanceledOnTouchOutside(false);
        dialogView = LayoutInflater.from(this).inflate(R.layout.multiimg_info_dialog, null);
        mDialog.setContentView(dialogView);
        mImageView = (ImageView) mDialog.findViewById(R.id.iv_info);
        previewPage = (Button) mDialog.findViewById(R.id.bt_preview);
        nextPage = (Button) mDialog.findViewById(R.id.bt_next);
        close = (ImageView) mDialog.findViewById(R.id.iv_close);
        previewPage.setOnClickListener(this);
        nextPage.setOnClickListener(this);
        close.setOnClickListener(this);
        // Cached once here; updateViews measures this decor view and reuses the same window
        // attributes object for every page.
        decorView = mDialog.getWindow().getDecorView();
        ilp = mImageView.getLayoutParams();
        wlp = mDialog.getWindow().getAttributes();
        // The first page is laid out before the dialog is shown, so it opens already sized to that
        // page.
        updateViews(0);
        mDialog.show();
    }

    /**
     * Index of the page currently shown; it starts at 0 to match the updateViews(0) call in
     * initViews.
     */
    private int mindex = 0;

    private void flip(int action) {
        // Size limits from the previous page are cleared first, otherwise the measuring in
        // updateViews would see the old, possibly shrunk size instead of the new image's natural
        // size.
        reset();
        switch (action) {
            case ACTION_PRE:
                // Previous is hidden on page 0, so this decrement only happens from page 1 or
                // later.
                updateViews(--mindex);
                break;
            case ACTION_NEXT:
                //已经处于最后一页，再点下一页则关闭
                if (mindex == mLayers.length - 1) {
                    mDialog.dismiss();
                } else {
                    updateViews(++mindex);
                }
                break;
        }
    }

    /**
     * Page 0 hides Previous and removes the Next button's padding, the last page changes the Next
     * label, and middle pages restore the Next label and show Previous again.
     */
    private void updateViews(int index) {
        mImageView.setImageResource(mLayers[index]);
        if (index == 0) {
            previewPage.setVisibility(View.GONE);
            nextPage.setPadding(0, 0, 0, 0);
        } else if (index == mLayers.length - 1) {
            nextPage.setText("去试试");
        } else {
            nextPage.setText("下一页");
            previewPage.setVisibility(View.VISIBLE);
        }
        // Unspecified specs let the image report its natural size, which the checks below compare
        // with the screen.
        int i = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int j = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mImageView.measure(i, j);
        decorView.measure(i, j);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        //如果高度超了
        if (mImageView.getMeasuredHeight() > d.getHeight() * RESTRICTION) {
            // Height is checked first; e.g. a 1920-high screen gives a cap of 1440, so a 1000x2000
            // image becomes 720x1440 with its aspect ratio kept, and the dialog window takes the
            // same width.
            ilp.width = (int) (d.getHeight() * RESTRICTION * mImageView.getMeasuredWidth() / mImageView.getMeasuredHeight());
            ilp.height = (int) (d.getHeight() * RESTRICTION);
            mImageView.setLayoutParams(ilp);
            wlp.width = ilp.width;
            mDialog.getWindow().setAttributes(wlp);
        } else if (mImageView.getMeasuredWidth() > d.getWidth() * RESTRICTION) {
            // Reached only when the height fits; e.g. a 1080-wide screen caps the width at 810, so
            // a 1200x600 image becomes 810x405.
            ilp.height = (int) (d.getWidth() * RESTRICTION * mImageView.getMeasuredHeight() / mImageView.getMeasuredWidth());
            ilp.width = (int) (d.getWidth() * RESTRICTION);
            mImageView.setLayoutParams(ilp);
            wlp.width = ilp.width;
            mDialog.getWindow().setAttributes(wlp);
        }
    }

    @Override
    public void onClick(View v) {
        // The close icon dismisses the dialog; the two buttons page through flip.
        switch (v.getId()) {
            case R.id.iv_close:
                mDialog.dismiss();
                break;
            case R.id.bt_preview:
                flip(ACTION_PRE);
                break;
            case R.id.bt_next:
                flip(ACTION_NEXT);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed only while it is showing, and this dismissal also runs the
        // finish() in the dismiss listener.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Puts both the image and the dialog window back to wrap-content so the next page is measured
     * at its own size.
     */
    private void reset() {
        ilp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ilp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mImageView.setLayoutParams(ilp);
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mDialog.getWindow().setAttributes(wlp);
    }
}
