/*
 * Creates one shared instance on demand, posts the module type to the check endpoint, stores the
 * parsed answer in VipTools' shared vipResultBean, and lets VipTools decide whether to show the
 * membership dialog.
 */
package com.wellevio.mcgj.android.sdk.store.utils;

import com.alibaba.fastjson.JSON;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.wellevio.mcgj.sdk.librarys.vip.VipResultBean;
import com.wellevio.mcgj.sdk.librarys.vip.VipTools;

import java.util.HashMap;

import io.reactivex.functions.Consumer;

/**
 * Checks the member rights of one module (user/userModelVipCheck) before an action: with the right the
 * action runs; without it the open-membership dialog (VipTools) is shown instead.
 */
public class CouponVipTools {

    public interface OnVipPassListener {
        void onPass();
    }

    private static CouponVipTools mInstance;

    public static CouponVipTools getInstance() {
        if (mInstance == null) {
            // The second null check inside the lock keeps two threads that arrive together from
            // building two instances.
            synchronized (CouponVipTools.class) {
                if (mInstance == null) {
                    mInstance = new CouponVipTools();
                }
            }
        }
        return mInstance;
    }

    public void showOpenVipDialog(String modelType, final OnVipPassListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("modelType", modelType);
        McgjHttpRequestWithYilu.postFormEncryptDefault("user/userModelVipCheck", params, String.class, new Consumer<String>() {
            @Override
            public void accept(String data) throws Exception {
                // Stored first because showOpenVipDialog takes no arguments and is called right
                // after on the same VipTools instance.
                VipTools.getInstance().vipResultBean = JSON.parseObject(data, VipResultBean.class);
                // The action runs only when no dialog was shown; a null listener means nothing
                // runs after a pass.
                if (!VipTools.getInstance().showOpenVipDialog() && listener != null) {
                    listener.onPass();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // On a failed request the error is handled here and the listener is not called.
                McgjResponseThrowableHandle.handleParseException(e);
            }
        });
    }
}
