/*
 * Drives the two network calls of the verification step. handleInputPhone posts the phone and a
 * scene code to login/newVerify and passes the parsed NewVerifyBean to the view.
 * handleInfoDoVerify posts the verification tokens to login/afsVerify and tells the view it
 * succeeded. Both methods build form maps that leave out empty values and hand the request to
 * addDisposable. Failures go to McgjResponseThrowableHandle and not to the view.
 */
package com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.impl;

import android.text.TextUtils;

import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.bean.NewVerifyBean;
import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.contract.McgjSafetyCheckContract;
import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class McgjSafetyCheckPresenterImpl extends BasePresenter implements McgjSafetyCheckContract.IMcgjSafetyCheckPresenter{
    @Override
    public void handleInputPhone(String phone, int type) {
        Map<String, String> map = new HashMap();
        // A null or empty phone is left out of the form, so no blank phone value is sent.
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        // Types 0 and 1 map to scene "1", type 4 to scene "2", anything else to "0"
        String scene="0";
        // For example, type 4 gives scene "2", while type 2 or 3 matches no case and keeps "0".
        switch (type){
            case 0:
            case 1:
                scene="1";
                break;
            case 4:
                scene="2";
                break;
        }
        if (!TextUtils.isEmpty(scene)) {
            map.put("scene", scene);
        }
        // The success callback casts the attached view to IMcgjSafetyCheckView, so the attached
        // view must implement that interface.
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("login/newVerify",map, NewVerifyBean.class, new Consumer<NewVerifyBean>() {
            @Override
            public void accept(NewVerifyBean newVerifyBean) throws Exception {
                ((McgjSafetyCheckContract.IMcgjSafetyCheckView) getViewInterface()).getNewVerifySuccessfully(newVerifyBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }));
    }

    @Override
    public void handleInfoDoVerify(String aliAfsToken, String sessionId, String sig) {
        Map<String, String> map = new HashMap();
        if (!TextUtils.isEmpty(aliAfsToken)) {
            map.put("aliAfsToken", aliAfsToken);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            // The form key is the lower-case "sessionid", even though the parameter is named
            // sessionId.
            map.put("sessionid", sessionId);
        }
        if (!TextUtils.isEmpty(sig)) {
            map.put("sig", sig);
        }
        // The String response body is not read, and on success the view always receives an empty
        // message.
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("login/afsVerify",map, String.class, new Consumer<String>() {
            @Override
            public void accept(String string) throws Exception {
                ((McgjSafetyCheckContract.IMcgjSafetyCheckView) getViewInterface()).doVerifySuccessfully("");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }));
    }
}
