/*
 * Carries the inputs of a verification-code request: phone, token, sessionid, sig, sendType, uuid,
 * picYzm and a voice flag. As in the registration bean, each setter returns the instance for
 * chaining, and UserContact.Presenter.getUserAddYzm takes the filled bean as its only argument.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.bean;

public class UserReqYzmBean {
    private String phone;
    private String token;
    private String sessionid;
    private String sig;
    private String sendType;
    private String uuid;
    private String picYzm;
    /**
     * A primitive boolean, so it is false whenever setVoice has not been called.
     */
    private boolean isVoice;

    public String getPhone() {
        return phone;
    }

    public UserReqYzmBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getToken() {
        return token;
    }

    public UserReqYzmBean setToken(String token) {
        this.token = token;
        return this;
    }

    public String getSessionid() {
        return sessionid;
    }

    public UserReqYzmBean setSessionid(String sessionid) {
        this.sessionid = sessionid;
        return this;
    }

    public String getSig() {
        return sig;
    }

    public UserReqYzmBean setSig(String sig) {
        this.sig = sig;
        return this;
    }

    public String getSendType() {
        return sendType;
    }

    public UserReqYzmBean setSendType(String sendType) {
        this.sendType = sendType;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public UserReqYzmBean setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getPicYzm() {
        return picYzm;
    }

    public UserReqYzmBean setPicYzm(String picYzm) {
        this.picYzm = picYzm;
        return this;
    }

    public boolean isVoice() {
        return isVoice;
    }

    /**
     * The setter is named setVoice while the getter is isVoice; the field needs no this prefix
     * because the parameter is named voice, not isVoice.
     */
    public UserReqYzmBean setVoice(boolean voice) {
        isVoice = voice;
        return this;
    }
}
