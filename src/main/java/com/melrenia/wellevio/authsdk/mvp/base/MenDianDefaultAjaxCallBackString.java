/*
 * Handles replies whose outer JSON carries an encrypted "dataCrypt" field. That field is decrypted
 * through the parameter listener and parsed again, and the integer "error" field picks the branch,
 * with 0 meaning success. Code 2 takes its message from "c", while codes 3 and 4 read "msg". end
 * runs first, and decryption sits inside the try, so any failure there is reported through error.
 */
package com.melrenia.wellevio.authsdk.mvp.base;

import android.content.Context;

import com.melrenia.wellevio.authsdk.common.AuthBaseActivity;
import com.melrenia.wellevio.authsdk.utils.AuthDialogUtils;
import com.melrenia.wellevio.authsdk.utils.AuthUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public abstract class MenDianDefaultAjaxCallBackString extends AjaxCallBack<String> {

    public DefaultModelListener mListener;
    /**
     * This field is public and neither constructor sets it; the confirm dialog passes it to
     * toLogout.
     */
    public Context mContext;
    /**
     * When true, success receives the raw outer reply text instead of the decrypted "data" field.
     */
    private Boolean isHaval = false;

    private MenDianDefaultAjaxCallBackString() {
    }

    public MenDianDefaultAjaxCallBackString(DefaultModelListener listener) {
        mListener = listener;
    }

    public MenDianDefaultAjaxCallBackString(DefaultModelListener listener, Boolean isHaval) {
        this.isHaval = isHaval;
        mListener = listener;
    }

    @Override
    public void onStart() {
        mListener.start();
    }

    public abstract void success(String message);

    @Override
    public void onSuccess(String result) {
        try {
            mListener.end();
            JSONObject jsonObject = new JSONObject(result);
            String decryptStringFromServer = AuthUtils.getParmListener().decryptStringFromServer(jsonObject.optString("dataCrypt"));
            final JSONObject jsonData = new JSONObject(decryptStringFromServer);
            // optInt gives 0 when "error" is missing, and 0 is success here, whereas in the "s"
            // scheme 0 means logout.
            if (jsonData.optInt("error") == 1) {
                // Code 1 calls only the listener's logout, without toLogout.
                mListener.logout();
            } else if (jsonData.optInt("error") == 2) {
                mListener.error(jsonData.optString("c"));
            } else if (jsonData.optInt("error") == 0) {
                if (isHaval) {
                    success(result);
                } else {
                    success(jsonData.optString("data"));
                }
            } else if (jsonData.optInt("error") == 3) {
                if (mListener.getContext() != null) {
                    // The dialog needs a context. Its confirm action logs out only when that
                    // context is an AuthBaseActivity.
                    AuthDialogUtils.showDialog(mListener.getContext(), "提示", jsonData.optString("msg"), new AuthDialogUtils.OnCallBackListener() {
                        @Override
                        public void onCallBack() {
                            if (mListener.getContext() instanceof AuthBaseActivity) {
                                ((AuthBaseActivity) mListener.getContext()).logout();
                                AuthUtils.getListener().toLogout(mContext,jsonData.optString("msg"));
                            }
                        }
                    });
                }
            } else if (jsonData.optInt("error") == 4) {
                mListener.error(jsonData.optString("msg"));
            } else if (jsonData.optInt("error") == 666) {
                String warns = jsonData.optString("data");
                AuthUtils.getListener().updateWarnCallBack(mListener.getContext(),warns);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mListener.error("获取数据异常");
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        mListener.end();
        super.onFailure(t, errorNo, strMsg);
        mListener.failed("网络连接失败");
    }
}
