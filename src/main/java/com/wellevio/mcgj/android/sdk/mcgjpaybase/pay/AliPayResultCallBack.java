/*
 * Partial PayResultCallBack for Alipay that turns the three statuses AliPayRequest routes to
 * otherCode into toast messages shown with the stored context; subclasses still supply success and
 * fail.
 */
package com.wellevio.mcgj.android.sdk.mcgjpaybase.pay;

import android.content.Context;
import android.text.TextUtils;

import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;

public abstract class AliPayResultCallBack implements PayResultCallBack {

    private Context mContext;

    public AliPayResultCallBack(Context context){
        mContext = context;
    }

    @Override
    public void otherCode(String resultStatus) {
        // Stays empty for any other status, and the emptiness check below then skips the toast.
        String toastInfo ="";
        if(TextUtils.equals(resultStatus, "8000")){
            toastInfo ="支付结果确认中";
        }else if(TextUtils.equals(resultStatus, "6001")){
            toastInfo = "用户中途取消";
        }else if(TextUtils.equals(resultStatus,"6002")){
            toastInfo ="网路链接错误";
        }
        // other codes show no toast
        if (!TextUtils.isEmpty(toastInfo)) {
            McgjToastUtil.show(mContext, toastInfo);
        }
    }
}
