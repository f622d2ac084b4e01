/*
 * Delivers WeChat SDK responses to the share callback waiting at the head of ActionQueue. onCreate
 * and onNewIntent pass the launching intent to the engine's WeChat API object, which then calls
 * onResp or onReq on this activity. onResp takes one callback from the queue, empties the queue,
 * reports the result and closes the activity.
 */
package com.wellevio.mcgj.android.sdk.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.callback.ActionQueue;
import com.wellevio.mcgj.android.sdk.share.interfaces.IShareActionCallBack;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信分享回调页面
 */
public abstract class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // An exception from the first delivery is caught and printed, so the activity still
            // finishes creating.
            McgjShareEngine.getIWXAPIEngine().handleIntent(this.getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The handler reads getIntent(), so the new intent must be stored first or the earlier
        // response would be handled again.
        this.setIntent(intent);
        McgjShareEngine.getIWXAPIEngine().handleIntent(this.getIntent(), this);
    }

    public void onResp(BaseResp baseResp) {
        IShareActionCallBack iShareActionCallBack = ActionQueue.INSTANCE.popQueue();
        // Any callbacks queued behind the popped one are dropped without being notified.
        ActionQueue.INSTANCE.clearWorkingQueue();
        // -2 goes to onCancel, 0 to onComplete, and every other code to onError with the SDK's
        // error text.
        switch(baseResp.errCode) {
            case -2:
                iShareActionCallBack.onCancel();
                break;
            case 0:
                iShareActionCallBack.onComplete();
                break;
            default:
                iShareActionCallBack.onError(baseResp.errStr);
        }

        this.finish();
    }

    public void onReq(BaseReq baseReq) {
    }
}
