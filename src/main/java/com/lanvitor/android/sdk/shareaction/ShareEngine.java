package com.lanvitor.android.sdk.shareaction;

import android.content.Context;

import com.lanvitor.android.sdk.shareaction.interfaces.ChannelConst;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;

/**
 * The share engine of the share action library: it hands each share on to the app's engine
 * ({@link McgjShareEngine}), which holds the context and the WeChat api, and reports the result
 * with the WeChat channel.
 */
public class ShareEngine {

    public static Context getContext() {
        return McgjShareEngine.getContext();
    }

    public static void initShareEngine(Context context) {
        McgjShareEngine.initShareEngine(context);
    }

    /**
     * Shares an image (a url or a local path) to a WeChat friend.
     */
    public static void shareToWeChatFriend(Context context, String picData, IShareActionCallBack back) {
        McgjShareEngine.shareToWeChatFriend(context, picData, toAppCallBack(back));
    }

    /**
     * Shares an image (a url or a local path) to the WeChat moments.
     */
    public static void shareToWeChatCircle(Context context, String picData, IShareActionCallBack back) {
        McgjShareEngine.shareToWeChatCircle(context, picData, toAppCallBack(back));
    }

    private static com.wellevio.mcgj.android.sdk.share.interfaces.IShareActionCallBack toAppCallBack(
            final IShareActionCallBack back) {
        if (back == null) {
            return null;
        }
        return new com.wellevio.mcgj.android.sdk.share.interfaces.IShareActionCallBack() {
            @Override
            public void onComplete() {
                back.onComplete(ChannelConst.CHANNEL_WECHAT);
            }

            @Override
            public void onError(String errorMessage) {
                back.onError(ChannelConst.CHANNEL_WECHAT, errorMessage);
            }

            @Override
            public void onCancel() {
                back.onCancel(ChannelConst.CHANNEL_WECHAT);
            }
        };
    }
}
