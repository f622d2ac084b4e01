/*
 * Registers and unregisters this device's JPush registration ID with a message-center HTTP
 * service. Each request is tagged with the signed-in user ID, the app name, an environment string
 * and an app-key alias. The public methods read the registration ID from JPush and pass it to
 * private overloads. Those overloads build the request fields and enqueue an asynchronous Retrofit
 * call, whose result is only logged. register(Context) also stores the alias in static state,
 * which unregister(Context) later reuses.
 */
package com.wellevio.mcgj.lanvitor;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.wellevio.mcgj.lanvitor.network.RegInfoService;
import com.lanvitor.android.sdk.network.NetworkSdk;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.BizFailureException;
import retrofit2.ext.bean.StdResponse;

/**
 * 提供车商吧消息中心注册/反注册的实现
 */
public final class MsgCenter {
    private static final String TAG = "MsgCenter";

    /**
     * Written only by register(Context) and read by unregister(Context), so unregistering before
     * any register in this process sends a null alias.
     */
    private static String sAppKeyAlias;

    static {
        // Runs once when the class loads, which is before any static method here runs, so
        // NetworkSdk.getService(RegInfoService.class) below always has a factory to use.
        NetworkSdk.putServiceFactory(RegInfoService.class, RegInfoService.BASE_URL_SELECTOR);
    }

    public static void register(Context context) {
        // Only PROD selects "mcgj-online"; dev, test and pre builds all select "mcgj-debug".
        sAppKeyAlias = Sdk.getHostInfo().getBuildType().select(new BuildType.Selector<String>() {

            @Override
            public String onBuildTypeDev() {
                return "mcgj-debug";
            }

            @Override
            public String onBuildTypeTest() {
                return "mcgj-debug";
            }

            @Override
            public String onBuildTypePre() {
                return "mcgj-debug";
            }

            @Override
            public String onBuildTypeProd() {
                return "mcgj-online";
            }
        });
        // Both arguments are Strings, so this resolves to the private overload and not to this
        // method.
        register(JPushInterface.getRegistrationID(context), sAppKeyAlias);
    }

    public static void unregister(Context context) {
        // The alias is not recomputed here; it reuses whatever value the last register(Context)
        // call stored.
        unregister(JPushInterface.getRegistrationID(context), sAppKeyAlias);
    }


    /**
     * User, app, version and build type are read fresh on each call, so a changed account is
     * picked up on the next registration.
     */
    private static void register(String regId, String appKeyAlias) {
        String userId = Sdk.getLazyPattern().getAccountInfo().getUserId();
        String app = Sdk.getHostInfo().getAppName();
        String version = Sdk.getHostInfo().getVersionName();
        BuildType buildType = Sdk.getHostInfo().getBuildType();
        String env;
        // Maps DEV to "dev", PRE to "prepub" and PROD to "prod"; any other build type falls to the
        // default branch and sends an empty env.
        switch (buildType) {
            case DEV:
                env = "dev";
                break;
            case PRE:
                env = "prepub";
                break;
            case PROD:
                env = "prod";
                break;
            default:
                env = "";
                break;
        }
        String platform = "android";
        RegInfoService regInfoService =
                NetworkSdk.getService(RegInfoService.class);

        Call<StdResponse<Void>> stdResponseCall = regInfoService.postRegInfo(userId,
                regId, app, appKeyAlias, version, env, platform);
        // enqueue returns at once and the callback runs later, so this method ends before the
        // server answers; nothing is retried.
        stdResponseCall.enqueue(new Callback<StdResponse<Void>>() {
            @Override
            public void onResponse(Call<StdResponse<Void>> call, Response<StdResponse<Void>> response) {
                Log.v(TAG, "register device success");
            }

            @Override
            public void onFailure(Call<StdResponse<Void>> call, Throwable t) {
                Log.e(TAG, "register device failed");
                // A BizFailureException carries the parsed StdResponse, and its message is logged
                // only when that body is non-null; any other throwable just has its stack trace
                // printed.
                if (t instanceof BizFailureException) {
                    StdResponse<Void> bizData = ((BizFailureException) t).getBizDataCast();
                    if (bizData != null) {
                        Log.e(TAG, "register device failed: " + bizData.getMsg());
                    }
                } else {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as register, except that version is not sent and the request is a DELETE whose
     * values go out as query parameters.
     */
    private static void unregister(String regId, String appKeyAlias) {
        String userId = Sdk.getLazyPattern().getAccountInfo().getUserId();
        String app = Sdk.getHostInfo().getAppName();
        BuildType buildType = Sdk.getHostInfo().getBuildType();
        String env;
        switch (buildType) {
            case DEV:
                env = "dev";
                break;
            case PRE:
                env = "prepub";
                break;
            case PROD:
                env = "prod";
                break;
            default:
                env = "";
                break;
        }
        String platform = "android";
        RegInfoService regInfoService =
                NetworkSdk.getService(RegInfoService.class);

        Call<StdResponse<Void>> stdResponseCall = regInfoService.deleteRegInfo(userId, regId, app, appKeyAlias, env, platform);
        stdResponseCall.enqueue(new Callback<StdResponse<Void>>() {
            @Override
            public void onResponse(Call<StdResponse<Void>> call, Response<StdResponse<Void>> response) {
                Log.v(TAG, "unregister device success");
            }

            @Override
            public void onFailure(Call<StdResponse<Void>> call, Throwable t) {
                Log.e(TAG, "unregister device failed");
                if (t instanceof BizFailureException) {
                    StdResponse<Void> bizData = ((BizFailureException) t).getBizDataCast();
                    if (bizData != null) {
                        Log.e(TAG, "unregister device failed: " + bizData.getMsg());
                    }
                } else {
                    t.printStackTrace();
                }
            }
        });
    }
}
