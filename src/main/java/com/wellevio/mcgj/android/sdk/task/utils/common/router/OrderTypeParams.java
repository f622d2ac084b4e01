/*
 * Packs an order type's code and title into a Bundle under fixed keys, so the receiving screen can
 * read them back with the same constants.
 */
package com.wellevio.mcgj.android.sdk.task.utils.common.router;

import android.os.Bundle;

public class OrderTypeParams {
    public static final String ORDER_TYPE_CODE = "order_type_code";
    public static final String ORDER_TYPE_TITLE = "order_type_title";
    public static Bundle obtains(String code,String title){
        Bundle data = new Bundle();
        data.putString(ORDER_TYPE_CODE,code);
        data.putString(ORDER_TYPE_TITLE,title);
        return data;
    }
}
