/*
 * Holds process-wide network state in static fields and sends requests through one shared
 * FinalHttp client. init must run first: it stores the context, the cookie, the device map and
 * both listeners, and picks the endpoint from env. post refuses to send while the context is
 * unset. post fills common fields into the caller's map, encrypts the whole map through the
 * parameter listener and sends it as one data field, while upload sends plain parameters.
 * Responses are decrypted later by MyAjaxCallBackString using the same listener.
 */
package com.wellevio.mcgj.ch168module.net;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.tower.Host;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class NetCommonUtils {
    public static FinalHttp client = new FinalHttp();
	private  static String BASE_URL = "";
	private  static String BASEIMAGE_URL = "";
    public static String version = "512";
    public static Boolean isLog = true;
    private static OnStatListener listener = null;
    private static OnParmListener parmListener = null;
	private  static Context global = null;
    /**
     * 大U
     */
	private static String Cookie_u = "";
	private static Map<String,String>  deviceInfoMap = new HashMap<>();
	private static long serverTitme = 0;
	private static long localTime = 0;
    public static void init(Context context,String Cookie_u,Map<String,String> deviceInfoMap,String env,OnStatListener listener,OnParmListener parmListener){
        LogUtils.v("Dev初始化","哈哈哈哈");
        client.configTimeout(500000);
        NetCommonUtils.setGlobal(context);
        NetCommonUtils.setCookie_u(Cookie_u);
        NetCommonUtils.setDeviceInfoMap(deviceInfoMap);
        NetCommonUtils.setListener(listener);
        NetCommonUtils.setParmListener(parmListener);
        // Only the exact strings DEV, dev, PRE and pre pick the test or pre hosts. Any other
        // value, including Dev, uses the release host from Host, and a null env throws here.
        if (env.equals("DEV") || env.equals("dev")) {
            BASE_URL = "http://api.test.example/a_sdk_v25.php";
            BASEIMAGE_URL = "http://api.test.example/a_sdk_v25.php";
        } else if (env.equals("PRE") || env.equals("pre")) {
            BASE_URL = "http://api.pre.example/a_sdk_v25.php";
            BASEIMAGE_URL = "http://api.pre.example/a_sdk_v25.php";
        } else {
            // The release server comes from the Host setting (host.json's ServerHost).
            BASE_URL = Host.INSTANCE.getServerHost() + "a_sdk_v25.php";
            BASEIMAGE_URL = Host.INSTANCE.getServerHost() + "a_sdk_v25.php";
        }

    }
	public static Context getGlobal() {
		return global;
	}

	public static void setGlobal(Context global) {
		NetCommonUtils.global = global;
	}

	public static String getCookie_u() {
        // When the in-memory cookie is empty, this falls back to the U value saved through
        // SPStaticUtils and keeps it for later calls.
        if (TextUtils.isEmpty(Cookie_u) && !TextUtils.isEmpty(SPStaticUtils.getString("U"))) {
            Cookie_u = SPStaticUtils.getString("U");
            LogUtils.v("DevNetCommon", "重新设置大U");
        }
        return Cookie_u;
	}

	public static void setCookie_u(String cookie_u) {
        NetCommonUtils.Cookie_u = cookie_u;
	}

	public static Map<String,String> getDeviceInfoMap() {
		return deviceInfoMap;
	}

	public static void setDeviceInfoMap(Map<String,String> deviceInfoMap) {
        NetCommonUtils.deviceInfoMap = deviceInfoMap;
	}
	public static long getServerTitme() {
		return serverTitme;
	}
	public static void setServerTitme(long serverTitme) {
        NetCommonUtils.serverTitme = serverTitme;
	}
	public static long getLocalTime() {
		return localTime;
	}
	public static void setLocalTime(long localTime) {
        NetCommonUtils.localTime = localTime;
	}

    public static void post(String path,Map<String, Object> map, AjaxCallBack<String> callback) {
		// Without init the request is dropped and the callback is never invoked.
		if (getGlobal() == null) {
			System.out.println("请初始化");
			return;
		}

        Object u = map.get("U");
        // A non-empty U supplied by the caller is kept; the cast assumes U is a String.
        if (u == null || TextUtils.isEmpty((String) u)) {
            map.put("U", getCookie_u());
        }
		// These entries are written into the caller's own map, overwriting any device or version
		// it already held.
		map.put("device", "2");
		map.put("version", version);
		long s=(System.currentTimeMillis() - NetCommonUtils.getLocalTime())/1000;

		Map<String,String> deviceInfoMap = getDeviceInfoMap();
		//终端系统信息
		map.put("deviceInfo", deviceInfoMap);

		AjaxParams params = new AjaxParams();
        // The whole map, nested device info included, becomes one encrypted string sent as the
        // data parameter to BASE_URL.
        params.put("data", getParmListener().encryptionToServer(map));
        System.out.println("网络请求" + params + "---------");
		client.post(BASE_URL, params, callback);
	}

	public static void upload(String path,AjaxParams params, AjaxCallBack<String> callback) {
        // Uploads carry the same U, device and version values, but unencrypted, and post to
        // BASEIMAGE_URL with path appended.
        params.put("U", getCookie_u());
		params.put("device", "2");
		params.put("version", version);
		client.post(BASEIMAGE_URL+path, params, callback);
	}


	public static void download(String url,String target, AjaxCallBack<File> callback){
		client.download(url, target, callback);
	}

    public static OnStatListener getListener() {
        return listener;
    }

    public static void setListener(OnStatListener listener) {
        NetCommonUtils.listener = listener;
    }

    public static OnParmListener getParmListener() {
        return parmListener;
    }

    public static void setParmListener(OnParmListener parmListener) {
        NetCommonUtils.parmListener = parmListener;
    }

    /**
     * Receives logout requests from MyAjaxCallBackString; signOut does nothing unless overridden.
     */
    public interface OnStatListener {
         void toLogout(Context context, String msg);

        default void signOut() {
        }
    }

    /**
     * Supplies the encryption used by post and the decryption applied to responses in
     * MyAjaxCallBackString; getBaseParams defaults to null.
     */
    public interface OnParmListener {
        default Map<String, String> getBaseParams() {
            return null;
        }

        String encryptionToServer(Map<String, Object> map);

        String decryptStringFromServer(String body);
    }

}
