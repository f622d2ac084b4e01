/*
 * Defines the MVP contract for the phone verification-code screens as three nested interfaces: a
 * model that sends requests, a view that supplies input and shows results, and a presenter that
 * links the two. Each flow (login, first-device check, password login, wallet pay password,
 * quoting account, bank card unbinding, account cancel, report) has a send-SMS request, a
 * send-voice request and a check request. The presenter's handle methods take no arguments. A
 * presenter therefore reads its input from the view's getters, passes it to the model together
 * with a DefaultModelListener, and reports the outcome through the view's success methods.
 */
package com.wellevio.mcgj.ch168module.mvp;

import com.wellevio.mcgj.ch168module.bean.LoginBean;
import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.bean.NewVerifyBean;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseModel;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseView;

/**
 * 获取验证码Contact类
 */
public interface VerifyCodeContact {    
	/**
	 * Every request is void and takes a DefaultModelListener last, so its result arrives later
	 * through that listener. Login, password-login and first-device send methods also take sig,
	 * sessionid and u, and the first-device ones add nc. The wallet, quoting, bank card, cancel
	 * and report send methods take only the phone. Check methods take the entered verify code.
	 * bankCardCheckVerify takes card details and a token instead of a phone.
	 */
	interface IVerifyCodeModel extends IBaseModel {
		//==================================获取验证码接口==================
		//获取图形验证码
		void getNewVerify(String phone,DefaultModelListener listener);
		//获取短信验证码
		void getLoginVerify(String phone, String sig, String sessionid,String u, DefaultModelListener listener);
		//获取语音验证码
		void getLoginVerifyVoice(String phone, String sig, String sessionid,String u, DefaultModelListener listener);

		//==================================首页验证手机接口=================
		//首页获取短信验证码
		void getFirstDeviceDoVerify(String phone, String sig, String sessionid,String u, String nc, DefaultModelListener listener);
		//首页获取语音验证码
		void getFirstDeviceDoVerifyVoice(String phone, String sig, String sessionid,String u, String nc, DefaultModelListener listener);
		//首页提交验证码
		void postFirstDeviceDoVerify(String phone, String verify, String token, DefaultModelListener listener);

		//==================================登录账号密码接口=================
		//登录账号密码发送短信验证码
		void getPWDVerifyCode(String phone, String sig, String sessionid,String u, DefaultModelListener listener);
		//登录账号密码发送语音验证码
		void getPWDVerifyVoice(String phone, String sig, String sessionid,String u, DefaultModelListener listener);
		//登录账号密码校验短信验证码
		void checkPWDVerify(String phone, String verify, int num, DefaultModelListener listener);

		//==================================登录手机验证码接口=================
		//登录手机验证码校验短信验证码
		void postLoginByVerify(String phone, String verify, DefaultModelListener listener);

		//==================================我的钱包设置支付密码接口=================
		//我的钱包设置支付密码发送短信验证码
		void payPwdVerify(String phone, DefaultModelListener listener);
		//我的钱包设置支付密码发送语音验证码
		void payPwdVerifyVoice(String phone, DefaultModelListener listener);
		//我的钱包设置支付密码校验短信验证码
		void payPwdCheckVerify(String phone, String verify,DefaultModelListener listener);

		//==================================报价收款设置开户账号接口=================
		//报价收款设置开户账号发送短信验证码
		void bookVerify(String phone, DefaultModelListener listener);
		//报价收款设置开户账号发送语音验证码
		void bookVerifyVoice(String phone, DefaultModelListener listener);
		//报价收款设置开户账号校验短信验证码
		void bookCheckVerify(String phone, String verify, DefaultModelListener listener);

		//==================================我的钱包解绑银行卡接口=================
		//我的钱包解绑银行卡发送短信验证码
		void bankCardVerify(String phone, DefaultModelListener listener);
		//我的钱包解绑银行卡发送语音验证码
		void bankCardVerifyVoice(String phone, DefaultModelListener listener);
		//我的钱包解绑银行卡校验短信验证码
		void bankCardCheckVerify(String cardNo, String bankName, String ownerName, String verify,String token, DefaultModelListener listener);

		//==================================注销接口=================
		//发送注销短信验证码
		void cancleInfoVerify(String phone, DefaultModelListener listener);
		//发送注销语音验证码
		void cancleInfoVerifyVoice(String phone, DefaultModelListener listener);
		//校验注销短信验证码
		void cancleInfoCheckVerify(String phone, String verify, DefaultModelListener listener);

		//==================================举报接口=================
		//举报页面发送短信验证码
		void reportVerify(String phone, DefaultModelListener listener);
		//举报页面发送语音验证码
		void reportVerifyVoice(String phone, DefaultModelListener listener);
		//举报页面校验短信验证码
		void reportCheckVerify(String phone, String verify, DefaultModelListener listener);
	}
    
    /**
     * The getters supply the values that the model's requests take as parameters. Most success
     * callbacks receive the raw result String. The exceptions are getNewVerifySuccessfully, which
     * receives a NewVerifyBean, and loginByVerifySuccessfully, which receives a LoginBean.
     */
    interface IVerifyCodeView extends IBaseView {
		//==================================获取验证码接口=================
		String getSig();
		/**
		 * Together with getSig, these return the values the model takes as the sig, sessionid and
		 * u parameters of its login, password-login and first-device send methods.
		 */
		String getSessionid();
		String getU();

		//获取图形验证码页面
		void getNewVerifySuccessfully(NewVerifyBean bean);
		//获取短信验证码成功
		void getPWDVerifyCodeSuccessfully(String result);
		//获取语音验证码成功
		void getPWDVerifyVoiceSuccessfully(String result);
		//获取（登陆）短信验证码成功
		void loginVerifySuccessfully(String result);
		//获取（登陆）语音验证码成功
		void loginVerifyVoiceSuccessfully(String result);

		//==================================首页验证手机接口=================
		//提交验证码页面
		String getVerify();
		/**
		 * getVerify and getToken line up with the verify and token parameters of
		 * postFirstDeviceDoVerify; the token also lines up with the one in bankCardCheckVerify.
		 */
		String getToken();
		String getName();
		//首页获取短信验证码成功
		void firstDeviceVerifySuccessfully(String result);
		//首页获取语音验证码成功
		void firstDeviceVerifyVoiceSuccessfully(String result);
		//首页提交验证码成功
		void firstDeviceDoVerifySuccessfully(String result);

		//==================================登录账号密码接口=================
		//登录账号密码校验短信验证码成功
		void checkPWDVerifySuccessfully(String result);

		//==================================登录手机验证码接口=================
		//登录手机验证码校验短信验证码成功
		void loginByVerifySuccessfully(LoginBean bean);

		//==================================我的钱包设置支付密码接口=================
		//我的钱包设置支付密码发送短信验证码成功
		void payPwdVerifySuc(String result);
		//我的钱包设置支付密码发送语音验证码成功
		void payPwdVerifyVoiceSuc(String result);
		//我的钱包设置支付密码校验短信验证码成功
		void payPwdCheckVerifySuc(String result);

		//==================================我的钱包解绑银行卡接口=================
		//我的钱包解绑银行卡发送短信验证码成功
		void bankCardVerifySuc(String result);
		//我的钱包解绑银行卡发送语音验证码成功
		void bankCardVerifyVoiceSuc(String result);
		//我的钱包解绑银行卡校验短信验证码成功

		String getBank_card();
		/**
		 * With getBank_card, these give the cardNo, bankName and ownerName arguments of the
		 * model's bankCardCheckVerify.
		 */
		String getBank_name();
		String getOwner_name();
		/**
		 * Receives the result String of the model's bankCardCheckVerify.
		 */
		void bankCardCheckVerifySuc(String result);

		//==================================注销接口=================
		//发送注销短信验证码
		void cancleInfoVerifySuc(String result);
		//发送注销语音验证码
		void cancleInfoVerifyVoiceSuc(String result);
		//校验注销短信验证码
		void cancleInfoCheckVerifySuc(String result);

		//==================================举报接口=================
		//举报页面发送短信验证码
		void reportVerifySuc(String result);
		//举报页面发送语音验证码
		void reportVerifyVoiceSuc(String result);
		//举报页面校验短信验证码
		void reportCheckVerifySuc(String result);
	}
    
    /**
     * No handle method takes arguments or returns a value, so every input has to come from the
     * view and every outcome has to go back to it. Each method matches the model request of the
     * same flow and kind.
     */
    interface IVerifyCodePresenter {
		//获取验证码接口==============================================================
		//获取图形验证码
		void handleInputPhone();
		//获取（登陆）短信验证码
		void handleLoginVerify();
		//获取（登陆）语音验证码
		void handleLoginVerifyVoice();

		//首页验证手机接口=============================================================
		//首页获取短信验证码
		void handleFirstDeviceVerify();
		//首页获取语音验证码
		void handleFirstDeviceVerifyVoice();
		//首页提交验证码
		void handleFirstDeviceDoVerify();

		//登录账号密码接口=============================================================
		//登录账号密码发送短信/语音验证码
		void handlePWDVerifyCode();
		/**
		 * Counterpart of the model's getPWDVerifyVoice and the view's
		 * getPWDVerifyVoiceSuccessfully.
		 */
		void handlePWDVerifyVoice();
		//登录账号密码校验短信验证码
		void handleCheckPWDVerify();

		//登录手机验证码接口===========================================================
		//登录手机验证码
		void handleLoginByVerify();

		//我的钱包设置支付密码接口======================================================
		//我的钱包设置支付密码发送短信验证码
		void handlePayPwdVerify();
		//我的钱包设置支付密码发送语音验证码
		void handlePayPwdVerifyVoice();
		//我的钱包设置支付密码校验短信验证码
		void handlePayPwdCheckVerify();

		//报价收款设置开户账号接口======================================================
		//报价收款设置开户账号发送短信验证码
		void handleBookVerify();
		//报价收款设置开户账号发送语音验证码
		void handleBookVerifyVoice();
		//报价收款设置开户账号校验短信验证码
		void handleBookCheckVerify();

		//我的钱包解绑银行卡发送短信验证码
		void handleBankCardVerify();
		//我的钱包解绑银行卡发送语音验证码
		void handleBankCardVerifyVoice();
		//我的钱包解绑银行卡校验短信验证码
		void handleBankCardCheckVerify();

		//注销接口======================================================
		//发送注销短信验证码
		void handleCancleInfoVerify();
		//发送注销语音验证码
		void handleCancleInfoVerifyVoice();
		//校验注销短信验证码
		void handleCancleInfoCheckVerify();

		//举报页面发送短信验证码
		void handleReportVerify();
		//举报页面发送语音验证码
		void handleReportVerifyVoice();
		//举报页面校验短信验证码
		void handleReportCheckVerify();
	}
}
