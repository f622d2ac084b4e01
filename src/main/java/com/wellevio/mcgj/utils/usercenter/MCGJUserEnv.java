/*
 * Holds the current user and app environment values as plain nullable strings in one shared
 * instance. MCGJAppRuntimeEnv reaches every field through its key-to-binder map, so these setters
 * are the storage behind its put methods, and a null write is how a value is removed. Accessors do
 * no checks or synchronization.
 */
package com.wellevio.mcgj.utils.usercenter;

import com.lanvitor.android.sdk.usercenter.UserInterface;

public class MCGJUserEnv implements UserInterface {

    /**
     * Created eagerly at class load and not reassigned in this class; volatile covers only the
     * reference, not the fields below.
     */
    private static volatile MCGJUserEnv INSTANCE = new MCGJUserEnv();

    /**
     * User fields, each written through a runtime-env key of the same name and set to null by
     * clearScStandardUserInfo.
     */
    private String scUserPhone;
    private String scUserId;
    private String scNickName;
    private String scUserToken;
    private String scShopCode;
    private String scShopName;
    private String scIid;
    private String scIdCardNum;
    private String scRealName;

    /**
     * Location fields; addScStandardInfoOfScUser does not write them, so they keep their values
     * across that call.
     */
    private String scCityCode;
    private String scCityName;
    private String scProvinceCode;
    private String scProvinceName;

    /**
     * App and build values, filled through the runtime-env keys versionName, appName, appSchema,
     * buildType, jPushId, jPushPkgName and deviceInfo.
     */
    private String versionName;
    private String appName;
    private String appScheme;
    /**
     * Stored under the runtime key "buildType".
     */
    private String env;
    private String jpushId;
    private String jpushPkgName;
    private String deviceInfo;

    /**
     * Part of the sc group cleared together with the user fields above.
     */
    private String scSign;
    private String scStoreType;


    /**
     * Returns the same object on every call; MCGJAppRuntimeEnv's binders keep the instance they
     * got here.
     */
    public static MCGJUserEnv getINSTANCE() {
        return INSTANCE;
    }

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

    /**
     * Written through the runtime key "appSchema".
     */
    public void setAppScheme(String appScheme) {
        this.appScheme = appScheme;
    }

    public String getEnv() {
        return env;
    }

    /**
     * Written through the runtime key "buildType".
     */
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

    /**
     * MCGJAppRuntimeEnv.initCompileEnv sets this to the device model name.
     */
    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
