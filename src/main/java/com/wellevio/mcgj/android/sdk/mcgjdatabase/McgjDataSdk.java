/*
 * Persists login, permission, customer-service and per-user tab data in SharedPreferences through
 * the utilcode wrappers, and reads it back. A login result is stored both as flattened
 * single-field entries and as one complete JSON string, while the last account number goes to a
 * separate preferences file. Permission data is kept as one JSON string that is parsed again on
 * every read, so each check sees the latest save.
 */
package com.wellevio.mcgj.android.sdk.mcgjdatabase;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjKfBean;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.UserRoleDataBean;

import io.reactivex.disposables.Disposable;

import java.util.HashSet;

/**
 * 数据库的管理
 */

public class McgjDataSdk {

    public final static String CUSTOMER_SERVICE_PHONE_KEY = "customer_service_phone_key";
    public final static String CUSTOMER_SERVICE_PHONE_SHOW_KEY = "customer_service_phone_show_key";

    /**
     * This names a separate preferences file, not a key, so the account number stored in it
     * survives delMcgjLoginData.
     */
    public final static String LOGIN_SUC_USER_ACCOUNT = "latest_phone_num";
    public final static String LOGIN_SUC_ACCOUNT_NUMBER = "uname";

    //     登陆成功数据
    public final static String USER_DATA_COMPLETE_KEY = "loginUserData";

    //     登陆成功数据map值
    public final static String USER_DATA_U_KEY = "U";
    /**
     * Each of these keys holds one flattened entry; shopCode, iid, loginName, name and id copy
     * fields of the nested dsc_token.
     */
    public final static String USER_DATA_UID_KEY = "uid";
    public final static String USER_DATA_ROLES_KEY = "roles";
    public final static String USER_DATA_DESC_TOKEN_KEY = "dsc_token";
    public final static String USER_DATA_SHOP_CODE_KEY = "shopCode";
    public final static String USER_DATA_IID_KEY = "iid";
    public final static String USER_DATA_LOGIN_NAME_KEY = "loginName";
    public final static String USER_DATA_NAME_KEY = "name";
    public final static String USER_DATA_SHOW_NAME_KEY = "showName";
    public final static String USER_DATA_ID_KEY = "id";


    //用户权限列表
    public final static String USER_ROLE_KEY = "user_role_list";

    // 7moor客服信息
    public static final String USER_7MOOR_KF_KEY = "user_7moor_kf";

    public final static String USER_ORDER_TAB_KEY = "user_order_tab_key";

    /**
     * 获得用户登陆各种存储数据
     */
    public static McgjLoginDataBean getUserLoginData() {
        // The bean is rebuilt from the complete JSON entry only, not from the flattened fields.
        String loginUserData = SPStaticUtils.getString(USER_DATA_COMPLETE_KEY);
        if (loginUserData == null) {
            return null;
        }
        return JSON.parseObject(loginUserData, McgjLoginDataBean.class);
    }

    /**
     * 删除用户登陆的基本数据
     */
    public static void delMcgjLoginData() {
        // This removes exactly the entries that saveLoginData writes to the default store; role
        // data, 7moor data and the per-user tab index are left in place.
        SPStaticUtils.remove(USER_DATA_U_KEY);
        SPStaticUtils.remove(USER_DATA_UID_KEY);
        SPStaticUtils.remove(USER_DATA_ROLES_KEY);
        SPStaticUtils.remove(USER_DATA_DESC_TOKEN_KEY);
        SPStaticUtils.remove(USER_DATA_SHOP_CODE_KEY);
        SPStaticUtils.remove(USER_DATA_IID_KEY);
        SPStaticUtils.remove(USER_DATA_LOGIN_NAME_KEY);
        SPStaticUtils.remove(USER_DATA_NAME_KEY);
        SPStaticUtils.remove(USER_DATA_ID_KEY);
        SPStaticUtils.remove(USER_DATA_COMPLETE_KEY);
    }

    public static void delLastLoginInfo(){
        SPUtils.getInstance(LOGIN_SUC_USER_ACCOUNT).remove(LOGIN_SUC_ACCOUNT_NUMBER);
    }

    /**
     * 保存用户登陆成功返回数据
     */
    public static void saveLoginData(McgjLoginDataBean mcgjLoginDataBean, String accountNumber) {
        // The bean, its dsc_token and its roles list must all be non-null, because the chained
        // getters and the HashSet copy dereference them.
        SPStaticUtils.put(USER_DATA_U_KEY, mcgjLoginDataBean.getU());
        SPStaticUtils.put(USER_DATA_UID_KEY, mcgjLoginDataBean.getUid());
        // Roles are stored as a string set, so duplicate roles collapse into one and their order
        // is lost.
        SPStaticUtils.put(USER_DATA_ROLES_KEY, new HashSet(mcgjLoginDataBean.getRoles()));
        SPStaticUtils.put(USER_DATA_DESC_TOKEN_KEY, JSON.toJSONString(mcgjLoginDataBean.getDsc_token()));
        SPStaticUtils.put(USER_DATA_SHOP_CODE_KEY, mcgjLoginDataBean.getDsc_token().getShopCode());
        SPStaticUtils.put(USER_DATA_IID_KEY, mcgjLoginDataBean.getDsc_token().getIid());
        SPStaticUtils.put(USER_DATA_LOGIN_NAME_KEY, mcgjLoginDataBean.getDsc_token().getLoginName());
        SPStaticUtils.put(USER_DATA_NAME_KEY, mcgjLoginDataBean.getDsc_token().getName());
        SPStaticUtils.put(USER_DATA_ID_KEY, mcgjLoginDataBean.getDsc_token().getId());
        SPStaticUtils.put(USER_DATA_COMPLETE_KEY, JSON.toJSONString(mcgjLoginDataBean));
        SPUtils.getInstance(LOGIN_SUC_USER_ACCOUNT).put(LOGIN_SUC_ACCOUNT_NUMBER, accountNumber);
    }




    //获取7moor客服信息
    public static McgjKfBean get7MoorKfData() {
        String str = SPStaticUtils.getString(USER_7MOOR_KF_KEY);
        // A missing or empty entry gives null without parsing; otherwise the raw string from
        // save7MoorKfData is parsed.
        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            return JSON.parseObject(str, McgjKfBean.class);
        }
    }

    /**
     * 获取用户当前选中页面的访问key
     */
    public static int getUserOrderTab() {
        // The key joins the stored uid and the suffix, e.g. uid 42 gives 42_user_order_tab_key, so
        // each user keeps their own tab, and -1 means none was saved. saveUserOrderTab builds the
        // same key, so reads and writes reach one entry only while the same uid is stored.
        return SPStaticUtils.getInt(SPStaticUtils.getString(USER_DATA_UID_KEY) + "_" + USER_ORDER_TAB_KEY, -1);
    }

    /**
     * 保存用户当前选中页面的访问key
     */
    public static void saveUserOrderTab(int index) {
        SPStaticUtils.put(SPStaticUtils.getString(USER_DATA_UID_KEY) + "_" + USER_ORDER_TAB_KEY, index);
    }

    //保存7moor客服信息
    public static void save7MoorKfData(String data) {
        SPStaticUtils.put(USER_7MOOR_KF_KEY, data);
    }

    /**
     * 获取用户登陆基本数据
     */
    public static String getUserDataByKey(String key) {
        return SPStaticUtils.getString(key);
    }

    /**
     * 保存用户权限接口返回的json数据
     */
    public static void saveUserRoleData(UserRoleDataBean userRoleDataBean) {
            // The whole bean is kept as one JSON string, and each reader below parses it again on
            // every call.
            SPUtils.getInstance().put(McgjDataSdk.USER_ROLE_KEY, JSON.toJSONString(userRoleDataBean));
    }

    public static UserRoleDataBean getUserRoleData() {
        return JSON.parseObject(SPUtils.getInstance().getString(McgjDataSdk.USER_ROLE_KEY), UserRoleDataBean.class);
    }

    public static String getUserRoleDataHash() {
        // Returns an empty string when nothing stored parses to a bean; otherwise returns the
        // stored resKeyHash.
        UserRoleDataBean userRoleDataBean = JSON.parseObject(SPUtils.getInstance().getString(McgjDataSdk.USER_ROLE_KEY), UserRoleDataBean.class);
        if (userRoleDataBean == null){
            return "";
        }
        return userRoleDataBean.getResKeyHash();
    }

    public static boolean checkUserRole(String key){
        UserRoleDataBean userRoleDataBean = JSON.parseObject(SPUtils.getInstance().getString(McgjDataSdk.USER_ROLE_KEY), UserRoleDataBean.class);
        // No stored data or a null resource list grants nothing; otherwise the key must equal a
        // resource entry exactly, e.g. ORDER_MANAGE_SWITCH.
        if (userRoleDataBean != null && userRoleDataBean.getResources() != null){
            return userRoleDataBean.getResources().contains(key);
        }
        return false;
    }

    /**
     * This checks the enum's roleKey field, not the constant's name.
     */
    public static boolean checkUserRole(McgjRoleKey key){
        return checkUserRole(key.getRoleKey());
    }

    private static Disposable disposable;

    public static void getUserRoleDataNet(String authenticator){
    }

}
