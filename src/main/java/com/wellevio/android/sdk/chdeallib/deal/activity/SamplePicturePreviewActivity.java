/*
 * Shows one bundled image full screen: start passes its resource id as an extra, and initView
 * clears the title and loads that resource into the preview image with Picasso.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.squareup.picasso.Picasso;

public class SamplePicturePreviewActivity extends BaseActivity {
    private static final String RES_ID = "res_id";

    public static void start(Context context, int resId) {
        Intent intent = new Intent(context, SamplePicturePreviewActivity.class);
        intent.putExtra(RES_ID, resId);
        context.startActivity(intent);
    }

    private int mResID;

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_sellcar_photo_picture_activity_single_preview;
    }

    @Override
    public void initView(View view) {
        setTitleTxt("");
        // 0 is the fallback when the extra is missing; Android never assigns 0 as a resource id.
        mResID = getIntent().getIntExtra(RES_ID, 0);
        ImageView previewImage = findViewById(R.id.preview_image);
        Picasso.with(this).load(mResID).into(previewImage);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void requestApi() {

    }
}
