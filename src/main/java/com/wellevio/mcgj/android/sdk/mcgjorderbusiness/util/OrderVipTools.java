/*
 * Checks over the network whether the user may use a given model type, then either shows a notice
 * dialog or lets the caller continue. The check is a form-encrypted POST to
 * "user/userModelVipCheck", and a loading dialog covers the screen until the reply or an error
 * arrives. When the parsed reply has action_power 0 and a notice config, a two-button dialog built
 * from that config opens on the top activity, and each button can route to a configured URL. Any
 * other reply calls the caller's NextLinsenter. A network error calls neither the dialog nor the
 * callback.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjPageLoadingDialog;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.wellevio.mcgj.sdk.librarys.vip.VipResultBean;
import com.lanvitor.android.router.core.Router;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class OrderVipTools {
    /**
     * Holds the most recent reply parsed by showOpenVipDialog; null until the first reply arrives.
     */
    public VipResultBean vipResultBean;

    private static OrderVipTools mInstance;

    public OrderVipTools() {

    }

    /**
     * Lazily creates one shared instance, rechecking inside the class lock so that two threads
     * racing past the first check do not both create it.
     */
    public static OrderVipTools getInstance() {
        if (mInstance == null) {
            synchronized (OrderVipTools.class) {
                if (mInstance == null) {
                    mInstance = new OrderVipTools();
                }
            }
        }
        return mInstance;
    }

    /**
     * The modeTypes value is sent under the form key "modelType"; linsenter runs only when no
     * notice dialog is needed.
     */
    public void showOpenVipDialog(final Context mContext, String modeTypes, final NextLinsenter linsenter) {
        final McgjPageLoadingDialog loadingDialog = new McgjPageLoadingDialog();
        loadingDialog.show(mContext, "加载中...");
        HashMap<String, String> body = new HashMap<>();
        body.put("modelType", modeTypes);
        McgjHttpRequestWithYilu.postFormEncryptDefault("user/userModelVipCheck", body, String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The result is stored in a shared field that each call overwrites. The dialog's
                // click handler reads this call's own result.
                OrderVipTools.this.vipResultBean = JSON.parseObject(s, VipResultBean.class);
                final VipResultBean result = OrderVipTools.this.vipResultBean;
                // Access is refused only when action_power is 0 and a notice config exists; a null
                // reply or a missing config lets the caller continue.
                if (OrderVipTools.this.vipResultBean != null && OrderVipTools.this.vipResultBean.getAction_power() == 0 && OrderVipTools.this.vipResultBean.getNoticeConf() != null) {
                    // The dialog is built on the current top activity rather than on mContext.
                    McgjCommonDialog.showDialog(new McgjCommonDialog.Builder(ActivityUtils.getTopActivity()).setTitleText("提示").setStyleType(1).setNegativeText(OrderVipTools.this.vipResultBean.getNoticeConf().getLeftButtonTxt()).setPositvieText(OrderVipTools.this.vipResultBean.getNoticeConf().getRightButtonTxt()).setOnCloseListener(new McgjCommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                            // Confirm uses the right button's URL and cancel uses the left one's;
                            // an empty URL just closes the dialog.
                            if (confirm) {
                                if (TextUtils.isEmpty(result.getNoticeConf().getRightButtonJumpUrl())) {
                                    return;
                                }
                                Router.start(ActivityUtils.getTopActivity(), result.getNoticeConf().getRightButtonJumpUrl());
                            } else {
                                if (TextUtils.isEmpty(result.getNoticeConf().getLeftButtonJumpUrl())) {
                                    return;
                                }
                                Router.start(ActivityUtils.getTopActivity(), result.getNoticeConf().getLeftButtonJumpUrl());
                            }
                        }
                    }).setContentText(OrderVipTools.this.vipResultBean.getNoticeConf().getNoticeTxt()));
                } else {
                    linsenter.onNext();
                }
                // Dismissed on both branches, after the dialog is shown or the callback has run.
                loadingDialog.dismiss();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors go to the shared throwable handler.
                McgjResponseThrowableHandle.handleParseException(throwable);
                loadingDialog.dismiss();
            }
        });
    }

    public interface NextLinsenter {
        void onNext();
    }
}
