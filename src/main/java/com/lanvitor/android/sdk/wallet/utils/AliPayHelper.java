/*
 * Runs an Alipay payment for an order string on a background thread and reports the outcome on the
 * handler's thread. The status code in the SDK result picks a toast and one of PaymentInfo's
 * success, failure or canceled notifications, each carrying an optional router request code. The
 * constructor stores its context in a static field, so the most recently built instance decides
 * the context for every later payment, and that context must be an Activity.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lanvitor.android.sdk.wallet.api.model.AliPayResult;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.utils.ToastUtil;

public class AliPayHelper {

    /**
     * Message.what value for a finished payment; the handler's switch relies on it.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Uses the no-argument Handler constructor, so the handler binds to the Looper of the thread
     * that builds this helper; build it on the main thread so that toasts and notifications run
     * there.
     */
    private final PayHandler mHandler = new PayHandler();
    /**
     * Static and overwritten by each constructor call, so it is shared across all instances.
     */
    private static Context mContext;

    public AliPayHelper(Context context){
        mContext = context;
    }

    /**
     * The router request code may be null; it is forwarded unchanged to whichever PaymentInfo
     * notification the result selects.
     */
    public void pay(final String orderInfo, final Integer routerRequestCode) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // Throws ClassCastException on the worker thread if the stored context is not an
                // Activity.
                PayTask alipay = new PayTask((Activity)mContext);
                // Blocks until the SDK returns its raw result string.
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;

                // Message int fields cannot hold null, so arg1 marks whether arg2 is valid: code 5
                // gives arg1=1 and arg2=5, while null gives arg1=0 and the handler rebuilds null.
                if (routerRequestCode != null) {
                    msg.arg1 = 1;
                    msg.arg2 = routerRequestCode;
                } else {
                    msg.arg1 = 0;
                }

                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static class PayHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            Integer routerRequestCode = null;
            // Reverses the arg1/arg2 encoding made in pay, so listeners still receive null when no
            // code was given.
            if (msg.arg1 == 1) {
                routerRequestCode = msg.arg2;
            }

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    AliPayResult payResult = new AliPayResult((String) msg.obj);

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show("支付成功");
                        PaymentInfo.getInstance().notifyAllPaymentIsSuccess(routerRequestCode);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.show("支付结果确认中");
                            // The pending-confirmation status still reaches listeners as a
                            // failure; only the toast differs.
                            PaymentInfo.getInstance().notifyAllPaymentIsFailed(routerRequestCode);
                        } else {
                            // 判断resultStatus 为非“9000”则代表可能支付失败
                            if (TextUtils.equals(resultStatus, "6001")) {
                                ToastUtil.show("用户中途取消");
                                // The only status reported as a cancel rather than a failure.
                                PaymentInfo.getInstance().notifyAllPaymentIsCanceled(routerRequestCode);
                            }
                            else if (TextUtils.equals(resultStatus, "6002")) {
                                ToastUtil.show("网路链接错误");
                                PaymentInfo.getInstance().notifyAllPaymentIsFailed(routerRequestCode);
                            } else {
                                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误

                                ToastUtil.show("支付失败");
                                PaymentInfo.getInstance().notifyAllPaymentIsFailed(routerRequestCode);
                            }
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    ToastUtil.show("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
