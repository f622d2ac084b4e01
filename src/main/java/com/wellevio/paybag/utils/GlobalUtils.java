package com.wellevio.paybag.utils;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * What the host hands the pay bag once at start: the user (uid and the "U" cookie), where the
 * user comes from, the device info, the server environment and its three listeners.
 */
public class GlobalUtils {

    private static final GlobalUtils INSTANCE = new GlobalUtils();

    private Context context;
    private String uid = "";
    private String fromType = "";
    private String cookieU = "";
    private String env = "";
    private Map<String, String> deviceInfoMap = new HashMap<>();
    private OnStatListener listener;
    private OnCallBackListener onCallBackListener;
    private OnParmListener parmListener;

    public static GlobalUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the host's values and points NetWorkUtils at the environment's server (see
     * NetWorkUtils.init).
     */
    public void init(Context context, String uid, String fromType, Map<String, String> deviceInfoMap,
                     String U, String env, OnStatListener listener, OnCallBackListener onCallBackListener,
                     OnParmListener parmListener) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.uid = uid;
        this.fromType = fromType;
        this.deviceInfoMap = deviceInfoMap == null ? new HashMap<String, String>() : deviceInfoMap;
        this.cookieU = U;
        this.env = env;
        this.listener = listener;
        this.onCallBackListener = onCallBackListener;
        this.parmListener = parmListener;
        NetWorkUtils.init(this.context, env, fromType);
    }

    public Context getContext() {
        return context;
    }

    public String getUid() {
        return uid;
    }

    public String getFromType() {
        return fromType;
    }

    public String getU() {
        return cookieU;
    }

    public String getEnv() {
        return env;
    }

    public Map<String, String> getDeviceInfoMap() {
        return deviceInfoMap;
    }

    public OnStatListener getListener() {
        return listener;
    }

    public OnCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    public OnParmListener getParmListener() {
        return parmListener;
    }

    /** Statistics events of the pay screens. */
    public interface OnStatListener {
        void MobStat(String code);
    }

    /** What the pay screens ask the host to do. */
    public interface OnCallBackListener {
        /** code 1: an order to operate on (value is its id); 5 and 6: a web page (value is its URL). */
        void callBack(Activity activity, int code, String value);

        void startWebActivity(Activity activity, String url, int requestCode);

        /** Opens the host's identity certification. */
        void auth(Context context);

        void openAccount(Context context, String uid);

        void updateWarnCallBack(Context context, String modelParams);

        void toLogout(String errorCode);
    }

    /** The host's encryption of the requests and decryption of the answers. */
    public interface OnParmListener {
        String encryptionToServer(Map<String, Object> params);

        String decryptStringFromServer(String stringEncrypted);
    }
}
