/*
 * Builds WeChat share requests from the fields stored by readyShare and sends them through a
 * static IWXAPI. wxShare picks one of three payloads: a mini program card when xcxPath is set, an
 * image when a bitmap or image path is set, and otherwise a web page link. FetchBitmap tasks load
 * thumbnails on one single-thread executor. Their callbacks fill wxmsg and call realSend, which
 * queues the send runnable behind them on the same executor. All fields live on one shared
 * instance, so readyShare must run before wxShare, and each readyShare replaces the previous share
 * data.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.mcgjweb.MenDianShareActivity;
import com.wellevio.mcgj.android.sdk.share.compress.WeChatCommonCompress;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShareHelper {

    /**
     * Any way other than WAY_MOMENT_SHARE, not only WAY_WECHAT_SHARE, is sent to a chat session.
     */
    public static final int WAY_WECHAT_SHARE = 1;
    public static final int WAY_MOMENT_SHARE = 2;

    private static ShareHelper mShareHelper;
    /**
     * Static and created lazily by wxShare or launchMiniProram with whichever context reaches it
     * first, then reused for every later request.
     */
    private static IWXAPI mIWXAPI;
    /**
     * Built by the share paths and read later by runnable on the executor thread, so a second
     * wxShare before the send runs replaces it.
     */
    private WXMediaMessage wxmsg;
    private Context mContext;
    /**
     * Prefix for the request transaction; the mini program path sets it to miniProgram and nothing
     * sets it back, so it keeps the last value.
     */
    private String transaction = "webpage";
    private Bitmap wxBitmap;
    private Bitmap mBitmap;
    private String id;
    private String fx_title;
    private String fx_content;
    private String fx_url;
    private String fx_img;
    private String imagePath;
    private int way;

    private String xcxImgSmall;
    private String xcxUserName;
    private String xcxPath;
    private String xcxType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFx_title() {
        return fx_title;
    }

    public void setFx_title(String fx_title) {
        this.fx_title = fx_title;
    }

    public String getFx_content() {
        return fx_content;
    }

    public void setFx_content(String fx_content) {
        this.fx_content = fx_content;
    }

    public String getFx_url() {
        return fx_url;
    }

    public void setFx_url(String fx_url) {
        this.fx_url = fx_url;
    }

    public String getFx_img() {
        return fx_img;
    }

    public void setFx_img(String fx_img) {
        mExecutorService.execute(new FetchBitmap(fx_img));
        this.fx_img = fx_img;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    /**
     * Stores all share data and queues a fetch of fx_img when it is non-empty, then rejects a
     * context that is not an Activity. By the time the exception is thrown, the fields are already
     * replaced and the fetch already queued. Returns this so wxShare can be chained.
     */
    public ShareHelper readyShare(Context context, Bitmap bitmap, String id, String fx_title, String fx_content, String fx_url, String fx_img, String imagePath, String xcxImgSmall, String xcxUserName, String xcxPath, String xcxType) {
        // Only the application context is kept here, not the Activity passed in.
        this.mContext = context != null ? context.getApplicationContext() : null;
        this.id = id;
        this.fx_content = fx_content;
        this.fx_title = fx_title;
        this.fx_img = fx_img;
        this.fx_url = fx_url;
        this.imagePath = imagePath;

        this.xcxImgSmall = xcxImgSmall;
        this.xcxUserName = xcxUserName;
        this.xcxPath = xcxPath;
        this.xcxType = xcxType;

        if (!TextUtils.isEmpty(fx_img)) {
            mExecutorService.execute(new FetchBitmap(fx_img));
        }
        this.mBitmap = bitmap;
        if (context instanceof Activity) {
        } else {
            throw new IllegalArgumentException("参数context错误");
        }
        return this;
    }

    /**
     * One background thread runs fetches and sends strictly in submission order, so a send queued
     * by a callback runs after the task that queued it.
     */
    ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    private ShareHelper() {

    }

    /**
     * Lazy singleton without locking; every caller gets the same instance and the same share
     * fields.
     */
    public final static ShareHelper getInstance() {
        if (mShareHelper == null) {
            mShareHelper = new ShareHelper();
        }
        return mShareHelper;
    }

    public void wxShare(int way) {
        this.way = way;
        String[] urls = {
                "",
                ""
        };
        // Uses the context stored by readyShare, so readyShare has to be called first.
        if (mIWXAPI == null) {
            mIWXAPI = WXAPIFactory.createWXAPI(mContext, McgjH5Contants.WX_APP_ID, true);
            // 将应用的appId注册到微信
            mIWXAPI.registerApp(McgjH5Contants.WX_APP_ID);
        }
        // A non-empty xcxPath selects the mini program card; its thumbnail comes from xcxImgSmall,
        // which may be a URL or a data:image string.
        if (!TextUtils.isEmpty(xcxPath)) {
            mExecutorService.execute(new FetchBitmap(xcxImgSmall, new FetchBitmapCallBack() {

                @Override
                public void complete(Bitmap bitmap) {
                    transaction = "miniProgram";
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = fx_url; // 兼容低版本的网页链接
                    miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                    try {
                        // xcxType replaces the default 0 when it parses, so "2" gives 2; null or
                        // "abc" throws, the exception is ignored, and 0 stays.
                        miniProgramObj.miniprogramType = Integer.valueOf(xcxType);
                    } catch (Exception e) {

                    }

                    miniProgramObj.userName = xcxUserName;     // 小程序原始id
                    miniProgramObj.path = xcxPath;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                    miniProgramObj.withShareTicket = true;
                    wxmsg = new WXMediaMessage(miniProgramObj);
                    wxmsg.title = fx_title;                    // 小程序消息title
                    wxmsg.description = fx_content;               // 小程序消息desc
                    if(bitmap != null){
                        wxmsg.thumbData = WeChatCommonCompress.getInstance().getZoomImageByteArray(bitmap, 131072.0);
                        // The bitmap is recycled right after compression, so it must not be used
                        // once thumbData is set.
                        bitmap.recycle();
                    }
                    realSend();
                }

                @Override
                public void miniProgramComplete(byte[] bytes) {

                    transaction = "miniProgram";
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = fx_url; // 兼容低版本的网页链接
                    miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                    try {
                        miniProgramObj.miniprogramType = Integer.valueOf(xcxType);
                    } catch (Exception e) {

                    }

                    miniProgramObj.userName = xcxUserName;     // 小程序原始id
                    miniProgramObj.path = xcxPath;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                    miniProgramObj.withShareTicket = true;
                    wxmsg = new WXMediaMessage(miniProgramObj);
                    wxmsg.title = fx_title;                    // 小程序消息title
                    wxmsg.description = fx_content;               // 小程序消息desc
                    // Arrays of 10 bytes or fewer are ignored. Arrays up to 131072 bytes, such as
                    // 50000, are used as they are; larger ones are decoded and shrunk with the
                    // same limit.
                    if(bytes != null && bytes.length > 10){
                        if(bytes.length > 131072){
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes,0,bytes.length);
                            wxmsg.thumbData = WeChatCommonCompress.getInstance().getZoomImageByteArray(bitmap, 131072.0);
                        }else{
                            wxmsg.thumbData = bytes;
                        }
                    }
                    realSend();
                }
            }));

        } else {
            // Built before the branch below, but used only when a bitmap or an image path exists.
            WXImageObject wxir = new WXImageObject();
            // The in-memory bitmap is sent as JPEG at quality 85 only when no image path is given;
            // a path takes priority over the bitmap.
            if (TextUtils.isEmpty(imagePath) && mBitmap != null) {
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
                    wxir.imageData = baos.toByteArray();
                    baos.close();
                } catch (Exception e) {
                }
            } else {
                wxir.setImagePath(imagePath);
            }

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = fx_url;

            wxmsg = new WXMediaMessage();
            // A web page link is the fallback only when there is neither a bitmap nor an image
            // path; its thumbnail is fetched from fx_img.
            if (mBitmap == null && TextUtils.isEmpty(imagePath)) {
                wxmsg.mediaObject = webpage;
                wxmsg.title = fx_title;
                wxmsg.description = fx_content;
                mExecutorService.execute(new FetchBitmap(fx_img, new FetchBitmapCallBack() {
                    @Override
                    public void complete(Bitmap bitmap) {
                        if (bitmap != null) {
                            wxmsg.thumbData = WeChatCommonCompress.getInstance().getZoomImageByteArray(bitmap, WeChatCommonCompress.THUMB_SIZE_KB);
                        }
                        realSend();
                    }

                    @Override
                    public void miniProgramComplete(byte[] bytes) {
                        // Data URIs arrive as raw bytes and are decoded here; if decodeByteArray
                        // returns null, the link goes out without a thumbnail.
                        complete(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                    }
                }));
            } else {
                wxmsg.mediaObject = wxir;
                realSend();

            }
        }
    }

    /**
     * Reads way, transaction, wxmsg and id when it runs, not when it is queued.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction(transaction);
            if (way == WAY_MOMENT_SHARE) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }

            req.message = wxmsg;
            mIWXAPI.sendReq(req);

            int fx_from = MenDianShareActivity.FX_FROM_INFO;
            String fx_id = id;
        }
    };

    /**
     * Without WeChat installed, only a toast is shown and the request is dropped. The check runs
     * on the caller's thread, which for fetched thumbnails is the executor thread.
     */
    private void realSend() {
        if (!mIWXAPI.isWXAppInstalled()) {
            McgjToastUtil.show(mContext, "该功能需要安装微信");

        } else {
            mExecutorService.execute(runnable);
        }
    }

    /**
     * Appends the current time in milliseconds: webpage with 1234 gives webpage1234, and null
     * gives just the number.
     */
    private String buildTransaction(String transaction) {
        return transaction == null ? String.valueOf(System.currentTimeMillis()) : transaction + System.currentTimeMillis();
    }

    /**
     * Loads one image off the main thread and reports it to an optional callback; without a
     * callback the result is dropped.
     */
    class FetchBitmap implements Runnable {
        private String mImg_url;
        private FetchBitmapCallBack fetchBitmapCallBack;

        public FetchBitmap(String url) {
            this.mImg_url = url;
        }

        public FetchBitmap(String url, FetchBitmapCallBack fetchBitmapCallBack) {
            this.mImg_url = url;
            this.fetchBitmapCallBack = fetchBitmapCallBack;
        }

        @Override
        public void run() {
            try {
                if (!TextUtils.isEmpty(mImg_url)) {
                    // A string containing data:image is treated as a data URI. Everything after
                    // the first comma is Base64-decoded, so data:image/png;base64,<payload> yields
                    // the decoded payload.
                    if (mImg_url.indexOf("data:image") >= 0) {
                        String base64 = mImg_url.substring(mImg_url.indexOf(",") + 1);
                        byte[] decode = Base64.decode(base64, Base64.DEFAULT);
                        if (decode != null) {
                            if (fetchBitmapCallBack != null) {
                                fetchBitmapCallBack.miniProgramComplete(decode);
                            }
                        }
                    } else {
                        // Picasso's get blocks until the image loads, which is why this runs on
                        // the executor; a null bitmap reports nothing.
                        Bitmap bitmap = Picasso.with(mContext).load(mImg_url).get();
                        if (bitmap != null) {
                            if (fetchBitmapCallBack != null) {
                                fetchBitmapCallBack.complete(bitmap);
                            }
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure still reports complete(null), so the share goes out without a
                // thumbnail. An empty URL reports nothing, and nothing is sent.
                if (fetchBitmapCallBack != null) {
                    fetchBitmapCallBack.complete(null);
                }
            }
        }
    }

    /**
     * complete receives bitmaps loaded from URLs, or null after a failure; miniProgramComplete
     * receives raw bytes from data URIs.
     */
    interface FetchBitmapCallBack {
        void complete(Bitmap bitmap);
        void miniProgramComplete(byte[] bytes);
    }

    /**
     * Opens a mini program page by original id and path, always as type 0. If no IWXAPI exists
     * yet, it creates the shared one with this context.
     */
    public void launchMiniProram(Context context, String originId, String path) {
        if (mIWXAPI == null) {
            mIWXAPI = WXAPIFactory.createWXAPI(context, McgjH5Contants.WX_APP_ID, true);
            // 将应用的appId注册到微信
            mIWXAPI.registerApp(McgjH5Contants.WX_APP_ID);
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId;
        req.path = path; ////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        req.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        mIWXAPI.sendReq(req);
    }


}
