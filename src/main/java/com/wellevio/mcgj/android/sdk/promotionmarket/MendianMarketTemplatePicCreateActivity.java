/*
 * Crops a chosen image on the uCrop screen at a fixed aspect ratio, uploads the crop through the
 * presenter and returns the uploaded image's urls and base name as the result. onCreate writes the
 * crop options into the launching intent before calling super.onCreate, because UCropActivity
 * reads them from the intent there. setResultUri starts the upload, and uploadImageComplete closes
 * the screen with the result.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.PathUtils;
import com.wellevio.mcgj.android.sdk.old.bean.UploadImageResult;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.contract.MarketTemplateContact;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.presenter.MarketTempletePresenterImpl;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

public class MendianMarketTemplatePicCreateActivity extends UCropActivity implements MarketTemplateContact.IMarketTemplateUploadPicView {
    private float ratio;
    private String path;
    private MarketTemplateContact.IMarketTempletePresenter mMarketTempletePresenter;
    private String outPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        mMarketTempletePresenter = new MarketTempletePresenterImpl(this);
        // Height per unit of width, used as the Y part of the aspect ratio with X set to 1; the
        // default 0.5625 gives a 1600-pixel-wide crop a height of 900.
        ratio = getIntent().getFloatExtra("ratio", 0.5625f);
        path = getIntent().getStringExtra("path");
        setIntentData();
        super.onCreate(savedInstanceState);
    }

    private void setIntentData() {
        Bundle bundle = new Bundle();
        Uri inputUri = Uri.fromFile(new File(path));
        bundle.putParcelable("com.yalantis.ucrop.InputUri", inputUri);
        // The crop is written to the app's external cache under a millisecond timestamp name;
        // outPath is kept so the upload can find it.
        outPath = PathUtils.getExternalAppCachePath() + File.separator + System.currentTimeMillis() + ".jpg";
        Uri outputUri = Uri.fromFile(new File(outPath));
        bundle.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);
        bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1);
        bundle.putFloat("com.yalantis.ucrop.AspectRatioY", ratio);
        bundle.putBoolean("com.yalantis.ucrop.HideBottomControls", true);
        bundle.putInt("com.yalantis.ucrop.StatusBarColor", ColorUtils.getColor(R.color.white));
        bundle.putBoolean("com.yalantis.ucrop.openWhiteStatusBar", true);

        getIntent().putExtras(bundle);
    }

    @Override
    protected void setResultUri(Uri pUri, float pResultAspectRatio, int pImageWidth, int pImageHeight, int pOffsetX, int pOffsetY) {
        //裁剪完成，上传图片
        mMarketTempletePresenter.uploadTemplatePic(outPath);
    }

    @Override
    public void uploadImageComplete(UploadImageResult result) {
        String url = result.getUrl();
        String url2 = result.getUrl2();
        McgjToastUtil.show(this, "上传成功");
        setResult(RESULT_OK, new Intent().putExtra("custom_template", url)
                .putExtra("custom_template2", url2)
                .putExtra("base_name", result.getBasename()));
        finish();
    }

    // The UCropActivity of the PictureSelector library in use has no isCustomizeLogic hook; the upload
    // happens in setResultUri above.
    public boolean isCustomizeLogic() {
        return true;
    }

}
