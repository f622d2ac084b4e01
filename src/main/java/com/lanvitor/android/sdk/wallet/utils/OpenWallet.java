/*
 * Static entry points that query wallet services and mostly answer through Router. openWallet asks
 * the entrance service for a "protocol" string, stores the business code into the SDK config and
 * routes to that protocol. getProtocol, getBalance, the setWalletType overloads and open instead
 * pass a result map to Router.invokeCallback under the caller's request code. The network calls
 * are queued asynchronously, so their callbacks run after the method has returned.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.WalletSdkConfig;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.model_helper.MyWalletInfoModel;
import com.lanvitor.android.sdk.wallet.model_helper.OnResultListener;
import com.lanvitor.android.sdk.wallet.model_helper.items.MyWalletInfo;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.utils.ToastUtil;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

public class OpenWallet {

    public static void openWalletPresent(final Context context,
            final String businessCode) {
        openWallet(context, businessCode);
    }

    public static void openWallet(final Context context,
            final String businessCode) {
        ServiceAccessor.getWalletSpayService()
                .getEntranceUrl()
                .enqueue(new AbsCallback<JsonObject>() {
                    @Override
                    public void onResponse(
                            @NonNull Call<StdResponse<JsonObject>> call,
                            @NonNull Response<StdResponse<JsonObject>> response) {
                        super.onResponse(call, response);
                        StdResponse<JsonObject> resp = response.body();
                        // A reply lacking data or the protocol key does nothing: no route and no
                        // message.
                        if (resp != null && resp.getData() != null) {
                            JsonElement jProtocol = resp.getData().get("protocol");
                            if (jProtocol != null) {
                                String protocol = jProtocol.getAsString();
                                if (!TextUtils.isEmpty(businessCode)) {
                                    // Done before Router.start, so the config already holds the
                                    // code when routing begins; an empty code leaves the config
                                    // untouched.
                                    setWalletBusinessCode(businessCode);
                                }
                                Router.start(context, protocol);
                            }

                        }
                    }

                    @Override
                    public void onFailure(
                            @NonNull Call<StdResponse<JsonObject>> call,
                            @NonNull Throwable t) {
                        // Any failure shows a fixed apology toast, and nothing is routed.
                        ToastUtil.show("很抱歉，系统在开小差，请稍后再试～");
                    }
                });
        // Logged as soon as the request is queued, so it is recorded whatever the request's
        // outcome.
        BuryUtil.addBury("DSC_WALLET_LOGIN");
    }

    /**
     * A found protocol, a reply without data, or onFailure invokes the router callback. A missing
     * key invokes nothing.
     */
    public static void getProtocol(final Context context, final int requestCode) {
        // One map per call. It is filled only when the protocol is found, so the no-data and
        // failure paths answer with it empty.
        final Map<String, Object> map = new HashMap<>();
        ServiceAccessor.getWalletSpayService()
                .getEntranceUrl()
                .enqueue(new AbsCallback<JsonObject>() {
                    @Override
                    public void onResponse(
                            @NonNull Call<StdResponse<JsonObject>> call,
                            @NonNull Response<StdResponse<JsonObject>> response) {
                        super.onResponse(call, response);
                        StdResponse<JsonObject> resp = response.body();
                        if (resp != null && resp.getData() != null) {
                            JsonElement jProtocol = resp.getData().get("protocol");
                            if (jProtocol != null) {
                                String protocol = jProtocol.getAsString();
                                map.put("protocol", protocol);
                                Router.invokeCallback(requestCode, map);
                            }

                        } else {
                            Router.invokeCallback(requestCode, map);
                        }
                    }

                    @Override
                    public void onFailure(
                            @NonNull Call<StdResponse<JsonObject>> call,
                            @NonNull Throwable t) {
                        Router.invokeCallback(requestCode, map);
                    }
                });
    }

    public static void getBalance(final Context context, final int requestCode) {
        // The balance key is added only on success, so a failed refresh answers an empty map.
        final Map<String, Object> map = new HashMap<>();
        MyWalletInfoModel.getInstance()
                .startRefreshMyWalletInfo(new OnResultListener<MyWalletInfo>() {
                    @Override
                    public void onSuccess(MyWalletInfo myWalletInfo) {
                        map.put("balance", myWalletInfo.getBalance());
                        Router.invokeCallback(requestCode, map);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Router.invokeCallback(requestCode, map);
                    }
                });
    }

    public static void setWalletType(Context context, int requestCode, String walletType) {
        // Changes the shared wallet info in place, then answers synchronously with an empty map.
        MyWalletInfoModel.getInstance().getMyWalletInfo().setWalletType(walletType);
        Router.invokeCallback(requestCode, Collections.emptyMap());
    }

    public static void setWalletType(Context context, int requestCode) {
        // This overload only reads: it returns the current wallet type, which may be null, under
        // "walletType".
        String walletTye = MyWalletInfoModel.getInstance().getMyWalletInfo().mWalletType;
        Router.invokeCallback(requestCode, Collections.singletonMap("walletType", walletTye));
    }

    public static void open(final int requestCode) {
        ServiceAccessor.getWalletSpayService()
                .isEnterprise()
                .enqueue(new AbsCallback<JsonObject>() {

                    private void enterpriseCallback(final int requestCode, boolean isEnterprise) {
                        // Every outcome goes through here, so the caller always gets the
                        // isEnterprise key, false unless the service returned true.
                        Map<String, Boolean> map = new HashMap<>();
                        map.put("isEnterprise", isEnterprise);
                        Router.invokeCallback(requestCode, map);
                    }

                    @Override
                    public void onResponse(
                            @NonNull Call<StdResponse<JsonObject>> call,
                            @NonNull Response<StdResponse<JsonObject>> response) {

                        super.onResponse(call, response);
                        try {
                            StdResponse<JsonObject> stdResponse = response.body();
                            if (stdResponse == null) {
                                enterpriseCallback(requestCode, false);
                                return;
                            }
                            JsonObject jObject = stdResponse.getData();
                            if (jObject == null || jObject.isJsonNull()) {
                                enterpriseCallback(requestCode, false);
                                return;
                            }
                            JsonElement jIsEnterprise = jObject.get("isEnterprise");
                            // A missing key leaves jIsEnterprise null, so this line throws; the
                            // catch below turns that into false.
                            boolean isEnterprise = jIsEnterprise.getAsBoolean();
                            enterpriseCallback(requestCode, isEnterprise);
                        } catch (Exception e) {
                            e.printStackTrace();
                            enterpriseCallback(requestCode, false);
                        }
                    }

                    @Override
                    public void onFailure(Call<StdResponse<JsonObject>> call, Throwable t) {

                        enterpriseCallback(requestCode, false);
                    }
                });
    }

    /**
     * 通过反射设置钱包配置中的businessCode。
     */
    private static void setWalletBusinessCode(String businessCode) {

        Field field;
        WalletSdkConfig config = WalletSdk.getConfig();
        Class cls = config.getClass();
        try {
            // getDeclaredField searches only the config's runtime class, not its superclasses.
            // Lookup or write errors are printed and leave the config unchanged.
            field = cls.getDeclaredField("mBusinessCode");
            field.setAccessible(true);

            try {
                field.set(config, businessCode);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
