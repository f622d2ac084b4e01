/*
 * Builds one request map per verification step and posts it through NetCommonUtils. params seeds
 * the two routing keys, phoneParams, checkParams and sendParams each layer more fields on top, and
 * post wraps the listener so the raw answer string reaches complete. Only getNewVerify and
 * postLoginByVerify skip post, because they parse the answer with Gson before handing it on. No
 * state is kept between calls, so the methods can run in any order and any number of times;
 * pairing a send step with its check step is up to the caller.
 */
package com.wellevio.mcgj.ch168module.mvp.model;

import android.text.TextUtils;

import com.wellevio.mcgj.ch168module.bean.LoginBean;
import com.wellevio.mcgj.ch168module.mvp.VerifyCodeContact;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.bean.NewVerifyBean;
import com.google.gson.Gson;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The code requests of every flow: each posts "c" (the flow's module) and "m" (the step), with
 * the phone and, for the login and password flows, the slide check's sig, sessionid and u. The
 * answer's "l" goes to the listener as a String, except the picture check (NewVerifyBean) and the
 * code login (LoginBean).
 */
public class VerifyCodeModelImpl implements VerifyCodeContact.IVerifyCodeModel {

    /**
     * A fresh HashMap for each request, so fields from one call never reach the next; the map
     * keeps no key order.
     */
    private static Map<String, Object> params(String c, String m) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("c", c);
        param.put("m", m);
        return param;
    }

    /**
     * Skips null and empty values (TextUtils.isEmpty), so a missing field is left out of the
     * request instead of being sent blank. For example, an empty phone and a sig of abc yield only
     * c, m and sig.
     */
    private static void put(Map<String, Object> param, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            param.put(key, value);
        }
    }

    /** The phone with the slide check's proof, for sending a code. */
    private static Map<String, Object> sendParams(String c, String m, String phone, String sig, String sessionid, String u) {
        // Built on params rather than phoneParams, with the same rule for phone. Each of the four
        // fields is dropped on its own when empty, so a send without slide proof still carries the
        // phone.
        Map<String, Object> param = params(c, m);
        put(param, "phone", phone);
        put(param, "sig", sig);
        put(param, "sessionid", sessionid);
        put(param, "u", u);
        return param;
    }

    /**
     * The base of the flows that send no slide proof (pay password, book, bank card, cancel,
     * report), and the base of checkParams.
     */
    private static Map<String, Object> phoneParams(String c, String m, String phone) {
        Map<String, Object> param = params(c, m);
        put(param, "phone", phone);
        return param;
    }

    /**
     * Adds the typed code to phoneParams. An empty code leaves only c, m and phone, so the check
     * then goes out without a verify field.
     */
    private static Map<String, Object> checkParams(String c, String m, String phone, String verify) {
        Map<String, Object> param = phoneParams(c, m, phone);
        put(param, "verify", verify);
        return param;
    }

    /**
     * Shared by every step whose answer stays a String. With a null listener the request is still
     * sent and the answer is dropped.
     */
    private static void post(Map<String, Object> param, final DefaultModelListener listener) {
        NetCommonUtils.post("", param, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(String result) {
                if (listener != null) {
                    listener.complete(result);
                }
            }
        });
    }

    @Override
    public void getNewVerify(String phone, final DefaultModelListener listener) {
        // Parsed here instead of through post because the view expects a NewVerifyBean. Gson
        // returns null for a null answer and throws JsonSyntaxException inside this callback on
        // malformed JSON.
        NetCommonUtils.post("", phoneParams("user", "newVerify", phone), new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(String result) {
                if (listener != null) {
                    listener.complete(new Gson().fromJson(result, NewVerifyBean.class));
                }
            }
        });
    }

    @Override
    public void getLoginVerify(String phone, String sig, String sessionid, String u, DefaultModelListener listener) {
        // Same fields as the voice and password sends; only m tells these requests apart.
        post(sendParams("user", "loginVerify", phone, sig, sessionid, u), listener);
    }

    @Override
    public void getLoginVerifyVoice(String phone, String sig, String sessionid, String u, DefaultModelListener listener) {
        post(sendParams("user", "loginVerifyVoice", phone, sig, sessionid, u), listener);
    }

    @Override
    public void getFirstDeviceDoVerify(String phone, String sig, String sessionid, String u, String nc, DefaultModelListener listener) {
        // nc is added after the slide fields, so an empty nc drops only that key. The presenter
        // passes the view's token here.
        Map<String, Object> param = sendParams("user", "firstDeviceVerify", phone, sig, sessionid, u);
        put(param, "nc", nc);
        post(param, listener);
    }

    @Override
    public void getFirstDeviceDoVerifyVoice(String phone, String sig, String sessionid, String u, String nc, DefaultModelListener listener) {
        Map<String, Object> param = sendParams("user", "firstDeviceVerifyVoice", phone, sig, sessionid, u);
        put(param, "nc", nc);
        post(param, listener);
    }

    @Override
    public void postFirstDeviceDoVerify(String phone, String verify, String token, DefaultModelListener listener) {
        // The check step sends the code and the token but no slide proof. token is skipped when
        // empty, like every other string field.
        Map<String, Object> param = checkParams("user", "firstDeviceDoVerify", phone, verify);
        put(param, "token", token);
        post(param, listener);
    }

    @Override
    public void getPWDVerifyCode(String phone, String sig, String sessionid, String u, DefaultModelListener listener) {
        post(sendParams("user", "pwdVerify", phone, sig, sessionid, u), listener);
    }

    @Override
    public void getPWDVerifyVoice(String phone, String sig, String sessionid, String u, DefaultModelListener listener) {
        post(sendParams("user", "pwdVerifyVoice", phone, sig, sessionid, u), listener);
    }

    @Override
    public void checkPWDVerify(String phone, String verify, int num, DefaultModelListener listener) {
        // num goes in through param.put, not put, because it is an int. It is therefore always
        // sent, zero included; the presenter counts it up from 1 on each check.
        Map<String, Object> param = checkParams("user", "pwdCheckVerify", phone, verify);
        param.put("num", num);
        post(param, listener);
    }

    @Override
    public void postLoginByVerify(String phone, String verify, final DefaultModelListener listener) {
        // The code login's answer is parsed into a LoginBean, with the same Gson behaviour on null
        // and malformed input as getNewVerify.
        NetCommonUtils.post("", checkParams("user", "loginByVerify", phone, verify), new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(String result) {
                if (listener != null) {
                    listener.complete(new Gson().fromJson(result, LoginBean.class));
                }
            }
        });
    }

    @Override
    public void payPwdVerify(String phone, DefaultModelListener listener) {
        post(phoneParams("user", "payPwdVerify", phone), listener);
    }

    @Override
    public void payPwdVerifyVoice(String phone, DefaultModelListener listener) {
        post(phoneParams("user", "payPwdVerifyVoice", phone), listener);
    }

    @Override
    public void payPwdCheckVerify(String phone, String verify, DefaultModelListener listener) {
        post(checkParams("user", "payPwdCheckVerify", phone, verify), listener);
    }

    @Override
    public void bookVerify(String phone, DefaultModelListener listener) {
        post(phoneParams("book", "bookVerify", phone), listener);
    }

    @Override
    public void bookVerifyVoice(String phone, DefaultModelListener listener) {
        post(phoneParams("book", "bookVerifyVoice", phone), listener);
    }

    @Override
    public void bookCheckVerify(String phone, String verify, DefaultModelListener listener) {
        post(checkParams("book", "bookCheckVerify", phone, verify), listener);
    }

    @Override
    public void bankCardVerify(String phone, DefaultModelListener listener) {
        post(phoneParams("user", "bankCardVerify", phone), listener);
    }

    @Override
    public void bankCardVerifyVoice(String phone, DefaultModelListener listener) {
        post(phoneParams("user", "bankCardVerifyVoice", phone), listener);
    }

    @Override
    public void bankCardCheckVerify(String cardNo, String bankName, String ownerName, String verify, String token, DefaultModelListener listener) {
        // Starts from params, not phoneParams: this check names the card by bank_card, bank_name
        // and owner_name instead of by the phone.
        Map<String, Object> param = params("user", "bankCardCheckVerify");
        put(param, "bank_card", cardNo);
        put(param, "bank_name", bankName);
        put(param, "owner_name", ownerName);
        put(param, "verify", verify);
        put(param, "token", token);
        post(param, listener);
    }

    @Override
    public void cancleInfoVerify(String phone, DefaultModelListener listener) {
        // Module my, with m values that start with a capital letter and are sent exactly as
        // written.
        post(phoneParams("my", "CancelUserVerify", phone), listener);
    }

    @Override
    public void cancleInfoVerifyVoice(String phone, DefaultModelListener listener) {
        post(phoneParams("my", "CancelUserVerifyVoice", phone), listener);
    }

    @Override
    public void cancleInfoCheckVerify(String phone, String verify, DefaultModelListener listener) {
        post(checkParams("my", "CancelUserCheckVerify", phone, verify), listener);
    }

    @Override
    public void reportVerify(String phone, DefaultModelListener listener) {
        post(phoneParams("report", "reportVerify", phone), listener);
    }

    @Override
    public void reportVerifyVoice(String phone, DefaultModelListener listener) {
        post(phoneParams("report", "reportVerifyVoice", phone), listener);
    }

    @Override
    public void reportCheckVerify(String phone, String verify, DefaultModelListener listener) {
        post(checkParams("report", "reportCheckVerify", phone, verify), listener);
    }
}
