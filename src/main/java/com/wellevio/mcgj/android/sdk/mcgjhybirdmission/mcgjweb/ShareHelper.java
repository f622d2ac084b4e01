/*
 * Builds a WeChat share from either a picture or a web page, and sends it on a background thread.
 * The two full constructors store the share fields and start a single-thread executor. That
 * executor downloads the fx_img URL through Picasso into wxBitmap, which later becomes the
 * web-page thumbnail. wxShare first picks the image or web-page form, and realSend then checks
 * that WeChat is installed before a new thread sends the request. The field way, set in wxShare,
 * is read later by that thread to choose between a friend chat and the moments timeline.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.mcgjweb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.McgjH5Contants;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Deprecated
public class ShareHelper {

    /**
     * Passing any value other than WAY_MOMENT_SHARE to wxShare sends to a friend chat, not only
     * this one.
     */
    public static final int WAY_WECHAT_SHARE = 1;       //微信好友分享
    public static final int WAY_MOMENT_SHARE = 2;       //朋友圈分享


    private Context mContext;
    private Bitmap mBitmap;
    private String id;
    private String fx_content;
    private String fx_title;
    private String fx_url;
    private String imagePath;
    /**
     * Only the two full constructors create this executor; after the no-argument constructor it
     * stays null, so setFx_img queues no fetch.
     */
    ExecutorService mExecutorService;
    private IWXAPI mIWXAPI;
    private WXMediaMessage wxmsg;
    private String fx_img;

    /**
     * Written on the executor thread by FetchBitmap and read in wxShare; it is null until a fetch
     * has succeeded.
     */
    private Bitmap wxBitmap;

    private int way;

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
        // Each call queues another fetch on the same single-thread executor, if one was created.
        // Fetches run in order, and the last one to succeed sets wxBitmap.
        if (mExecutorService != null) {
            mExecutorService.execute(new FetchBitmap(fx_img));
        }
        this.fx_img = fx_img;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }


    /**
     * Queues the thumbnail download at once, then rejects any context that is not an Activity with
     * an IllegalArgumentException.
     */
    public ShareHelper(Context context, Bitmap mBitmap, String id, String fx_title, String fx_content, String fx_url, String fx_img) {
        this.mContext = context;
        this.id = id;
        this.fx_content = fx_content;
        this.fx_title = fx_title;
        this.fx_img = fx_img;
        this.fx_url = fx_url;

        mExecutorService = Executors.newSingleThreadExecutor();
        mExecutorService.execute(new FetchBitmap(fx_img));

        this.mBitmap = mBitmap;

        if (!(mContext instanceof Activity)) {
            throw new IllegalArgumentException("参数context错误");
        }
    }

    /**
     * Same as the other full constructor, but also stores a local image path that wxShare prefers
     * over the bitmap.
     */
    public ShareHelper(Context context, Bitmap mBitmap, String id, String fx_title, String fx_content, String fx_url, String fx_img, String image) {
        this.mContext = context;
        this.id = id;
        this.fx_content = fx_content;
        this.fx_title = fx_title;
        this.fx_img = fx_img;
        this.fx_url = fx_url;
        this.imagePath = image;

        mExecutorService = Executors.newSingleThreadExecutor();
        mExecutorService.execute(new FetchBitmap(fx_img));

        this.mBitmap = mBitmap;

        if (!(mContext instanceof Activity)) {
            throw new IllegalArgumentException("参数context错误");
        }
    }


    public ShareHelper() {
    }


    /**
     * A non-empty imagePath wins over mBitmap: with both set, the path is shared. The web-page
     * form is used only when mBitmap is null and imagePath is empty.
     */
    public void wxShare(int way) {
        this.way = way;
        String dd[] = {"".toString(), "".toString()};

        // The WeChat API object is created and registered again on every call, using the shared
        // app id.
        mIWXAPI = WXAPIFactory.createWXAPI(mContext, McgjH5Contants.WX_APP_ID, true);
        mIWXAPI.registerApp(McgjH5Contants.WX_APP_ID);

        // 初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject();

        if (TextUtils.isEmpty(imagePath) && mBitmap != null) {

            try {
                // 设置图片
                // 将Bitmap转换成二进制数组
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Encodes as JPEG at quality 85; a failure is swallowed and leaves imageData
                // unset.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
                imgObj.imageData = baos.toByteArray();
                baos.close();
            } catch (Exception e) {
            }
        } else {
            imgObj.setImagePath(imagePath);
        }
        // 设置文字 网页超链接
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = fx_url;
        wxmsg = new WXMediaMessage();
        // 没有图片时以网页形式分享
        if (mBitmap == null && TextUtils.isEmpty(imagePath)) {
            wxmsg.mediaObject = webpage;
            // 设置标题
            wxmsg.title = fx_title;
            // 设置描述
            wxmsg.description = fx_content;
            // The thumbnail is whatever the background fetch has stored by now, or null if no
            // fetch has finished.
            wxmsg.setThumbImage(wxBitmap);
            realSend();
            return;
        }

        wxmsg.mediaObject = imgObj;
        realSend();
    }

    private void realSend() {
        // When WeChat is missing, a toast is shown and nothing is sent.
        if (!mIWXAPI.isWXAppInstalled()) {
            McgjToastUtil.show(mContext, "该功能需要安装微信");
            return;
        }
        new Thread(runnable).start();
    }

    private void qqShare() {

    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction is prefixed with "webpage" even when an image is being shared.
            req.transaction = buildTransaction("webpage");
            if (way == WAY_MOMENT_SHARE) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                // 微信回话窗口
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            req.message = wxmsg;
            mIWXAPI.sendReq(req);

            int from = MenDianShareActivity.FX_FROM_INFO;
            String str = id;

        }

    };

    private String buildTransaction(final String type) {
        // Appends the current millisecond clock to the type, so "webpage" becomes "webpage"
        // followed by that number; a null type gives the bare number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();

    }

    //获取分享图片
    class FetchBitmap implements Runnable
    {
        private String mImg_url;

        public FetchBitmap(String bitmap_url){

            mImg_url = bitmap_url;
        }

        @Override
        public void run() {
            try {
                // Picasso's get() blocks while it downloads, so it runs on the executor and not
                // the UI thread. An IOException is printed and leaves the previous wxBitmap in
                // place.
                wxBitmap = Picasso.with(mContext).load(mImg_url).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
