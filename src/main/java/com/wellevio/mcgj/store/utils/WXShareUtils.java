/*
 * Sends content to WeChat through its open SDK: a web page link with a downloaded thumbnail, a
 * bitmap image, or a mini program card with a size-limited thumbnail. Each share method builds a
 * WXMediaMessage and creates an IWXAPI registered with the WECHAT_APPID meta-data value. If WeChat
 * is not installed it shows a toast; otherwise it posts the request from a new thread.
 * getZoomImage, sizeCompress and bitmapToByteArray form the shrinking chain used for oversized
 * mini program thumbnails.
 */
package com.wellevio.mcgj.store.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.blankj.utilcode.util.MetaDataUtils;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.ch168module.utils.ImageUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WXShareUtils
{
    /**
     * Downloads img_url on the calling thread, so this must not run on the Android main thread;
     * errors from the download or from closing the stream reach the caller.
     */
    public static void toShareWXForWebpage(Context mcontext, String title, String content, String img_url, String shareUrl, int isTimeEnd) throws Exception {
        final IWXAPI api;
        if (TextUtils.isEmpty(shareUrl)) {
        }

        final WXWebpageObject localWXWebpageObject = new WXWebpageObject();
        localWXWebpageObject.webpageUrl = shareUrl;
        final WXMediaMessage msg = new WXMediaMessage(localWXWebpageObject);
        msg.title = title;
        msg.description = content;
        final Bitmap defaultbm;
        // getImageStream returns null on a non-200 response; decodeStream then returns null as
        // well, and the message goes out without a thumbnail.
        final InputStream imageStream = getImageStream(img_url);
        try {
            defaultbm = BitmapFactory.decodeStream(imageStream);
        } finally {
            if (imageStream != null) {
                imageStream.close();
            }
        }
        if (defaultbm != null) {
            // The thumbnail is forced to exactly 100 by 100 pixels, so a 400 by 200 image is
            // squashed rather than cropped.
            msg.thumbData = Util.bmpToByteArray(Bitmap.createScaledBitmap(defaultbm, 100, 100, true), true);
        }
        // A new API object is created on every share and registered with the same meta-data app id
        // before any request is sent.
        api = WXAPIFactory.createWXAPI(mcontext, MetaDataUtils.getMetaDataInApp("WECHAT_APPID"), true);
        // 将应用的appId注册到微信
        api.registerApp(MetaDataUtils.getMetaDataInApp("WECHAT_APPID"));
        // 微信分享
        if (!api.isWXAppInstalled()) {
            McgjToastUtil.show(mcontext, "该功能需要安装微信");
        } else {
            // msg is fully filled in before the thread starts, so the thread only reads it.
            new Thread(() -> {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // 1 selects a chat session; any other value selects the timeline.
                if (isTimeEnd == 1) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                api.sendReq(req);
            }).start();
        }
    }

    /*
 * 获取输入流
 */
    public static InputStream getImageStream(String address) throws Exception
    {
        // Returns null for any status other than 200, after disconnecting. Connect and read
        // timeouts are 10 seconds each. On 200 the caller owns the returned stream.
        URL url = new URL(address);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setReadTimeout(10 * 1000);
        conn.setConnectTimeout(10 * 1000);
        conn.setRequestMethod("GET");
        int code = conn.getResponseCode();
        if (code == 200)
        {
            return conn.getInputStream();
        }
        conn.disconnect();
        return null;
    }

    /**
     * The passed bitmap is recycled once the 100 by 100 thumbnail has been made, so callers must
     * not draw or reuse it after this call.
     */
    public static void toShareWXForBitmap(Context mcontext, Bitmap bitmap, int isTimeEnd) {

        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        Bitmap thubm = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        bitmap.recycle();
        msg.thumbData = ImageUtils.bitmapToByte(thubm);

        IWXAPI api = WXAPIFactory.createWXAPI(mcontext, MetaDataUtils.getMetaDataInApp("WECHAT_APPID"), true);
        // 将应用的appId注册到微信
        api.registerApp(MetaDataUtils.getMetaDataInApp("WECHAT_APPID"));
        // 微信分享
        if (!api.isWXAppInstalled()) {
            McgjToastUtil.show(mcontext, "该功能需要安装微信");
        } else {
            new Thread(() -> {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                // Unlike the other two share methods, here 0 selects a chat session and any other
                // value, 1 included, selects the timeline.
                if (isTimeEnd == 0) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                req.message = msg;
                // 调用api接口，发送数据到微信
                api.sendReq(req);
            }).start();
        }
    }

    public static void toShareWXForMiniProgram(Context mcontext, Bitmap bitmap, String url, String userName, String path, String title, String content, int isTimeEnd) {

        WXMiniProgramObject object = new WXMiniProgramObject();
        if (!TextUtils.isEmpty(url)) {
            object.webpageUrl = url; // 兼容低版本的网页链接
        }
        object.userName = userName;     // 小程序原始id
        object.path = path;            //小程序页面路径
        // The two literals are equal, so miniprogramType is set to the release type.
        if (TextUtils.equals("PROD", "PROD")) {
            object.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        } else {
            object.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
        }

        WXMediaMessage webpageMessage = new WXMediaMessage(object);
        webpageMessage.title = title;         //标题
        webpageMessage.description = content;    //描述内容
        // Each side is halved, so for example 800 by 600 becomes 400 by 300, a quarter of the
        // pixels.
        Bitmap watermarkBmp1 = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
        byte[] thumbDataByteArray = Util.bmpToByteArray(watermarkBmp1, false);
        // The limit is 128 * 1024 = 131072 bytes; a larger encoding goes through sizeCompress with
        // a 131 KB target.
        if (thumbDataByteArray.length > 128 * 1024) {
            Bitmap scaleForSmallLocalImg = sizeCompress(watermarkBmp1, 128 + 3);
            int size = Util.bmpToByteArray(scaleForSmallLocalImg, false).length;
            webpageMessage.thumbData = Util.bmpToByteArray(scaleForSmallLocalImg, true);
        } else {
            webpageMessage.thumbData = Util.bmpToByteArray(watermarkBmp1, true);
        }

        IWXAPI api = WXAPIFactory.createWXAPI(mcontext, MetaDataUtils.getMetaDataInApp("WECHAT_APPID"), true);
        // 将应用的appId注册到微信
        api.registerApp(MetaDataUtils.getMetaDataInApp("WECHAT_APPID"));
        // 微信分享
        if (!api.isWXAppInstalled()) {
            McgjToastUtil.show(mcontext, "该功能需要安装微信");
        } else {
            new Thread(() -> {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                if (isTimeEnd == 1) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                req.message = webpageMessage;
                // 调用api接口，发送数据到微信
                api.sendReq(req);
            }).start();
        }
    }

    /**
     * Scales each side on its own to the requested size, so the aspect ratio follows the target;
     * for example, a 400 by 300 bitmap asked for 200 by 150 gets sx = sy = 0.5. Returns null for a
     * null or recycled bitmap or for a non-positive target.
     */
    public static Bitmap getZoomImage(Bitmap bitmap, double width, double height) {
        if (bitmap == null) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }
        if (width <= 0 || height <= 0) {
            return null;
        }

        Bitmap newBitmap = null;
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float sx = (float) width / w;
        float sy = (float) height / h;
        matrix.postScale(sx, sy); // 长和宽放大缩小的比例
        newBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) w, (int) h, matrix, true);
        return newBitmap;
    }

    /**
     * Shrinks a bitmap pass by pass until its PNG encoding is at most targetSize KB. Returns null
     * for a null or recycled input, and the input itself when it already fits.
     */
    public static Bitmap sizeCompress(Bitmap bitmap, int targetSize) {
        if (bitmap == null) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }

        Bitmap newBitmap = bitmap;
        byte[] temp;
        double sizeCompress;

        // Integer division happens before widening, so 140000 bytes give 136, not 136.7.
        sizeCompress = bitmapToByteArray(newBitmap, false).length / 1024;

        while (sizeCompress > targetSize) {
            // This is the ratio of current size to target. Dividing each side by its square root
            // divides the pixel count by that ratio; for example, 262 KB against 131 gives 2, each
            // side shrinks by about 1.414 and the area halves.
            sizeCompress = (double) sizeCompress / (double) targetSize;
            // 压缩到原来size(sizeCompress/targetSize)
            newBitmap = getZoomImage(newBitmap, newBitmap.getWidth() / Math.sqrt(sizeCompress), newBitmap.getHeight() / Math.sqrt(sizeCompress));

            temp = bitmapToByteArray(newBitmap, false);
            // The size is measured again after each pass, since PNG size does not follow pixel
            // count exactly.
            sizeCompress = temp.length / 1024;
        }

        return newBitmap;
    }

    /**
     * Encodes as PNG, which is lossless and ignores the quality value of 100. Returns null for a
     * null or recycled bitmap; with needRecycle set, the bitmap is recycled only after it has been
     * encoded.
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean needRecycle) {
        if (bitmap == null) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
        }

        return result;
    }


    /**
     * Returns the type followed by the current milliseconds, or only the milliseconds when type is
     * null.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
