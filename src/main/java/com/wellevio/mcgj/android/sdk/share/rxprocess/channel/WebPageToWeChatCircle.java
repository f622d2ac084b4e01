/*
 * Posts a web page link card to WeChat Moments. The card uses the share model's link URL, a title
 * and summary passed through ShareStringUtil.checkCountOfCharacter with the "circle" key, and the
 * icon bytes of the image model received from the stream. Construction queues the callback in
 * ActionQueue, with WechatShareActionImp as the default. One item is requested, the sendReq result
 * goes to openWx, and an error reports its text and then calls popQueue.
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

public class WebPageToWeChatCircle implements FlowableSubscriber<ImageModel> {
    private ShareModel mShareModel;
    /**
     * Null input is replaced by WechatShareActionImp; the stored object is also the one placed in
     * ActionQueue.
     */
    private IShareActionCallBack mIShareActionCallBack;

    public WebPageToWeChatCircle(ShareModel shareModel,IShareActionCallBack callBack){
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
        // A single request ensures only one link card is posted per subscriber.
        s.request(1);
    }

    @Override
    public void onNext(ImageModel model) {
        WXWebpageObject webpageObject=new WXWebpageObject();
        webpageObject.webpageUrl=mShareModel.getLinkUrl();
        WXMediaMessage mediaMessage=new WXMediaMessage(webpageObject);
        // checkCountOfCharacter receives the text plus the scene name "circle" and the field name;
        // whatever it returns becomes the title, and the summary goes through the same call below.
        mediaMessage.title= ShareStringUtil.
                checkCountOfCharacter(mShareModel.getTitle(),
                        "circle",
                        "title");
        mediaMessage.description=ShareStringUtil.
                checkCountOfCharacter(mShareModel.getSummary(),
                        "circle",
                        "summary");

        // Thumbnail bytes come from the icon prepared earlier in the stream.
        mediaMessage.thumbData=model.getIconBytes();

        SendMessageToWX.Req req=new SendMessageToWX.Req();
        req.transaction= WeChatHelper.buildTransaction("webpage");
        req.message=mediaMessage;
        // WXSceneTimeline posts to Moments instead of a single chat.
        req.scene=SendMessageToWX.Req.WXSceneTimeline;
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
