/*
 * Packs an order-type code and title into a Bundle under the two public keys, so a receiver reads
 * them back with the same constants.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.router;

import android.os.Bundle;

public class OrderTypeParams {

    public static final String ORDER_TYPE_CODE = "order_type_code";
    public static final String ORDER_TYPE_TITLE = "order_type_title";

    /**
     * Null arguments are stored as null values under their keys.
     */
    public static Bundle obtains(String orderTypeCode,String orderTypeTitle){
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_TYPE_CODE, orderTypeCode);
        bundle.putString(ORDER_TYPE_TITLE,orderTypeTitle);
        return bundle;
    }

}
