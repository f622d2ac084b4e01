/*
 * Defines the contracts for setting a payment password, checking a card number on the forgot path,
 * and checking the old password before an edit. Presenter handlers take raw strings, unlike the
 * map-based contracts alongside. The view hears back through one generic success callback, an
 * error string and an end signal.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.contract;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

/**
 * Function:支付密码
 */

public interface PayPwdContact {
    interface IPayPwdModel {
        // 设置密码
        void setPwd(final String safePwd, final String confirmSafePwd, final String mobile, final DefaultModelListener listener);

        // 忘记密码，并解绑卡
        void forgetSafePwdCheckCardNum(final String cardNum, final DefaultModelListener listener);

        // 修改密码，验证旧密码是否正确
        void editSafePwdCheckPwd(final String safePwd, final DefaultModelListener listener);
    }

    interface IPayPwdPresenter {
        // 修改密码，验证旧密码是否正确
        void handleEditSafePwdCheckPwd(String safePwd);

        // 忘记密码，并解绑卡
        void handleForgetSafePwdCheckCardNum(String cardNum);

        // 设置密码
        void handleSetPwd(String safePwd, String confirmSafePwd, String mobile);
    }

    interface IPayPwdView<M> extends IBaseView {
        void erro(String erroStr);

        void setSuccess(M bean);

        void end();
    }
}
