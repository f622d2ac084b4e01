/*
 * Turns each screen action into one call on the model, which the constructor builds once through
 * createModel. Most steps return their answer through listener(), which flattens any answer to a
 * String. The picture check and the code login instead cast the answer to their beans. The only
 * state kept between calls is pwdCheckNum, so the password checks made through one presenter are
 * numbered in order.
 */
package com.wellevio.mcgj.ch168module.mvp.presenter;

import com.wellevio.mcgj.ch168module.bean.LoginBean;
import com.wellevio.mcgj.ch168module.mvp.VerifyCodeContact;
import com.wellevio.mcgj.ch168module.mvp.model.VerifyCodeModelImpl;
import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.bean.NewVerifyBean;
import com.melrenia.wellevio.authsdk.mvp.base.BasePresenter;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;

/**
 * Presenter of the verification-code screen. Each handler reads its inputs from the view when it
 * runs (the phone is the view's name), sends one model request and hands the answer to the
 * view's callback of that step; loading, errors and logout go through DefaultModelListener.
 */
public class VerifyCodePresenterImpl extends BasePresenter<VerifyCodeContact.IVerifyCodeView, VerifyCodeContact.IVerifyCodeModel> implements VerifyCodeContact.IVerifyCodePresenter {

    /**
     * Lets a view callback that takes a String be passed to listener() as a method reference.
     */
    private interface Answer {
        void on(String result);
    }

    /**
     * The typed view and model that every handler uses; both stay fixed for the presenter's whole
     * life.
     */
    private final VerifyCodeContact.IVerifyCodeView pIBaseView;
    private final VerifyCodeContact.IVerifyCodeModel pIBaseModel;
    /** How many times the password flow's code has been checked on this screen. */
    private int pwdCheckNum;

    public VerifyCodePresenterImpl(VerifyCodeContact.IVerifyCodeView pIBaseView) {
        super(pIBaseView);
        this.pIBaseView = pIBaseView;
        // createModel runs from the constructor, so one VerifyCodeModelImpl serves every request
        // of this presenter.
        this.pIBaseModel = createModel();
    }

    @Override
    public VerifyCodeContact.IVerifyCodeModel createModel() {
        return new VerifyCodeModelImpl();
    }

    /**
     * Adapter for String callbacks. A null answer becomes an empty string and any other object
     * becomes its toString(), so the view never receives null; a String answer passes through
     * unchanged.
     */
    private DefaultModelListener listener(final Answer answer) {
        return new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object data) {
                answer.on(data == null ? "" : data.toString());
            }
        };
    }

    //获取验证码接口==============================================================
    @Override
    public void handleInputPhone() {
        // The null guard stops the handler before any request is made; the same guard opens every
        // handler.
        if (pIBaseView == null) return;
        // Not listener(): the model hands back a NewVerifyBean, which is cast instead of turned
        // into a String, so a null answer reaches the view as null.
        pIBaseModel.getNewVerify(pIBaseView.getName(), new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object data) {
                pIBaseView.getNewVerifySuccessfully((NewVerifyBean) data);
            }
        });
    }

    @Override
    public void handleLoginVerify() {
        if (pIBaseView == null) return;
        // Sig, sessionid and u are read at the moment of the call. The view must therefore hold
        // the finished slide check's values when this runs; values set later do not reach this
        // request.
        pIBaseModel.getLoginVerify(pIBaseView.getName(), pIBaseView.getSig(), pIBaseView.getSessionid(), pIBaseView.getU(),
                listener(pIBaseView::loginVerifySuccessfully));
    }

    @Override
    public void handleLoginVerifyVoice() {
        if (pIBaseView == null) return;
        pIBaseModel.getLoginVerifyVoice(pIBaseView.getName(), pIBaseView.getSig(), pIBaseView.getSessionid(), pIBaseView.getU(),
                listener(pIBaseView::loginVerifyVoiceSuccessfully));
    }

    //首页验证手机接口=============================================================
    /** The slide check's token goes as "nc" with the first-device code requests. */
    @Override
    public void handleFirstDeviceVerify() {
        if (pIBaseView == null) return;
        pIBaseModel.getFirstDeviceDoVerify(pIBaseView.getName(), pIBaseView.getSig(), pIBaseView.getSessionid(), pIBaseView.getU(),
                pIBaseView.getToken(), listener(pIBaseView::firstDeviceVerifySuccessfully));
    }

    @Override
    public void handleFirstDeviceVerifyVoice() {
        if (pIBaseView == null) return;
        pIBaseModel.getFirstDeviceDoVerifyVoice(pIBaseView.getName(), pIBaseView.getSig(), pIBaseView.getSessionid(), pIBaseView.getU(),
                pIBaseView.getToken(), listener(pIBaseView::firstDeviceVerifyVoiceSuccessfully));
    }

    @Override
    public void handleFirstDeviceDoVerify() {
        if (pIBaseView == null) return;
        // The check step sends the view's token under its own key, token, while the two send steps
        // pass the same value as nc.
        pIBaseModel.postFirstDeviceDoVerify(pIBaseView.getName(), pIBaseView.getVerify(), pIBaseView.getToken(),
                listener(pIBaseView::firstDeviceDoVerifySuccessfully));
    }

    //登录账号密码接口=============================================================
    @Override
    public void handlePWDVerifyCode() {
        if (pIBaseView == null) return;
        pIBaseModel.getPWDVerifyCode(pIBaseView.getName(), pIBaseView.getSig(), pIBaseView.getSessionid(), pIBaseView.getU(),
                listener(pIBaseView::getPWDVerifyCodeSuccessfully));
    }

    @Override
    public void handlePWDVerifyVoice() {
        if (pIBaseView == null) return;
        pIBaseModel.getPWDVerifyVoice(pIBaseView.getName(), pIBaseView.getSig(), pIBaseView.getSessionid(), pIBaseView.getU(),
                listener(pIBaseView::getPWDVerifyVoiceSuccessfully));
    }

    @Override
    public void handleCheckPWDVerify() {
        if (pIBaseView == null) return;
        // Counted before the request, whatever its outcome: the first check sends num 1, the
        // second sends 2, and so on. The count is never reset on this presenter, so only a new
        // presenter starts again from 1.
        pwdCheckNum++;
        pIBaseModel.checkPWDVerify(pIBaseView.getName(), pIBaseView.getVerify(), pwdCheckNum,
                listener(pIBaseView::checkPWDVerifySuccessfully));
    }

    //登录手机验证码接口===========================================================
    @Override
    public void handleLoginByVerify() {
        if (pIBaseView == null) return;
        // Cast to LoginBean for the same reason as in handleInputPhone: the model has already
        // parsed the answer into that type.
        pIBaseModel.postLoginByVerify(pIBaseView.getName(), pIBaseView.getVerify(), new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object data) {
                pIBaseView.loginByVerifySuccessfully((LoginBean) data);
            }
        });
    }

    //我的钱包设置支付密码接口======================================================
    @Override
    public void handlePayPwdVerify() {
        if (pIBaseView == null) return;
        // The pay-password steps read only the phone, plus the code for the check.
        pIBaseModel.payPwdVerify(pIBaseView.getName(), listener(pIBaseView::payPwdVerifySuc));
    }

    @Override
    public void handlePayPwdVerifyVoice() {
        if (pIBaseView == null) return;
        pIBaseModel.payPwdVerifyVoice(pIBaseView.getName(), listener(pIBaseView::payPwdVerifyVoiceSuc));
    }

    @Override
    public void handlePayPwdCheckVerify() {
        if (pIBaseView == null) return;
        pIBaseModel.payPwdCheckVerify(pIBaseView.getName(), pIBaseView.getVerify(), listener(pIBaseView::payPwdCheckVerifySuc));
    }

    //报价收款设置开户账号接口======================================================
    // The view has no callbacks of its own for this flow: a sent code and an accepted code take
    // the same steps as in the report flow (countdown; the code goes back to the caller).
    @Override
    public void handleBookVerify() {
        if (pIBaseView == null) return;
        pIBaseModel.bookVerify(pIBaseView.getName(), listener(pIBaseView::reportVerifySuc));
    }

    @Override
    public void handleBookVerifyVoice() {
        if (pIBaseView == null) return;
        pIBaseModel.bookVerifyVoice(pIBaseView.getName(), listener(pIBaseView::reportVerifyVoiceSuc));
    }

    @Override
    public void handleBookCheckVerify() {
        if (pIBaseView == null) return;
        // The book and report checks both end in reportCheckVerifySuc, so that callback cannot
        // tell which flow answered.
        pIBaseModel.bookCheckVerify(pIBaseView.getName(), pIBaseView.getVerify(), listener(pIBaseView::reportCheckVerifySuc));
    }

    //我的钱包解绑银行卡============================================================
    @Override
    public void handleBankCardVerify() {
        if (pIBaseView == null) return;
        pIBaseModel.bankCardVerify(pIBaseView.getName(), listener(pIBaseView::bankCardVerifySuc));
    }

    @Override
    public void handleBankCardVerifyVoice() {
        if (pIBaseView == null) return;
        pIBaseModel.bankCardVerifyVoice(pIBaseView.getName(), listener(pIBaseView::bankCardVerifyVoiceSuc));
    }

    @Override
    public void handleBankCardCheckVerify() {
        if (pIBaseView == null) return;
        // The only handler that sends no phone. Card number, bank name and owner name come from
        // the view's card getters, together with the code and the token.
        pIBaseModel.bankCardCheckVerify(pIBaseView.getBank_card(), pIBaseView.getBank_name(), pIBaseView.getOwner_name(),
                pIBaseView.getVerify(), pIBaseView.getToken(), listener(pIBaseView::bankCardCheckVerifySuc));
    }

    //注销接口======================================================
    @Override
    public void handleCancleInfoVerify() {
        if (pIBaseView == null) return;
        // Cancel flow: the phone alone for the two sends, and the phone plus the code for the
        // check.
        pIBaseModel.cancleInfoVerify(pIBaseView.getName(), listener(pIBaseView::cancleInfoVerifySuc));
    }

    @Override
    public void handleCancleInfoVerifyVoice() {
        if (pIBaseView == null) return;
        pIBaseModel.cancleInfoVerifyVoice(pIBaseView.getName(), listener(pIBaseView::cancleInfoVerifyVoiceSuc));
    }

    @Override
    public void handleCancleInfoCheckVerify() {
        if (pIBaseView == null) return;
        pIBaseModel.cancleInfoCheckVerify(pIBaseView.getName(), pIBaseView.getVerify(), listener(pIBaseView::cancleInfoCheckVerifySuc));
    }

    //举报接口======================================================
    @Override
    public void handleReportVerify() {
        if (pIBaseView == null) return;
        // Report flow, sharing its three callbacks with the book flow above.
        pIBaseModel.reportVerify(pIBaseView.getName(), listener(pIBaseView::reportVerifySuc));
    }

    @Override
    public void handleReportVerifyVoice() {
        if (pIBaseView == null) return;
        pIBaseModel.reportVerifyVoice(pIBaseView.getName(), listener(pIBaseView::reportVerifyVoiceSuc));
    }

    @Override
    public void handleReportCheckVerify() {
        if (pIBaseView == null) return;
        pIBaseModel.reportCheckVerify(pIBaseView.getName(), pIBaseView.getVerify(), listener(pIBaseView::reportCheckVerifySuc));
    }
}
