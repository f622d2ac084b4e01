/*
 * Models a single transaction that fromJson fills field by field from a server JSON object,
 * mapping keys such as name, mobile and created_at onto differently named fields. It implements
 * Serializable with only String, int and long fields and declares no serialVersionUID, so Java
 * computes one from the class shape.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import android.content.Context;

import com.lanvitor.android.sdk.wallet.utils.JsonHelper;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用来定义交易相关的model
 */
public class Transaction implements Serializable, JsonConvertable<Transaction> {

    private String accountName;         //用户名
    private String mobilePhone;         //手机号码
    private String orderId;             //订单ID
    private String amount;              //金额
    private long createTime;            //交易时间
    private String secret;              //签名
    private String callBackUrl;         //回调地址
    private String transaction_code;    //交易码
    private String order_info_extension;//补充信息
    private String recharge_id;         //充值ID
    private int sfee;                   //手续费

    /**
     * state is never read in fromJson, so it keeps whatever value the instance already held, which
     * is 0 for a new one.
     */
    private int state;      //状态


    /**
     * Mutates and returns the receiver instead of building a new object, so calling it on an
     * existing Transaction overwrites every parsed field. A null argument returns null and leaves
     * the receiver untouched.
     */
    @Override
    public Transaction fromJson(Context context, JSONObject jsonObject) {
        if (jsonObject == null) return null;
        // fills in and returns this instance
        Transaction transaction = this;
        transaction.accountName = JsonHelper.optString(jsonObject, "name");
        transaction.mobilePhone = JsonHelper.optString(jsonObject, "mobile");
        transaction.orderId = JsonHelper.optString(jsonObject, "order_id");
        // Read directly with a default of "0", so a missing amount key gives "0". A numeric JSON
        // value comes back as its string form, e.g. 12.5 becomes "12.5".
        transaction.amount = jsonObject.optString("amount", "0");
        // The JSON value is multiplied by 1000 before storing: 1600 becomes 1600000. A missing or
        // non-numeric key gives 0.
        transaction.createTime = jsonObject.optLong("created_at") * 1000;
        transaction.secret = JsonHelper.optString(jsonObject, "secret");
        transaction.callBackUrl = JsonHelper.optString(jsonObject, "callback_url");
        transaction.transaction_code = JsonHelper.optString(jsonObject, "transaction_code");
        transaction.order_info_extension = JsonHelper.optString(jsonObject, "order_info_extension");
        transaction.recharge_id = JsonHelper.optString(jsonObject, "recharge_id");
        // sfee falls back to 1, not 0, when the key is missing or not a number.
        transaction.sfee = jsonObject.optInt("sfee", 1);
        return transaction;
    }


    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public String getTransaction_code() {
        return transaction_code;
    }

    public void setTransaction_code(String transaction_code) {
        this.transaction_code = transaction_code;
    }

    public String getOrder_info_extension() {
        return order_info_extension;
    }

    public void setOrder_info_extension(String order_info_extension) {
        this.order_info_extension = order_info_extension;
    }

    public String getRecharge_id() {
        return recharge_id;
    }

    public void setRecharge_id(String recharge_id) {
        this.recharge_id = recharge_id;
    }


    public int getSfee() {
        return sfee;
    }

    public void setSfee(int sfee) {
        this.sfee = sfee;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
