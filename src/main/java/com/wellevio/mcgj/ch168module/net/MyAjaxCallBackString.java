/*
 * Turns an encrypted string response into a dispatched outcome. onSuccess decrypts the body with
 * the parameter listener held by NetCommonUtils, parses it as JSON and routes it by status code to
 * success, a message dialog, a logout, an error hook or a forced-update screen. Subclasses must
 * supply success and hitLoading, and may override error1 and error4, which do nothing by default.
 * NetCommonUtils.init must have set both listeners before any response arrives, because onSuccess
 * reads the parameter listener first and the status listener on logout paths.
 */
package com.wellevio.mcgj.ch168module.net;

import android.content.Context;

import com.blankj.utilcode.util.EncodeUtils;
import com.wellevio.mcgj.ch168module.bean.UpdateApkBean;
import com.google.gson.Gson;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.authsdk.utils.AuthDialogUtils;
import com.melrenia.wellevio.authsdk.utils.AuthToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public abstract class MyAjaxCallBackString extends AjaxCallBack<String> {
    public Context mContext;

    public abstract void success(String msg);

    public abstract void hitLoading();

    protected void error1(String msg) {

    }

    public MyAjaxCallBackString(Context context) {
        this.mContext = context;
    }

    @Override
    public void onSuccess(String result) {
        System.out.println(result);
        // The raw body is encrypted, so only the decrypted text is parsed and later handed to
        // success.
        result = NetCommonUtils.getParmListener().decryptStringFromServer(result);
        System.out.println("result =" + result);

        // This runs before parsing, so the loading indicator is dismissed even when the body is
        // not valid JSON or no branch below fires.
        hitLoading();
        try {
            final JSONObject jsonData = new JSONObject(result);

            // A non-empty error field selects the error scheme: 1 logs out, 0 succeeds, 2 shows
            // the message, 3 shows it and logs out on confirm, 4 calls error4, and 5 does nothing.
            // A non-numeric error value makes getInt throw into the catch below.
            if (jsonData.optString("error").length() > 0) {
                if (jsonData.getInt("error") == 1) {
                    NetCommonUtils.getListener().toLogout(mContext, jsonData.optString("msg"));
                } else if (jsonData.getInt("error") == 0) {
                    success(result);
                } else if (jsonData.getInt("error") == 2) {
                    AuthDialogUtils.showDialog(mContext, jsonData.optString("msg"));
                } else if (jsonData.optInt("error") == 3) {
                    AuthDialogUtils.showDialog(mContext, "提示", jsonData.optString("msg"), new AuthDialogUtils.OnCallBackListener() {
                        @Override
                        public void onCallBack() {
                            NetCommonUtils.getListener().toLogout(mContext, jsonData.optString("msg"));
                        }
                    });
                } else if (jsonData.optInt("error") == 4) {
                    error4(jsonData.optString("msg"), 0);
                } else if (jsonData.optInt("error") == 5) {

                }
            } else {

                // With no error field, the s field decides. optInt yields 0 when s is absent, so a
                // body with neither key goes to logout, while any s outside 0 to 5 is treated as
                // success.
                if (jsonData.optInt("s") == 0) {
                    NetCommonUtils.getListener().toLogout(mContext, jsonData.optString("c"));
                } else if (jsonData.optInt("s") == 1) {
                    int type = jsonData.optInt("t");
                    String msg = jsonData.optString("c");
                    // Type 1 hands the message to the error1 hook; any other type, including a
                    // missing t, shows it in a dialog.
                    if (type == 1) {
                        error1(msg);
                    } else {
                        AuthDialogUtils.showDialog(mContext, jsonData.optString("c"));
                    }

                } else if (jsonData.optInt("s") == 2) {
                    success(result);
                } else if (jsonData.optInt("s") == 3) {
                    AuthDialogUtils.showDialog(mContext, "提示", jsonData.optString("c"), new AuthDialogUtils.OnCallBackListener() {
                        @Override
                        public void onCallBack() {
                            NetCommonUtils.getListener().toLogout(mContext, jsonData.optString("c"));
                        }
                    });
                } else if (jsonData.optInt("s") == 4) {
                    error4(jsonData.optString("c"), 0);
                } else if (jsonData.optInt("s") == 5) {
                    // The update details arrive as a JSON string in l. When l is absent, optString
                    // gives an empty string, which Gson turns into null, so no screen is started.
                    String d = jsonData.optString("l");
                    Gson gson = new Gson();
                    UpdateApkBean update = gson.fromJson(d, UpdateApkBean.class);
                    if (update != null) {
                        // Title, content and url are URL-encoded before going into the route
                        // query; version and type are appended as they are.
                        Router.start(mContext, "wellevio://openVersionCheck/appFouceUpdate?title=" +
                                EncodeUtils.urlEncode(update.getTitle()) + "&version=" + update.getVersion() +
                                "&content=" + EncodeUtils.urlEncode(update.getContent()) + "&url=" +
                                EncodeUtils.urlEncode(update.getUrl()) + "&type=" + update.getType());
                    }

                } else {
                    success(result);
                }
            }
        } catch (Exception e) {
            // Parse and cast failures are only printed, and no hook runs afterwards.
            e.printStackTrace();
        }

    }

    /**
     * This is the hook for status 4 in either scheme; both calls pass code 0.
     */
    protected void error4(String result,int code){

    }
    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // Transport failures never reach the JSON dispatch; after the base handling the user sees
        // a fixed network-failure toast.
        AuthToastUtil.show(mContext, "网络连接失败");
    }

}
