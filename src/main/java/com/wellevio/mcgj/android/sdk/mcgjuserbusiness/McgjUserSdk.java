/*
 * Static user helpers. They build the agreement and privacy page URLs from the registered
 * McgjUserInterface, keep auth data as JSON in SPStaticUtils preferences, format phone numbers,
 * and show a privacy consent dialog until the user accepts it. init must run before the URL
 * getters return anything other than an empty string. The privacy flag and the auth data are plain
 * preference keys, so any code reading those keys sees the same values.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog.PrivacyDialog;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.bean.UserAuthBean;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

public class McgjUserSdk {

    public static final String USER_AGREEMENT_TITLE = "用户服务使用协议";
    public static final String PRIVACY_POLICY_TITLE = "隐私政策";
    /**
     * Returns an empty string until init has registered an interface. Otherwise it appends the
     * fixed page path straight onto getHostUrl with no slash inserted, so the host URL must supply
     * the trailing slash.
     */
    public static String getUSER_AGREEMENT() {return (getsMcgjUserInterface() == null) ? "" : getsMcgjUserInterface().getHostUrl()+"vstatic/v240/userspecification/serviceagreement.html";}
    public static String getPRIVACY_POLICY() {return (getsMcgjUserInterface() == null) ? "" : getsMcgjUserInterface().getHostUrl()+"vstatic/v240/userspecification/privacypolicy.html";}

    public final static String REQUEST_TEXTNORMAL = "加载中...";


    public static final String USER_DATA_COMPLETE_KEY = "loginUserData";
    public static final String USER_DATA_AUTH_KEY = "USER_DATA_AUTH_KEY";
    public static final String USER_DATA_NAME_KEY = "name";
    public static final String USER_DATA_LOGIN_NAME_KEY = "loginName";
    public static final String USER_DATA_ROLES_KEY = "roles";
    public static final String USER_DATA_ID_KEY = "id";
    public static final String USER_DATA_UID_KEY = "uid";
    public static final String USER_DATA_U_KEY = "U";
    public static final String USER_DATA_IID_KEY = "iid";
    public static final String USER_DATA_DESC_TOKEN_KEY = "dsc_token";
    public static final String USER_DATA_SHOP_CODE_KEY = "shopCode";
    private static volatile McgjUserInterface MCGJUserInterface = null;
    /**
     * Evaluated once when the class loads. A phone number saved under customer_service_phone_key
     * later is not picked up unless this field is reassigned. An empty or missing value falls back
     * to the built-in number.
     */
    public static String SERVICE_PHONE_ACTION = TextUtils.isEmpty(SPStaticUtils.getString("customer_service_phone_key")) ? "tel:4000-000-000" : ("tel:"+SPStaticUtils.getString("customer_service_phone_key"));

    /**
     * 处理电话号码，11位号码按 3 4 4 位分组，以空格分隔
     */
    static public String separateTelephone(String tel) {
        // Only input of exactly 11 characters is grouped; null, empty or other lengths come back
        // unchanged. For example, 13812345678 becomes 138 1234 5678.
        if (TextUtils.isEmpty(tel) || tel.length() != 11) {
            return tel;
        }
        else {
            return tel.substring(0, 3) + " " +
                   tel.substring(3, 7) + " " +
                   tel.substring(7, 11);
        }
    }

    /**
     * Double-checked locking on the volatile field means only the first non-null registration
     * sticks and later calls are ignored. Passing null leaves the field unset, so a later call can
     * still register.
     */
    public static void init(McgjUserInterface mcgjUserInterface) {
        if (MCGJUserInterface == null) {
            synchronized (McgjUserSdk.class) {
                if (MCGJUserInterface == null) {
                    MCGJUserInterface = mcgjUserInterface;
                }
            }
        }
    }

    public static McgjUserInterface getsMcgjUserInterface() {
        return MCGJUserInterface;
    }

    public static void saveAuthData(String data){
        SPStaticUtils.put(USER_DATA_AUTH_KEY,data);
    }

    /**
     * Returns null when nothing is stored or the stored string is empty. Otherwise fastjson parses
     * the string written by saveAuthData into a UserAuthBean.
     */
    public static UserAuthBean getAuthData() {
        String authData = SPStaticUtils.getString(USER_DATA_AUTH_KEY);
        if (TextUtils.isEmpty(authData)) {
            return null;
        }
        return JSON.parseObject(authData,UserAuthBean.class);
    }

    /**
     * Preference key that records acceptance of the privacy dialog; it is written only when the
     * user confirms.
     */
    public static String MCGJ_PRIVATE_DIALOG_FLAG = "MCGJ_PRIVATE_DIALOG_FLAG_NEW";
    public static void showPrivateDialog(Context context,DialogInterface.OnDismissListener onDismissListener){
        // The user has already accepted, so the dialog is skipped and the listener is called
        // directly with a null dialog. The listener must therefore handle null.
        if (SPStaticUtils.getBoolean(MCGJ_PRIVATE_DIALOG_FLAG, false)){
            onDismissListener.onDismiss(null);
            return;
        }
        PrivacyDialog dialog = new PrivacyDialog(context, R.style.dialog, "", new PrivacyDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Both branches dismiss the dialog, which also fires the dismiss listener set
                // below.
                dialog.dismiss();
                // Confirming stores the flag so the dialog is skipped next time. Cancelling
                // finishes every activity and leaves the flag unset, so the dialog appears again
                // on the next call.
                if (confirm) {
                    SPStaticUtils.put(MCGJ_PRIVATE_DIALOG_FLAG, true);
                } else {
                    // 用户取消
                    ActivityUtils.finishAllActivities();
                }
            }
        });
        dialog.setHost(McgjHttpPlugins.S_BASE_URL);
        // The back key and outside taps cannot close the dialog, so it ends only through the close
        // callback.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }
}
