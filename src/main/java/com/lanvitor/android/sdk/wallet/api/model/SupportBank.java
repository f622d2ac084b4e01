/*
 * Holds the details of one card being bound as plain fields. Each field has a getter and setter
 * and no checks, so any String may still be null and the flag false until some screen sets it.
 * Implementing Serializable lets the whole object ride in an Intent or Bundle extra as it passes
 * between screens.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import java.io.Serializable;

/**
 * The bank card being bound or checked, passed from screen to screen: the bank, its limits, the
 * card holder's details that the user entered, the pay password when entered, the reserved phone
 * and the code sent to it.
 */
public class SupportBank implements Serializable {
    private String name;
    private String iconUrl;
    private String cardNo;
    /**
     * Both limits stay strings exactly as set; nothing here parses or compares them as amounts.
     */
    private String single_pay;
    private String single_day;
    private String realName;
    private String idCardNum;
    /**
     * Independent of pwd: neither setter touches the other field, so callers must keep the flag
     * and the stored password in step.
     */
    private boolean hasInputPayPassword;
    private String pwd;
    private String supppotBankH5;
    private String resultId;
    private String phoneNum;
    private String vCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getSingle_pay() {
        return single_pay;
    }

    public void setSingle_pay(String single_pay) {
        this.single_pay = single_pay;
    }

    public String getSingle_day() {
        return single_day;
    }

    public void setSingle_day(String single_day) {
        this.single_day = single_day;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public boolean isHasInputPayPassword() {
        return hasInputPayPassword;
    }

    public void setHasInputPayPassword(boolean hasInputPayPassword) {
        this.hasInputPayPassword = hasInputPayPassword;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getSupppotBankH5() {
        return supppotBankH5;
    }

    public void setSupppotBankH5(String supppotBankH5) {
        this.supppotBankH5 = supppotBankH5;
    }

    public String getResultId() {
        return resultId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getvCode() {
        return vCode;
    }

    public void setvCode(String vCode) {
        this.vCode = vCode;
    }
}
