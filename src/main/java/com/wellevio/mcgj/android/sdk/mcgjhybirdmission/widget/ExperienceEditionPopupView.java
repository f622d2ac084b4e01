package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;

/**
 * Tells a visitor of the experience edition (no signed-in user) that the action needs a full account.
 */
public class ExperienceEditionPopupView {

    /**
     * @return true when the popup was shown (the caller then skips the action), false for a signed-in user.
     */
    public static boolean showExpEditionPopupView(Activity activity) {
        if (!TextUtils.isEmpty(McgjDataSdk.getUserDataByKey(McgjDataSdk.USER_DATA_UID_KEY))) {
            return false;
        }
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setMessage("当前为体验版，登录正式账号后可使用此功能")
                    .setPositiveButton("我知道了", null)
                    .show();
        }
        return true;
    }
}
