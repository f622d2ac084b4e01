/*
 * Keeps process-wide static configuration set by init: the context, user token U, device info,
 * source tags, server-time offset, two listeners and the base URLs by environment. All requests go
 * through one shared FinalHttp client. post and postGuanJia add common fields to the caller's map,
 * encrypt it through OnParmListener.encryptionToServer and send it as a single form field. upload
 * and uploadGuanJia add plain fields to multipart params. init must run first: post and
 * postGuanJia stop when the context or U is missing, and every method but upload and download
 * dereferences the parameter listener.
 */
package com.melrenia.wellevio.authsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrenia.wellevio.authsdk.company.AuthCompanyLegalBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AuthUtils {
    /**
     * Appended to the chosen host to form BASE_URL, the address post sends to.
     */
    private static final String A_URL_VERSION_U = "a_auth_sdk_v4.php";
    /**
     * One client shared by every request, so the timeout set in init applies to all of them.
     */
    public static FinalHttp client = new FinalHttp();
    private static String BASE_URL = "";
    private static String BASEIMAGE_URL = "";
    public static String WEB_BASE_URL = "";
    private static String BASE_GUANJIA_URL = "";
    /**
     * Sent as "version" by post and upload. The GuanJia methods send a fixed literal instead when
     * no base params are given.
     */
    public static String version = "511";
    public static Boolean isLog = true;
    private static OnStatListener listener = null;
    private static OnParmListener parmListener = null;

    private static Context global = null;

    private static String Cookie_u = "";

    private static Map<String, String> deviceInfoMap = new HashMap<>();

    private static String from = "";

    private static String fromType = "";

    /**
     * 服务器时间 ， 是时间秒
     */
    private static long serverTitme = 0;

    /**
     * 手机本地时间，时间毫秒数
     */
    private static long localTime = 0;

    /**
     * Delegates to the private init, then stores fromType, which the private overload does not
     * take.
     */
    public static void init(Context global, String U, Map<String, String> deviceInfoMap,
                            String env, String from, String fromType,
                            OnStatListener listener, OnParmListener parmListener) {
        init(global, U, deviceInfoMap, env, from, listener, parmListener);
        setFromType(fromType);
    }


    private static void init(Context global, String U, Map<String, String> deviceInfoMap,
                             String env, String from, OnStatListener listener, OnParmListener parmListener) {
        // Passes 500 * 1000 = 500000 as the shared client's timeout for all later requests.
        client.configTimeout(500 * 1000);
        setGlobal(global);
        setCookie_u(U);
        setDeviceInfoMap(deviceInfoMap);
        setFrom(from);
        setListener(listener);
        setParmListener(parmListener);
        // env is compared with equals, so null throws. Only exact "DEV"/"dev" and "PRE"/"pre"
        // match; any other value, such as "Dev", takes the production branch.
        if (env.equals("DEV") || env.equals("dev")) {
            BASE_URL = "http://dev-api.service.example/" + A_URL_VERSION_U;
            BASEIMAGE_URL = "http://dev-api.service.example/a_auth_sdk.php";
            WEB_BASE_URL = "http://dev-api.service.example";
            BASE_GUANJIA_URL = "http://dev-saas.service.example/";
        } else if (env.equals("PRE") || env.equals("pre")) {
            BASE_URL = "http://api.pre.service.example/" + A_URL_VERSION_U;
            BASEIMAGE_URL = "http://api.pre.service.example/a_auth_sdk.php";
            WEB_BASE_URL = "http://api.pre.service.example";
            BASE_GUANJIA_URL = "http://saas.pre.service.example/";
        } else {
            // The production servers are a setting: the system property "authsdk.server", else this machine.
            BASE_URL = System.getProperty("authsdk.server", "http://localhost:8080/") + A_URL_VERSION_U;
            BASEIMAGE_URL = System.getProperty("authsdk.server", "http://localhost:8080/") + "a_auth_sdk.php";
            // Unlike the other three, this address does not follow the "authsdk.server" property.
            WEB_BASE_URL = "https://api.service.example";
            BASE_GUANJIA_URL = System.getProperty("authsdk.server", "http://localhost:8080/");
        }
    }

    public static Context getGlobal() {
        return global;
    }

    public static void setGlobal(Context global) {
        AuthUtils.global = global;
    }

    public static String getCookie_u() {
        return Cookie_u;
    }

    public static void setCookie_u(String cookie_u) {
        Cookie_u = cookie_u;
    }

    public static Map<String, String> getDeviceInfoMap() {
        return deviceInfoMap;
    }

    /**
     * Stores the caller's map reference, so later changes the caller makes to that map appear in
     * subsequent requests.
     */
    public static void setDeviceInfoMap(Map<String, String> deviceInfoMap) {
        AuthUtils.deviceInfoMap = deviceInfoMap;
    }

    public static String getFromType() {
        return fromType;
    }

    public static void setFromType(String fromType) {
        AuthUtils.fromType = fromType;
    }

    public static String getFrom() {
        return from;
    }

    public static void setFrom(String from) {
        AuthUtils.from = from;
    }


    public static long getServerTitme() {
        return serverTitme;
    }

    public static void setServerTitme(long serverTitme) {
        AuthUtils.serverTitme = serverTitme;
    }

    public static long getLocalTime() {
        return localTime;
    }

    public static void setLocalTime(long localTime) {
        AuthUtils.localTime = localTime;
    }

    /**
     * Mutates the caller's params map in place, adding the common fields before it is encrypted.
     */
    public static void post(String key, Map<String, Object> params, AjaxCallBack<String> ajax) {
        // Without a context or token, it prints a message and returns; the callback is never
        // invoked.
        if (getGlobal() == null) {
            System.out.println("请初始化");
            return;
        }
        if (TextUtils.isEmpty(getCookie_u())) {
            System.out.println("请初始化U");
            return;
        }
        // A non-empty caller-supplied "U" is kept; otherwise the stored token is used. A
        // non-String "U" value throws ClassCastException.
        Object u = params.get("U");
        if (u == null || TextUtils.isEmpty((String) u))
            params.put("U", getCookie_u());
        params.put("device", "2");
        params.put("version", version);
        params.put("from", getFrom());
        params.put("fromType", getFromType());
        // t estimates the current server time in seconds. With serverTitme 1000 and 65400 ms
        // elapsed since localTime was recorded, l = 65 (integer division drops the 400 ms) and t =
        // 1065. If neither was set, both are 0 and t is the local epoch in seconds.
        long l = (System.currentTimeMillis() - getLocalTime()) / 1000;
        params.put("t",getServerTitme() + l);
        params.put("deviceInfo", getDeviceInfoMap());
        AjaxParams par = new AjaxParams();
        // parmListener must be non-null, or this throws. The whole map, deviceInfo included, is
        // encrypted into the single "data" field.
        par.put("data", getParmListener().encryptionToServer(params));
        System.out.println(par + "---------");
        // Always posts to BASE_URL; key plays no part in the address.
        client.post(BASE_URL, par, ajax);
    }

    public static void postGuanJia(String key, Map<String, Object> params, AjaxCallBack<String> ajax) {
        if (getGlobal() == null) {
            System.out.println("请初始化");
            return;
        }
        if (TextUtils.isEmpty(getCookie_u())) {
            System.out.println("请初始化U");
            return;
        }
        // When base params are given, they are merged with putAll, overwriting caller keys of the
        // same name, and none of the defaults below (U, t, deviceInfo) are added.
        if (getParmListener().getBaseParams() != null) {
            params.putAll(getParmListener().getBaseParams());
        } else {
            params.put("device", "2");
            params.put("version", "v4.8.1");
            params.put("from", getFrom());
            params.put("fromType", getFromType());
            // Unlike post, U is always overwritten with the stored token here.
            params.put("U", getCookie_u());
            long l = (System.currentTimeMillis() - getLocalTime()) / 1000;
            params.put("t",getServerTitme() + l);

            // deviceInfo is rebuilt from AuthOnlyIdUtils on each call rather than taken from the
            // map stored by init.
            Map<String, String> deviceInfoMap = new HashMap<>();
            deviceInfoMap.put("appVersion", AuthOnlyIdUtils.getAppVersion(global));
            deviceInfoMap.put("deviceBrand", AuthOnlyIdUtils.getDeviceBrand());
            deviceInfoMap.put("systemModel", AuthOnlyIdUtils.getSystemModel());
            deviceInfoMap.put("systemVersion", AuthOnlyIdUtils.getSystemVersion());
            deviceInfoMap.put("deviceOnlyId", AuthOnlyIdUtils.getOnlyID(global));

            params.put("deviceInfo", deviceInfoMap);
        }
        AjaxParams par = new AjaxParams();
        par.put("dataCrypt", getParmListener().encryptionToServer(params));
        System.out.println(par + "---------");
        // The shown host values end with "/", so key is appended as a relative path, and the
        // encrypted map travels as "dataCrypt".
        client.post(BASE_GUANJIA_URL + key, par, ajax);
    }

    /**
     * Performs no init checks and no encryption: fields are added as plain multipart values, and
     * parmListener must be non-null.
     */
    public static void uploadGuanJia(String key, AjaxParams params,
                             AjaxCallBack<String> ajax) {
        if(getParmListener().getBaseParams() != null) {
            for (Map.Entry<String, String> entry : getParmListener().getBaseParams().entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
            // from and fromType are set after the base params, so they override any base entries
            // with those names.
            params.put("from", getFrom());
            params.put("fromType", getFromType());
        } else {
            params.put("U", getCookie_u());
            params.put("device", "2");
            params.put("version", "v4.8.1");
            params.put("from", getFrom());
            params.put("fromType", getFromType());
        }

        // The stored device map is sent as a Gson JSON string, because AjaxParams takes string
        // values here.
        params.put("deviceInfo", new Gson().toJson(getDeviceInfoMap()));
        client.post(BASE_GUANJIA_URL + key, params, ajax);
    }

    /**
     * Like uploadGuanJia but with no listener involvement: it always sets U, the version field and
     * the stored device info, and posts to BASEIMAGE_URL + key.
     */
    public static void upload(String key, AjaxParams params,
                              AjaxCallBack<String> ajax) {
        params.put("U", getCookie_u());
        params.put("device", "2");
        params.put("version", version);
        params.put("from", getFrom());
        params.put("fromType", getFromType());

        params.put("deviceInfo", new Gson().toJson(getDeviceInfoMap()));

        client.post(BASEIMAGE_URL + key, params, ajax);
    }

    public static void download(String key, String path, AjaxCallBack<File> ajax) {
        // key is passed as FinalHttp.download's source address and path as the local target.
        client.download(key, path, ajax);
    }

    /**
     * Implemented by the host and stored through init. signOut has an empty default, so
     * implementors may omit it.
     */
    public interface OnStatListener {

        void MobStat(String key);

        void MobStat(String key, Map<String, String> val);

        void updateWarnCallBack(Context context, String title);

        void toLogout(Context context, String from);

        void toCompanyResult(Context context);

        void toApplyAddCompany(Context context, AuthCompanyLegalBean.LBean company, List<Map<String , String>> imgList, int type);

        void toLogoutFish(Context context);

        default void signOut() {
        }
    }

    /**
     * A null result from getBaseParams, the default, selects the fallback field sets in
     * postGuanJia and uploadGuanJia. encryptionToServer must return the text sent as the single
     * encrypted field.
     */
    public interface OnParmListener {
        default Map<String, String> getBaseParams() {
            return null;
        }
        String encryptionToServer(Map<String, Object> params);
        String decryptStringFromServer(String dataCrypt);
    }

    public static OnStatListener getListener() {
        return listener;
    }

    public static void setListener(OnStatListener listener) {
        AuthUtils.listener = listener;
    }

    public static OnParmListener getParmListener() {
        return parmListener;
    }

    public static void setParmListener(OnParmListener parmListener) {
        AuthUtils.parmListener = parmListener;
    }
}
