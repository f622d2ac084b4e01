/*
 * Checks with the server whether the current user may use the feature named by modelType, then
 * lets the caller continue or shows a notice. showOpenVipDialog shows a loading dialog, posts the
 * check, and either calls onNext or shows a two-button dialog built from the server's noticeConf
 * and calls onError. The loading dialog is closed on both success and failure. A single shared
 * instance is kept through getInstance.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils;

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

public class CustomerVipTools {

    /**
     * Holds the latest check result and is overwritten by every call. The dialog buttons use the
     * result of the check that opened them, so a newer check does not change their URLs.
     */
    public VipResultBean vipResultBean;

    private static CustomerVipTools mInstance;

    /**
     * Creates the shared instance on first use, checking again inside the lock so that two threads
     * racing here do not both create one.
     */
    public static CustomerVipTools getInstance() {
        if (mInstance == null) {
            synchronized (CustomerVipTools.class) {
                if (mInstance == null) {
                    mInstance = new CustomerVipTools();
                }
            }
        }
        return mInstance;
    }

    public void showOpenVipDialog(Context mContext, String modelType, NextLinsenter linsenter) {
        McgjPageLoadingDialog mLoadingDialog = new McgjPageLoadingDialog();
        mLoadingDialog.show(mContext, "加载中...");

        HashMap<String, String> mParamsMap = new HashMap<>();
        mParamsMap.put("modelType", modelType);
        McgjHttpRequestWithYilu.postFormEncryptDefault("user/userModelVipCheck", mParamsMap, String.class, new Consumer<String>() {
            @Override
            public void accept(String pS) throws Exception {
                vipResultBean = JSON.parseObject(pS, VipResultBean.class);
                final VipResultBean result = vipResultBean;
                // The user is blocked only when action_power is 0 and noticeConf is present. Any
                // other case goes to onNext, for example action_power 1, a missing noticeConf, or
                // a body that parses to null.
                if (vipResultBean != null && vipResultBean.getAction_power() == 0 && vipResultBean.getNoticeConf() != null) {

                    // The dialog attaches to the top activity rather than mContext, so it appears
                    // on whichever screen is in front when the response arrives.
                    McgjCommonDialog.showDialog(new McgjCommonDialog.Builder(ActivityUtils.getTopActivity())
                            .setTitleText("提示").setStyleType(1)
                            .setNegativeText(vipResultBean.getNoticeConf().getLeftButtonTxt()).setPositvieText(vipResultBean.getNoticeConf().getRightButtonTxt())
                            .setOnCloseListener(new McgjCommonDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    dialog.dismiss();
                                    if (confirm) {
                                        // An empty jump URL means the button only closes the
                                        // dialog.
                                        if (TextUtils.isEmpty(result.getNoticeConf().getRightButtonJumpUrl())) {
                                            return;
                                        }
                                        Router.start(ActivityUtils.getTopActivity(), result.getNoticeConf().getRightButtonJumpUrl());

                                    } else {
                                        if (TextUtils.isEmpty(result.getNoticeConf().getLeftButtonJumpUrl())) {
                                            return;
                                        } else {
                                            Router.start(ActivityUtils.getTopActivity(), result.getNoticeConf().getLeftButtonJumpUrl());
                                        }

                                    }
                                }
                            }).setContentText(vipResultBean.getNoticeConf().getNoticeTxt()));

                    // onError runs as soon as the dialog is shown, not after the user presses a
                    // button.
                    linsenter.onError();
                } else {
                    linsenter.onNext();
                }

                mLoadingDialog.dismiss();

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                // On failure neither onNext nor onError is called, so the caller gets no callback.
                McgjResponseThrowableHandle.handleParseException(throwable);

                mLoadingDialog.dismiss();
            }
        });

    }



    public interface NextLinsenter {
        void onNext();

        /**
         * Has a default no-op body, so callers only need to implement onNext.
         */
        default void onError() {
        }
    }
}
