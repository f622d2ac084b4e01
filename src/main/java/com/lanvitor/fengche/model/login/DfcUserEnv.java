package com.lanvitor.fengche.model.login;

/**
 * Snapshot of the standard user values and the app values, rewritten from FCAppRuntimeEnv's map
 * after each change of it.
 */
public class DfcUserEnv {

    private static final DfcUserEnv INSTANCE = new DfcUserEnv();

    public static DfcUserEnv getINSTANCE() {
        return INSTANCE;
    }

    private String scUserPhone;
    private String scUserId;
    private String scNickName;
    private String scUserToken;
    private String scShopCode;
    private String scShopName;
    private String scIid;
    private String scIdCardNum;
    private String scCityCode;
    private String scCityName;
    private String scProvinceCode;
    private String scProvinceName;
    private String scRealName;
    private String scSign;
    private String scStoreType;
    private String versionName;
    private String appName;
    private String appScheme;
    private String env;
    private String jpushId;
    private String jpushPkgName;
    private String deviceInfo;

    public String getScUserPhone() {
        return scUserPhone;
    }

    public void setScUserPhone(String scUserPhone) {
        this.scUserPhone = scUserPhone;
    }

    public String getScUserId() {
        return scUserId;
    }

    public void setScUserId(String scUserId) {
        this.scUserId = scUserId;
    }

    public String getScNickName() {
        return scNickName;
    }

    public void setScNickName(String scNickName) {
        this.scNickName = scNickName;
    }

    public String getScUserToken() {
        return scUserToken;
    }

    public void setScUserToken(String scUserToken) {
        this.scUserToken = scUserToken;
    }

    public String getScShopCode() {
        return scShopCode;
    }

    public void setScShopCode(String scShopCode) {
        this.scShopCode = scShopCode;
    }

    public String getScShopName() {
        return scShopName;
    }

    public void setScShopName(String scShopName) {
        this.scShopName = scShopName;
    }

    public String getScIid() {
        return scIid;
    }

    public void setScIid(String scIid) {
        this.scIid = scIid;
    }

    public String getScIdCardNum() {
        return scIdCardNum;
    }

    public void setScIdCardNum(String scIdCardNum) {
        this.scIdCardNum = scIdCardNum;
    }

    public String getScCityCode() {
        return scCityCode;
    }

    public void setScCityCode(String scCityCode) {
        this.scCityCode = scCityCode;
    }

    public String getScCityName() {
        return scCityName;
    }

    public void setScCityName(String scCityName) {
        this.scCityName = scCityName;
    }

    public String getScProvinceCode() {
        return scProvinceCode;
    }

    public void setScProvinceCode(String scProvinceCode) {
        this.scProvinceCode = scProvinceCode;
    }

    public String getScProvinceName() {
        return scProvinceName;
    }

    public void setScProvinceName(String scProvinceName) {
        this.scProvinceName = scProvinceName;
    }

    public String getScRealName() {
        return scRealName;
    }

    public void setScRealName(String scRealName) {
        this.scRealName = scRealName;
    }

    public String getScSign() {
        return scSign;
    }

    public void setScSign(String scSign) {
        this.scSign = scSign;
    }

    public String getScStoreType() {
        return scStoreType;
    }

    public void setScStoreType(String scStoreType) {
        this.scStoreType = scStoreType;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppScheme() {
        return appScheme;
    }

    public void setAppScheme(String appScheme) {
        this.appScheme = appScheme;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getJpushId() {
        return jpushId;
    }

    public void setJpushId(String jpushId) {
        this.jpushId = jpushId;
    }

    public String getJpushPkgName() {
        return jpushPkgName;
    }

    public void setJpushPkgName(String jpushPkgName) {
        this.jpushPkgName = jpushPkgName;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
