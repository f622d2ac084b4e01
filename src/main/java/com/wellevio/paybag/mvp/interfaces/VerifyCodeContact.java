package com.wellevio.paybag.mvp.interfaces;

import com.melrenia.wellevio.authsdk.mvp.base.IBaseView;
import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.bean.NewVerifyBean;

/**
 * The SMS code step of the wallet: sending a code (by SMS or voice) and checking it, for the pay
 * password and for binding a bank card. The view supplies the phone, the slide check's token,
 * session and signature, the typed code and the card.
 */
public interface VerifyCodeContact {

    interface IVerifyCodeView extends IBaseView {
        String getToken();

        String getSessionid();

        String getSig();

        /** The phone number. */
        String getName();

        String getU();

        String getVerify();

        String getBank_Id();

        String getBank_card();

        String getOwner_name();

        String getBank_name();

        /** Each gets the whole answer, which may still carry an error. */
        void payPwdVerifySuc(String returnJson);

        void payPwdVerifyVoiceSuc(String returnJson);

        void payPwdCheckVerifySuc(String returnJson);

        void bankCardVerifySuc(String returnJson);

        void bankCardVerifyVoiceSuc(String returnJson);

        void bankCardCheckVerifySuc(String returnJson);

        void getNewVerifySuccessfully(NewVerifyBean newVerifyBean);
    }

    interface IVerifyCodePresenter {
        void handlePayPwdVerify();

        void handlePayPwdVerifyVoice();

        void handlePayPwdCheckVerify();

        void handleBankCardVerify();

        void handleBankCardVerifyVoice();

        void handleBankCardCheckVerify();

        void handleNewVerify();
    }
}
