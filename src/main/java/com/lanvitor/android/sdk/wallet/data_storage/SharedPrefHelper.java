/*
 * Stores wallet SDK data in Android SharedPreferences: a device identifier in one global file, and
 * Gson-serialized wallet and pay-method objects in a file chosen per logged-in account. The device
 * id is made once as a random UUID, persisted, and then served from a static cache. Every
 * user-data read or write first resolves the account file again, so a change of account is picked
 * up on the next call. All public accessors are synchronized on the single instance, and a null
 * object is saved as an empty string that reads back as null.
 */
package com.lanvitor.android.sdk.wallet.data_storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.wallet.model_helper.items.MyWalletInfo;
import com.lanvitor.android.sdk.wallet.model_helper.items.PayMethodInfo;

import java.net.URLEncoder;
import java.util.UUID;

public final class SharedPrefHelper {

    /**
     * The global file holds values that do not depend on the account; USER_DATA is the fallback
     * user file name used when no account id can be obtained.
     */
    private static final String GLOBAL_DATA = "global_data";
    private static final String USER_DATA = "user_data";

    //global_data
    private static final String KEY_DEVICE_ID = "key_device_id";
    //user_data
    private static final String KEY_MY_WALLET_INFO = "key_my_wallet_info";
    private static final String KEY_LAST_PAY_METHOD = "key_last_pay_method";

    /**
     * Created when the class loads. The per-account file is picked again on each user-data access,
     * so it follows the account that is logged in at that time.
     */
    private static final SharedPrefHelper INSTANCE = new SharedPrefHelper();

    public static SharedPrefHelper getInstance() {
        return INSTANCE;
    }

    private SharedPrefHelper() {
        // This runs while the class is initialized through INSTANCE, so the host application must
        // already be reachable through Sdk when this class is first touched.
        Application application = Sdk.getHostInfo().getApplication();
        mGlobalData = application.getSharedPreferences(GLOBAL_DATA, Context.MODE_PRIVATE);
        mUserData = getCurrentUserData();
    }

    private SharedPreferences getCurrentUserData() {
        Application application = Sdk.getHostInfo().getApplication();
        String accountId = null;
        try {
            // Any exception here, such as no account or an encoding failure, leaves accountId null
            // and selects the shared fallback file. URL-encoding keeps the id usable as a file
            // name, e.g. a user id "a/b" gives the file "user_a%2Fb" and "a b" gives "user_a+b".
            accountId = URLEncoder.encode(Sdk.getLazyPattern().getAccountInfo().getUserId(), "utf-8");
        } catch (Exception e) {
        }
        // 每个账号使用独立的用户数据文件
        String userDataName;
        if (TextUtils.isEmpty(accountId)) {
            userDataName = USER_DATA;
        } else {
            userDataName = "user_" + accountId;
        }
        return application.getSharedPreferences(userDataName, Context.MODE_PRIVATE);
    }

    private final SharedPreferences mGlobalData;
    /**
     * Not final: it is reassigned on every user-data access, so the value set in the constructor
     * only lasts until the first read or write.
     */
    private SharedPreferences mUserData;

    private static String sCachedDeviceId = null;

    /**
     * The first call reads the persisted id and, if it is missing or empty, generates and saves a
     * new UUID. apply() writes asynchronously, but the static cache keeps later calls in this
     * process returning the same value.
     */
    public synchronized String getDeviceId() {
        if (!TextUtils.isEmpty(sCachedDeviceId)) {
            return sCachedDeviceId;
        }
        String deviceId = mGlobalData.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().trim();
            mGlobalData.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }

        sCachedDeviceId = deviceId;
        return deviceId;
    }

    /**
     * Returns null when the key is absent, when the stored value is the empty string written for a
     * null object, or when Gson cannot parse the stored JSON into clzz.
     */
    private synchronized <T> T getFromUserData(String key, Class<T> clzz) {
        mUserData = getCurrentUserData();
        final String string = mUserData.getString(key, "");
        T ret = null;
        if (!TextUtils.isEmpty(string)) {
            try {
                ret = new Gson().fromJson(string, clzz);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    private synchronized void saveToUserData(String key, Object obj) {
        mUserData = getCurrentUserData();
        // A null object is written as "" rather than removed, which getFromUserData treats the
        // same as a missing key.
        mUserData.edit().putString(key, (obj == null) ? "" : new Gson().toJson(obj)).apply();
    }

    @Nullable
    public synchronized MyWalletInfo getMyWalletInfo() {
        return getFromUserData(KEY_MY_WALLET_INFO, MyWalletInfo.class);
    }

    public synchronized void setMyWalletInfo(MyWalletInfo myWalletInfo) {
        saveToUserData(KEY_MY_WALLET_INFO, myWalletInfo);
    }

    @Nullable
    public synchronized PayMethodInfo getLastPayMethod() {
        return getFromUserData(KEY_LAST_PAY_METHOD, PayMethodInfo.class);
    }

    public synchronized void setLastPayMethod(PayMethodInfo payMethodInfo) {
        saveToUserData(KEY_LAST_PAY_METHOD, payMethodInfo);
    }

}
