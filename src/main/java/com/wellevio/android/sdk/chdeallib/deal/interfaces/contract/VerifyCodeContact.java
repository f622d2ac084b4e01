/*
 * Contracts for verification codes used around the payment password: requesting a new code,
 * requesting a code, sending a voice code and checking an entered code. Every presenter handler
 * takes no arguments, so the view supplies one parameter map per call through its getters. Three
 * of the four success callbacks receive a ForgetPwdBean.SafePwdInfo.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.contract;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;
import com.wellevio.android.sdk.chdeallib.entity.ForgetPwdBean;

import java.util.Map;

/**
 * Function:验证码验证，语音验证，安全验证
 */

public interface VerifyCodeContact {
    /**
     * Each model method takes the map the view built and a DefaultModelListener for the result,
     * matching the presenter handlers by name.
     */
    interface IVerifyCodeModel {
        // 获取新验证码
        void getNewVerify(final Map<String, String> params, final DefaultModelListener listener);

        // 验证码验证
        void payPwdCheckVerify(final Map<String, String> params, final DefaultModelListener listener);

        // 获取验证码
        void payPwdVerify(final Map<String, String> params, final DefaultModelListener listener);

        // 发送语音验证码
        void payPwdVerifyVoice(final Map<String, String> params, final DefaultModelListener listener);
    }

    interface IVerifyCodePresenter {
        // 获取新验证码
        void handelGetNewVerify();

        // 验证码验证
        void handlePayPwdCheckVerify();

        // 获取验证码
        void handlePayPwdVerify();

        // 发送语音验证码
        void handlePayPwdVerifyVoice();
    }

    /**
     * M types only getNewVerifySuc. payPwdVerifyFail, with a description string, is the only
     * declared failure callback and is not named after any one call.
     */
    interface IVerifyCodeView<M> extends IBaseView {
        // 新验证码请求参数
        Map<String, String> getNewVerifyParams();

        // 获取新验证码成功
        void getNewVerifySuc(M obj);

        // 验证码验证参数
        Map<String, String> getPayPwdCheckVerifyParams();

        // 验证码验证成功
        void payPwdCheckVerifySuc(ForgetPwdBean.SafePwdInfo bizNo);

        // 获取验证码参数
        Map<String, String> getPayPwdVerifyParams();

        // 获取验证码成功
        void payPwdVerifySuc(ForgetPwdBean.SafePwdInfo bizNo);

        // 验证码失败
        void payPwdVerifyFail(String des);

        // 获取语音验证码参数
        Map<String, String> getPayPwdVerifyVoiceParams();

        // 获取语音验证码成功
        void payPwdVerifyVoiceSuc(ForgetPwdBean.SafePwdInfo bizNo);

        String getVerify();
    }
}
