/*
 * Sends a pay-out request carrying a safe password and reports the outcome. getPayOutInfoPayParams
 * builds the request map, and payOutInfoByPay posts it through the shared network client, running
 * the call on an IO thread and handling the reply on the Android main thread. On success the
 * caller's listener is notified and a toast is shown; on failure the message goes to showError.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.common;

import android.content.Context;
import android.widget.Toast;

import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCSCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.ForgetPwdBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * des: 公共的接口
 */
public class CommonApiRequest {

    /**
     * Always adds c="my" and m="payOutInfoByPay" alongside the three caller values; a null
     * argument is stored as a null value, which HashMap permits.
     */
    public static Map<String, Object> getPayOutInfoPayParams(String id,String safePwd,String pwdOrderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "payOutInfoByPay");
        params.put("id", id);
        params.put("safePwd", safePwd);
        params.put("pwdOrderId", pwdOrderId);
        return params;
    }

    public static void payOutInfoByPay(Context context, String id,String safePwd,String pwdOrderId, OnCallBackListener onCallBackListener) {
        Map<String, Object> params = getPayOutInfoPayParams(id, safePwd, pwdOrderId);
        // observeOn(mainThread) is what lets the callbacks below show a Toast and work with
        // UI-bound listeners.
        NetWorkUtils.getInstance().uploadFile().forgetPwd2(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCSCResponseSubscriber<SCBaseResponse<ForgetPwdBean.SafePwdInfo>>(context) {
                    @Override
                    public void onSuccess(SCBaseResponse<ForgetPwdBean.SafePwdInfo> model) {
                        super.onSuccess(model);

                        // A null listener is allowed; the listener receives no response data and
                        // is called before the toast, whose exceptions are printed and swallowed.
                        if (onCallBackListener != null) {
                            onCallBackListener.onCallBack("");
                        }
                        try {
                            Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        showError(message);
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        return true;
                    }
                });
    }


    public interface OnCallBackListener {
        void onCallBack(String result);
    }
}
