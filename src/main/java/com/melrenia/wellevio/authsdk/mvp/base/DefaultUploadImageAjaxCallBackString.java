/*
 * Handles an image upload reply. The body is parsed as plain JSON with no decryption step, and "s"
 * chooses logout, error, warning or success. Any value not listed counts as success and carries
 * the "path" field. start and end wrap each request in the same way as in the other callbacks.
 */
package com.melrenia.wellevio.authsdk.mvp.base;

import com.melrenia.wellevio.authsdk.utils.AuthUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public abstract class DefaultUploadImageAjaxCallBackString extends AjaxCallBack<String> {

    public DefaultModelListener mListener;

    public DefaultUploadImageAjaxCallBackString(DefaultModelListener listener) {
        mListener = listener;
    }

    @Override
    public void onStart() {
        mListener.start();
    }

    public abstract void success(String path);

    public void success(Object result) {

    }

    @Override
    public void onSuccess(String result) {
        try {
            mListener.end();
            JSONObject jsonObject = new JSONObject(result);
            // getInt throws when "s" is missing or not a number, which leads to the catch and the
            // error message. The later optInt check is reached only after these getInt calls have
            // succeeded.
            if (jsonObject.getInt("s") == 0) {
                mListener.logout();
                AuthUtils.getListener().toLogout(mListener.getContext(),jsonObject.optString("c"));
            } else if (jsonObject.getInt("s") == 1) {
                mListener.error(jsonObject.getString("c"));
            } else if (jsonObject.getInt("s") == 3) {
                // Unlike code 0, code 3 goes straight to toLogout without calling the listener's
                // logout.
                AuthUtils.getListener().toLogout(mListener.getContext(),jsonObject.optString("c"));
            } else if (jsonObject.optInt("s") == 5) {
                String warns = jsonObject.optString("l");
                AuthUtils.getListener().updateWarnCallBack(mListener.getContext(),warns);
            } else {
                // Any other value, for example 2, counts as success. A reply without "path" throws
                // here and is reported as an error.
                success(jsonObject.getString("path"));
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
