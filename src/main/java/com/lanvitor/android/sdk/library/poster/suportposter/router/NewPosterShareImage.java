/*
 * Handles a poster share request according to the page type. For types "0", "2" and "3" it
 * screenshots the current WebView and saves the image to a local temp file. Depending on the
 * upload mode, it then uploads the image and records it with the poster API, either before sharing
 * or alongside it. For type "1" it shares the given local image directly. shareWithoutScreenshot
 * fetches the share info from the server when no copy text was passed, and shareToWeChat then logs
 * a channel event and either shares at once or first shows a copy-text dialog. The static
 * sPosterPageType set by the entry method is read later by the event-logging helpers.
 */
package com.lanvitor.android.sdk.library.poster.suportposter.router;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.poster.CreativePosters;
import com.lanvitor.android.sdk.library.poster.PosterTowerPlugin;
import com.lanvitor.android.sdk.library.poster.model.bury.ShareInfoForBury;
import com.lanvitor.android.sdk.library.poster.model.carchoice.dto.PosterSaveDTO;
import com.lanvitor.android.sdk.library.poster.model.carchoice.dto.PosterShareInfo;
import com.lanvitor.android.sdk.library.poster.model.copydialog.CopyWritingModel;
import com.lanvitor.android.sdk.library.poster.network.ResponseObserver;
import com.lanvitor.android.sdk.library.poster.network.ResponseTransformer;
import com.lanvitor.android.sdk.library.poster.util.ClipBoardManagerUtil;
import com.lanvitor.android.sdk.library.poster.util.FileUtil;
import com.lanvitor.android.sdk.library.poster.util.ScreenshotUtil;
import com.lanvitor.android.sdk.library.poster.util.UploadUtil;
import com.lanvitor.android.sdk.library.poster.widget.copydialog.CopyDialog;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.widget.dialog.widget.SCLoadingDialog;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 品牌海报路由协议：分享海报至微信好友、微信朋友圈协议
 */
public class NewPosterShareImage {
    /**
     * Upload mode for shareWithScreenshot. TYPE_NEED uploads the screenshot, saves it through
     * posterSave, and shares only after that save reports success.
     */
    private static final int TYPE_NEED = 1;
    /**
     * TYPE_NOT_NEED skips the upload and shares the local screenshot right away.
     */
    private static final int TYPE_NOT_NEED = 2;
    /**
     * TYPE_ASYNC_UPLOAD starts the upload and shares immediately without waiting for it. The
     * loading dialog, error toasts and error routes are all suppressed in this mode.
     */
    private static final int TYPE_ASYNC_UPLOAD = 3;
    /**
     * Shared static state. buryChannel and buryOnClickCopyPanel read it to pick event names, so
     * each new call to onOpenNewShareImageNative overwrites the value they will see.
     */
    public static String sPosterPageType = "0"; // 千人千面分享的海报页面类型

    /**
     * Values compared against the channel argument. Any other value makes shareToWeChat share
     * nothing and log no channel event.
     */
    public interface PosterShareChannel {
        String CHANNEL_WECHAT_FRIEND = "0";
        String CHANNEL_WECHAT_CIRCLE = "1";
    }

    /**
     * 分享至微信(朋友圈)
     *
     * @param requestCode 路由请求码
     * @param posterPageType 海报页面类型
     * @param channel 分享渠道 {@link PosterShareChannel}
     * @param posterUrl 带临时水印的品牌海报/品牌单页 本地地址
     * @param posterId 品牌海报ID
     * @param copy 营销文案内容，在上一步文案选择返回
     * @param qrCodeUrl 二维码图片地址
     * @param qrCodeType 二维码样式类型
     */
    public static void onOpenNewShareImageNative(int requestCode,
                                                 String posterPageType,
                                                 String channel,
                                                 String posterUrl,
                                                 String posterId,
                                                 String copy,
                                                 String qrCodeUrl,
                                                 String qrCodeType,
                                                 String shareUrl) {
        // Stored before branching so the event helpers, which run later from async callbacks and
        // dialog clicks, see the page type of this request.
        sPosterPageType = posterPageType;
        PosterTowerPlugin.addRouterResquestCode(requestCode);
        // Page types handled are "0" brand poster, "2" single page, "1" topic poster and "3"
        // screenshot with async upload. Any other value only registers the request code and does
        // nothing else.
        if (TextUtils.equals(posterPageType, "0")) {
            // 品牌海报页
            int uploadAndSaveType = TYPE_NEED;
            // The "brace" host switches brand posters to the async mode, so the share does not
            // wait for the upload and no dialog or error is shown.
            if ("brace".equals(Sdk.getHostInfo().getAppName())) {
                uploadAndSaveType = TYPE_ASYNC_UPLOAD;
            }

            // Only the brand poster path forwards the QR code URL and type, which end up in the
            // posterSave call.
            shareWithScreenshot(requestCode,
                    PosterTowerPlugin.getCurrentWebView(),
                    uploadAndSaveType,
                    posterId,
                    qrCodeUrl,
                    qrCodeType,
                    shareUrl,
                    copy,
                    PosterTowerPlugin.getCurrentParent(),
                    channel);
        } else if (TextUtils.equals(posterPageType, "2")) {
            // 品牌单页
            int uploadAndSaveType = TYPE_NOT_NEED;
            // Without this override, single pages use TYPE_NOT_NEED and share the screenshot with
            // no upload at all.
            if ("brace".equals(Sdk.getHostInfo().getAppName())) {
                uploadAndSaveType = TYPE_ASYNC_UPLOAD;
            }

            // Single pages send empty QR code values.
            shareWithScreenshot(requestCode,
                    PosterTowerPlugin.getCurrentWebView(),
                    uploadAndSaveType,
                    posterId,
                    "",
                    "",
                    shareUrl,
                    copy,
                    PosterTowerPlugin.getCurrentParent(),
                    channel);
        } else if (TextUtils.equals(posterPageType, "1")) {
            // 专题海报
            shareWithoutScreenshot(posterUrl, posterId, "", PosterTowerPlugin.getCurrentParent(), null, channel);
        } else if (TextUtils.equals(posterPageType, "3")) {
            // Type "3" uses the async upload mode for every host, with empty QR code values.
            shareWithScreenshot(requestCode,
                    PosterTowerPlugin.getCurrentWebView(),
                    TYPE_ASYNC_UPLOAD,
                    posterId,
                    "",
                    "",
                    shareUrl,
                    copy,
                    PosterTowerPlugin.getCurrentParent(),
                    channel);
        }
    }

    /**
     * 截图后分享至微信(朋友圈)
     *
     * @param requestCode          路由请求码
     * @param uploadAndSaveType    是否需要上传海报并保存海报信息
     * @param posterId            海报ID
     * @param qrCodeUrl            二维码图片地址
     * @param qrCodeType           二维码样式类型
     * @param shareUrl             二维码跳转网页地址
     * @param content              营销文案内容，在前一个页面返回
     * @param channel              分享渠道 {@link PosterShareChannel}
     */
    public static void shareWithScreenshot(
            final int requestCode,
            final WebView webView,
            final int uploadAndSaveType,
            final String posterId,
            final String qrCodeUrl,
            final String qrCodeType,
            final String shareUrl,
            final String content,
            final View view,
            final String channel) {

        // With no WebView or parent view, the router callback is still answered with an empty map
        // so the caller is released, and a failure toast is shown.
        if (webView == null || view == null) {
            Router.invokeCallback(requestCode, new HashMap<>());
            FCToast.toast(CreativePosters.getContext(), "分享失败", Toast.LENGTH_SHORT, 0);
            return;
        }

        // Tracking info built from the incoming poster ID and share URL. The server-fetch path in
        // shareWithoutScreenshot builds its own and ignores this one.
        final ShareInfoForBury shareInfoForBury = new ShareInfoForBury(posterId, shareUrl);

        // Captures the WebView at the fixed ratio given to ScreenshotUtil. The resulting bitmap is
        // written to the temp file below.
        Bitmap bitmap = ScreenshotUtil.getWebViewShotBitmapByRatio(webView, 0.5622188905547226);
        Map<String, String> resultMap = new HashMap<>();
        // The router callback is answered with an empty map right after capture, before saving,
        // uploading or sharing finish, so the caller never receives their outcome.
        Router.invokeCallback(requestCode, resultMap);

        final SCLoadingDialog loadingDialog = new SCLoadingDialog(webView.getContext(), "图片生成中...", "tangeche");
        // 异步上传时不显示加载框与错误提示
        final boolean silent = uploadAndSaveType == TYPE_ASYNC_UPLOAD;
        if (!silent) {
            loadingDialog.show();
        }
        // An empty path returned from saveImage means the write failed. That case is handled first
        // below, before any upload is attempted.
        final String imageLocalTmpPath = FileUtil.saveImage(CreativePosters.getContext(), bitmap, FileUtil.getImgMd5Name("creative_poster_temp_image"));

        // On a failed save, the dialog is dismissed and a toast shown even in silent mode. Nothing
        // is uploaded or shared.
        if (TextUtils.isEmpty(imageLocalTmpPath)) {
            loadingDialog.dismiss();
            FCToast.toast(CreativePosters.getContext(), "分享失败", Toast.LENGTH_SHORT, 0);
        } else if (uploadAndSaveType == TYPE_NEED || uploadAndSaveType == TYPE_ASYNC_UPLOAD) {
            // 上传截图
            new UploadUtil(PosterTowerPlugin.getOkHttpClient(),
                    FileUtil.getImgMd5Name(imageLocalTmpPath) + ".jpg",
                    imageLocalTmpPath).asyncPutObjectFromLocalFile(new UploadUtil.AsyncPutObjectListener() {
                // On upload success, the uploaded URL and the QR values are posted to posterSave.
                // Sharing from here happens only in TYPE_NEED mode.
                @Override
                public void onSuccess(String uploadImageUrl) {
                    // 上传图片成功后保存海报图片给后台
                    PosterTowerPlugin.getPosterApi().posterSave(posterId, uploadImageUrl, qrCodeUrl, qrCodeType, shareUrl)
                            .compose(new ResponseTransformer<>())
                            .subscribe(new ResponseObserver<Response<StandRespS<PosterSaveDTO>>>() {
                                @Override
                                public void onError(Throwable t) {
                                    // In silent mode, save errors are dropped entirely, including
                                    // the superclass handling.
                                    if (!silent) {
                                        super.onError(t);
                                        loadingDialog.dismiss();
                                        FCToast.toast(CreativePosters.getContext(), "分享失败", Toast.LENGTH_SHORT, 0);
                                    }
                                }

                                @Override
                                public void onNext(Response<StandRespS<PosterSaveDTO>> body) {
                                    super.onNext(body);
                                    // The dialog is dismissed before the response is parsed, so it
                                    // closes whether the save succeeded or not.
                                    if (!silent) {
                                        loadingDialog.dismiss();
                                    }

                                    // parseResponse returns null for a successful response. A
                                    // non-null error is shown through the errorHandler route
                                    // unless the call is silent.
                                    ResponseError responseError = StandRespS.parseResponse(body);
                                    if (responseError == null) {
                                        // Only TYPE_NEED shares here. TYPE_ASYNC_UPLOAD already
                                        // shared right after starting the upload, so sharing here
                                        // too would share twice.
                                        if (uploadAndSaveType == TYPE_NEED) {
                                            shareWithoutScreenshot(imageLocalTmpPath, posterId, content, view, shareInfoForBury, channel);
                                        }
                                    } else {
                                        if (!silent) {
                                            Router.start(CreativePosters.getContext(), RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(responseError)));
                                        }
                                    }
                                }
                            });
                }

                @Override
                public void onFailure(final String tips) {
                    if (!silent) {
                        // The failure handling runs inside a Runnable handed to
                        // PosterTowerPlugin.post rather than directly in the listener callback.
                        PosterTowerPlugin.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("CreativePosters", tips + "");
                                // 上传失败处理
                                loadingDialog.dismiss();
                                // Upload failures are reported as a generic network error,
                                // whatever tips says. tips is only written to the log.
                                Router.start(CreativePosters.getContext(), RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(ResponseError.networkError())));
                            }
                        });
                    }
                }

                // Upload progress is ignored; the loading dialog shows no percentage.
                @Override
                public void onProgress(int progress) {
                }
            });
            // In async mode the local temp file is shared at once, so the upload and save results
            // have no visible effect.
            if (uploadAndSaveType == TYPE_ASYNC_UPLOAD) {
                shareWithoutScreenshot(imageLocalTmpPath, posterId, content, view, shareInfoForBury, channel);
            }
        } else {
            // TYPE_NOT_NEED: no upload takes place, the dialog is closed and the local screenshot
            // is shared directly.
            loadingDialog.dismiss();
            shareWithoutScreenshot(imageLocalTmpPath, posterId, content, view, shareInfoForBury, channel);
        }
    }

    /**
     * 分享至微信(朋友圈)
     *
     * @param imageLocalPath 带临时水印的品牌海报本地图片地址路径
     * @param posterId 品牌海报ID
     */
    public static void shareWithoutScreenshot(String imageLocalPath, String posterId, String content, View view, ShareInfoForBury shareInfoForBury, final String channel) {
        // Without a parent view no dialog can be built, so the share is abandoned with a toast.
        if (view == null) {
            FCToast.toast(CreativePosters.getContext(), "分享失败", Toast.LENGTH_SHORT, 0);
            return;
        }
        // Empty copy means no copy text was chosen earlier. The share info is then fetched by
        // poster ID, and its copy and tracking info replace the passed ones.
        if (TextUtils.isEmpty(content)) {
            PosterTowerPlugin.getPosterApi().getPosterShareInfo(posterId, CreativePosters.getAppType())
                    .compose(new ResponseTransformer<>())
                    .subscribe(new ResponseObserver<Response<StandRespS<PosterShareInfo>>>() {
                        @Override
                        public void onNext(Response<StandRespS<PosterShareInfo>> body) {
                            super.onNext(body);
                            ResponseError responseError = StandRespS.parseResponse(body);
                            if (responseError == null) {
                                // Even after parseResponse reports success, the wrapped data can
                                // be null, which is treated as a failed share.
                                PosterShareInfo posterShareInfo = body.body().getData();
                                if (posterShareInfo != null) {
                                    ShareInfoForBury shareInfoForBury = new ShareInfoForBury(posterShareInfo.posterId, posterShareInfo.shareUrl);
                                    shareToWeChat(imageLocalPath, posterShareInfo.copy, shareInfoForBury, channel, view);
                                } else {
                                    FCToast.toast(CreativePosters.getContext(), "分享失败", Toast.LENGTH_SHORT, 0);
                                }
                            } else {
                                // Server-side errors go to the errorHandler route, and no share is
                                // attempted.
                                Router.start(CreativePosters.getContext(), RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(responseError)));
                            }
                        }
                    });
        } else {
            // With copy supplied, the passed tracking info is used as is. It may be null, which
            // buryChannel tolerates by sending an empty attribute map.
            shareToWeChat(imageLocalPath, content, shareInfoForBury, channel, view);
        }
    }

    /**
     * 分享至微信(朋友圈)
     *
     * @param imageLocalPath 带临时水印的品牌海报本地图片地址路径
     * @param channel 分享渠道 {@link PosterShareChannel}
     */
    public static void shareToWeChat(
            String imageLocalPath,
            String content,
            ShareInfoForBury shareInfoForBury,
            String channel,
            final View view) {
        // The channel event is logged before either share path starts, including before the copy
        // dialog is shown.
        buryChannel(channel, shareInfoForBury);

        if (TextUtils.equals(channel, PosterShareChannel.CHANNEL_WECHAT_FRIEND)) {
            // 微信好友
            CreativePosters.onShare(imageLocalPath, 274);
        } else if (TextUtils.equals(channel, PosterShareChannel.CHANNEL_WECHAT_CIRCLE)) {
            // 微信朋友圈：先弹出营销文案复制面板
            CopyDialog copyDialog = new CopyDialog(view.getContext(), R.style.CreativePosterCopyDialog);
            copyDialog.setCanceledOnTouchOutside(true);
            // content is parsed with the shared Gson instance as a JSON array of CopyWritingModel
            // entries, so the copy text must arrive in that form.
            ArrayList<CopyWritingModel> copyWritingModels = SingleInstanceUtils.getGsonInstance().fromJson(content,
                    new TypeToken<ArrayList<CopyWritingModel>>() {
                    }.getType());
            copyDialog.setInfoModel(copyWritingModels);
            copyDialog.setOnCopyListener(new CopyDialog.OnCopyListener() {
                @Override
                public void onCopy(String copy, final String sourceKey) {
                    // Both dialog choices log an event and then share with the same code. Copying
                    // also puts the selected text on the clipboard first.
                    buryOnClickCopyPanel(true, sourceKey);

                    ClipBoardManagerUtil.copyToClipBoard(view.getContext(), copy);
                    FCToast.toast(CreativePosters.getContext(), "复制成功", Toast.LENGTH_SHORT, 0);
                    CreativePosters.onShare(imageLocalPath, 275);
                }
            });
            copyDialog.setOnNotCopyListener(new CopyDialog.OnNotCopyListener() {
                @Override
                public void onNotCopy(String tabId) {

                    buryOnClickCopyPanel(false, tabId);
                    CreativePosters.onShare(imageLocalPath, 275);
                }
            });
            copyDialog.show();
        }
    }

    /**
     * 渠道埋点
     */
    private static void buryChannel(String channel, ShareInfoForBury shareInfoForBury) {
        // Host checks are tried in order, and only the first match logs. Only the dfc and brace
        // branches send attributes, and posterId and shareUrl are added only when tracking info
        // exists.
        if (CreativePosters.isDfcApp()) {
            Map<String, String> attrs = new HashMap<>();
            if (shareInfoForBury != null) {
                attrs.put("posterId", shareInfoForBury.posterId);
                attrs.put("shareUrl", shareInfoForBury.shareUrl);
            }

            if (TextUtils.equals(channel, PosterShareChannel.CHANNEL_WECHAT_FRIEND)) {
                // Page type "2" (single page) picks its own event name. Every other page type uses
                // the poster event.
                if (TextUtils.equals(sPosterPageType, "2")) {
                    CreativePosters.onBury("APP_YX_TGC_HAIBAO_WX", attrs); // 单页
                } else {
                    CreativePosters.onBury("HB_FX_WX", attrs);
                }
            } else if (TextUtils.equals(channel, PosterShareChannel.CHANNEL_WECHAT_CIRCLE)) {
                if (TextUtils.equals(sPosterPageType, "2")) {
                    CreativePosters.onBury("APP_YX_TGC_HAIBAO_PYQ", attrs); // 单页
                } else {
                    CreativePosters.onBury("HB_FX_PYQ", attrs);
                }
            }
        } else if (CreativePosters.isWellevio()) {
            if (TextUtils.equals(channel, PosterShareChannel.CHANNEL_WECHAT_FRIEND)) {
                CreativePosters.onBury("168_HB_FX_WX", null);
            } else if (TextUtils.equals(channel, PosterShareChannel.CHANNEL_WECHAT_CIRCLE)) {
                CreativePosters.onBury("168_HB_FX_PYQ", null);
            }
        } else if (CreativePosters.isMcgj()) {
            if (TextUtils.equals(channel, PosterShareChannel.CHANNEL_WECHAT_FRIEND)) {
                CreativePosters.onBury("MCGJ_HB_WX", null);
            } else if (TextUtils.equals(channel, PosterShareChannel.CHANNEL_WECHAT_CIRCLE)) {
                CreativePosters.onBury("MCGJ_HB_PYQ", null);
            }

        } else if (CreativePosters.isBraceApp()) {
            Map<String, String> attrs = new HashMap<>();
            if (shareInfoForBury != null) {
                attrs.put("posterId", shareInfoForBury.posterId);
                attrs.put("shareUrl", shareInfoForBury.shareUrl);
                attrs.put("share_enter", "poster_share");
            }

            // storeId is added whenever a lazy pattern is available, even when no tracking info
            // was passed.
            if(Sdk.getLazyPattern() != null){
                attrs.put("storeId",Sdk.getLazyPattern().getAccountInfo().getShopNo());
            }

            if (TextUtils.equals(channel, PosterShareChannel.CHANNEL_WECHAT_FRIEND)) {
                CreativePosters.onBury("YXGJ_PF_SHARE_WXFRIEND_BTN", attrs);
            } else if (TextUtils.equals(channel, PosterShareChannel.CHANNEL_WECHAT_CIRCLE)) {
                CreativePosters.onBury("YXGJ_PF_SHARE_WXCOMMUNITY_BTN", attrs);
            }
        }
    }


    /**
     * 分享至微信(朋友圈)之前，营销文案点击复制、不复制的逻辑
     */
    private static void buryOnClickCopyPanel(boolean isClickFZ) {
        // Delegates with a null tab ID, so brace events from this overload carry no contentID.
        buryOnClickCopyPanel(isClickFZ, null);
    }

    /**
     * 分享至微信(朋友圈)之前，营销文案点击复制、不复制的逻辑
     */
    private static void buryOnClickCopyPanel(boolean isClickFZ, String tabId) {
        // The wellevio host has no copy-panel events.
        if (CreativePosters.isDfcApp()) {
            // For dfc, the event depends on the button and on whether the page type is "2" (single
            // page) or anything else (poster).
            if (isClickFZ) {
                if (TextUtils.equals(sPosterPageType, "2")) {
                    CreativePosters.onBury("APP_YX_TGC_HAIBAO_FZ", null); // 营销文案点击复制并分享按钮（单页）
                } else {
                    CreativePosters.onBury("HB_FX_FZWA", null);// 营销文案点击复制并分享按钮（海报）
                }
            } else {
                if (TextUtils.equals(sPosterPageType, "2")) {
                    CreativePosters.onBury("APP_YX_TGC_HAIBAO_BFZ", null);// 营销文案点击不复制按钮（单页）
                } else {
                    CreativePosters.onBury("HB_FX_ZJFX", null);// 营销文案点击不复制按钮（海报）
                }
            }
        } else if (CreativePosters.isMcgj()) {
            if (isClickFZ) {
                CreativePosters.onBury("MCGJ_HB_FZWA", null); // 营销文案点击复制并分享按钮
            } else {
                CreativePosters.onBury("MCGJ_HB_ZJFX", null); // 营销文案点击不复制按钮
            }
        } else if(CreativePosters.isBraceApp()){
            Map<String, String> attrs = new HashMap<>();
            if(tabId != null) {
                attrs.put("contentID",tabId);
            }
            if(Sdk.getLazyPattern() != null){
                attrs.put("storeId",Sdk.getLazyPattern().getAccountInfo().getShopNo());
            }
            if (isClickFZ) {
                // For brace, only page types "0" and "2" produce a copy-panel event. Other types
                // log nothing.
                if("0".equals(sPosterPageType)){
                    CreativePosters.onBury("YXGJ_PF_POSTER_COPY_DOC_BTN", attrs); // 点击复制文案并分享
                } else if("2".equals(sPosterPageType)){
                    CreativePosters.onBury("YXGJ_PF_POSTER_SINGLE_COPY_DOC_BTN", attrs); // 点击复制文案并分享
                }
            } else {
                if("0".equals(sPosterPageType)){
                    CreativePosters.onBury("YXGJ_PF_POSTER_NO_DOC_BTN", attrs); // 点击暂不复制分享
                } else if("2".equals(sPosterPageType)){
                    CreativePosters.onBury("YXGJ_PF_POSTER_SINGLE_NO_DOC_BTN", attrs); // 点击暂不复制分享
                }
            }
        }
    }

}
