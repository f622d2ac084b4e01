/*
 * Keeps the app's environment in one string-to-string map and mirrors selected keys into the
 * DfcUserEnv singleton after each change. The static initializer registers the user, permission
 * and user-detail holders with UserContextImp before the single instance is created. As a result,
 * the first use of getENV or getStandardEnv performs that registration once. Build values arrive
 * through initCompileEnv and login data through addScStandardInfoOfScUser or
 * updateRuntimeEnvAfterLogin. clearScStandardUserInfo removes the user keys. Every put and remove
 * rewrites all mirrored DfcUserEnv fields, so after each call DfcUserEnv reflects the map.
 */
package com.lanvitor.fengche.envtype;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.lanvitor.fengche.model.login.DfcUserEnv;
import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.sdk.userlibrary.UserContext;
import com.lanvitor.fengche.sdk.userlibrary.UserContextImp;

import java.util.Map;

public class FCAppRuntimeEnv implements IFCAppEnv, IFCStandardEnv{

    private static final FCAppRuntimeEnv INSTANCE;

    static {
        // Both contexts come from UserContextImp.getInstance() under different type arguments, and
        // this registration runs as part of class initialization.
        UserContext<User , User>userContext = UserContextImp.getInstance();
        userContext.registerUserEnv(UserHolderIMP.getInstance())
                .registerPermissionHolder(PermissionHolderIMP.getInstance());

        UserContext<DfcUserEnv , User> userDetailContext = UserContextImp.getInstance();
        userDetailContext.registerUserEnv(UserDfcHolderIMP.getInstance());

        INSTANCE = new FCAppRuntimeEnv();
    }
    public static IFCAppEnv getENV(){
        return INSTANCE;
    }
    public static IFCStandardEnv getStandardEnv(){
        return INSTANCE;
    }


    /**
     * One store for both the general keys and the sc standard keys; getEnvValue and
     * getScEnvValueOf read the same map, so equal keys overwrite each other.
     */
    private final ArrayMap<String, String> fEnvMap = new ArrayMap<>();

    private FCAppRuntimeEnv() {}


    @Override
    public void initCompileEnv(@NonNull Map<String, String> envMap) {

        for (Map.Entry<String, String> e : envMap.entrySet()){
            putInfoToHolder(e.getKey(), e.getValue());
        }
        putInfoToHolder("deviceInfo", FCEnvUtils.getDeviceModelName());

    }

    @Override
    public void updateRuntimeEnvAfterLogin(@NonNull Map<String, String> runtimeEnvMap) {
        for (Map.Entry<String, String> e : runtimeEnvMap.entrySet()){
            putInfoToHolder(e.getKey(), e.getValue());
        }
    }

    @Override
    public void addEnv(@NonNull Map<String, String> env) {
        for (Map.Entry<String, String> e : env.entrySet()){
            putInfoToHolder(e.getKey(), e.getValue());
        }
    }

    @Override
    public void addEnv(@NonNull String key, String value) {
        putInfoToHolder(key, value);
    }

    @Override
    public String getEnvValue(@NonNull String keyFEnv) {
        return fEnvMap.get(keyFEnv);
    }

    @Override
    public boolean isEnvDebugger() {
        // Counts as debug only when the stored value is exactly "1"; a missing key or any other
        // text means not debug.
        return TextUtils.equals(fEnvMap.get("isAppDebug"), "1");
    }

    // addScStandardInfoOfScUser, addScStandardInfoOfEnv, clearScStandardUserInfo 应在登录 or 登出时进行update

    @Override
    public void clearScStandardUserInfo() {

        // Removes the same fifteen keys that addScStandardInfoOfScUser writes and leaves app-level
        // keys such as versionName in place.
        removeInfoFromHolder("scUserPhone");
        removeInfoFromHolder("scUserId");
        removeInfoFromHolder("scNickName");
        removeInfoFromHolder("scUserToken");
        removeInfoFromHolder("scShopCode");
        removeInfoFromHolder("scShopName");
        removeInfoFromHolder("scIid");
        removeInfoFromHolder("scCityCode");
        removeInfoFromHolder("scCityName");
        removeInfoFromHolder("scProvinceCode");
        removeInfoFromHolder("scProvinceName");
        removeInfoFromHolder("scIdCardNum");
        removeInfoFromHolder("scRealName");
        removeInfoFromHolder("scSign");
        removeInfoFromHolder("scStoreType");
    }

    /**
     * 登录动作时进行标准化用户信息
     */
    @Override
    public void addScStandardInfoOfScUser(User user) {
        // City and province come from splitting the location on a space, e.g. "江苏 苏州" gives
        // province 江苏 and city 苏州. A location with no space gives empty text for both.
        putInfoToHolder("scUserPhone", user.getLoginName());
        putInfoToHolder("scUserId", user.getId());
        putInfoToHolder("scNickName", user.getNickName());
        putInfoToHolder("scUserToken", user.getToken());
        putInfoToHolder("scShopCode", user.getStore());
        putInfoToHolder("scShopName", user.getStoreName());
        // String.valueOf turns these values into text, since the holder stores only strings.
        putInfoToHolder("scIid", String.valueOf(user.getIid()));
        putInfoToHolder("scCityCode", user.getCityCode());
        putInfoToHolder("scCityName", FCEnvUtils.getCityNameByLocation(user.getLocation()));
        putInfoToHolder("scProvinceCode", user.getProvinceCode());
        putInfoToHolder("scProvinceName", FCEnvUtils.getProvinceNameByLocation(user.getLocation()));
        putInfoToHolder("scIdCardNum", user.getIdCardNum());
        putInfoToHolder("scRealName", user.getRealName());
        putInfoToHolder("scSign", String.valueOf(user.getScSign()));
        putInfoToHolder("scStoreType", String.valueOf(user.getStoreType()));

    }

    /**
     * 独立维护标准ENV能力
     */
    @Override
    public void addScStandardInfoOfEnv(String standardIDKey, String value) {
        // Lets a caller set any single key in the shared map.
        putInfoToHolder(standardIDKey, value);
    }

    @Override
    public String getScEnvValueOf(String standardIDKey) {
        return fEnvMap.get(standardIDKey);
    }

    private void putInfoToHolder(String envId, String envInfo) {
        // Each write refreshes DfcUserEnv, so a batch of n entries refreshes it n times.
        fEnvMap.put(envId, envInfo);
        updateDfcUserModel();
    }

    private void removeInfoFromHolder(String envId) {
        fEnvMap.remove(envId);
        updateDfcUserModel();
    }

    /**
     * Copies fifteen sc keys and seven app keys into DfcUserEnv, and a key missing from the map
     * sets its field to null. appScheme reads the key "appSchema" and env reads "buildType".
     */
    private void updateDfcUserModel() {
        DfcUserEnv userEnv = DfcUserEnv.getINSTANCE();

        userEnv.setScUserPhone(getScEnvValueOf("scUserPhone"));
        userEnv.setScUserId(getScEnvValueOf("scUserId"));
        userEnv.setScNickName(getScEnvValueOf("scNickName"));
        userEnv.setScUserToken(getScEnvValueOf("scUserToken"));
        userEnv.setScShopCode(getScEnvValueOf("scShopCode"));
        userEnv.setScShopName(getScEnvValueOf("scShopName"));
        userEnv.setScIid(getScEnvValueOf("scIid"));

        userEnv.setScIdCardNum(getScEnvValueOf("scIdCardNum"));
        userEnv.setScCityCode(getScEnvValueOf("scCityCode"));
        userEnv.setScCityName(getScEnvValueOf("scCityName"));
        userEnv.setScProvinceCode(getScEnvValueOf("scProvinceCode"));
        userEnv.setScProvinceName(getScEnvValueOf("scProvinceName"));
        userEnv.setScRealName(getScEnvValueOf("scRealName"));
        userEnv.setScSign(getScEnvValueOf("scSign"));
        userEnv.setScStoreType(getScEnvValueOf("scStoreType"));

        //复制一份设置过来
        userEnv.setVersionName(getEnvValue("versionName"));
        userEnv.setAppName(getEnvValue("appName"));
        userEnv.setAppScheme(getEnvValue("appSchema"));
        userEnv.setEnv(getEnvValue("buildType"));
        userEnv.setJpushId(getEnvValue("jPushId"));
        userEnv.setJpushPkgName(getEnvValue("jPushPkgName"));
        userEnv.setDeviceInfo(getEnvValue("deviceInfo"));

    }


}
