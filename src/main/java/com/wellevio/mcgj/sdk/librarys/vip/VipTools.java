/*
 * Runs a per-module VIP check and, when the result says access is blocked, shows a notice dialog
 * whose buttons route to pages given by the server. One shared instance holds the latest result in
 * vipResultBean: getVip clears it and starts an asynchronous request that fills it on success, and
 * showOpenVipDialog reads it. So showOpenVipDialog can return true only after a getVip response
 * has arrived; before that, or after a failed request, it returns false.
 */
package com.wellevio.mcgj.sdk.librarys.vip;

import android.app.Dialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.lanvitor.android.router.core.Router;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class VipTools {

    /**
     * Null until a getVip response is parsed. It is public, so other code can read or replace it
     * directly.
     */
    public  VipResultBean vipResultBean;

    private static VipTools mInstance;

    /**
     * Creates the shared instance lazily on the first call, checking for null again inside the
     * class lock before creating it.
     */
    public static VipTools getInstance() {
        if (mInstance == null) {
            synchronized (VipTools.class) {
                if (mInstance == null) {
                    mInstance = new VipTools();
                }
            }
        }
        return mInstance;
    }

    /**
     * Vip接口
     * @param modelType 模块
     */
    public  void getVip(String modelType){

        // Cleared first so a result for an earlier module is not read while this request is in
        // flight.
        vipResultBean = null;

        HashMap<String, String> params = new HashMap<>();
        params.put("modelType",modelType);

        McgjHttpRequestWithYilu.postFormEncryptDefault("user/userModelVipCheck", params, String.class, new Consumer<String>() {
            @Override
            public void accept(String data) throws Exception {

                // Only a successful parse sets the field. On error the handler below runs and the
                // field stays null.
                vipResultBean = JSON.parseObject(data, VipResultBean.class);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                McgjResponseThrowableHandle.handleParseException(e);
            }
        });

    }

    public boolean showOpenVipDialog(){

        if (vipResultBean != null){
            // action_power 0 with a notice config present is the only case that shows the dialog
            // and returns true.
            if (vipResultBean.getAction_power() == 0 && vipResultBean.getNoticeConf() != null){
                McgjCommonDialog.showDialog(new McgjCommonDialog.Builder(ActivityUtils.getTopActivity())
                        .setTitleText("提示")
                        .setStyleType(1)
                        .setNegativeText(vipResultBean.getNoticeConf().getLeftButtonTxt())
                        .setPositvieText(vipResultBean.getNoticeConf().getRightButtonTxt())
                        .setOnCloseListener(new McgjCommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean isRightButton) {
                                dialog.dismiss();
                                if (isRightButton){

                                    if (TextUtils.isEmpty(vipResultBean.getNoticeConf().getRightButtonJumpUrl())){
                                        return;
                                    }

                                    Router.start(ActivityUtils.getTopActivity(), vipResultBean.getNoticeConf().getRightButtonJumpUrl());

                                } else {

                                    if (TextUtils.isEmpty(vipResultBean.getNoticeConf().getLeftButtonJumpUrl())){
                                        return;
                                    }

                                    Router.start(ActivityUtils.getTopActivity(), vipResultBean.getNoticeConf().getLeftButtonJumpUrl());

                                }

                            }
                        })
                        .setContentText(vipResultBean.getNoticeConf().getNoticeTxt())
                );

                return true;
            }
        }
        return false;
    }

}
