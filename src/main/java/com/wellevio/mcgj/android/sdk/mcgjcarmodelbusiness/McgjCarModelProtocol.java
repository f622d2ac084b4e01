/*
 * Starts the car brand chooser for a result, passing the return type, filtering type and search
 * flag as Intent extras.
 */
package com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class McgjCarModelProtocol {

    /**
     * 选择车型
     * @param context
     * @param getBackType
     * @param filteringType
     * @param hasShichedSearch
     * @param requestCode
     */
    public static void open(Context context, int getBackType, int filteringType, boolean hasShichedSearch, int requestCode) {
        // Only an Activity can start it for a result, so any other Context does nothing here.
        if(context instanceof Activity){
            Intent intent = new Intent(context, ChoiceAllCarBrandActivity.class);
            intent.putExtra(ChoiceAllCarBrandActivity.CHOICE_TYPE_TOTAL, getBackType);
            intent.putExtra(ChoiceAllCarBrandActivity.CHOICE_TYPE_CUSTOM, filteringType);
            intent.putExtra(ChoiceAllCarBrandActivity.IS_ORDER_COME_IN, hasShichedSearch);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }
}
