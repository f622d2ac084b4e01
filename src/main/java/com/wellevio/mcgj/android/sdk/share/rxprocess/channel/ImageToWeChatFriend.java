/*
 * Shares one processed image model with a WeChat contact as an image message. Constructing it puts
 * the callback, which defaults to WechatShareActionImp, into the shared ActionQueue. onNext builds
 * and sends the request and reports the sendReq result through openWx. onError forwards the error
 * text and then calls popQueue, while onComplete does nothing.
 */
package com.wellevio.mcgj.android.sdk.share.rxprocess.channel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.callback.ActionQueue;
import com.wellevio.mcgj.android.sdk.share.callback.WechatShareActionImp;
import com.wellevio.mcgj.android.sdk.share.interfaces.IShareActionCallBack;
import com.wellevio.mcgj.android.sdk.share.model.ImageModel;
import com.wellevio.mcgj.android.sdk.share.util.WeChatHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/**
 * 功能介绍：图片微信好友
 */
public class ImageToWeChatFriend implements FlowableSubscriber<ImageModel> {
    /**
     * Never null after construction; this same object is the one added to ActionQueue.
     */
    private IShareActionCallBack mIShareActionCallBack;

    public ImageToWeChatFriend(IShareActionCallBack callBack){
        if (callBack==null) {
            mIShareActionCallBack = new WechatShareActionImp();
        }else{
            mIShareActionCallBack = callBack;
        }
        ActionQueue.INSTANCE.inQueue(mIShareActionCallBack);
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Only one image is requested, so a longer upstream still yields a single send.
        s.request(1);
    }

    @Override
    public void onNext(ImageModel model) {
        WXImageObject imageObject;
        // API 29 and later send decoded Bitmap data; older releases give WeChat the file path in
        // imagePath.
        if(Build.VERSION.SDK_INT >= 29){
            Bitmap bm = BitmapFactory.decodeFile(model.getImagePath());
            imageObject=new WXImageObject(bm);
        }else{
            imageObject = new WXImageObject();
            imageObject.imagePath=model.getImagePath();
        }
        WXMediaMessage wxMediaMessage=new WXMediaMessage();
        wxMediaMessage.mediaObject=imageObject;
        // Icon bytes prepared earlier in the stream become the message thumbnail.
        wxMediaMessage.thumbData=model.getIconBytes();

        SendMessageToWX.Req req=new SendMessageToWX.Req();
        req.transaction=WeChatHelper.buildTransaction("img");
        req.message=wxMediaMessage;
        // WXSceneSession sends to a chat with a contact; the Moments variant uses WXSceneTimeline.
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
