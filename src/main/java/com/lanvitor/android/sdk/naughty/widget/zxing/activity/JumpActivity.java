/*
 * A screen-less activity that starts a QR scan and acts on its result. It scans only when
 * REQUEST_TYPE is 1 and finishes at once otherwise. After any scan result, including a cancel, it
 * finishes. A readable code saves the server and module, then opens the module from the dev
 * server.
 */
package com.lanvitor.android.sdk.naughty.widget.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

/**
 * Scans a bundle's QR code (REQUEST_TYPE 1) and opens it. The code holds the dev server's url with
 * the module's name, e.g. http://host:8081/?module=Name: the server is saved for React Native's
 * developer support and the module is opened from it.
 */
public class JumpActivity extends Activity {

    public static final int REQUEST_TYPE_SCAN_BUNDLE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, which falls through to finish.
        if (getIntent().getIntExtra("REQUEST_TYPE", 0) == REQUEST_TYPE_SCAN_BUNDLE) {
            new IntentIntegrator(this).setDesiredBarcodeFormats(IntentIntegrator.QR_CODE).initiateScan();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns null for results that are not from the scanner, so those results are ignored.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && !TextUtils.isEmpty(result.getContents())) {
            openBundle(result.getContents());
        }
        // Finishing after every result keeps this empty activity from staying on screen.
        finish();
    }

    private void openBundle(String contents) {
        Uri uri = Uri.parse(contents);
        String module = uri.getQueryParameter("module");
        if (uri.getAuthority() == null || TextUtils.isEmpty(module)) {
            Toast.makeText(this, "无法识别的二维码：" + contents, Toast.LENGTH_SHORT).show();
            return;
        }
        // Saved before the start so React Native's developer support loads from this server. The
        // module name is also saved for the menu's remote reload.
        RNUtils.saveServer(this, uri.getAuthority());
        RNUtils.saveModuleName(this, module);
        RNManager.getInstance().setComponentName(module).startRemoteActivity(this);
    }
}
