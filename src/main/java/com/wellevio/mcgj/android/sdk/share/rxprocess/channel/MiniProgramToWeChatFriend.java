/*
 * Sends a WeChat mini-program card to a chat. The card combines the link, original ID, page path,
 * type, title and summary from the share model given at construction with the icon bytes of the
 * image model received from the stream. Only one item is requested. The callback,
 * MiniProgramActionImp(false) unless one is supplied, is queued in ActionQueue when the object is
 * built. It receives the sendReq result via openWx, and on error it gets the error text before
 * popQueue is called.
 */
package com.wellevio.mcgj.android.sdk.share.rxprocess.channel;

import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.callback.ActionQueue;
import com.wellevio.mcgj.android.sdk.share.callback.MiniProgramActionImp;
import com.wellevio.mcgj.android.sdk.share.interfaces.IShareActionCallBack;
import com.wellevio.mcgj.android.sdk.share.model.ImageModel;
import com.wellevio.mcgj.android.sdk.share.model.ShareModel;
import com.wellevio.mcgj.android.sdk.share.util.WeChatHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/**
 * 功能介绍：分享小程序给微信
 */

public class MiniProgramToWeChatFriend implements FlowableSubscriber<ImageModel> {
    private IShareActionCallBack mIShareActionCallBack;
    /**
     * Holds every text field of the card, while the streamed image model supplies only the
     * thumbnail.
     */
    private ShareModel mShareModel;

    public MiniProgramToWeChatFriend(ShareModel shareModel,IShareActionCallBack callBack){
        mShareModel=shareModel;
        if (callBack==null) {
            mIShareActionCallBack = new MiniProgramActionImp(false);
        }else{
            mIShareActionCallBack = callBack;
        }
        ActionQueue.INSTANCE.inQueue(mIShareActionCallBack);
    }

    @Override
    public void onSubscribe(Subscription s) {
        // A single request means only the first image model produces a card.
        s.request(1);
    }

    @Override
    public void onNext(ImageModel model) {
        WXMiniProgramObject program = new WXMiniProgramObject();
        program.webpageUrl = mShareModel.getLinkUrl();// 低版本微信兼容
        program.userName = mShareModel.getMiniProgramOriginID();// 填小程序原始id
        program.path = mShareModel.getMiniProgramPath();// 填小程序页面
        program.miniprogramType = mShareModel.getMiniProgramType() ;// 设置小程序版本
        WXMediaMessage msg = new WXMediaMessage(program);
        msg.title = mShareModel.getTitle();
        msg.description =mShareModel.getSummary();
        // The thumbnail is whatever icon bytes earlier processing stored on the model.
        msg.thumbData = model.getIconBytes();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "webpage" although the payload is a mini-program object.
        req.transaction =WeChatHelper.
                buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession sends the card to a chat rather than to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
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
