/*
 * Sends the forgot-password update. updatePWD copies the account name, verification code and two
 * password fields into a string map. It posts the map to the login/updatePwd endpoint and hands
 * the raw JSON reply to the listener.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.AbstractSubscriber;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.DefaultModelListener2;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.contract.FindPWDContact;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改Model
 */

public class FindPWDModelImpl extends BaseModelImpl implements FindPWDContact.IFindPWDModel {

    private static final String LOGIN_UPDATEPWD = "login/updatePwd";  //忘记密码：更新密码

    @Override
    public void updatePWD(String name, String verify, String pwd, String pwd2, DefaultModelListener2 listener) {

        Map<String, String> params = new HashMap<>();

        // TextUtils.isEmpty is true for both null and "", so an absent value drops its key instead
        // of being sent empty. The same rule applies to all four fields.
        if(!TextUtils.isEmpty(name)){
            params.put("name", name);
        }
        if(!TextUtils.isEmpty(verify)){
            params.put("verify", verify);
        }
        if(!TextUtils.isEmpty(pwd)){
            params.put("pwd", pwd);
        }
        if(!TextUtils.isEmpty(pwd2)){
            params.put("pwd2", pwd2);
        }

        McgjHttpRequestWithYilu.postFormEncryptJson(LOGIN_UPDATEPWD, params, new AbstractSubscriber(listener) {
            @Override
            protected void onSuccess(JSONObject object) {
                // When isOtherCode is true the callback returns before complete, so the listener
                // gets no completion for that response.
                if (isOtherCode(object)) {
                    return;
                }
                // The whole reply object is passed on, not just a data part, so the listener must
                // read any result fields itself.
                mListener.complete(object);

            }
        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Transport or parse failures go only to the shared handler, and the listener is
                // not called on this path.
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }
}
