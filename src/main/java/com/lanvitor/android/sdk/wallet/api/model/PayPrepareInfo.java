/*
 * Carries the order data that a payment needs: trade numbers, amount, signature, fee, an optional
 * payment code and a free-form order_info_extension JSON object. Gson fills it from the server
 * JSON, and Java serialization carries it between components. The amount getters strip thousands
 * separators and fall back to "0" when blank. order_info_extension is transient but still parsed,
 * because only static fields are excluded. The custom writeObject and readObject pair moves it as
 * a JSON string.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

public class PayPrepareInfo implements Serializable, JsonConvertable<PayPrepareInfo> {
	/**
	 * A fixed UID keeps serialized copies compatible when fields change.
	 */
	private static final long serialVersionUID = 52335133913301L;

    private String outer_trade_no;
    private String orderId;
    private String trade_list;
    private String money_amount;
    private String sign;
    private String seller_acc_type;
    private String created_at;
    private transient JsonObject order_info_extension;
    private String business_code;

    /**
     * Stored as the server sent it; only the getter normalizes it.
     */
    private String realPayAmount;

    /**
     * 实际支付金额，去掉千分位逗号，为空时返回 "0"
     */
    public String getRealPayAmount() {
        // For example "1,234.50" becomes "1234.50", while null or blank gives "0".
        if (!StringUtils.isBlank(realPayAmount)){
            return realPayAmount.replace(",", "");
        }
        return "0";
    }

    public void setRealPayAmount(String realPayAmount) {
        this.realPayAmount = realPayAmount;
    }

    public String getFee() {
        // Same rule as the real pay amount: "2,000" becomes "2000", and blank gives "0".
        if (!StringUtils.isBlank(fee)){
            return fee.replace(",", "");
        }
        return "0";
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    /**
     * 手续费
     */
    private String fee;
    /**
     * 免密支付的二维码
     */
    public String paymentCode;

    /**
     * Final with no setter, so the payment-code mode is chosen only when the object is
     * constructed.
     */
    public final boolean isPayByPaymentCode;

    /**
     * The no-arg form leaves payment-code mode off.
     */
    public PayPrepareInfo(){
        this(false);
    }

    public PayPrepareInfo(boolean isPayByPaymentCode){
        this.isPayByPaymentCode = isPayByPaymentCode;
    }

    @Override
    public String toString() {
        // Only the trade number, order id and amount are shown; the signature and other fields are
        // left out.
        return " outer_trade_no: " + outer_trade_no + " orderid: " + orderId + " money_amount: " + money_amount;
    }

    @Override
    public PayPrepareInfo fromJson(Context context, JSONObject jsonObject) {
        // 只排除 static 字段，transient 的 order_info_extension 也会被解析
        return new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create()
                .fromJson(jsonObject.toString(), PayPrepareInfo.class);
    }

    public String getOuter_trade_no() {
        return outer_trade_no;
    }

    public void setOuter_trade_no(String outer_trade_no) {
        this.outer_trade_no = outer_trade_no;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTrade_list() {
        return trade_list;
    }

    public void setTrade_list(String trade_list) {
        this.trade_list = trade_list;
    }

    public String getMoney_amount() {
        return money_amount;
    }

    public void setMoney_amount(String money_amount) {
        this.money_amount = money_amount;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSeller_acc_type() {
        return seller_acc_type;
    }

    public void setSeller_acc_type(String seller_acc_type) {
        this.seller_acc_type = seller_acc_type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public JsonObject getOrder_info_extension() {
        return order_info_extension;
    }

    public void setOrder_info_extension(JsonObject order_info_extension) {
        this.order_info_extension = order_info_extension;
    }

    public String getBusiness_code() {
        return business_code;
    }

    public void setBusiness_code(String business_code) {
        this.business_code = business_code;
    }

    // JsonObject 不可序列化，以字符串形式写入
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Non-transient fields are written first, then the extension as a UTF string; readObject
        // must read them back in this same order.
        out.defaultWriteObject();
        // A null extension is written as "", and writeUTF throws UTFDataFormatException if the
        // encoded text exceeds 65535 bytes.
        String s = order_info_extension == null ? "" : order_info_extension.toString();
        out.writeUTF(s);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String s = in.readUTF();
        // An empty string stands for no extension and leaves the field null after reading.
        if (!TextUtils.isEmpty(s)) {
            order_info_extension = new Gson().fromJson(s, JsonObject.class);
        }
    }

}
