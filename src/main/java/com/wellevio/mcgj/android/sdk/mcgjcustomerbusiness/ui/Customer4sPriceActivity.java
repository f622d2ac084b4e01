/*
 * Screen that only sets its title when created; its layout and behaviour come from
 * V40ObvaVo168Activity.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.os.Bundle;

import com.wellevio.mcgj.android.sdk.old.common.V40ObvaVo168Activity;

public class Customer4sPriceActivity extends V40ObvaVo168Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showTitle("4s店询价");
    }
}
