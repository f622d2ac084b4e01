/*
 * Holds the data for editing a clue: one ClueInfoDTO with the clue's own fields and a list of
 * IntentionCarCustomDTO car entries. ClueEditBean.AskPriceBean adds no members, so it has the same
 * fields as CustomerEditBean.AskPriceBean. However, askPrice is typed to the nested subclass, so a
 * plain CustomerEditBean.AskPriceBean cannot be added to it. IntentionCarCustomDTO can be built
 * empty and filled through its setters, or filled with one constructor call. Every other member is
 * a plain getter or setter with no checks.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this bean also serializes clue_info and every car entry, so all of them must stay
 * serializable.
 */
public class ClueEditBean implements Serializable {
    private ClueInfoDTO clue_info;
    private List<IntentionCarCustomDTO> intention_car_custom;

    public ClueInfoDTO getClue_info() {
        return clue_info;
    }

    public void setClue_info(ClueInfoDTO clue_info) {
        this.clue_info = clue_info;
    }

    public List<IntentionCarCustomDTO> getIntention_car_custom() {
        return intention_car_custom;
    }

    public void setIntention_car_custom(List<IntentionCarCustomDTO> intention_car_custom) {
        this.intention_car_custom = intention_car_custom;
    }

    /** An asked price of the clue: the customer form's AskPriceBean. */
    public static class AskPriceBean extends CustomerEditBean.AskPriceBean {
    }

    public static class ClueInfoDTO implements Serializable {
        /**
         * addition, buyNumber and payType are lists of raw Strings; nothing here limits their size
         * or checks their content.
         */
        private List<String> addition;
        private String area_name;
        /**
         * Uses the fully qualified ClueEditBean.AskPriceBean, so only that subclass fits the list.
         * The list is stored and returned by reference.
         */
        private List<com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.ClueEditBean.AskPriceBean> askPrice;
        private String backupContact;
        /**
         * budgetFrom and budgetTo are Strings with no check that the lower bound does not exceed
         * the upper one; parsing them is left to the caller.
         */
        private String budgetFrom;
        private String budgetTo;
        private List<String> buyNumber;
        private String expectDate;
        private String name;
        private List<String> payType;
        /**
         * Each region code is held apart from its name, so setting regCityCode does not update
         * regCityName, and the same holds for the province pair.
         */
        private String regCityCode;
        private String regCityName;
        private String regProvinceCode;
        private String regProvinceName;
        /**
         * An int that reads 0 until it is set.
         */
        private int sex;
        private String weChat;

        public List<String> getAddition() {
            return addition;
        }

        public void setAddition(List<String> addition) {
            this.addition = addition;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public List<com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.ClueEditBean.AskPriceBean> getAskPrice() {
            return askPrice;
        }

        public void setAskPrice(List<com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.ClueEditBean.AskPriceBean> askPrice) {
            this.askPrice = askPrice;
        }

        public String getBackupContact() {
            return backupContact;
        }

        public void setBackupContact(String backupContact) {
            this.backupContact = backupContact;
        }

        public String getBudgetFrom() {
            return budgetFrom;
        }

        public void setBudgetFrom(String budgetFrom) {
            this.budgetFrom = budgetFrom;
        }

        public String getBudgetTo() {
            return budgetTo;
        }

        public void setBudgetTo(String budgetTo) {
            this.budgetTo = budgetTo;
        }

        public List<String> getBuyNumber() {
            return buyNumber;
        }

        public void setBuyNumber(List<String> buyNumber) {
            this.buyNumber = buyNumber;
        }

        public String getExpectDate() {
            return expectDate;
        }

        public void setExpectDate(String expectDate) {
            this.expectDate = expectDate;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getPayType() {
            return payType;
        }

        public void setPayType(List<String> payType) {
            this.payType = payType;
        }

        public String getRegCityCode() {
            return regCityCode;
        }

        public void setRegCityCode(String regCityCode) {
            this.regCityCode = regCityCode;
        }

        public String getRegCityName() {
            return regCityName;
        }

        public void setRegCityName(String regCityName) {
            this.regCityName = regCityName;
        }

        public String getRegProvinceCode() {
            return regProvinceCode;
        }

        public void setRegProvinceCode(String regProvinceCode) {
            this.regProvinceCode = regProvinceCode;
        }

        public String getRegProvinceName() {
            return regProvinceName;
        }

        public void setRegProvinceName(String regProvinceName) {
            this.regProvinceName = regProvinceName;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getWeChat() {
            return weChat;
        }

        public void setWeChat(String weChat) {
            this.weChat = weChat;
        }
    }

    public static class IntentionCarCustomDTO implements Serializable {
        private String id;
        private String mid;
        private String model_name;
        private String pbid;
        private String psid;

        /**
         * Java supplies a no-argument constructor only when a class declares none, so this one is
         * needed alongside the five-argument one; it leaves all fields null.
         */
        public IntentionCarCustomDTO() {
        }

        /**
         * Takes its arguments in the order id, pbid, psid, mid, model_name, which differs from the
         * order the fields are declared. All five are Strings, so swapping two of them still
         * compiles.
         */
        public IntentionCarCustomDTO(String id, String pbid, String psid, String mid, String model_name) {
            this.id = id;
            this.pbid = pbid;
            this.psid = psid;
            this.mid = mid;
            this.model_name = model_name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getModel_name() {
            return model_name;
        }

        public void setModel_name(String model_name) {
            this.model_name = model_name;
        }

        public String getPbid() {
            return pbid;
        }

        public void setPbid(String pbid) {
            this.pbid = pbid;
        }

        public String getPsid() {
            return psid;
        }

        public void setPsid(String psid) {
            this.psid = psid;
        }
    }
}
