/*
 * Full-screen picture viewer. initData reads the two extras, initView chooses a source with picUrl
 * taking precedence, and a tap on the image closes the screen.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.squareup.picasso.Picasso;

/**
 * Shows one picture full screen: "picUrl" (an address or a local path), or else "drawablePath"
 * (a bundled sample image's resource id).
 */
public class SdkV40PhotoLargeSingeActivity extends BaseActivity {

    private String picUrl;
    private int drawableRes;

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_sellcar_photo_picture_activity_single_preview;
    }

    @Override
    public void initData() {
        picUrl = getIntent().getStringExtra("picUrl");
        // 0 when the extra is absent, which initView reads as no resource.
        drawableRes = getIntent().getIntExtra("drawablePath", 0);
    }

    @Override
    public void initView(View view) {
        setTitleTxt("");
        ImageView previewImage = findViewById(R.id.preview_image);
        if (!TextUtils.isEmpty(picUrl)) {
            if (picUrl.startsWith("http")) {
                Picasso.with(this).load(picUrl).into(previewImage);
            } else {
                Picasso.with(this).load(new java.io.File(picUrl)).into(previewImage);
            }
        } else if (drawableRes != 0) {
            previewImage.setImageResource(drawableRes);
        }
        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void requestApi() {

    }
}
