package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Pays a signed Alipay order. The payment runs off the main thread; its raw outcome
 * ("resultStatus={..};memo={..};result={..}") comes back to the handler as the message object,
 * under the caller's message code.
 */
public class AlipayUtil {

    public static void toAlipaySimple(final Activity activity, final String orderInfo, final Handler handler, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                String result = payTask.pay(orderInfo, true);
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
