package com.wellevio.paybag.utils;

import android.content.Context;
import android.text.TextUtils;

import com.wellevio.paybag.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.util.Map;

/**
 * The pay bag's requests. Every request goes to one URL with "c" and "m" naming the action; the
 * whole parameter map, with the user and device fields added, is encrypted by the host into the
 * single "data" field. The server comes from the setting pay_bag_server_url (one per environment).
 */
public class NetWorkUtils {

    private static final String API_PATH = "a_sdk_pay_bag.php";

    public static FinalHttp client = new FinalHttp();
    /** Where the user comes from: "0" the 168 app, "1" and "2" the dealer app. */
    public static String fromType = "";
    public static String BASE_URL = "";
    /** Base of the pay bag's static pages (agreements and guides). */
    public static String BASE_HTML_URL = "";
    public static String version = "511";

    /**
     * Points the requests at the environment's server: "DEV"/"dev" and "PRE"/"pre" read their own
     * settings, anything else the production one.
     */
    public static void init(Context context, String env, String from) {
        client.configTimeout(500 * 1000);
        fromType = from == null ? "" : from;
        int setting;
        if ("DEV".equals(env) || "dev".equals(env)) {
            setting = R.string.pay_bag_server_url_dev;
        } else if ("PRE".equals(env) || "pre".equals(env)) {
            setting = R.string.pay_bag_server_url_pre;
        } else {
            setting = R.string.pay_bag_server_url;
        }
        String server = context.getString(setting);
        if (!server.endsWith("/")) {
            server = server + "/";
        }
        BASE_URL = server + API_PATH;
        BASE_HTML_URL = server + "html/";
    }

    /**
     * Posts params (the path is not used: all actions share one URL). Before GlobalUtils.init
     * it returns without calling back.
     */
    public static void post(String path, Map<String, Object> params, AjaxCallBack<String> callBack) {
        GlobalUtils global = GlobalUtils.getInstance();
        if (global.getContext() == null || TextUtils.isEmpty(BASE_URL)) {
            System.out.println("请初始化");
            return;
        }
        Object u = params.get("U");
        if (u == null || TextUtils.isEmpty(String.valueOf(u))) {
            params.put("U", global.getU());
        }
        params.put("device", "2");
        params.put("version", version);
        params.put("fromType", fromType);
        params.put("deviceInfo", global.getDeviceInfoMap());
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("data", global.getParmListener().encryptionToServer(params));
        client.post(BASE_URL, ajaxParams, callBack);
    }
}
