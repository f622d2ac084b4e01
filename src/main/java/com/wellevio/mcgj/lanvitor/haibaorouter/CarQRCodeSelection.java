/*
 * Starts MenDianHaiBaoCarListActivity with a request code and a brand code as extras, and launches
 * it through RouterUtil.
 */
package com.wellevio.mcgj.lanvitor.haibaorouter;

import android.content.Context;
import android.content.Intent;

import com.wellevio.mcgj.MenDianHaiBaoCarListActivity;

public class CarQRCodeSelection {
    public static void openCarList(Context context, int requestCode, String brandCode) {
        Intent it = new Intent(context, MenDianHaiBaoCarListActivity.class);
        it.putExtra(Params.PARAM_ROUTER_RESQUEST_CODE, requestCode);
        // A null brandCode is still put into the intent, and the target reads it back as null.
        it.putExtra(Params.PARAM_BRAND_CODE, brandCode);
        RouterUtil.startActivitySafe(it, context);
    }

    public interface Params {
        String PARAM_ROUTER_RESQUEST_CODE = "param_router_resquest_code";
        /**
         * Unlike the request-code key, this extra key is the plain string "brandCode".
         */
        String PARAM_BRAND_CODE = "brandCode";
    }
}
