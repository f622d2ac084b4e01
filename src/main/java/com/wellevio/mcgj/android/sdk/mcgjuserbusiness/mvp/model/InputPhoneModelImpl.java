/*
 * Checks a phone number with the server. verifyPhone posts the phone, when non-empty, together
 * with a fixed scene flag to login/newVerify. It passes the JSON reply to the listener once
 * isOtherCode lets it through.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.AbstractSubscriber;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.DefaultModelListener2;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.contract.InputPhoneContact;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class InputPhoneModelImpl extends BaseModelImpl implements InputPhoneContact.IInputPhoneModel {
    private static final String LOGIN_NEWVERIFY = "login/newVerify";  //校验手机号

    @Override
    public void verifyPhone(String phone, DefaultModelListener2 listener) {

        Map<String, String> params = new HashMap<>();

        if(!TextUtils.isEmpty(phone)){
            params.put("phone", phone);
        }

        // scene is always "0", the value the verification-code model labels as forgot-password. It
        // is sent even when the phone is empty, so the map is never empty.
        params.put("scene", "0");

        McgjHttpRequestWithYilu.postFormEncryptJson(LOGIN_NEWVERIFY, params, new AbstractSubscriber(listener) {
            @Override
            protected void onSuccess(JSONObject object) {
                // A true isOtherCode result ends the callback without calling complete.
                if (isOtherCode(object)) {
                    return;
                }
                mListener.complete(object);

            }
        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures are only handed to McgjResponseThrowableHandle, and no listener
                // callback runs on this path.
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }
}
