/*
 * Opens CarBrandActivity from any Context, passing the caller's request code as an intent extra.
 */
package com.lanvitor.android.sdk.library.carbrandselect.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.sdk.library.carbrandselect.CarBrandActivity;

public class OpenCarBrandRouter {

    /**
     * 进入按品牌查车源
     */
    public static void openCarBrandListModule(Context context, int requestCode) {
        Intent it = new Intent(context, CarBrandActivity.class);
        // The activity must read this exact key; the code travels only as an extra, since
        // startActivity delivers no result back.
        it.putExtra("param_router_resquest_code", requestCode);
        startActivitySafe(it, context);
    }

    public static void startActivitySafe(Intent it, Context context) {
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context;
        // setFlags also replaces any flags set earlier on the intent.
        if (!(context instanceof Activity)) {
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(it);
    }
}
