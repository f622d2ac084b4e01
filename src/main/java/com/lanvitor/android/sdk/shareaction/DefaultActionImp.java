/*
 * Reacts to share outcomes with toasts shown on ShareEngine's context, doing nothing in every
 * callback when that context is null. A WeChat success first invokes the shareResultGuideHandler
 * route with immediately set to true; the success toast then appears when that route cannot be
 * resolved, when its result is null or empty, or when the result reports isShowing as false. Other
 * platforms get the success toast directly, while errors and cancels show their own messages.
 */
package com.lanvitor.android.sdk.shareaction;

import android.widget.Toast;

import com.lanvitor.android.router.core.Callable;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.ExceptionCallable;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.shareaction.interfaces.ChannelConst;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.util.ToastUtil;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import java.util.HashMap;
import java.util.Map;

public class DefaultActionImp implements IShareActionCallBack {


    @Override
    public void onComplete(int platformId) {
        if (ShareEngine.getContext() != null) {
            if (platformId == ChannelConst.CHANNEL_WECHAT) {
                HashMap<String, Object> params = new HashMap<>(1);
                params.put("immediately", true);

                Callable callable = Router.parse(RouteIntent.createWithParams("shareResultGuideHandler", "open", params));
                // Router.parse returns an ExceptionCallable when no handler resolves, so the toast
                // is shown at once instead of calling it.
                if (callable instanceof ExceptionCallable) {
                    SCToast.toast(ShareEngine.getContext(), "success", "分享成功", Toast.LENGTH_SHORT);
                } else {
                    callable.call(ShareEngine.getContext(), new Callback() {
                        @Override
                        public void onResult(Map<String, Object> resultMap) {
                            if (resultMap == null || resultMap.isEmpty()) {
                                SCToast.toast(ShareEngine.getContext(), "success", "分享成功", Toast.LENGTH_SHORT);
                            } else if (!(boolean) resultMap.get("isShowing")) {
                                SCToast.toast(ShareEngine.getContext(), "success", "分享成功", Toast.LENGTH_SHORT);
                            }
                        }
                    });
                }


            } else {
                SCToast.toast(ShareEngine.getContext(), "success", "分享成功", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onError(int platformId, String errorMsg) {
        if (ShareEngine.getContext() != null) {
            ToastUtil.showShareToast(ShareEngine.getContext(), "分享失败");
        }
    }

    @Override
    public void onCancel(int platformId) {
        if (ShareEngine.getContext() != null) {
            ToastUtil.showShareToast(ShareEngine.getContext(), "取消分享");
        }
    }
}
