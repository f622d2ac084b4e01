/*
 * Keeps a process-wide key/value view of user and app environment data whose values live in fields
 * of the MCGJUserEnv singleton. Each supported key maps to a DataBinder that forwards set and get
 * to one getter/setter pair. Writes through any put method therefore update MCGJUserEnv directly,
 * and getEnvValue reads them back. Keys without a binder are dropped silently on write and read
 * back as null. The sc-prefixed user keys can be filled from an MCGJUser or cleared as a group.
 */
package com.wellevio.mcgj.utils.usercenter;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.wellevio.mcgj.bean.MCGJUser;
import com.lanvitor.fengche.basiclibrary.MapBuilder;

import java.util.Map;

/**
 * 运行环境信息,按 key 通过对应的 DataBinder 读写 MCGJUserEnv 中的值,
 * 移除信息使用 putInfoToHolder(key, null)
 */
public class MCGJAppRuntimeEnv {

    /**
     * Built once in the constructor and only read afterwards; its key set fixes which environment
     * keys exist.
     */
    private ArrayMap<String, DataBinder<String>> binderMap;

    /**
     * Runs while INSTANCE is initialized, so MCGJUserEnv's singleton is fetched at that moment
     * through createBindMap.
     */
    private MCGJAppRuntimeEnv() {
        binderMap = createBindMap();
    }

    /**
     * Created eagerly during class initialization, so getENV never returns null and needs no
     * locking.
     */
    private static final MCGJAppRuntimeEnv INSTANCE = new MCGJAppRuntimeEnv();

    public static MCGJAppRuntimeEnv getENV() {
        return INSTANCE;
    }

    /**
     * Every public setter and the clear and add helpers end here. A key with no binder is ignored,
     * and a null value is forwarded, which clears the field.
     */
    private void putInfoToHolder(String key, String value) {
        DataBinder<String> binder = binderMap.get(key);
        if (binder != null) {
            binder.set(value);
        }
    }

    /**
     * DataBinder has no delete, so removal is a write of null.
     */
    private void removeInfoFromHolder(String key) {
        putInfoToHolder(key, null);
    }


    /**
     * Writes each entry, then sets deviceInfo from MCGJEnvUtils.getDeviceModelName(); because that
     * write comes last, any deviceInfo entry in the map is overwritten.
     */
    public void initCompileEnv(@NonNull Map<String, String> compileValueMap) {
        for (Map.Entry<String, String> entry : compileValueMap.entrySet()) {
            putInfoToHolder(entry.getKey(), entry.getValue());
        }
        putInfoToHolder("deviceInfo",MCGJEnvUtils.getDeviceModelName());
    }

    /**
     * 更新运行环境信息 如 登录信息,切换经销商信息等
     */

    public void updateRuntimeEnvAfterLogin(@NonNull Map<String, String> runtimeValueMap) {
        // Same loop as addEnv(Map): entries for unknown keys are skipped, and a null value clears
        // that key.
        for (Map.Entry<String, String> entry : runtimeValueMap.entrySet()) {
            putInfoToHolder(entry.getKey(), entry.getValue());
        }
    }

    public void addEnv(@NonNull Map<String, String> valueMap) {
        for (Map.Entry<String, String> entry : valueMap.entrySet()) {
            putInfoToHolder(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Single-pair form; a null Value clears the key.
     */
    public void addEnv(@NonNull String key, String Value) {
        putInfoToHolder(key, Value);
    }

    /**
     * 通过key获取需要动态传变的值
     */
    public String getEnvValue(@NonNull String key) {
        // Returns null both for an unknown key and for a known key whose field is unset, so
        // callers cannot tell the two apart.
        DataBinder<String> binder = binderMap.get(key);
        return binder != null ? binder.get() : null;
    }

    /**
     * 判断是否是测试环境
     *
     * @return true if it's a debugger
     */
    public boolean isEnvDebugger() {
        // TextUtils.equals accepts null, so an unset value counts as not debug; only the exact
        // text "1" gives true.
        return TextUtils.equals(getEnvValue("isAppDebug"), "1");
    }

    /**
     * 清除标准版sc用户信息
     */
    public void clearScStandardUserInfo() {
        // Clears all 15 sc-prefixed keys in the binder map; app keys such as versionName and
        // deviceInfo are kept.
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
     * 添加标准版sc用户信息
     */
    public void addScStandardInfoOfScUser(MCGJUser userInfo) {
        // Only six sc keys are written. Shop name, city, province, ID card, real name, sign and
        // store type keep their earlier values unless clearScStandardUserInfo ran first. scIid
        // stores String.valueOf of the user's iid.
        putInfoToHolder("scUserPhone", userInfo.getLoginName());
        putInfoToHolder("scUserId", userInfo.getId());
        putInfoToHolder("scNickName", userInfo.getName());
        putInfoToHolder("scUserToken", userInfo.getToken());
        putInfoToHolder("scShopCode", userInfo.getShopCode());
        putInfoToHolder("scIid", String.valueOf(userInfo.getIid()));
    }

    /**
     * Pairs a setter with a getter for one stored value. In every binder here, get after set(x)
     * returns x, because each forwards to a single MCGJUserEnv field.
     */
    protected interface DataBinder<T> {
        void set(T data);

        T get();
    }

    private ArrayMap<String, DataBinder<String>> createBindMap() {
        // Fetched once; every binder captures this instance, so all keys read and write the same
        // MCGJUserEnv object.
        final MCGJUserEnv mcgjUser = MCGJUserEnv.getINSTANCE();

        // MapBuilder chains key–binder pairs through and(...); these 22 keys are the full set
        // putInfoToHolder and getEnvValue recognise, and lookups are case-sensitive.
        return new MapBuilder<DataBinder<String>>()
                .and("scUserPhone", new DataBinder<String>() {
                    @Override
                    public void set(String data) {
                        // Each sc binder below only forwards to its field; these are the keys
                        // clearScStandardUserInfo resets.
                        mcgjUser.setScUserPhone(data);
                    }

                    @Override
                    public String get() {
                        return mcgjUser.getScUserPhone();
                    }
                })
                .and("scUserId", new DataBinder<String>() {
                    @Override
                    public void set(String data) {
                        mcgjUser.setScUserId(data);
                    }

                    @Override
                    public String get() {
                        return mcgjUser.getScUserId();
                    }
                })
                .and("scNickName", new DataBinder<String>() {
                    @Override
                    public void set(String data) {
                        mcgjUser.setScNickName(data);
                    }

                    @Override
                    public String get() {
                        return mcgjUser.getScNickName();
                    }
                })
                .and("scUserToken", new DataBinder<String>() {
                    @Override
                    public void set(String data) {
                        mcgjUser.setScUserToken(data);
                    }

                    @Override
                    public String get() {
                        return mcgjUser.getScUserToken();
                    }
                })
                .and("scShopCode", new DataBinder<String>() {
                    @Override
                    public void set(String data) {
                        mcgjUser.setScShopCode(data);
                    }

                    @Override
                    public String get() {
                        return mcgjUser.getScShopCode();
                    }
                })
                .and("scShopName", new DataBinder<String>() {
                    @Override
                    public void set(String data) {
                        mcgjUser.setScShopName(data);
                    }

                    @Override
                    public String get() {
                        return mcgjUser.getScShopName();
                    }
                })
                .and("scIid", new DataBinder<String>() {
                    @Override
                    public void set(String data) {
                        // scIid is kept as text; addScStandardInfoOfScUser converts the iid with
                        // String.valueOf before it arrives here.
                        mcgjUser.setScIid(data);
                    }

                    @Override
                    public String get() {
                        return mcgjUser.getScIid();
                    }
                })
                .and("scIdCardNum", new DataBinder<String>() {
                    @Override
                    public void set(String data) {
                        mcgjUser.setScIdCardNum(data);
                    }

                    @Override
                    public String get() {
                        return mcgjUser.getScIdCardNum();
                    }
                })
                .and("scRealName", new DataBinder<String>() {
                    @Override
                    public void set(String data) {
                        mcgjUser.setScRealName(data);
                    }

                    @Override
                    public String get() {
                        return mcgjUser.getScRealName();
                    }
                })
                .and("scCityCode", new DataBinder<String>() {
                    @Override
                    public void set(String data) {
                        mcgjUser.setScCityCode(data);
                    }

                    @Override
                    public String get() {
                        return mcgjUser.getScCityCode();
                    }
                })
                .and("scCityName", new DataBinder<String>() {
                    @Override
                    public void set(String data) {
                        mcgjUser.setScCityName(data);
                    }

                    @Override
                    public String get() {
                        return mcgjUser.getScCityName();
                    }
                })
                .and("scProvinceCode", new DataBinder<String>() {
                    @Override
                    public void set(String data) {
                        mcgjUser.setScProvinceCode(data);
                    }

                    @Override
                    public String get() {
                        return mcgjUser.getScProvinceCode();
                    }
                })
                .and("scProvinceName", new DataBinder<String>() {
                    @Override
                    public void set(String data) {
                        mcgjUser.setScProvinceName(data);
                    }

                    @Override
                    public String get() {
                        return mcgjUser.getScProvinceName();
                    }
                })
                .and("scStoreType", new DataBinder<String>() {
                    @Override
                    public void set(String data) {
                        mcgjUser.setScStoreType(data);
                    }

                    @Override
                    public String get() {
                        return mcgjUser.getScStoreType();
                    }
                })
                .and("scSign", new DataBinder<String>() {
                    @Override
                    public void set(String data) {
                        mcgjUser.setScSign(data);
                    }

                    @Override
                    public String get() {
                        return mcgjUser.getScSign();
                    }
                })
                .and("buildType", new DataBinder<String>() {
                    @Override
                    public void set(String data) {
                        // Key "buildType" is stored in MCGJUserEnv's env field, so lookups must
                        // use buildType, not env.
                        mcgjUser.setEnv(data);
                    }

                    @Override
                    public String get() {
                        return mcgjUser.getEnv();
                    }
                })
                .and("versionName", new DataBinder<String>() {
                    @Override
                    public void set(String data) {
                        mcgjUser.setVersionName(data);
                    }

                    @Override
                    public String get() {
                        return mcgjUser.getVersionName();
                    }
                })
                .and("appName", new DataBinder<String>() {
                    @Override
                    public void set(String data) {
                        mcgjUser.setAppName(data);
                    }

                    @Override
                    public String get() {
                        return mcgjUser.getAppName();
                    }
                })
                .and("appSchema", new DataBinder<String>() {
                    @Override
                    public void set(String data) {
                        // The key is spelled "appSchema" while the field is appScheme; only the
                        // key spelling works with getEnvValue.
                        mcgjUser.setAppScheme(data);
                    }

                    @Override
                    public String get() {
                        return mcgjUser.getAppScheme();
                    }
                })
                .and("deviceInfo", new DataBinder<String>() {
                    @Override
                    public void set(String data) {
                        // initCompileEnv also writes this key with the device model name, after
                        // the compile-time map.
                        mcgjUser.setDeviceInfo(data);
                    }

                    @Override
                    public String get() {
                        return mcgjUser.getDeviceInfo();
                    }
                })
                .and("jPushPkgName", new DataBinder<String>() {
                    @Override
                    public void set(String data) {
                        // The key is "jPushPkgName" with a capital P, unlike the field accessors.
                        mcgjUser.setJpushPkgName(data);
                    }

                    @Override
                    public String get() {
                        return mcgjUser.getJpushPkgName();
                    }
                })
                .and("jPushId", new DataBinder<String>() {
                    @Override
                    public void set(String data) {
                        // The key is "jPushId" with a capital P; "jpushId" would find no binder.
                        mcgjUser.setJpushId(data);
                    }

                    @Override
                    public String get() {
                        return mcgjUser.getJpushId();
                    }
                });
    }


}
