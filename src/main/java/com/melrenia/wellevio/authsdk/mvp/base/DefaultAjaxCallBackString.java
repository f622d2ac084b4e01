/*
 * Turns a string HTTP reply into listener callbacks. The body is decrypted through the parameter
 * listener and parsed as JSON, and its integer "s" field picks the branch. onStart signals start,
 * and end is signalled before any branch runs, so both a parse failure and a network failure still
 * reach end. Subclasses get only the success payload, through success.
 */
package com.melrenia.wellevio.authsdk.mvp.base;

import com.melrenia.wellevio.authsdk.common.AuthBaseActivity;
import com.melrenia.wellevio.authsdk.utils.AuthDialogUtils;
import com.melrenia.wellevio.authsdk.utils.AuthUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public abstract class DefaultAjaxCallBackString extends AjaxCallBack<String> {

    public DefaultModelListener mListener;
    /**
     * When true, success receives the whole decrypted JSON text instead of just its "l" field.
     */
    private Boolean isHaval = false;

    private DefaultAjaxCallBackString() {
    }

    public DefaultAjaxCallBackString(DefaultModelListener listener) {
        mListener = listener;
    }

    public DefaultAjaxCallBackString(DefaultModelListener listener, Boolean isHaval) {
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
        // Decryption runs before the try block, so an exception thrown here does not become the
        // listener's error call.
        String decryptStringFromServer = AuthUtils.getParmListener().decryptStringFromServer(result);

        try {
            mListener.end();
            final JSONObject jsonData = new JSONObject(decryptStringFromServer);
            // optInt gives 0 when "s" is missing or not a number, so such a reply takes this
            // logout branch.
            if (jsonData.optInt("s") == 0) {
                mListener.logout();
                AuthUtils.getListener().toLogout(mListener.getContext(),jsonData.optString("c"));
            } else if (jsonData.optInt("s") == 1) {
                mListener.error(jsonData.optString("c"));
            } else if (jsonData.optInt("s") == 2) {
                if (isHaval) {
                    success(decryptStringFromServer);
                } else {
                    success(jsonData.optString("l"));
                }
            } else if (jsonData.optInt("s") == 3) {
                if (mListener.getContext() != null) {
                    // The dialog is shown only when a context exists. logout and toLogout run only
                    // after the user confirms, and only when that context is an AuthBaseActivity.
                    AuthDialogUtils.showDialog(mListener.getContext(), "提示", jsonData.optString("c"), new AuthDialogUtils.OnCallBackListener() {
                        @Override
                        public void onCallBack() {
                            if (mListener.getContext() instanceof AuthBaseActivity) {
                                ((AuthBaseActivity) mListener.getContext()).logout();
                                AuthUtils.getListener().toLogout(mListener.getContext(),jsonData.optString("c"));
                            }
                        }
                    });
                }
            } else if (jsonData.optInt("s") == 4) {
                 mListener.error(jsonData.optString("c"));
            } else if (jsonData.optInt("s") == 5) {
                // Values of "s" other than 0 to 5 match no branch, so only end has been signalled
                // for that request.
                String warns = jsonData.optString("l");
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
        // end comes before failed, so the view can close its progress state before it shows the
        // network message.
        super.onFailure(t, errorNo, strMsg);
        mListener.failed("网络连接失败");
    }
}
