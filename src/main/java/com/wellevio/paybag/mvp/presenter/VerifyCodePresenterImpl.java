/*
 * Builds and posts the wallet's SMS code requests: each handler fills a map through params or
 * sendParams and passes the view's matching callback as an Answer to one shared post, so every
 * step gets the same loading and failure handling. Sending a code by SMS or voice carries the
 * phone plus the slide check's token, session and signature; checking a code carries the typed
 * code with either the phone or the card details.
 */
package com.wellevio.paybag.mvp.presenter;

import com.google.gson.Gson;
import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.bean.NewVerifyBean;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.mvp.interfaces.VerifyCodeContact;
import com.wellevio.paybag.utils.NetWorkUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the code requests of the wallet ("c" user, "m" the step's name) with what the view
 * supplies; each answer goes back to the view, and its loading ends with it.
 */
public class VerifyCodePresenterImpl implements VerifyCodeContact.IVerifyCodePresenter {

    /**
     * Lets post forward the raw answer to a view method, given as a method reference or, for
     * newVerify, as a parser.
     */
    private interface Answer {
        void on(String returnJson);
    }

    private final VerifyCodeContact.IVerifyCodeView view;

    public VerifyCodePresenterImpl(VerifyCodeContact.IVerifyCodeView view) {
        this.view = view;
    }

    /**
     * Every request carries the view's U; if it is null or empty, NetWorkUtils.post puts in the U
     * that GlobalUtils got at init.
     */
    private Map<String, Object> params(String m) {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "user");
        params.put("m", m);
        params.put("U", view.getU());
        return params;
    }

    /** The phone and the slide check's proof, for sending a code. */
    private Map<String, Object> sendParams(String m) {
        Map<String, Object> params = params(m);
        params.put("phone", view.getName());
        params.put("token", view.getToken());
        params.put("sessionid", view.getSessionid());
        params.put("sig", view.getSig());
        return params;
    }

    /**
     * One callback for all steps: success forwards the answer, and both the answer and a failure
     * end the view's loading.
     */
    private void post(Map<String, Object> params, final Answer answer) {
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(view.getContext()) {
            @Override
            public void success(String t) {
                answer.on(t);
            }

            @Override
            public void hitLoading() {
                view.end();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                view.end();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    @Override
    public void handlePayPwdVerify() {
        post(sendParams("payPwdVerify"), view::payPwdVerifySuc);
    }

    @Override
    public void handlePayPwdVerifyVoice() {
        post(sendParams("payPwdVerifyVoice"), view::payPwdVerifyVoiceSuc);
    }

    @Override
    public void handlePayPwdCheckVerify() {
        // The check step sends the phone and the typed code but no slide proof.
        Map<String, Object> params = params("payPwdCheckVerify");
        params.put("phone", view.getName());
        params.put("verify", view.getVerify());
        post(params, view::payPwdCheckVerifySuc);
    }

    @Override
    public void handleBankCardVerify() {
        post(sendParams("bankCardVerify"), view::bankCardVerifySuc);
    }

    @Override
    public void handleBankCardVerifyVoice() {
        post(sendParams("bankCardVerifyVoice"), view::bankCardVerifyVoiceSuc);
    }

    @Override
    public void handleBankCardCheckVerify() {
        // Card binding is checked with the card details and the code; of the slide proof, only the
        // token goes along.
        Map<String, Object> params = params("bankCardCheckVerify");
        params.put("bank_id", view.getBank_Id());
        params.put("bank_card", view.getBank_card());
        params.put("bank_name", view.getBank_name());
        params.put("owner_name", view.getOwner_name());
        params.put("verify", view.getVerify());
        params.put("token", view.getToken());
        post(params, view::bankCardCheckVerifySuc);
    }

    @Override
    public void handleNewVerify() {
        Map<String, Object> params = params("newVerify");
        params.put("phone", view.getName());
        post(params, new Answer() {
            @Override
            public void on(String returnJson) {
                NewVerifyBean bean = null;
                try {
                    // optString renders the nested l object as JSON text for Gson; an answer that
                    // is not JSON or an unreadable l leaves bean null, and the view is still
                    // called.
                    bean = new Gson().fromJson(new JSONObject(returnJson).optString("l"), NewVerifyBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                view.getNewVerifySuccessfully(bean);
            }
        });
    }
}
