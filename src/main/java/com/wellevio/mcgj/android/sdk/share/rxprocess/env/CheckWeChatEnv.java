/*
 * Acts as an Rx filter guard: true lets the share continue, and false stops it after posting an
 * error report. The setup and the engine are checked before installation, since the install check
 * needs the engine.
 */
package com.wellevio.mcgj.android.sdk.share.rxprocess.env;

import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.callback.ActionQueue;

import io.reactivex.functions.Predicate;

/**
 * 功能介绍：检测微信分享环境（已配置微信分享并安装了微信）；不满足时分享停止，并把错误交给排在队首的回调
 */
public class CheckWeChatEnv implements Predicate<String> {

    @Override
    public boolean test(String s) {
        final String error;
        if (!McgjShareEngine.isHasWeChatEnv() || McgjShareEngine.getIWXAPIEngine() == null) {
            error = "没有配置微信分享";
        } else if (!McgjShareEngine.getIWXAPIEngine().isWXAppInstalled()) {
            error = "请先安装微信";
        } else {
            return true;
        }
        // Posted to the main handler so onError runs on the main thread, whatever thread test runs
        // on.
        McgjShareEngine.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                ActionQueue.INSTANCE.popQueue().onError(error);
            }
        });
        return false;
    }
}
