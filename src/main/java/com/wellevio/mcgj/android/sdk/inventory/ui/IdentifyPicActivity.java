/*
 * Shows the cropped VIN image received as JPEG bytes, saves it under the app's DCIM path and asks
 * StockPresenterImpl to upload it. The presenter answers through uploadImageComplete, which
 * requests the VIN from the uploaded image's URL. It then answers through showVinCode, which fills
 * the field and hides the loading view shown at the end of initViews. The user may correct the
 * VIN; the next button returns it with result code -100 only when it has 17 characters.
 */
package com.wellevio.mcgj.android.sdk.inventory.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.inventory.contact.StockContact;
import com.wellevio.mcgj.android.sdk.inventory.presenter.StockPresenterImpl;
import com.wellevio.mcgj.android.sdk.old.bean.UploadImageResult;
import com.wellevio.mcgj.android.sdk.old.common.BaseScrollViewActivity;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.io.File;

public class IdentifyPicActivity extends BaseScrollViewActivity implements StockContact.IStockView {

    private StockPresenterImpl mPresenter;
    private EditText mEditText_vin;
    /**
     * Becomes true when one 17-character value is replaced by a different 17-character one;
     * nothing clears it.
     */
    private boolean isHandEdited = false;
    private String beforeChangeText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentViewAndInitTitle("确认VIN码", R.layout.layout_indentify_pic_next, true);

        // The "vin" extra is the JPEG byte array built by the camera screen or the crop screen.
        Bitmap bitmap = ImageUtils.bytes2Bitmap(getIntent().getByteArrayExtra("vin"));
        if (bitmap != null) {
            ((ImageView) findViewById(R.id.id_vin_pic)).setImageBitmap(bitmap);
        }
        String path = PathUtils.getExternalAppDcimPath() + "/saas.jpg";
        File file = new File(path);
        file.mkdirs();
        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG);
        mPresenter = new StockPresenterImpl(this);
        // The upload starts at once; the chain continues in uploadImageComplete.
        mPresenter.uploadVinPic(path);
        mEditText_vin = (EditText) findViewById(R.id.id_vin);
        mEditText_vin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                try {
                    // Text before each change, compared in afterTextChanged.
                    beforeChangeText = s.toString();
                } catch (Exception e) {
                    beforeChangeText = "";
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Typing or deleting single characters never sets the flag, since the text
                    // passes through 16 or 18 characters; it takes one change that keeps 17, such
                    // as showVinCode setting a new VIN over an old one.
                    if (!isHandEdited && !TextUtils.isEmpty(s.toString()) && s.toString().length() == 17) {
                        if (beforeChangeText.length() == 17 && !s.toString().equals(beforeChangeText)) {
                            isHandEdited = true;
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        findViewById(R.id.id_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_ERP_CONFIRM_ENTRY");
                String vin = mEditText_vin.getText().toString();
                if (!TextUtils.isEmpty(vin) && vin.length() == 17) {
                    // -100 is the code both IdentifyCameraActivity and IdentifyPicCreateActivity
                    // act on.
                    setResult(-100, new Intent().putExtra("vin", mEditText_vin.getText().toString()));
                    finish();
                } else {
                    defaultShowTipsDialog("vin长度必须是17位!");
                }

            }
        });

        // Stays until showVinCode or a failed upload hides it.
        showPageLoadingView(null);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void showVinCode(String vin) {
        hidePageLoadingView();
        mEditText_vin.setText(vin);
    }

    @Override
    public void uploadImageComplete(UploadImageResult data) {
        // A null result or empty url2 ends the chain and hides loading, leaving the field blank
        // for manual entry.
        if (data != null && !TextUtils.isEmpty(data.getUrl2())) {
            mPresenter.getVinCode(data.getUrl2());
        } else {
            hidePageLoadingView();
        }

    }
}
