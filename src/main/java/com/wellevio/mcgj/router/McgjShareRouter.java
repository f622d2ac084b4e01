/*
 * Shares a web page, an image or a mini program through McgjShareEngine and reports the outcome to
 * the Router callback registered under requestCode. Each method builds its own
 * IShareActionCallBack, which sends code 0 on completion and code 1 with the error message on
 * failure; cancellation sends nothing. The web page and image methods choose the target by type, 1
 * for a friend share and 2 for a circle share. Mini program sharing always targets a friend and
 * picks the mini program type from the network environment.
 */
package com.wellevio.mcgj.router;

import android.content.Context;

import com.wellevio.mcgj.McgjNetEnvironment;
import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.interfaces.IShareActionCallBack;
import com.wellevio.mcgj.android.sdk.share.model.ShareModel;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享路由标准分发
 */
public class McgjShareRouter {
    public static void shareWebPage(Context mContext, int requestCode, int type, String url, String title, String linkImage, String desc) {
        // desc becomes the summary and linkImage the icon URL, alongside url as the link and
        // title.
        ShareModel shareModel = new ShareModel();
        shareModel.setLinkUrl(url);
        shareModel.setSummary(desc);
        shareModel.setTitle(title);
        shareModel.setIconUrl(linkImage);

        IShareActionCallBack iShareActionCallBack = new IShareActionCallBack() {
            @Override
            public void onComplete() {
                Map<String, Object> response = new HashMap<>();
                response.put("code", 0);
                Router.invokeCallback(requestCode, response);
            }

            @Override
            public void onError(String message) {
                Map<String, Object> response = new HashMap<>();
                response.put("code", 1);
                response.put("message", message);
                Router.invokeCallback(requestCode, response);
            }

            // A cancelled share leaves requestCode without any reply, unlike completion or error.
            @Override
            public void onCancel() {

            }
        };
        // With type 3, for example, neither branch runs, so no share starts and requestCode never
        // gets a reply.
        if(type == 1){
            McgjShareEngine.shareToWeChatFriend(mContext, shareModel, iShareActionCallBack);
        } else if(type == 2){
            McgjShareEngine.shareToWeChatCircle(mContext, shareModel, iShareActionCallBack);
        }
    }

    /**
     * Uses the same callback shape and type switch as shareWebPage, but sends only the image URL,
     * with no title or summary.
     */
    public static void shareImage(Context mContext, int requestCode, int type, String contentImageUrl) {
        IShareActionCallBack iShareActionCallBack = new IShareActionCallBack() {
            @Override
            public void onComplete() {
                Map<String, Object> response = new HashMap<>();
                response.put("code", 0);
                Router.invokeCallback(requestCode, response);
            }

            @Override
            public void onError(String message) {
                Map<String, Object> response = new HashMap<>();
                response.put("code", 1);
                response.put("message", message);
                Router.invokeCallback(requestCode, response);
            }

            @Override
            public void onCancel() {

            }
        };
        if(type == 1){
            // The image URL goes straight to the engine without a ShareModel, and the same 0
            // argument is passed in both branches.
            McgjShareEngine.shareToWeChatFriend(mContext, contentImageUrl, 0, iShareActionCallBack);
        } else if(type == 2){
            McgjShareEngine.shareToWeChatCircle(mContext, contentImageUrl, 0, iShareActionCallBack);
        }
    }

    public static void shareMiniProgram( Context mContext, int requestCode, String url, String title, String linkImage, String desc, String originID, String path) {
        ShareModel shareModel = new ShareModel();
        shareModel.setLinkUrl(url);
        shareModel.setSummary(desc);
        shareModel.setTitle(title);
        shareModel.setIconUrl(linkImage);
        // Besides the web page fields, the model carries originID and path for the mini program.
        shareModel.setMiniProgramOriginID(originID);
        shareModel.setMiniProgramPath(path);

        boolean isProdEnvironment = McgjNetEnvironment.isProdEnvironment();
        // Production gives type 0, and any other environment gives 2.
        int miniProgramType = isProdEnvironment ? 0 : 2;
        shareModel.setMiniProgramType(miniProgramType);

        // There is no type switch here: the share always goes through the friend method.
        McgjShareEngine.shareMiniProgramToWeChatFriend(mContext, shareModel, new IShareActionCallBack() {
            @Override
            public void onComplete() {
                Map<String, Object> response = new HashMap<>();
                response.put("code", 0);
                Router.invokeCallback(requestCode, response);
            }

            @Override
            public void onError(String message) {
                Map<String, Object> response = new HashMap<>();
                response.put("code", 1);
                response.put("message", message);
                Router.invokeCallback(requestCode, response);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public static void openMiniProgram(Context mContext, String originID, String path) {
        McgjNetEnvironment.isProdEnvironment();
        // Launches the mini program by originID and path; nothing is reported back, since no
        // requestCode is taken.
        McgjShareEngine.launchMiniProram(mContext, originID, path);
    }
}
