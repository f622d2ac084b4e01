/*
 * Shares mini-program cards, images and web pages through the WeChat open SDK, and provides
 * helpers that fetch, scale and compress bitmaps. Each share method builds a WXMediaMessage with a
 * thumbnail, creates and registers an IWXAPI using the WECHAT_APPID metadata value, stops with a
 * toast if the app is not installed, and sends the request on a new thread. sizeCompress calls
 * getZoomImage and bitmapToByteArray in a loop to cap a bitmap's PNG size.
 */
package com.wellevio.mcgj.ch168module.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.blankj.utilcode.util.MetaDataUtils;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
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

/**
 * 微信分享
 */
public class WXShareUtils {

    /**
     * 分享微信小程序
     *
     * @param context    上下文
     * @param bmp        小程序图标
     * @param webpageUrl 兼容低版本网页链接
     * @param userName   小程序原始ID
     * @param path       小程序页面路径
     * @param title      标题
     * @param desc       描述
     * @param scene       （到会话 ，到朋友圈）
     */
    public static void toShareWXForMiniProgram(final Context context, Bitmap bmp, final String webpageUrl, final String userName,
                                               final String path, final String title, final String desc,int scene) {
        // The fallback webpageUrl is set only when non-empty.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        if (!TextUtils.isEmpty(webpageUrl)){
            miniProgramObj.webpageUrl = webpageUrl;
        }
        miniProgramObj.userName = userName;     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径；


        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

        msg.title = title;
        msg.description = desc;
        // The thumbnail is halved in each dimension; if its PNG is over 131072 bytes it goes
        // through sizeCompress with a 131 KB target.
        Bitmap bitmap =  Bitmap.createScaledBitmap(bmp, bmp.getWidth() / 2, bmp.getHeight() / 2, true);
        if(Util.bmpToByteArray(bitmap, false).length > 128 *1024){
            bitmap = sizeCompress(bitmap,131);
            int byteSize = Util.bmpToByteArray(bitmap, false).length;
            msg.thumbData = Util.bmpToByteArray(bitmap, true);  // 缩略图

        }else {
            msg.thumbData = Util.bmpToByteArray(bitmap, true);  // 缩略图

        }

        // A new IWXAPI is created and registered on every call.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, MetaDataUtils.getMetaDataInApp("WECHAT_APPID"), true);
        // 将该app注册到微信
        api.registerApp(MetaDataUtils.getMetaDataInApp("WECHAT_APPID"));

        // When the app is missing, only a toast appears and no request is sent.
        if (!api.isWXAppInstalled()) {
            McgjToastUtil.show(context, "该功能需要安装微信");
            return;
        }
        new Thread(() -> {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // Here scene 1 means chat session and any other value means timeline;
            // toShareWXForBitmap uses 0 for session instead.
            if (scene == 1){
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            api.sendReq(req);
        }).start();
    }

    /**
     * 分享微信图片
     */
    public static void toShareWXForBitmap(final Context context, Bitmap bmp,int scene) {
        // The caller's bitmap is recycled inside this method, so the caller must not draw or reuse
        // it afterwards.
        WXImageObject imageObject = new WXImageObject(bmp);
        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // A fixed 100x100 thumbnail, aspect ratio ignored, made before recycle() because a
        // recycled bitmap cannot be scaled.
        Bitmap bmpThumb = Bitmap.createScaledBitmap(bmp, 100, 100, true);
        bmp.recycle();
        msg.thumbData = ImageUtils.bitmapToByte(bmpThumb);
        final IWXAPI api = WXAPIFactory.createWXAPI(context, MetaDataUtils.getMetaDataInApp("WECHAT_APPID"), true);
        // 将该app注册到微信
        api.registerApp(MetaDataUtils.getMetaDataInApp("WECHAT_APPID"));
        if (!api.isWXAppInstalled()) {
            McgjToastUtil.show(context, "该功能需要安装微信");
            return;
        }
        new Thread(() -> {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            // Scene 0 is chat session here, unlike the mini-program and web page methods.
            if (scene == 0){
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            req.message = msg;
            api.sendReq(req);
        }).start();
    }

    /**
     * 分享微信网页
     */
    public static void toShareWXForWebpage(final Context context, String title, final String content, Bitmap bitmap,
                                           final String url, int scene) throws Exception {
        TextUtils.isEmpty(url);

        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        // 填写网页的url
        webpage.webpageUrl = url;

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        final WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = content;
        // The thumbnail is stretched to 100x100 whatever the source's aspect ratio.
        Bitmap bmpThumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        msg.thumbData = Util.bmpToByteArray(bmpThumb, true);  // 设置缩略图

        final IWXAPI api = WXAPIFactory.createWXAPI(context, MetaDataUtils.getMetaDataInApp("WECHAT_APPID"), true);
        // 将该app注册到微信
        api.registerApp(MetaDataUtils.getMetaDataInApp("WECHAT_APPID"));
        if (!api.isWXAppInstalled()) {
            McgjToastUtil.show(context, "该功能需要安装微信");
            return;
        }
        new Thread(() -> {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            // Same mapping as the mini-program share: 1 is chat session, anything else is
            // timeline.
            if (scene == 1){
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            req.message = msg;
            api.sendReq(req);
        }).start();
    }

    /**
     * 通过GET请求获取图片输入流，失败时返回null
     */
    public static InputStream getImageStream(String path) throws Exception {
        // Uses 10 s connect and read timeouts. Any status other than 200 disconnects and returns
        // null. On 200 the connection is left open, and the caller owns the returned stream.
        URL url = new URL(path);
        HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
        urlConn.setReadTimeout(10 * 1000);
        urlConn.setConnectTimeout(10 * 1000);
        urlConn.setRequestMethod("GET");

        // getResponseCode sends the request; a malformed URL, a timeout or an I/O error reaches
        // the caller as an exception.
        int responseCode = urlConn.getResponseCode();
        if (responseCode == 200) {
            return urlConn.getInputStream();
        }

        urlConn.disconnect();
        return null;
    }

    /**
     * 按比例缩放图片
     *
     * @param bitmap 原图
     * @param newWidth  新图的宽
     * @param newHeight 新图的高
     * @return 新的bitmap
     */
    public static Bitmap getZoomImage(Bitmap bitmap, double newWidth,
                                double newHeight) {
        // Returns null for a null or recycled source, or for a non-positive target size.
        if (bitmap == null) {
            return null;
        }
        if(bitmap.isRecycled()) {
            return null;
        }
        // 获取这个图片的宽和高
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        if(newWidth <= 0 || newHeight <= 0) {
            return null;
        }
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmaps = Bitmap.createBitmap(bitmap, 0, 0, (int)width,
                (int)height, matrix, true);
        return bitmaps;
    }

    /**
         * 通过大小压缩
         *
         * @param bmp     原图
         * @param maxSize 目标图片最大大小
         * @return Bitmap
         */
    public static Bitmap sizeCompress(Bitmap bmp, int maxSize) {
        // Returns null for a null or recycled bitmap; a bitmap already within maxSize is returned
        // unchanged.
        if (bmp == null) {
            return null;
        }
        if (bmp.isRecycled()) {
            return null;
        }
        byte[] data = bitmapToByteArray(bmp, false);
        // Size in whole kilobytes, rounded down, so 131.9 KB counts as 131 and passes a 131 limit.
        int size = data.length / 1024;
        while (size > maxSize) {
            //循环判断如果压缩后图片是否大于maxSize,大于继续压缩
            double ratio = (double)size / maxSize;
            double newWidth = bmp.getWidth() / Math.sqrt(ratio);
            double newHeight = bmp.getHeight() / Math.sqrt(ratio);
            bmp = getZoomImage(bmp, newWidth, newHeight);

            data = bitmapToByteArray(bmp, false);
            size = data.length / 1024;
        }
        return bmp;
    }


    /**
     * android.graphics.Bitmap 转字节流
     *
     * @param bmp   位图
     * @param recycle 是否回收图片
     * @return 位图字节流
     */
    public static byte[] bitmapToByteArray(Bitmap bmp, boolean recycle) {
        // Returns null for a null or recycled bitmap.
        if(bmp == null)
            return null;
        if(bmp.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress, which still needs the pixels.
        if (recycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Appends current milliseconds to the type, so two shares within the same millisecond get the
     * same id; a null type gives the milliseconds alone.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }



}
