package com.lanvitor.android.sdk.wallet.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lanvitor.android.sdk.wallet.utils.BackStackHelper;

/**
 * Base of the wallet's screens. On each resume it takes part in a running back-stack route
 * (BackStackHelper): an intermediate screen closes itself, the target stops the route.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        BackStackHelper.onResume(this);
    }

    /**
     * findViewById, typed as the caller needs.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findById(int id) {
        return (T) findViewById(id);
    }
}
