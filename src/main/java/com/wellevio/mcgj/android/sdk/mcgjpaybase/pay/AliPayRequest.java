/*
 * Runs an Alipay payment off the main thread and reports its outcome through a PayResultCallBack.
 * pay() submits a task to a single-thread executor that calls the Alipay SDK with the order
 * string. The task posts the raw result string to a Handler, which parses it with PayResult and
 * picks success, otherCode or fail by status.
 */
package com.wellevio.mcgj.android.sdk.mcgjpaybase.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.wellevio.mcgj.android.sdk.mcgjpaybase.pay.alipay.PayResult;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AliPayRequest extends PayRequest {
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Shut down right after each submit, so the next pay() call builds a fresh executor; the task
     * already submitted still runs to completion.
     */
    protected ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private String mPayInfo;
    /**
     * Held weakly so a pending payment does not keep the activity from being collected.
     */
    private WeakReference<Activity> mActivity;
    private PayResultCallBack mPayResultCallBack;

    public AliPayRequest(String payInfo, Activity activity, PayResultCallBack payResultCallBack) {
        mPayResultCallBack = payResultCallBack;
        mPayInfo = payInfo;
        mActivity = new WeakReference<>(activity);
    }

    public void pay() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity.get());
                String result = alipay.pay(mPayInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
        mExecutor.execute(payRunnable);
        mExecutor.shutdown();
    }


    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructed this request, and the callbacks run there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==SDK_PAY_FLAG){
                PayResult payResult = new PayResult((String) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    mPayResultCallBack.success();
                } else if(TextUtils.equals(resultStatus, "8000")||TextUtils.equals(resultStatus, "6001")||TextUtils.equals(resultStatus, "6002")){
                    mPayResultCallBack.otherCode(resultStatus);
                }else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    mPayResultCallBack.fail();
                }
            }
        }
    };

}
