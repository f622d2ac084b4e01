// Stands in for the carrier phone-number auth SDK (com.mobile.auth.gatewayauth, one-tap login), which no
// registry here serves. Written from its callers. This stand-in has no carrier channel: the environment
// check and every token request are answered, on the main thread, through the listener's onTokenFailed
// with a code that tells one-tap auth is unavailable. It never shows an auth page and never makes a token.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {
    /** The code of every answer: one-tap auth is unavailable here. */
    private static final String CODE_UNAVAILABLE = "-1";
    private static final String MSG_UNAVAILABLE = "one-tap phone-number auth is unavailable on this device";

    private static PhoneNumberAuthHelper sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Reporter reporter = new Reporter();
    private final Map<String, AuthRegisterViewConfig> registerViews = new LinkedHashMap<>();
    private AuthRegisterXmlConfig registerXml;
    private TokenResultListener authListener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig authUIConfig;
    private String sdkInfo;

    private PhoneNumberAuthHelper() {
    }

    /** One helper for the app; each call gives it the listener passed. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new PhoneNumberAuthHelper();
        }
        sInstance.setAuthListener(listener);
        return sInstance;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        this.sdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.authListener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        this.uiClickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.authUIConfig = config;
    }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
        registerViews.put(name, config);
    }

    public void removeAuthRegisterViewConfig() {
        registerViews.clear();
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        this.registerXml = config;
    }

    public void removeAuthRegisterXmlConfig() {
        this.registerXml = null;
    }

    /** Answers that no auth channel is available. */
    public void checkEnvAvailable(int type) {
        answerUnavailable();
    }

    /** Answers that no token can be had: no auth page is shown. */
    public void getLoginToken(Context context, int timeout) {
        answerUnavailable();
    }

    /** No auth page is ever shown, so there is no loading to hide. */
    public void hideLoginLoading() {
    }

    /** No auth page is ever shown, so there is none to quit. */
    public void quitLoginPage() {
    }

    private void answerUnavailable() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TokenResultListener listener = authListener;
                if (listener != null) {
                    listener.onTokenFailed(unavailableJson());
                }
            }
        });
    }

    private static String unavailableJson() {
        try {
            return new JSONObject().put("code", CODE_UNAVAILABLE).put("msg", MSG_UNAVAILABLE).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SDK's logging switch. */
    public static class Reporter {
        private boolean loggerEnable;

        public void setLoggerEnable(boolean enable) {
            this.loggerEnable = enable;
        }
    }
}
