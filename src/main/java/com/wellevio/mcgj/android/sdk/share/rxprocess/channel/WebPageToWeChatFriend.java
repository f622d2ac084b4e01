/*
 * Sends a web page link to a WeChat chat once the thumbnail arrives. The constructor picks the
 * callback, falling back to WechatShareActionImp when none is given, and queues it. onNext builds
 * the message from the share model's link, the trimmed title and summary, and the received icon
 * bytes, sends it, and reports through openWx whether the send call succeeded. An error reaches
 * the callback and removes the head of the queue.
 */
package com.wellevio.mcgj.android.sdk.share.rxprocess.channel;

import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.callback.ActionQueue;
import com.wellevio.mcgj.android.sdk.share.callback.WechatShareActionImp;
import com.wellevio.mcgj.android.sdk.share.interfaces.IShareActionCallBack;
import com.wellevio.mcgj.android.sdk.share.model.ImageModel;
import com.wellevio.mcgj.android.sdk.share.model.ShareModel;
import com.wellevio.mcgj.android.sdk.share.util.ShareStringUtil;
import com.wellevio.mcgj.android.sdk.share.util.WeChatHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;

/**
 * 功能介绍：网页链接分享给微信好友，缩略图来自收到的 ImageModel
 */
public class WebPageToWeChatFriend implements FlowableSubscriber<ImageModel> {
    private ShareModel mShareModel;
    private IShareActionCallBack mIShareActionCallBack;

    public WebPageToWeChatFriend(ShareModel shareModel, IShareActionCallBack callBack) {
        mShareModel = shareModel;
        if (callBack == null) {
            mIShareActionCallBack = new WechatShareActionImp();
        } else {
            mIShareActionCallBack = callBack;
        }
        // Queued at construction, before any image arrives, so code that pops the queue head, such
        // as the environment check, can reach this callback.
        ActionQueue.INSTANCE.inQueue(mIShareActionCallBack);
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Only one item is requested, since one thumbnail makes one message.
        s.request(1);
    }

    @Override
    public void onNext(ImageModel model) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = mShareModel.getLinkUrl();
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = ShareStringUtil.checkCountOfCharacter(mShareModel.getTitle(), "wechat", "title");
        mediaMessage.description = ShareStringUtil.checkCountOfCharacter(mShareModel.getSummary(), "wechat", "summary");
        mediaMessage.thumbData = model.getIconBytes();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WeChatHelper.buildTransaction("webpage");
        req.message = mediaMessage;
        // WXSceneSession targets a chat with a friend rather than the friends' circle.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        boolean result = McgjShareEngine.getIWXAPIEngine().sendReq(req);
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
