/*
 * Turns one HTTP string response into a call on the subclass. The JSON body's "dataCrypt" is
 * decrypted through AuthUtils and parsed again, and its "error" code picks success, logout, a
 * dialog, error4 or an update warning. hitLoading runs first on every response. Any exception
 * while decoding or handling moves the call to onFailure, which shows a network-failure toast.
 */
package com.melrenia.wellevio.authsdk.common;

import android.content.Context;

import com.melrenia.wellevio.authsdk.utils.AuthDialogUtils;
import com.melrenia.wellevio.authsdk.utils.AuthToastUtil;
import com.melrenia.wellevio.authsdk.utils.AuthUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * Callback of a screen for the store server's answers (AuthUtils.postGuanJia): the payload sits
 * encrypted in "dataCrypt"; after decryption "error" decides: 0 success with "data", 1 logout,
 * 2 dialog with "c", 3 dialog then logout, 4 error4, 666 update warning.
 */
public abstract class MenDianAjaxCallBackString extends AjaxCallBack<String> {

    /**
     * Must be an AuthBaseActivity for codes 1 and 3, because those branches cast it; any other
     * Context throws there and ends up in onFailure.
     */
    public Context mContext;

    public MenDianAjaxCallBackString(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * Gets only the "data" string, and only for code 0.
     */
    public abstract void success(String result);

    /**
     * May run twice for one response: once here and again in onFailure when handling throws, so
     * implementations should tolerate repeats.
     */
    public abstract void hitLoading();

    @Override
    public void onSuccess(String content) {
        hitLoading();
        try {
            JSONObject jsonObject = new JSONObject(content);
            // optString returns "" when "dataCrypt" is absent, so the decryptor always receives a
            // non-null string.
            String result = AuthUtils.getParmListener().decryptStringFromServer(jsonObject.optString("dataCrypt"));
            final JSONObject jsonData = new JSONObject(result);
            // optInt returns 0 when "error" is missing, so such a payload is handled as a success.
            int error = jsonData.optInt("error");
            // Codes not listed below fall through silently after hitLoading.
            if (error == 0) {
                success(jsonData.optString("data"));
            } else if (error == 1) {
                ((AuthBaseActivity) mContext).logout();
                AuthUtils.getListener().toLogout(mContext, jsonData.optString("msg"));
            } else if (error == 2) {
                AuthDialogUtils.showDialog(mContext, jsonData.optString("c"));
            } else if (error == 3) {
                // With code 3 the logout waits until the user acknowledges the dialog.
                AuthDialogUtils.showDialog(mContext, "提示", jsonData.optString("msg"), new AuthDialogUtils.OnCallBackListener() {
                    @Override
                    public void onCallBack() {
                        ((AuthBaseActivity) mContext).logout();
                        AuthUtils.getListener().toLogout(mContext, jsonData.optString("msg"));
                    }
                });
            } else if (error == 4) {
                // Always passes type 0.
                error4(jsonData.optString("msg"), 0);
            } else if (error == 666) {
                AuthUtils.getListener().updateWarnCallBack(mContext, jsonData.optString("data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown inside success() are caught here too, so a subclass bug shows up
            // as the network-failure toast.
            onFailure(e, 0, e.getMessage());
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // The base callback's failure handling runs before this class's own steps.
        super.onFailure(t, errorNo, strMsg);
        hitLoading();
        AuthToastUtil.show(mContext, "网络连接失败");
    }

    /** Does nothing by default; subclasses override it to handle code 4. */
    protected void error4(String result, int type) {

    }
}
