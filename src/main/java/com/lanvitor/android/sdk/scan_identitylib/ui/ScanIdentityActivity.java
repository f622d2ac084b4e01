/*
 * Screen that reads the router's request id from the launching intent and hosts
 * CameraScanIdentityFragment with that id as its requestCode argument. The back control finishes
 * it.
 */
package com.lanvitor.android.sdk.scan_identitylib.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lanvitor.android.sdk.scan_identitylib.R;

public class ScanIdentityActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_identity);

        //获取调用该服务的requestCode
        int requestCode = getIntent().getIntExtra("__RouterId__", 0);
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", requestCode);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = new CameraScanIdentityFragment();
        fragment.setArguments(bundle);
        // replace adds a new fragment on every onCreate, including when the activity is recreated.
        fragmentManager.beginTransaction().replace(R.id.ll_fragment, fragment).commit();
        fragment.setArguments(bundle);
    }

    public void onClickBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
