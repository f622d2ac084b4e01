/*
 * Entry point for building Alipay and WeChat pay requests. getInstance must be called first: it
 * creates the shared singleton and, on the first call only, the static WeChat API registered with
 * the given id, which isSupportWeChatPay and every WeChatPay overload rely on. The two parsing
 * WeChatPay overloads turn an '&'-joined or JSON parameter string into fields and delegate to the
 * field overload. That overload builds the PayReq and swaps in a single static broadcast receiver
 * that forwards the payment result to the callback. The SDK presence checks probe whether the
 * Alipay and WeChat classes can be loaded at runtime.
 */
package com.wellevio.mcgj.android.sdk.mcgjpaybase.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayUtil {

    private static IWXAPI sWxApi;
    private static PayUtil singleton = null;
    /**
     * Only one receiver is registered at a time; each WeChatPay call replaces it.
     */
    private static BroadcastReceiver mReceiver;

    private PayUtil() {
    }

    public static PayUtil getInstance(String wxId) {
        if (singleton == null) {
            synchronized (PayUtil.class) {
                if (singleton == null) {
                    singleton = new PayUtil();
                }
            }
        }
        // The id is applied only on the first call: getInstance("a") then getInstance("b") keeps
        // WX_APP_ID as "a", though WeChatPay later re-registers with the order's appId.
        if (PayUtil.sWxApi == null) {
            McgjPayConstant.WX_APP_ID = wxId;
            sWxApi = WXAPIFactory.createWXAPI(Sdk.getHostInfo().getApplication(), null);
            PayUtil.sWxApi.registerApp(wxId);
        }
        return singleton;
    }

    public BroadcastReceiver getReceiver() {
        return mReceiver;
    }


    public AliPayRequest AliPay(String aliPayParams, Activity activity, PayResultCallBack callback) {
        return new AliPayRequest(aliPayParams, activity, callback);
    }

    /**
     * 微信支付分为两类类型：m这两种类型的区别是这种结构是用“&”链接的，这中处理方式需要先将用“&”分割传到另一个创建请求的方法中
     */
    public WeChatPayRequest WeChatPay(Context context, String wechatParamsWithAnd, String type, PayResultCallBack callBack) {

        String appId = "";
        String partnerId = "";
        String prepayId = "";
        String packageName = "";
        String nonceStr = "";
        String timeStamp = "";
        String sign = "";

        try {
            if (!TextUtils.isEmpty(wechatParamsWithAnd)) {
                // Fields are positional in the order appId, partnerId, prepayId, package,
                // nonceStr, timeStamp, sign. With fewer parts the index error is caught, so
                // "a&b&c" fills the first three and leaves the rest empty; split also drops
                // trailing empty parts.
                String[] wechatParams = wechatParamsWithAnd.split("&");
                appId = wechatParams[0];
                partnerId = wechatParams[1];
                prepayId = wechatParams[2];
                packageName = wechatParams[3];
                nonceStr = wechatParams[4];
                timeStamp = wechatParams[5];
                sign = wechatParams[6];
            }
        } catch (Exception e) {
            // missing fields stay empty
        }
        return WeChatPay(context, appId, partnerId, prepayId, packageName, nonceStr, timeStamp, sign,type, callBack);
    }

    /**
     * 微信支付分为两类类型：m这两种类型的区别是这种是json的结构，这中处理方式需要先将json格式转为所需参数
     */
    public WeChatPayRequest WeChatPay(String wechatParamsWithJson, Context context, String type, PayResultCallBack callBack) {
        // Keys absent from the JSON yield null fields.
        JSONObject jsonObject = JSON.parseObject(wechatParamsWithJson);
        return WeChatPay(context
                , jsonObject.getString("appid")
                , jsonObject.getString("partnerid")
                , jsonObject.getString("prepayid")
                , jsonObject.getString("package")
                , jsonObject.getString("noncestr")
                , jsonObject.getString("timestamp")
                , jsonObject.getString("sign")
                ,type, callBack);
    }

    /**
     * 根据各参数创建微信支付请求，并注册支付结果的广播监听
     */
    public WeChatPayRequest WeChatPay(Context context, String appId, String partnerId, String prepayId, String packageName, String nonceStr, String timeStamp, String sign,String payType, PayResultCallBack callBack) {
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageName;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        // The pay type travels in extData and is also the broadcast action the receiver below
        // listens for.
        request.extData = payType;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(1000);
        intentFilter.addAction(payType);
        // Dropping the previous receiver means an earlier unfinished payment no longer gets its
        // result.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver);
        }
        mReceiver = new BroadcastReceiver() {
            public void onReceive(Context ctx, Intent intent) {
                // Only "success" or "fail" unregister the receiver and reach the callback; any
                // other or missing value leaves it listening.
                String result = intent.getStringExtra("WXPayResult");
                if (TextUtils.equals(result, "success")) {
                    LocalBroadcastManager.getInstance(ctx).unregisterReceiver(this);
                    callBack.success();
                } else if (TextUtils.equals(result, "fail")) {
                    LocalBroadcastManager.getInstance(ctx).unregisterReceiver(this);
                    callBack.fail();
                }
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, intentFilter);
        sWxApi.registerApp(appId);
        return new WeChatPayRequest(sWxApi, request);
    }

    public static boolean isWeChatPaySdkExist() {
        try {
            // Touching the class throws NoClassDefFoundError when the WeChat SDK is not on the
            // classpath at runtime.
            WXAPIFactory.class.getSimpleName();
        } catch (NoClassDefFoundError e) {
            return false;
        }
        return true;
    }

    /**
     * Returns -3 when getInstance has not created the API yet, -1 when WeChat is not installed,
     * else 0.
     */
    public static int isSupportWeChatPay() {
        int returnNum;
        if (sWxApi == null) {
            returnNum = -3;
        } else if (!sWxApi.isWXAppInstalled()) {
            returnNum = -1;
        } else {
            returnNum = 0;
        }
        return returnNum;
    }

    public static boolean isAlipaySdkExist() {
        try {
            // Same classpath probe as above, for the Alipay SDK.
            PayTask.class.getSimpleName();
        } catch (NoClassDefFoundError e) {
            return false;
        }
        return true;
    }


}
