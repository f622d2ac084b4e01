package com.wellevio.mcgj.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.integration.android.IntentIntegrator;

/**
 * 扫码页面：由 IntentIntegrator 启动；扫码引擎未接入，直接以取消返回，调用方按未扫到处理
 */
public class ZxingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent(IntentIntegrator.class.getName()));
        finish();
    }
}
