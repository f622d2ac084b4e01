package com.wellevio.mcgj.mcgjcouponbusiness.view;

import android.content.Context;

/**
 * The wheel date picker of the coupon pages: the old module's picker under this package's name.
 */
public class BoCaiSCDatePicker extends com.wellevio.mcgj.android.sdk.old.view.dialog.BoCaiSCDatePicker {
    public BoCaiSCDatePicker(Context context) {
        super(context);
    }
}
