/*
 * Opens a screen titled with the flip_new_car string and puts a BrandPickerFragment into its
 * fl_container, built from the SDK account's token and shop number.
 */
package com.wellevio.mcgj;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.tangecheb.brandpicker.ui.BrandPickerFragment;

public class FlipNewCarActivity extends V40ObvaVo168Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_flip_new_car);
        showTitle(getString(R.string.flip_new_car));
        showBackButton();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();


        // replace swaps out any fragment already in the container; token and shop number are read
        // once, when the screen is created.
        ft.replace(R.id.fl_container,
                BrandPickerFragment.newInstance(Sdk.getLazyPattern().getAccountInfo().getToken(), Sdk.getLazyPattern().getAccountInfo().getShopNo())).commit();
    }
}
