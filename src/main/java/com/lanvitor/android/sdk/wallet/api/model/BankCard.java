/*
 * Holds one bank card from the server and is filled in place by fromJson from a mix of snake_case
 * and camelCase keys. Several fields take their values from keys with different names: cardNo from
 * bank_code, summary from from, completed from the inverse of is_incomplete. fromJson sets fields
 * on this same instance and returns it, so selected and bankNumTip, which are never parsed, keep
 * whatever a setter last stored. Everything else is plain getters and setters, apart from two
 * derived checks on cardAttribute and show_branch.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import android.content.Context;

import com.lanvitor.android.sdk.wallet.utils.JsonHelper;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class BankCard implements JsonConvertable<BankCard>, Serializable {
    /**
     * A fixed serialVersionUID keeps stored or passed copies readable after fields are added or
     * removed; added fields then read back with default values.
     */
    private static final long serialVersionUID = -7060916729868552522L;

    private String id;
    private String bankName;        // 银行名称
    private String bankBranchName;  // 银行支行名称
    private String city;
    private String province;
    private String cardNo;
    private String tailNum;
    private String summary;
    private String ownerName;
    /**
     * True when the card is complete, stored as the opposite of the server's is_incomplete flag.
     */
    private boolean completed;
    private String desc;
    private String cardType;
    private String cardAttribute;

    public String getBankNumTip() {
        return bankNumTip;
    }

    public void setBankNumTip(String bankNumTip) {
        this.bankNumTip = bankNumTip;
    }

    private String iconUrl;

    // 单笔金额
    private String single_pay;

    // 单日金额
    private String single_day;

    private String bank_num;

    private boolean show_branch;

    /**
     * Set only through setBankNumTip, never by fromJson.
     */
    private String bankNumTip;

    @Override
    public BankCard fromJson(Context context, JSONObject jsonObject) {
        // The id uses org.json's own optString, which yields "" for a missing key; the other
        // string fields go through JsonHelper.
        this.id = jsonObject.optString("id");
        this.bankName = JsonHelper.optString(jsonObject, "bank_name");
        this.bankBranchName = JsonHelper.optString(jsonObject, "bank_branch_name");
        // A blank bank name falls back to the branch name, so "" with branch "X Branch" gives
        // bankName "X Branch"; if both are blank, the branch value is copied anyway.
        if (StringUtils.isBlank(this.bankName))
            this.bankName = bankBranchName;

        this.cardNo = JsonHelper.optString(jsonObject, "bank_code");
        this.summary = JsonHelper.optString(jsonObject, "from");
        this.ownerName = JsonHelper.optString(jsonObject, "owner_name");
        this.tailNum = JsonHelper.optString(jsonObject, "tail_num");
        // A missing is_incomplete or a value of 0 gives completed true, and any other value, such
        // as 1, gives false.
        this.completed = jsonObject.optInt("is_incomplete", 0) == 0;
        this.city = JsonHelper.optString(jsonObject, "city");
        this.province = JsonHelper.optString(jsonObject, "province");
        this.desc = JsonHelper.optString(jsonObject, "desc");
        this.cardType=JsonHelper.optString(jsonObject,"cardType");
        this.cardAttribute=JsonHelper.optString(jsonObject,"cardAttribute");
        this.iconUrl=JsonHelper.optString(jsonObject,"iconUrl");
        this.single_pay=JsonHelper.optString(jsonObject,"single_pay");
        this.single_day=JsonHelper.optString(jsonObject,"single_day");
        this.bank_num = JsonHelper.optString(jsonObject, "bank_num");
        // These three keys have explicit defaults: 0 for isVerified, "" for old_id and false for
        // show_branch.
        this.isVerified = jsonObject.optInt("isVerified", 0);
        this.old_id = jsonObject.optString("old_id", "");
        this.show_branch = jsonObject.optBoolean("show_branch", false);
        return this;
    }

    private int isVerified;

    public String getOld_id() {
        return old_id;
    }

    public void setOld_id(String old_id) {
        this.old_id = old_id;
    }

    private String old_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getTailNum() {
        return tailNum;
    }

    public void setTailNum(String tailNum) {
        this.tailNum = tailNum;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCardAttribute() {
        return cardAttribute;
    }

    /**
     * True only when cardAttribute is exactly the string "0"; a null or any other value gives
     * false.
     */
    public boolean isBussinessAccountCard() {
        return "0".equals(cardAttribute);
    }

    public void setCardAttribute(String cardAttribute) {
        this.cardAttribute = cardAttribute;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSingle_day() {
        return single_day;
    }

    public void setSingle_day(String single_day) {
        this.single_day = single_day;
    }

    public String getSingle_pay() {
        return single_pay;
    }

    public void setSingle_pay(String single_pay) {
        this.single_pay = single_pay;
    }

    /**
     * Plain object state that no parsing touches; it starts false on every new card.
     */
    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getBank_num() {
        return bank_num;
    }

    public void setBank_num(String bank_num) {
        this.bank_num = bank_num;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    /**
     * Reflects the show_branch key, and is false when the key was absent.
     */
    public boolean isShowBranch() {
        return show_branch;
    }
}
