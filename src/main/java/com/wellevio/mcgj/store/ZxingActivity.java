/*
 * Runs a single barcode scan in the zxing-android-embedded capture screen and returns it as an
 * activity result. The result carries the extras IntentIntegrator parses, plus "result" with the
 * decoded text and a fixed "tips" message.
 */
package com.wellevio.mcgj.store;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

/**
 * 扫码页面：由 IntentIntegrator 启动，在 zxing 的取景框里扫码；扫到后带回 IntentIntegrator 的结果，
 * 另带网页容器读取的 result（码的内容）与 tips
 */
public class ZxingActivity extends CaptureActivity {

    private DecoratedBarcodeView barcodeView;

    @Override
    protected DecoratedBarcodeView initializeContent() {
        // CaptureActivity calls this during its own onCreate, so barcodeView is already set when
        // super.onCreate returns.
        barcodeView = super.initializeContent();
        return barcodeView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // decodeSingle delivers one result and then stops decoding, so the screen finishes after
        // the first code it reads.
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // The null image path means no scanned-image path is put into the intent.
                Intent data = CaptureManager.resultIntent(result, null);
                data.putExtra("result", result.getText());
                data.putExtra("tips", "扫码成功");
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }
}
