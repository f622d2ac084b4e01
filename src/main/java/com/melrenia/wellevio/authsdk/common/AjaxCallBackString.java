/*
 * Base HTTP callback for string responses: it decrypts the body through the parameter listener,
 * calls hitLoading, then reads a status code and routes to success, a dialog, logout, a subclass
 * hook or an update warning. Two response formats are handled, one keyed by "error" with "msg" and
 * "data", the other keyed by "s" with "t", "c" and "l". Subclasses supply success and hitLoading
 * and may override error1 and error4. Exceptions raised inside the try block, including ones
 * thrown by success, go to onFailure, which shows a network-failure toast.
 */
package com.melrenia.wellevio.authsdk.common;

import android.content.Context;

import com.melrenia.wellevio.authsdk.utils.AuthDialogUtils;
import com.melrenia.wellevio.authsdk.utils.AuthToastUtil;
import com.melrenia.wellevio.authsdk.utils.AuthUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public abstract class AjaxCallBackString extends AjaxCallBack<String> {

    /**
     * The logout paths cast this to AuthBaseActivity, so it must be one whenever a logout code can
     * arrive.
     */
    public Context mContext;

    public AjaxCallBackString(Context context) {
        super();
        this.mContext = context;
    }

    public abstract void success(String result);

    public abstract void hitLoading();

    @Override
    public void onSuccess(final String content) {
        System.out.println(content);
        final String result = AuthUtils.getParmListener().decryptStringFromServer(content);
        System.out.println("result =" + result);
        // Runs before the body is parsed, so the loading UI is dismissed for error codes as well
        // as for success.
        hitLoading();
        try {
            final JSONObject jsonData = new JSONObject(result);
            // The format is chosen by whether "error" is present and non-empty: {"error":0} gives
            // optString "0" of length 1 and goes to success, while {"s":2} has no error key, takes
            // the else branch and also reaches success.
            if (jsonData.optString("error").length() > 0) {

                // getInt throws JSONException when "error" is not numeric, which lands in the
                // catch block and onFailure; unlisted codes such as 5 do nothing.
                if (jsonData.getInt("error") == 1) {
                    ((AuthBaseActivity) mContext).logout();
                    AuthUtils.getListener().toLogout(mContext, jsonData.optString("msg"));
                } else if (jsonData.getInt("error") == 0) {
                    success(result);
                } else if (jsonData.getInt("error") == 2) {
                    AuthDialogUtils.showDialog(mContext, jsonData.optString("msg"));
                } else if (jsonData.optInt("error") == 3) {
                    // Code 3 logs out only after the user confirms the dialog.
                    AuthDialogUtils.showDialog(mContext, "提示", jsonData.optString("msg"), new AuthDialogUtils.OnCallBackListener() {
                        @Override
                        public void onCallBack() {
                            ((AuthBaseActivity) mContext).logout();
                            AuthUtils.getListener().toLogout(mContext, jsonData.optString("msg"));
                        }
                    });
                } else if (jsonData.optInt("error") == 4) {
                    // Code 4 goes to error4 with type 0, which does nothing unless a subclass
                    // overrides it.
                    error4(jsonData.optString("msg"), 0);
                } else if (jsonData.optInt("error") == 666) {
                    String data = jsonData.optString("data");
                    AuthUtils.getListener().updateWarnCallBack(mContext, data);
                }

            } else {
                // optInt returns 0 when "s" is missing, so a body with neither "error" nor "s"
                // takes this logout path.
                if (jsonData.optInt("s") == 0) {
                    ((AuthBaseActivity) mContext).logout();
                    AuthUtils.getListener().toLogout(mContext, jsonData.optString("c"));
                } else if (jsonData.optInt("s") == 1) {
                    // With s = 1, a "t" of 1 goes to error1 with the "c" text; any other t shows
                    // "c" in a dialog.
                    int errortype = jsonData.optInt("t");
                    String c = jsonData.optString("c");
                    if (errortype == 1) {
                        error1(c);
                    } else {
                        AuthDialogUtils.showDialog(mContext, jsonData.optString("c"));
                    }
                } else if (jsonData.optInt("s") == 2) {
                    success(result);
                } else if (jsonData.optInt("s") == 3) {
                    AuthDialogUtils.showDialog(mContext, "提示", jsonData.optString("c"), new AuthDialogUtils.OnCallBackListener() {
                        @Override
                        public void onCallBack() {
                            ((AuthBaseActivity) mContext).logout();
                            AuthUtils.getListener().toLogout(mContext, jsonData.optString("c"));
                        }
                    });
                } else if (jsonData.optInt("s") == 4) {
                    error4(jsonData.optString("c"), 0);
                } else if (jsonData.optInt("s") == 5) {
                    String data = jsonData.optString("l");
                    AuthUtils.getListener().updateWarnCallBack(mContext, data);
                } else {
                    // Any s value above 5 or below 0 is treated as success.
                    success(result);
                }
            }
        } catch (Exception e) {
            // Parse failures are printed and then reported to the caller through onFailure().
            e.printStackTrace();
            onFailure(e, 0, e.getMessage());
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // The same toast appears for real network failures and for parse failures passed in from
        // onSuccess.
        super.onFailure(t, errorNo, strMsg);
        AuthToastUtil.show(mContext, "网络连接失败");
    }

    /**
     * Default hooks do nothing; subclasses override them to handle s = 1 with t = 1, and code 4 or
     * s = 4.
     */
    protected void error1(String result) {

    }

    protected void error4(String result, int type) {

    }
}
