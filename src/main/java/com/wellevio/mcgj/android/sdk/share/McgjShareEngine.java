/*
 * Holds process-wide WeChat sharing state and builds one RxJava pipeline per kind of share.
 * initShareEngine must run first. It keeps an application context and reads the WECHAT_APPID
 * manifest meta-data. It creates the WeChat API object and sets the environment flag only when an
 * app id exists and the manifest check passes. Each share method emits one string and drops it if
 * the environment check fails. On an IO thread it resolves a local image and thumbnail where
 * needed, then hands the result to a channel subscriber on the main thread, which receives the
 * callback. The launch methods send a mini-program request straight through the stored API object.
 */
package com.wellevio.mcgj.android.sdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.wellevio.mcgj.android.sdk.share.compress.WeChatCommonCompress;
import com.wellevio.mcgj.android.sdk.share.interfaces.IShareActionCallBack;
import com.wellevio.mcgj.android.sdk.share.model.ShareModel;
import com.wellevio.mcgj.android.sdk.share.rxprocess.CheckTitleField;
import com.wellevio.mcgj.android.sdk.share.rxprocess.ObtainCompressImagePath;
import com.wellevio.mcgj.android.sdk.share.rxprocess.ObtainImageIcon;
import com.wellevio.mcgj.android.sdk.share.rxprocess.ObtainImagePath;
import com.wellevio.mcgj.android.sdk.share.rxprocess.ObtainMiniProgramImage;
import com.wellevio.mcgj.android.sdk.share.rxprocess.ObtainMiniProgramImageWithSharp;
import com.wellevio.mcgj.android.sdk.share.rxprocess.channel.ImageToWeChatCircle;
import com.wellevio.mcgj.android.sdk.share.rxprocess.channel.ImageToWeChatFriend;
import com.wellevio.mcgj.android.sdk.share.rxprocess.channel.MiniProgramToWeChatFriend;
import com.wellevio.mcgj.android.sdk.share.rxprocess.channel.TextWeChatFriend;
import com.wellevio.mcgj.android.sdk.share.rxprocess.channel.WebPageToWeChatCircle;
import com.wellevio.mcgj.android.sdk.share.rxprocess.channel.WebPageToWeChatFriend;
import com.wellevio.mcgj.android.sdk.share.rxprocess.env.CheckWeChatEnv;
import com.wellevio.mcgj.android.sdk.share.util.ShareEnvConfigUtil;
import com.wellevio.mcgj.android.sdk.share.util.ShareImgStoreUtil;
import com.wellevio.mcgj.android.sdk.share.util.ShareUrlDecider;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleToFlowable;
import io.reactivex.schedulers.Schedulers;

public class McgjShareEngine
{

    /**
     * Set once by initShareEngine and never cleared, so it doubles as the guard that ignores later
     * init calls.
     */
    private static Context sContext;
    private static final String KEY_WECHAT_APPID = "WECHAT_APPID";
    private static IWXAPI sIWXAPIEngine;
    private static Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * True only when the app id is present and the manifest configuration check passes; it stays
     * false otherwise, even after init.
     */
    private static boolean sIsHasWeChatEnv = false;

    public static boolean isHasWeChatEnv()
    {
        return sIsHasWeChatEnv;
    }

    public static Context getContext()
    {
        return sContext;
    }

    public static IWXAPI getIWXAPIEngine()
    {
        return sIWXAPIEngine;
    }

    public static Handler getMainHandler()
    {
        return sHandler;
    }

    public static void initShareEngine(Context context)
    {
        // Repeated calls return here, so a different context or manifest state after the first
        // call has no effect.
        if (sContext != null)
        {
            return;
        }
        sContext = context;
        // An Activity is swapped for its application context so the static field does not hold the
        // Activity.
        if (sContext instanceof Activity)
        {
            sContext = context.getApplicationContext();
        }
        // readAppId reads from sContext, so it must follow the assignment above; a missing app id
        // yields null from the map.
        ArrayMap<String, String> infoMap = readAppId();
        String appId = infoMap.get(KEY_WECHAT_APPID);
        if (TextUtils.isEmpty(appId))
        {
            Log.d("ShareConfig", "没有配置微信分享，如果需要微信分享功能，需要配置常量名为" + KEY_WECHAT_APPID + "的manifestPlaceholders");
        }
        else if (!ShareEnvConfigUtil.isConfigWeChat(context))
        {
            Log.d("ShareConfig", "没有在AndroidManifest.xml中检测到" + context.getPackageName() + ".wxapi.WXEntryActivity,请加上" + context.getPackageName() + ".wxapi.WXEntryActivity");
        }
        else
        {
            initWeChatSDK(appId, context);
            sIsHasWeChatEnv = true;
        }
        // Runs on every branch, so the image store is set up even without WeChat.
        ShareImgStoreUtil.initImgStore(context);
    }

    private static ArrayMap<String, String> readAppId()
    {
        ArrayMap<String, String> infoMap = new ArrayMap<>(2);
        ApplicationInfo ai = null;
        try
        {
            ai = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // The exception is only printed; ai stays null and the empty map below is returned.
            e.printStackTrace();
        }
        if (ai == null || ai.metaData == null)
        {
            return infoMap;
        }
        // Bundle.getString gives null when the key is missing or not a string, which the caller's
        // isEmpty check treats as unconfigured.
        infoMap.put(KEY_WECHAT_APPID, ai.metaData.getString(KEY_WECHAT_APPID));
        return infoMap;
    }

    private static void initWeChatSDK(String appId, Context context)
    {
        // Creates the API object at most once.
        if (sIWXAPIEngine != null)
        {
            return;
        }
        sIWXAPIEngine = WXAPIFactory.createWXAPI(context, appId, false);
    }

    /**
     * 点击分享图片给微信的朋友
     *
     * @param context 上下文
     * @param picData 图片数据
     * @param back    回调接口
     */
    public static void shareToWeChatFriend(Context context, String picData, IShareActionCallBack back)
    {
        // Passes channel 0, so the image is compressed by default.
        shareToWeChatFriend(context, picData, 0, back);
    }

    /**
     * 点击分享图片给微信的朋友
     *
     * @param context 上下文
     * @param picData 图片数据
     * @param channel 为0时先压缩图片
     * @param back    回调接口
     */
    public static void shareToWeChatFriend(Context context, String picData, int channel, IShareActionCallBack back)
    {
        // SingleToFlowable.just is Flowable's static just and emits one item; RxJava 2 rejects
        // null there, so a null picData throws at this call. If CheckWeChatEnv rejects the item,
        // the later maps never run and the subscriber sees only completion.
        Flowable flowable = SingleToFlowable.just(picData)
                .filter(new CheckWeChatEnv())
                .map(new ObtainImagePath());
        // Channel 0 inserts compression between resolving the path and building the thumbnail; any
        // other value uses the image as resolved.
        if (channel == 0)
        {
            flowable = flowable.map(new ObtainCompressImagePath());
        }
        flowable
                .map(new ObtainImageIcon(WeChatCommonCompress.THUMB_SIZE_KB))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImageToWeChatFriend(back));
    }

    /**
     * 点击分享文案链接给微信的朋友
     *
     * @param context    上下文
     * @param shareModel 分享文案数据
     * @param back       回调接口
     */
    public static void shareToWeChatFriend(final Context context, final ShareModel shareModel, final IShareActionCallBack back)
    {
        // The icon URL is first rewritten by ShareUrlDecider. A second filter built from the model
        // can also stop the share before any image work starts.
        SingleToFlowable.just(ShareUrlDecider.getIconResultUrl(shareModel.getIconUrl()))
                .filter(new CheckWeChatEnv())
                .filter(new CheckTitleField(shareModel))
                .map(new ObtainImagePath())
                .map(new ObtainImageIcon(WeChatCommonCompress.THUMB_SIZE_KB))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WebPageToWeChatFriend(shareModel, back));
    }

    /**
     * 点击分享一张图片给微信朋友圈
     *
     * @param context 上下文
     * @param picData 图片网址地址或者本地图片地址
     * @param back    回调接口
     */
    public static void shareToWeChatCircle(Context context, String picData, IShareActionCallBack back)
    {
        // As in the friend overload, channel 0 means compress first.
        shareToWeChatCircle(context, picData, 0, back);
    }

    /**
     * 点击分享一张图片给微信朋友圈
     *
     * @param context 上下文
     * @param picData 图片网址地址或者本地图片地址
     * @param channel 为0时先压缩图片
     * @param back    回调接口
     */
    public static void shareToWeChatCircle(Context context, String picData, int channel, IShareActionCallBack back)
    {
        Flowable flowable = SingleToFlowable.just(picData)
                .filter(new CheckWeChatEnv())
                .map(new ObtainImagePath());
        if (channel == 0)
        {
            flowable = flowable.map(new ObtainCompressImagePath());
        }
        flowable
                .map(new ObtainImageIcon(WeChatCommonCompress.THUMB_SIZE_KB))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImageToWeChatCircle(back));
    }

    /**
     * 点击分享文案给微信朋友圈
     *
     * @param context    上下文
     * @param shareModel 文案
     * @param back       回调接口
     */
    public static void shareToWeChatCircle(Context context, final ShareModel shareModel, final IShareActionCallBack back)
    {
        // Unlike the friend web-page share, there is no title filter, and the thumbnail step gets
        // an extra "#ECECEC" argument.
        SingleToFlowable.just(ShareUrlDecider.getIconResultUrl(shareModel.getIconUrl()))
                .filter(new CheckWeChatEnv())
                .map(new ObtainImagePath())
                .map(new ObtainImageIcon(WeChatCommonCompress.THUMB_SIZE_KB, "#ECECEC"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WebPageToWeChatCircle(shareModel, back));
    }

    /**
     * 点击分享文案 (小程序) 到微信的朋友 <br/>
     * @param context    上下文
     * @param shareModel 分享文案数据
     * @param back       回调接口
     */
    public static void shareMiniProgramToWeChatFriend(Context context, final ShareModel shareModel, final IShareActionCallBack back)
    {
        // The icon URL goes through the mini-program resize rule instead of getIconResultUrl, and
        // the image step is ObtainMiniProgramImage rather than ObtainImageIcon.
        SingleToFlowable.just(ShareUrlDecider.resizeImgURLForMiniProgram(shareModel.getIconUrl()))
                .filter(new CheckWeChatEnv())
                .map(new ObtainImagePath())
                .map(new ObtainMiniProgramImage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiniProgramToWeChatFriend(shareModel, back));
    }

    /**
     * 点击分享文案 (小程序) 到微信的朋友 <br/>
     * @param context    上下文
     * @param shareModel 分享文案数据
     * @param back       回调接口
     */
    public static void shareMiniProgramToWeChatFriendWithSharp(Context context, final ShareModel shareModel, final IShareActionCallBack back)
    {
        // Same pipeline as shareMiniProgramToWeChatFriend except for the
        // ObtainMiniProgramImageWithSharp step; both finish in MiniProgramToWeChatFriend.
        SingleToFlowable.just(ShareUrlDecider.resizeImgURLForMiniProgram(shareModel.getIconUrl()))
                .filter(new CheckWeChatEnv())
                .map(new ObtainImagePath())
                .map(new ObtainMiniProgramImageWithSharp())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiniProgramToWeChatFriend(shareModel, back));
    }

    /**
     * 点击纯文字分享文案给微信朋友
     *
     * @param context    上下文
     * @param shareModel 文案
     * @param back       回调接口
     */
    public static void sharePlainTextToWeChatFriend(Context context, final ShareModel shareModel, final IShareActionCallBack back)
    {
        // The title is emitted only to pass the environment filter; no image steps run, and a null
        // title throws in just.
        SingleToFlowable.just(shareModel.getTitle())
                .filter(new CheckWeChatEnv())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TextWeChatFriend(shareModel, back));
    }

    /**
     * 拉起小程序 (正式版)
     */
    public static void launchMiniProram(Context context, String miniProgramAppId, String miniProgramPath)
    {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramAppId;  // 填小程序原始id
        req.path = miniProgramPath;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // Fixed type 0; the overload below lets the caller choose.
        req.miniprogramType = 0;
        // sIWXAPIEngine is only assigned inside initWeChatSDK, so this requires initShareEngine to
        // have found a configured WeChat environment first.
        sIWXAPIEngine.sendReq(req);
    }

    /**
     * 拉起小程序
     * @param miniProgramType 1、2 原样传给微信，其余值按0处理
     */
    public static void launchMiniProram(Context context, String miniProgramAppId, String miniProgramPath, int miniProgramType)
    {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramAppId;  // 填小程序原始id
        req.path = miniProgramPath;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // Only 1 and 2 are copied through; for example, 5 or -1 falls to the default and sends 0.
        switch (miniProgramType)
        {
            case 1:
                req.miniprogramType = 1;
                break;
            case 2:
                req.miniprogramType = 2;
                break;
            default:
                req.miniprogramType = 0;
                break;

        }
        // Same precondition as the other overload: the API object must already exist.
        sIWXAPIEngine.sendReq(req);
    }
}
