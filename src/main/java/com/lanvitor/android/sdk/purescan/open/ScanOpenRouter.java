/*
 * Opens the scan screen and passes the caller's request code and two button-hiding flags as intent
 * extras. ScanActivity reads these extras back using the same key constants.
 */
package com.lanvitor.android.sdk.purescan.open;

import android.app.Activity;
import android.content.Intent;

import com.lanvitor.android.sdk.purescan.view.ScanActivity;

public class ScanOpenRouter {


    public static final String REQUEST_HIDE_PICTURE_BUTTON = "ScanOpenRouter.RequestHidePictureButton";
    public static final String REQUEST_HIDE_LIGHT_BUTTON = "ScanOpenRouter.RequestHideLightButton";
    public static final String REQUEST_CODE = "ScanOpenRouter.RequestCode";

    public static void openScanPage(Activity context, int requestCode, Boolean hidePictureButton, Boolean hideLightButton) {

        Intent it = new Intent(context, ScanActivity.class);
        it.putExtra(REQUEST_CODE, requestCode);
        // A null flag is sent as false, which is also the default ScanActivity uses, so that
        // button stays visible.
        it.putExtra(REQUEST_HIDE_PICTURE_BUTTON, hidePictureButton == null ? false : hidePictureButton);
        it.putExtra(REQUEST_HIDE_LIGHT_BUTTON, hideLightButton == null ? false : hideLightButton);


        // The activity is started with startActivity rather than for a result, so the caller gets
        // the scanned text through the Router callback keyed by requestCode.
        context.startActivity(it);
    }
}
