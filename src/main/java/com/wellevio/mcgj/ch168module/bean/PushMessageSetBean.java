/*
 * Holds three String flags with getters and setters; the fields are public, so code can read or
 * write them directly without the accessors, and each is null until set.
 */
package com.wellevio.mcgj.ch168module.bean;

public class PushMessageSetBean {

    public String isPersonInfo;
    public String isPushMsg;
    public String isSms;

    public String getIsSms() {
        return isSms;
    }

    public void setIsSms(String isSms) {
        this.isSms = isSms;
    }

    public String getIsPersonInfo() {
        return isPersonInfo;
    }

    public void setIsPersonInfo(String isPersonInfo) {
        this.isPersonInfo = isPersonInfo;
    }

    public String getIsPushMsg() {
        return isPushMsg;
    }

    public void setIsPushMsg(String isPushMsg) {
        this.isPushMsg = isPushMsg;
    }

}
