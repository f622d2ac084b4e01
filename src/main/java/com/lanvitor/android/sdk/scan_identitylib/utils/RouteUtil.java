/*
 * Records a photo-recognition event by starting the DataEmbedding route's open action with
 * TAKE_PIC passed as typeId.
 */
package com.lanvitor.android.sdk.scan_identitylib.utils;

import android.content.Context;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

public class RouteUtil {
    public static final String TAKE_PIC = "DSCXLS_XD_PZSB_SBXX";

    public static void buryTakePic(Context context) {
        //拍照识别埋点
        Map<String, Object> params = new HashMap<>();
        params.put("typeId", TAKE_PIC);
        Router.start(context, RouteIntent.createWithParams("DataEmbedding", "open", params));
    }
}
