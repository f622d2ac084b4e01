/*
 * Starts MenDianHaiBaoActivityListActivity, putting the caller's request code into an extra, and
 * launches it through RouterUtil.
 */
package com.wellevio.mcgj.lanvitor.haibaorouter;

import android.content.Context;
import android.content.Intent;

import com.wellevio.mcgj.MenDianHaiBaoActivityListActivity;

public class CampaignQRCodeSelection {

    public static void openCampaignList(Context context, int requestCode) {
        Intent it = new Intent(context, MenDianHaiBaoActivityListActivity.class);
        it.putExtra(Params.PARAM_ROUTER_RESQUEST_CODE, requestCode);
        // The launch uses startActivity, so the request code reaches the target only as an extra;
        // no result returns through onActivityResult.
        RouterUtil.startActivitySafe(it, context);
    }

    public interface Params {
        /**
         * Same key string as CarQRCodeSelection.Params, so both list screens can read the code
         * under one name.
         */
        String PARAM_ROUTER_RESQUEST_CODE = "param_router_resquest_code";
    }
}
