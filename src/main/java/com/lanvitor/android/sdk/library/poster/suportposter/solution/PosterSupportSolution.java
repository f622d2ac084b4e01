/*
 * Saves or shares poster images for a WebView-hosted poster page. The entry points screenshot the
 * WebView, answer the router callback at once with an empty map, write the image to a local file
 * and, when needed, upload it and register it through the poster API's posterSave call. Sharing
 * runs through three shareToWeChat overloads in turn: screenshot and upload, then resolve share
 * copy (fetching it when none was given), then open the channel panel and the edit panel before
 * passing the file to CreativePosters.onShare. Both saveToPictures overloads check storage
 * writability first, and event logging goes through the two bury helpers.
 */
package com.lanvitor.android.sdk.library.poster.suportposter.solution;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.android.sdk.library.poster.CreativePosters;
import com.lanvitor.android.sdk.library.poster.PosterTowerPlugin;
import com.lanvitor.android.sdk.library.poster.model.bury.ShareInfoForBury;
import com.lanvitor.android.sdk.library.poster.model.carchoice.dto.PosterSaveDTO;
import com.lanvitor.android.sdk.library.poster.model.carchoice.dto.PosterShareInfo;
import com.lanvitor.android.sdk.library.poster.model.widget.Operation;
import com.lanvitor.android.sdk.library.poster.model.widget.ShareOperationType;
import com.lanvitor.android.sdk.library.poster.network.ResponseObserver;
import com.lanvitor.android.sdk.library.poster.network.ResponseTransformer;
import com.lanvitor.android.sdk.library.poster.util.DownloadUtil;
import com.lanvitor.android.sdk.library.poster.util.FileUtil;
import com.lanvitor.android.sdk.library.poster.util.PictureUtil;
import com.lanvitor.android.sdk.library.poster.util.ScreenshotUtil;
import com.lanvitor.android.sdk.library.poster.util.UploadUtil;
import com.lanvitor.android.sdk.library.poster.widget.ShareChannelViewContainer;
import com.lanvitor.android.sdk.library.poster.widget.ShareEditViewContainer;
import com.lanvitor.android.sdk.widget.dialog.widget.SCDialog;
import com.lanvitor.android.sdk.widget.dialog.widget.SCLoadingDialog;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Holds no fields and every method is static; state between steps travels only through final
 * locals captured by the anonymous callbacks.
 */
public class PosterSupportSolution {

    /**
     * Downloads the image at url and saves it to the pictures store. An empty or null url fails at
     * once with a toast and no download. The storage check runs before the download, so nothing is
     * fetched when the device can't write.
     */
    public static void saveToPictures(String url) {
        if (TextUtils.isEmpty(url)) {
            FCToast.toast(CreativePosters.getContext(), "保存失败", 0, 0);
            return;
        }
        if (!checkStoragePermission()) {
            return;
        }

        DownloadUtil.downloadImageAsync(CreativePosters.getContext(), url,
                new DownloadUtil.OnDownloadFinishedListener() {
                    @Override
                    public void onFinished(final Bitmap bitmap) {
                        // The save and its toast run through PosterTowerPlugin.post rather than
                        // directly inside the download callback.
                        PosterTowerPlugin.post(new Runnable() {
                            @Override
                            public void run() {
                                String path = PictureUtil.savePosterPic(CreativePosters.getContext(), bitmap);
                                // savePosterPic's returned path is the only failure signal
                                // checked; TextUtils.isEmpty treats both null and "" as a failed
                                // save.
                                if (TextUtils.isEmpty(path)) {
                                    FCToast.toast(CreativePosters.getContext(), "保存失败", 0, 0);
                                } else {
                                    FCToast.toast(CreativePosters.getContext(), "保存成功", 0, 1);
                                }

                            }
                        });
                    }

                    @Override
                    public void onFailed(final String msg) {
                        PosterTowerPlugin.post(new Runnable() {
                            @Override
                            public void run() {
                                // Concatenating with "" turns a null message into the text "null",
                                // so Log.e always gets a non-null string.
                                Log.e("CreativePosters", "" + msg);
                                FCToast.toast(CreativePosters.getContext(), "保存失败", 0, 0);
                            }
                        });
                    }
                });
    }

    /**
     * Screenshots webView and saves it locally. With isNeedPosterSave it also uploads the file and
     * registers it via posterSave with posterId, qrcode, qrType and url. isRouterExit suppresses
     * the loading dialog and all later upload results, reporting success as soon as the local file
     * exists. The router callback receives an empty map exactly once on every path, including both
     * early exits.
     */
    public static void saveToPictures(int callbackId, WebView webView, final boolean isNeedPosterSave, final String posterId,
                                      final String qrcode, final String qrType, final String url, final boolean isRouterExit) {
        if (webView == null) {
            Router.invokeCallback(callbackId, new HashMap());
            FCToast.toast(CreativePosters.getContext(), "保存失败", 0, 0);
            return;
        }
        if (!checkStoragePermission()) {
            Router.invokeCallback(callbackId, new HashMap());
            return;
        }
        // Fixed ratio handed to the screenshot helper; shareToWeChat uses the same value.
        double ratio = 0.5622188905547226;

        final Bitmap bitmap = ScreenshotUtil.getWebViewShotBitmapByRatio(webView, ratio);
        // The callback fires right after the screenshot, before saving or uploading, so the page
        // learns nothing about whether the save succeeded.
        Router.invokeCallback(callbackId, new HashMap());

        final SCLoadingDialog mLoadingDialog = new SCLoadingDialog(webView.getContext(), "图片生成中...", "tangeche");

        // When isRouterExit is true the dialog is never shown, and the upload callbacks below skip
        // dismissing it.
        if (!isRouterExit) {
            mLoadingDialog.show();
        }

        // Saved with CreativePosters' context, not the WebView's; an empty result means the write
        // failed and ends the flow with a failure toast.
        final String localFile = PictureUtil.savePosterPic(CreativePosters.getContext(), bitmap);
        if (TextUtils.isEmpty(localFile)) {
            mLoadingDialog.dismiss();
            FCToast.toast(CreativePosters.getContext(), "保存失败", 0, 0);
        } else {
            if (isRouterExit) {
                FCToast.toast(CreativePosters.getContext(), "保存成功", 0, 1);
            }

            if (isNeedPosterSave) {
                // The upload object name is FileUtil.getImgMd5Name(localFile) plus ".jpg"; the
                // remote path returned on success is what posterSave records.
                UploadUtil uploadUtil = new UploadUtil(PosterTowerPlugin.getOkHttpClient(),
                        FileUtil.getImgMd5Name(localFile) + ".jpg", localFile);
                uploadUtil.asyncPutObjectFromLocalFile(new UploadUtil.AsyncPutObjectListener() {
                    @Override
                    public void onSuccess(String path) {
                        PosterTowerPlugin.getPosterApi()
                                .posterSave(posterId, path, qrcode, qrType, url)
                                .compose(new ResponseTransformer<>())
                                .subscribe(new ResponseObserver<Response<StandRespS<PosterSaveDTO>>>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        // In the router-exit case success was already toasted
                                        // after the local save, so errors here stay silent.
                                        if (!isRouterExit) {
                                            mLoadingDialog.dismiss();
                                            FCToast.toast(CreativePosters.getContext(), "保存失败", 0, 0);
                                        }
                                    }

                                    @Override
                                    public void onNext(Response<StandRespS<PosterSaveDTO>> response) {
                                        super.onNext(response);
                                        if (!isRouterExit) {
                                            mLoadingDialog.dismiss();
                                            // parseResponse returns null for a good response; any
                                            // error goes to the errorHandler route with parameters
                                            // built from it instead of a toast.
                                            ResponseError responseError = StandRespS.parseResponse(response);
                                            if (responseError == null) {
                                                FCToast.toast(CreativePosters.getContext(), "保存成功", 0, 1);
                                            } else {
                                                RouteIntent routeIntent = RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(responseError));
                                                Router.start(CreativePosters.getContext(), routeIntent);
                                            }
                                        }
                                    }
                                });

                    }

                    // Progress is ignored; the loading dialog keeps its fixed text throughout.
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onFailure(final String msg) {
                        if (!isRouterExit) {
                            // Upload failure is reported as a generic network error through the
                            // errorHandler route; the failure message itself only reaches the log.
                            PosterTowerPlugin.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("CreativePosters", "" + msg);
                                    mLoadingDialog.dismiss();
                                    RouteIntent routeIntent = RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(ResponseError.networkError()));
                                    Router.start(CreativePosters.getContext(), routeIntent);
                                }
                            });
                        }
                    }
                });
            } else {
                // Without an upload the flow ends here: the dialog is closed and success is
                // toasted right after the local save.
                mLoadingDialog.dismiss();
                FCToast.toast(CreativePosters.getContext(), "保存成功", 0, 1);
            }
        }

    }

    /**
     * Share flow: screenshot, save to a temp file, upload, register via posterSave, then open the
     * share panels through the five-argument overload. Unlike saveToPictures there is no storage
     * check and the loading dialog is always shown. Both webView and parent must be non-null, or
     * the callback fires and a failure toast ends it.
     */
    public static void shareToWeChat(int callbackId, WebView webView, String posterId, String qrcode, String qrType,
                                     String url, String copy, View parent) {
        if (webView == null || parent == null) {
            Router.invokeCallback(callbackId, new HashMap());
            FCToast.toast(CreativePosters.getContext(), "分享失败", 0, 0);
            return;
        }
        // Bury info built from the incoming posterId and url; the next overload replaces it when
        // share copy has to be fetched.
        final ShareInfoForBury shareInfo = new ShareInfoForBury(posterId, url);
        final double ratio = 0.5622188905547226;
        final Bitmap bitmap = ScreenshotUtil.getWebViewShotBitmapByRatio(webView, ratio);
        Router.invokeCallback(callbackId, new HashMap());

        final SCLoadingDialog mLoadingDialog = new SCLoadingDialog(webView.getContext(), "图片生成中...", "tangeche");
        mLoadingDialog.show();

        // The local file name is derived from a fixed seed string rather than from the poster.
        final String localFile = FileUtil.saveImage(CreativePosters.getContext(), bitmap,
                FileUtil.getImgMd5Name("creative_poster_temp_image"));
        if (TextUtils.isEmpty(localFile)) {
            mLoadingDialog.dismiss();
            FCToast.toast(CreativePosters.getContext(), "分享失败", 0, 0);
            return;
        } else {
            UploadUtil uploadUtil = new UploadUtil(PosterTowerPlugin.getOkHttpClient(),
                    FileUtil.getImgMd5Name(localFile) + ".jpg", localFile);
            // Uploading is required before sharing; any failure along this chain stops the share
            // before a panel opens.
            uploadUtil.asyncPutObjectFromLocalFile(new UploadUtil.AsyncPutObjectListener() {
                @Override
                public void onSuccess(String path) {
                    PosterTowerPlugin.getPosterApi()
                            .posterSave(posterId, path, qrcode, qrType, url)
                            .compose(new ResponseTransformer<>())
                            .subscribe(new ResponseObserver<Response<StandRespS<PosterSaveDTO>>>() {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    mLoadingDialog.dismiss();
                                    FCToast.toast(CreativePosters.getContext(), "分享失败", 0, 0);
                                }

                                @Override
                                public void onNext(Response<StandRespS<PosterSaveDTO>> response) {

                                    super.onNext(response);
                                    // The dialog closes before any panel opens, whatever the
                                    // parsed result.
                                    mLoadingDialog.dismiss();
                                    ResponseError responseError = StandRespS.parseResponse(response);
                                    if (responseError == null) {
                                        // Only a clean posterSave result leads to sharing, and it
                                        // is the local file, not the uploaded path, that gets
                                        // shared.
                                        PosterSupportSolution.shareToWeChat(localFile, posterId, copy, parent, shareInfo);
                                    } else {
                                        RouteIntent routeIntent = RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(responseError));
                                        Router.start(CreativePosters.getContext(), routeIntent);
                                    }

                                }
                            });

                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onFailure(final String msg) {
                    // Unlike saveToPictures there is no router-exit mode here, so upload failure
                    // is always routed to errorHandler.
                    PosterTowerPlugin.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("CreativePosters", "" + msg);
                            mLoadingDialog.dismiss();

                            RouteIntent routeIntent = RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(ResponseError.networkError()));
                            Router.start(CreativePosters.getContext(), routeIntent);
                        }
                    });

                }
            });
        }
    }


    /**
     * Resolves the share copy. A non-empty copy goes straight to the panel overload with the given
     * shareInfo. An empty copy fetches PosterShareInfo for posterId and the current app type, then
     * uses its copy text and builds fresh bury info from its posterId and shareUrl.
     */
    public static void shareToWeChat(final String localFile, final String posterId, String copy, final View parent,
                                     final ShareInfoForBury shareInfo) {
        if (parent == null) {
            FCToast.toast(CreativePosters.getContext(), "分享失败", 0, 0);
            return;
        }
        if (TextUtils.isEmpty(copy)) {
            PosterTowerPlugin.getPosterApi()
                    .getPosterShareInfo(posterId, CreativePosters.getAppType())
                    .compose(new ResponseTransformer<>())
                    .subscribe(new ResponseObserver<Response<StandRespS<PosterShareInfo>>>() {
                        // On a request error only the base observer's handling runs; no toast or
                        // panel appears from this method.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(Response<StandRespS<PosterShareInfo>> response) {
                            super.onNext(response);
                            ResponseError responseError = StandRespS.parseResponse(response);
                            if (responseError == null) {
                                // body() is read only after parseResponse reported no error;
                                // getData() may still be null, which ends in a failure toast.
                                PosterShareInfo shareInfo = response.body().getData();
                                if (shareInfo != null) {
                                    String titleStr = shareInfo.copy;
                                    ShareInfoForBury shareInfoForBury = new ShareInfoForBury(shareInfo.posterId,
                                            shareInfo.shareUrl);
                                    PosterSupportSolution.shareToWeChat(localFile, titleStr, parent, shareInfoForBury);
                                } else {
                                    FCToast.toast(CreativePosters.getContext(), "分享失败", 0, 0);
                                }

                            } else {
                                RouteIntent routeIntent = RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(responseError));
                                Router.start(CreativePosters.getContext(), routeIntent);
                            }

                        }
                    });
        } else {
            shareToWeChat(localFile, copy, parent, shareInfo);
        }
    }

    /**
     * Opens the channel panel with two operations, SHARE_CHAT then SHARE_CIRCLE, sharing one
     * listener. A pick logs the channel, then opens the edit panel titled with titleStr; its share
     * action logs whether the clipboard was used and passes localFile with the channel type to
     * CreativePosters.onShare.
     */
    public static void shareToWeChat(final String localFile, final String titleStr, final View parent,
                                     final ShareInfoForBury shareInfo) {

        Operation.OnItemClickListener operationAction =
                new Operation.OnItemClickListener() {
                    @Override
                    public void onItemClick(Operation operation) {
                        // Only types 274 and 275 are handled and any other type does nothing; the
                        // two branches differ only in the type passed to bury logging and onShare.
                        int shareType = operation.getType().getType();
                        if (shareType == 274) {
                            buryOnClickChannel(shareType, shareInfo);
                            ShareEditViewContainer.with(parent.getContext(), parent)
                                    .withTitle(titleStr)
                                    .withShareListener(new ShareEditViewContainer.OnShareEditViewListener() {
                                        @Override
                                        public void onShare(boolean isClipboard) {
                                            buryOnClickCopyPanel(isClipboard);
                                            CreativePosters.onShare(localFile, 274);
                                        }
                                    })
                                    .show();
                        } else if (shareType == 275) {
                            buryOnClickChannel(shareType, shareInfo);
                            ShareEditViewContainer.with(parent.getContext(), parent)
                                    .withTitle(titleStr)
                                    .withShareListener(new ShareEditViewContainer.OnShareEditViewListener() {
                                        @Override
                                        public void onShare(boolean isClipboard) {
                                            buryOnClickCopyPanel(isClipboard);
                                            CreativePosters.onShare(localFile, 275);
                                        }
                                    })
                                    .show();
                        }
                    }
                };

        List<Operation> list = new ArrayList<>();

        Operation operationWeChatFriend = new Operation(ShareOperationType.SHARE_CHAT);
        Operation operationWeCharCircle = new Operation(ShareOperationType.SHARE_CIRCLE);

        operationWeChatFriend.setOnItemClickListener(operationAction);
        operationWeCharCircle.setOnItemClickListener(operationAction);

        list.add(operationWeChatFriend);
        list.add(operationWeCharCircle);

        ShareChannelViewContainer.with(parent.getContext(), parent)
                .withOperations(list)
                .show();
    }

    /**
     * Logs which channel was picked. Only the isDfcApp branch sends posterId and shareUrl. The
     * isWellevio branch sends null info. In any other app nothing is logged.
     */
    private static void buryOnClickChannel(int shareType, ShareInfoForBury shareInfo) {
        if (CreativePosters.isDfcApp()) {
            Map<String, String> info = new HashMap<>();
            // A null shareInfo still sends an empty map, not null, in the isDfcApp branch.
            if (shareInfo != null) {
                info.put("posterId", shareInfo.posterId);
                info.put("shareUrl", shareInfo.shareUrl);
            }
            // Types other than 274 and 275 are not logged in either branch.
            if (shareType == 274) {
                CreativePosters.onBury("HB_FX_WX", info);
            } else if (shareType == 275) {
                CreativePosters.onBury("HB_FX_PYQ", info);
            }
        } else if (CreativePosters.isWellevio()) {
            if (shareType == 274) {
                CreativePosters.onBury("168_HB_FX_WX", null);
            } else if (shareType == 275) {
                CreativePosters.onBury("168_HB_FX_PYQ", null);
            }
        }

    }

    /**
     * Logs only in the isDfcApp case: one event when the clipboard was chosen, another for a
     * direct share, both with null info.
     */
    private static void buryOnClickCopyPanel(boolean isClipboard) {
        if (CreativePosters.isDfcApp()) {
            if (isClipboard) {
                CreativePosters.onBury("HB_FX_FZWA", null);
            } else {
                CreativePosters.onBury("HB_FX_ZJFX", null);
            }
        }

    }

    /**
     * Returns false whenever FileUtil reports storage not writable. The explanation dialog needs
     * the current WebView's context, so with no WebView the caller fails without any message.
     */
    private static boolean checkStoragePermission() {
        if (!FileUtil.isSDCanWrite()) {
            WebView webView = PosterTowerPlugin.getCurrentWebView();
            if (webView != null) {
                new SCDialog(webView.getContext())
                        .withTitle("操作失败")
                        .withContent("由于本手机相册权限未打开，本操作失败")
                        .withCenterButton("我知道了")
                        .show();
            }
            return false;
        }
        return true;
    }
}
