/*
 * Sends the share model's title to a WeChat chat as a plain text message. The streamed element is
 * ignored and serves only to trigger the send, and just one is requested. The callback, a
 * WechatShareActionImp unless one is given, is queued in ActionQueue on construction. It receives
 * the sendReq result via openWx, and on error it gets the error text before popQueue is called.
 */
package com.wellevio.mcgj.android.sdk.share.rxprocess.channel;

import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.callback.ActionQueue;
import com.wellevio.mcgj.android.sdk.share.callback.WechatShareActionImp;
import com.wellevio.mcgj.android.sdk.share.interfaces.IShareActionCallBack;
import com.wellevio.mcgj.android.sdk.share.model.ShareModel;
import com.wellevio.mcgj.android.sdk.share.util.WeChatHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/**
 * 功能介绍：分享文本给朋友
 */
public class TextWeChatFriend implements FlowableSubscriber<Object> {
    private ShareModel mShareModel;
    private IShareActionCallBack mIShareActionCallBack;

    public TextWeChatFriend(ShareModel shareModel,IShareActionCallBack callBack){
        mShareModel=shareModel;
        if (callBack==null) {
            mIShareActionCallBack = new WechatShareActionImp();
        }else{
            mIShareActionCallBack = callBack;
        }
        ActionQueue.INSTANCE.inQueue(mIShareActionCallBack);
    }

    @Override
    public void onSubscribe(Subscription s) {
        // One request, so at most one text message is sent however many items arrive upstream.
        s.request(1);
    }

    @Override
    public void onNext(Object o) {
        WXTextObject textObject=new WXTextObject();
        // The title, not the summary, is the text sent, and it is reused as the message
        // description.
        textObject.text=mShareModel.getTitle();

        WXMediaMessage mediaMessage=new WXMediaMessage();
        mediaMessage.mediaObject=textObject;
        mediaMessage.description=mShareModel.getTitle();

        SendMessageToWX.Req req=new SendMessageToWX.Req();
        req.transaction=WeChatHelper.buildTransaction("text");
        req.message=mediaMessage;
        // WXSceneSession sends to a chat with a contact rather than to Moments.
        req.scene=SendMessageToWX.Req.WXSceneSession;
         boolean result=McgjShareEngine.getIWXAPIEngine().sendReq(req);
        mIShareActionCallBack.openWx(result);
    }

    @Override
    public void onError(Throwable t) {
        mIShareActionCallBack.onError(t.toString());
        ActionQueue.INSTANCE.popQueue();
    }

    @Override
    public void onComplete() {
    }

}
