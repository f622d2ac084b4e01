package com.wellevio.paybag.activity.pay.pwd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The pay bag's pay password menu (change or recover it). The deal library's screen of the same
 * name is that menu, so this one is it under the pay bag's name; the pay bag passes no phone number.
 */
public class SetPayPwdEnterActivity extends com.wellevio.android.sdk.chdeallib.deal.activity.SetPayPwdEnterActivity {

    /** context must be an Activity, as for the deal library's screen. */
    public static void actionStart(Context context) {
        ((Activity) context).startActivity(new Intent(context, SetPayPwdEnterActivity.class));
    }
}
