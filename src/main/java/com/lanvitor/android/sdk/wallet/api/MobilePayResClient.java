/*
 * Client for the wallet's bank card, verification code, withdraw and pay password endpoints. It is
 * a single shared instance, and every path is resolved against the wallet server that getBaseUrl
 * returns. Calls that take a Context and a model class go through requestObject or
 * requestObjectList, which parse the answer into that class. The others go through doRequest with
 * the raw callback. Each method builds a fresh parameter map, so calls share no state.
 */
package com.lanvitor.android.sdk.wallet.api;

import android.content.Context;

import com.lanvitor.android.sdk.wallet.api.model.BankCard;
import com.lanvitor.android.sdk.wallet.api.model.IdentifyBankCard;
import com.lanvitor.android.sdk.wallet.api.model.SupportBank;
import com.lanvitor.android.sdk.wallet.api.model.SupportBankInfo;
import com.lanvitor.android.sdk.wallet.api.model.WithdrawCopyWriter;
import com.lanvitor.android.sdk.wallet.api.model.WithdrawFee;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：钱包的银行卡、支付密码、验证码与提现接口
 */
public class MobilePayResClient extends AbstractRestClient {

    /**
     * Relative paths, joined to getBaseUrl by AbstractRestClient.
     */
    private static final String URL_MY_BANK_CARDS = "v1/wallet/bankcards";
    private static final String URL_DELETE_BANK_CARD = "v1/wallet/bankcard/delete";
    private static final String URL_ADD_BANK_CARD = "v1/wallet/bankcard/add";
    private static final String URL_VERIFY_BANK_CARD = "v1/wallet/bankcard/verify";
    private static final String URL_BANK_CARD_IDENTIFY = "v1/wallet/bankcard/identify";
    private static final String URL_SUPPORT_BANK_INFO = "v1/wallet/bankcard/support_banks";
    private static final String URL_WITHDRAW_INFO = "v1/wallet/withdraw/copywriter";
    private static final String URL_CHECK_PAYOUT = "v1/wallet/withdraw/check";
    private static final String URL_SEND_MESSAGE_VCODE = "v1/wallet/vcode/sms";
    private static final String URL_SEND_VOICE_VCODE = "v1/wallet/vcode/voice";
    private static final String URL_VERIFY_VCODE = "v1/wallet/vcode/verify";
    private static final String URL_HAS_PASSWORD = "v1/wallet/password/exists";
    private static final String URL_VERIFY_PASSWORD = "v1/wallet/password/verify";
    private static final String URL_SET_PASSWORD = "v1/wallet/password/set";
    private static final String URL_MODIFY_PASSWORD = "v1/wallet/password/modify";
    private static final String URL_DIRECT_MODIFY_PASSWORD = "v1/wallet/password/direct_modify";

    /**
     * Created on the first getInstance call and reused from then on.
     */
    private static MobilePayResClient instance;

    public static MobilePayResClient getInstance() {
        if (instance == null) {
            instance = new MobilePayResClient();
        }
        return instance;
    }

    private MobilePayResClient() {
    }

    /**
     * This is fixed to the wallet server; unlike PrepayResClient, there is no host override.
     */
    @Override
    protected String getBaseUrl() {
        return Constant.BASE_URL_MAIN;
    }

    /**
     * 我的银行卡列表
     *
     * @param type 卡的用途，如 "N"（提现、我的卡）或 "W"（找回支付密码）
     */
    public void getMyBankCards(Context context, String type, ResponseCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        // The answer is parsed as a list of BankCard, with "items" handed to requestObjectList as
        // its last argument.
        requestObjectList(context, METHOD_GET, URL_MY_BANK_CARDS, params, BankCard.class, callback, "items");
    }

    public void deleteBankCard(Context context, String pwd, String bankCardId, ResponseCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pwd", pwd);
        params.put("bankcard_id", bankCardId);
        // Posted without a Context or model class, so the callback gets the answer unparsed.
        doRequest(METHOD_POST, URL_DELETE_BANK_CARD, params, callback);
    }

    /**
     * 绑定银行卡：卡号、持卡人、身份证号、预留手机号和短信验证码
     */
    public void addBankCard(SupportBank bank, ResponseCallBack callback) {
        // The bank object must already carry the phone number and SMS code, since both are read
        // from it here on top of the common card fields.
        Map<String, Object> params = bankParams(bank);
        params.put("mobile", bank.getPhoneNum());
        params.put("vcode", bank.getvCode());
        doRequest(METHOD_POST, URL_ADD_BANK_CARD, params, callback);
    }

    /**
     * 验证银行卡四要素（绑卡）
     */
    public void verifyBankCard(SupportBank bank, String phoneNum, ResponseCallBack callback) {
        // New-card verification uses the card number stored in the bank object itself.
        verifyBankCard("new", bank.getCardNo(), bank, phoneNum, callback);
    }

    /**
     * 验证银行卡四要素
     *
     * @param verifyType "new" 新卡，其它为已绑定的卡
     */
    public void verifyBankCard(String verifyType, String cardNo, SupportBank bank, String phoneNum, ResponseCallBack callback) {
        Map<String, Object> params = bankParams(bank);
        params.put("verify_type", verifyType);
        // This overwrites the card_no that bankParams took from the bank. For example, a bank
        // object holding one card number with cardNo set to another sends the cardNo argument.
        params.put("card_no", cardNo);
        params.put("mobile", phoneNum);
        doRequest(METHOD_POST, URL_VERIFY_BANK_CARD, params, callback);
    }

    /**
     * This collects the fields shared by adding and verifying a card. A new map is returned on
     * each call so callers can add their own keys. pwd is included only when the user has entered
     * a pay password.
     */
    private static Map<String, Object> bankParams(SupportBank bank) {
        Map<String, Object> params = new HashMap<>();
        params.put("card_no", bank.getCardNo());
        params.put("real_name", bank.getRealName());
        params.put("id_card_num", bank.getIdCardNum());
        params.put("bank_name", bank.getName());
        if (bank.isHasInputPayPassword()) {
            params.put("pwd", bank.getPwd());
        }
        return params;
    }

    /**
     * 识别银行卡：所属银行、限额、是否支持该渠道
     */
    public void bankCardIdentify(Context context, String cardNo, String channel, String amount, ResponseCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("card_no", cardNo);
        params.put("channel", channel);
        params.put("amount", amount);
        // Amount and channel go in as strings, and the answer is parsed into IdentifyBankCard,
        // which says whether the card is valid for that channel.
        requestObject(context, METHOD_GET, URL_BANK_CARD_IDENTIFY, params, IdentifyBankCard.class, callback);
    }

    public void getSupportBankInfo(Context context, ResponseCallBack callback) {
        // No query parameters; null is passed instead of an empty map.
        requestObject(context, METHOD_GET, URL_SUPPORT_BANK_INFO, null, SupportBankInfo.class, callback);
    }

    public void getWithdrawInfo(Context context, ResponseCallBack callback) {
        requestObject(context, METHOD_GET, URL_WITHDRAW_INFO, null, WithdrawCopyWriter.class, callback);
    }

    /**
     * 提现前试算手续费与到账方式
     */
    public void checkPayout(Context context, String amount, String bankName, ResponseCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("bank_name", bankName);
        // This is a GET that only estimates the fee. It returns a WithdrawFee and does not start a
        // withdrawal.
        requestObject(context, METHOD_GET, URL_CHECK_PAYOUT, params, WithdrawFee.class, callback);
    }

    public void sendMessageVCode(String telephone, ResponseCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", telephone);
        doRequest(METHOD_POST, URL_SEND_MESSAGE_VCODE, params, callback);
    }

    public void sendVoiceVCode(String telephone, ResponseCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", telephone);
        // Both code requests send the same "mobile" key and differ only in the path, so either can
        // be offered as a fallback for the other.
        doRequest(METHOD_POST, URL_SEND_VOICE_VCODE, params, callback);
    }

    public void verifyVCode(String vCode, ResponseCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("vcode", vCode);
        doRequest(METHOD_POST, URL_VERIFY_VCODE, params, callback);
    }

    /**
     * 是否设置过支付密码：data 里的 r_code 为 true 表示已设置
     */
    public void hasPassword(ResponseCallBack callback) {
        doRequest(METHOD_GET, URL_HAS_PASSWORD, null, callback);
    }

    public void verifyPwdOnly(String password, ResponseCallBack callback) {
        // The four password calls share passwordParams and differ only in the path. The password
        // string goes into the map unchanged under "pwd".
        doRequest(METHOD_POST, URL_VERIFY_PASSWORD, passwordParams(password), callback);
    }

    public void setPassword(String password, ResponseCallBack callback) {
        doRequest(METHOD_POST, URL_SET_PASSWORD, passwordParams(password), callback);
    }

    public void modifyPassword(String password, ResponseCallBack callback) {
        doRequest(METHOD_POST, URL_MODIFY_PASSWORD, passwordParams(password), callback);
    }

    public void directModifyPassword(String password, ResponseCallBack callback) {
        doRequest(METHOD_POST, URL_DIRECT_MODIFY_PASSWORD, passwordParams(password), callback);
    }

    private static Map<String, Object> passwordParams(String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("pwd", password);
        return params;
    }
}
