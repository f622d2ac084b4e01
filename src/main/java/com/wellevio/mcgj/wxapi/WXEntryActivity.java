/*
 * Activity that receives WeChat SDK callbacks. onCreate hands the launching intent to the shared
 * WeChat API engine with this activity as the handler, and the engine then calls onReq or onResp.
 * onResp turns the response's error code into a toast before passing the response to the base
 * class. One helper reports a finished share to the server using the shared share values. The
 * other helper starts the splash screen and closes this activity.
 */
package com.wellevio.mcgj.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.activity.SplashActivity;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;
import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.activity.BaseWXEntryActivity;
import com.wellevio.mcgj.android.sdk.share.callback.McgjShareValue;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信SD回調
 */
public class WXEntryActivity extends BaseWXEntryActivity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        McgjShareEngine.getIWXAPIEngine().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onReq(BaseReq baseReq) {
        baseReq.getType();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int result = 0;
        // Only success, user cancel and auth denied get their own message; every other error code
        // falls through to the unknown-error text.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }
        McgjToastUtil.show(this,result);
        // The toast is shown before the base class handles the response.
        super.onResp(baseResp);
    }

    /**
     * 分享統計
     */
    private void toShareTongJi() {
        // Slot 0 of the stored share array is read as the share type and slot 1 as the target id.
        // Types other than 2 to 7 return before any request is made.
        String shareType = McgjShareValue.INSTANCE.getWechatShareArray()[0];
        String page = "";
        switch (shareType) {
            case "2":
                page = "dealer_index";
                break;
            case "3":
                page = "info";
                break;
            case "4":
            case "5":
            case "6":
            case "7":
                page = "xcx";
                break;
            default:
                return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("type", "3");
        // Type 3 sends slot 1 as infoid, and types 4 to 6 send it as targetid. Types 2 and 7 send
        // no id.
        if (shareType.equals("3")) {
            map.put("infoid", McgjShareValue.INSTANCE.getWechatShareArray()[1]);
        } else if (shareType.equals("4") || shareType.equals("5") || shareType.equals("6")) {
            map.put("targetid", McgjShareValue.INSTANCE.getWechatShareArray()[1]);
        }
        McgjHttpRequest.postFormEncryptJson("record/visit", map, new Consumer<String>() {
            @Override
            public void accept(String result) {
                // Success and failure both reset the array to two empty strings, so a later call
                // reads an empty type and returns at the default branch.
                String[] receiveMsg = {"", ""};
                McgjShareValue.INSTANCE.setWxShareArray(receiveMsg);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                McgjResponseThrowableHandle.handleParseException(e);
                String[] receiveMsg = {"", ""};
                McgjShareValue.INSTANCE.setWxShareArray(receiveMsg);
            }
        });
    }

    private void goToGetMsg() {
        Intent intent = new Intent(WXEntryActivity.this, SplashActivity.class);
        // setFlags replaces any flags already on the intent; addFlags then adds the history flag
        // on top of them.
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        startActivity(intent);
        finish();
    }
}
