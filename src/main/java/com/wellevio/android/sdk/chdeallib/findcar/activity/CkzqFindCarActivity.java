/*
 * Hosts a single CkzqFindCarIndexFragment in the frame of the find-car layout. It has no data,
 * listeners or API calls, and onActivityResult only defers to the superclass.
 */
package com.wellevio.android.sdk.chdeallib.findcar.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.findcar.fragment.CkzqFindCarIndexFragment;

public class CkzqFindCarActivity extends BaseActivity {



    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_find_car_layout;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View view) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.add(R.id.frame_layout, CkzqFindCarIndexFragment.getInstance());
        // commitNow adds the fragment synchronously, so it is attached before initView returns
        // instead of on a later pass of the main thread.
        beginTransaction.commitNow();
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void requestApi() {
    }
}
