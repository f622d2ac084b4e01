/*
 * Shows a cropped VIN photo passed in as JPEG bytes, uploads it through StockPresenterImpl and
 * puts the recognized VIN into an editable field. The chain runs upload, then uploadImageComplete,
 * then getVinCode, then showVinCode. The user may correct the VIN, and the "next" button returns
 * it to the caller with result code -100, but only when it is exactly 17 characters long.
 */
package com.wellevio.mcgj.stock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.UploadImageResult;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.mvp.contact.StockContact;
import com.wellevio.mcgj.mvp.impl.presenter.StockPresenterImpl;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

public class IdentifyPicActivity extends BaseScrollViewActivity implements StockContact.IStockView {

    private StockPresenterImpl mPresenter;
    private EditText mEditText_vin;
    /**
     * Latches to true after the first counted manual correction, so the analytics event fires at
     * most once per activity instance.
     */
    private boolean isHandEdited = false;
    /**
     * Snapshot of the field taken in beforeTextChanged, which afterTextChanged compares against
     * the new text.
     */
    private String beforeChangeText = "";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentViewAndInitTitle("确认VIN码",R.layout.layout_indentify_pic_next,true);

        byte[] picBytes = getIntent().getByteArrayExtra("vin");
        // If the bytes do not decode, the bitmap is null and the preview stays empty, but the same
        // bytes are still uploaded below.
        Bitmap bitmap = BitmapFactory.decodeByteArray(picBytes, 0, picBytes.length);
        if (bitmap != null){
            ((ImageView)findViewById(R.id.id_vin_pic)).setImageBitmap(bitmap);
        }

        mPresenter = new StockPresenterImpl(this);
        // Starts the upload at once. The reply arrives in uploadImageComplete, which starts VIN
        // recognition.
        mPresenter.uploadVinPic(picBytes);

        mEditText_vin = (EditText)findViewById(R.id.id_vin);

        mEditText_vin.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try{
                        beforeChangeText = charSequence.toString();
                    } catch (Exception e){
                        beforeChangeText = "";
                    }
                }

                @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override public void afterTextChanged(Editable editable) {
                    try {
                        // Report only the first manual correction of a complete 17-character VIN
                        if (!isHandEdited){
                            // Example: when showVinCode first fills an empty field, the
                            // before-text has length 0, so the automatic fill is not counted.
                            // Changing one character of a 17-character VIN gives 17 then 17 with
                            // different text, and that is counted. Deleting a character gives 16,
                            // which is not counted.
                            if (!TextUtils.isEmpty(editable.toString()) && editable.toString().length() == 17 &&
                            beforeChangeText.length() ==17 && !editable.toString().equals(beforeChangeText)){
                                isHandEdited = true;
                                MobStat.onEvent("MCGJ_ERP_CONFIRM_ENTRY");
                            }
                        }
                    }catch (Exception e){

                    }

                }
            });

        findViewById(R.id.id_next).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                String vin = mEditText_vin.getText().toString();
                if (!TextUtils.isEmpty(vin) && vin.length() == 17){
                    // Result code -100 is what IdentifyPicCreateActivity.onActivityResult checks
                    // before forwarding the VIN to its own caller.
                    setResult(-100,new Intent().putExtra("vin",mEditText_vin.getText().toString()));
                    finish();
                }else{
                    defaultShowTipsDialog("vin长度必须是17位!");
                }
            }
        });
    }

    @Override
    public void showVinCode(String vinCode){
        // Called by the presenter with the recognized VIN. setText fires the TextWatcher above.
        mEditText_vin.setText(vinCode);
    }


    @Override
    public void uploadImageComplete(UploadImageResult uploadImageResult) {
        // Only getUrl2 is used. A null result or an empty url2 ends the chain, and the field is
        // left for manual entry.
        if (uploadImageResult != null && !TextUtils.isEmpty(uploadImageResult.getUrl2())){
            mPresenter.getVinCode(uploadImageResult.getUrl2());
        }
    }
}
