/*
 * Handles web page requests to open native screens or services, routing each through the app's
 * Router and passing any result back on the given Tower. onOpenActivity picks a path from the
 * protocol's last path segment. A payment segment launches the wallet flow and waits for a local
 * broadcast, and a fixed set of poster and selection segments routes and returns JSON. The
 * reactnative segment opens an RN module with props, and anything else is forwarded inside a
 * parseProtocol route. onOpenService builds the route from protocol and data and returns its
 * result map unchanged. The payment flow keeps its broadcast manager and receiver in fields, so
 * each new payment overwrites the previous ones.
 */
package com.lanvitor.android.h5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lanvitor.android.h5.callback.FcRouterCallBack;
import com.lanvitor.android.h5.utils.JsonUtil;
import com.lanvitor.android.h5.utils.TowerMemCache;
import com.lanvitor.android.h5.utils.TowerRouterUtils;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.component.ActivityComponent;

import java.util.HashMap;
import java.util.Map;

class FCActivityComponent implements ActivityComponent {
    /**
     * Passed with COMMON_RN to build the route that opens an RN module.
     */
    private static final String PROTOCOL_AUTHORITY_OPEN = "open";
    private static final String PAYMENT = "payment";
    private static final String COMMON_RN = "reactnative";
    private TowerActivity mActivity;
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mBroadcastReceiver;

    FCActivityComponent(TowerActivity activity) {
        this.mActivity = activity;
    }

    @SuppressWarnings("unchecked")
    public void onOpenActivity(String protocol, final Tower<Map, Object> tower) {
        // An empty or null protocol is ignored, and the tower then gets no result.
        if (TextUtils.isEmpty(protocol)) {
            return;
        }

        // Case-insensitive substring match. A date range picker protocol stores the tower in the
        // memory cache, keyed by the full protocol string, and still goes through the routing
        // below.
        if (protocol.toLowerCase().contains("SCCDateRangePickerVC".toLowerCase())) {
            TowerMemCache.getInstance().setsCache(protocol, tower);
        }

        Uri protocolUri = Uri.parse(protocol);
        String authority = protocolUri.getLastPathSegment();

        // 是PAYMENT协议的话就进入我们的支付流程
        if (TextUtils.equals(authority, PAYMENT)) {
            onPaymentStart(protocol, tower);
            return;
        } else if (TextUtils.equals(authority, "posterCarSelection")
                || TextUtils.equals(authority, "posterSaveImage")
                || TextUtils.equals(authority, "posterShareImage")
                || TextUtils.equals(authority, "campaignQRCodeSelection")
                || TextUtils.equals(authority, "carBrandSelection")
                || TextUtils.equals(authority, "newPosterShareImage")) {
            Router.parse(protocol).call(mActivity, new Callback() {
                @Override
                public void onResult(Map<String, Object> ret) {
                    // The returned map is written to JSON text with the shared Gson instance and
                    // then passed through JsonUtil.stringToJson before it becomes the tower
                    // result.
                    tower.setResult(JsonUtil.stringToJson(SingleInstanceUtils.getGsonInstance().toJson(ret), true));
                }
            });
            return;
        } else if (TextUtils.equals(COMMON_RN, authority)) {
            // Props come from the query string first and fall back to the tower data; the value
            // may be null.
            String propsStringValue = makeRNPropsMapString(tower, protocolUri);

            // No RN callback is passed, so a result can only come back through the tower.
            toRNWithCallback(mActivity,
                    protocolUri.getQueryParameter("module"),
                    propsStringValue,
                    null,
                    tower);
        } else {
            // Fallback path: the whole protocol is URL-encoded as the value of the protocol query
            // parameter, so its own "?" and "&" characters cannot split the outer route.
            Router.start(mActivity, "wellevio://parseProtocol/Protocol/?protocol=" + Uri.encode(protocol));
        }
    }

    private static void toRNWithCallback(Context context, String module, String propJson,
                                         final com.facebook.react.bridge.Callback cb, final Tower<Map, Object> tower) {
        Callback bridgeCallback;
        // With both callbacks null there is nothing to report to, so the module opens without a
        // callback; the same happens when FcRouterCallBack returns null.
        if (cb == null && tower == null) {
            bridgeCallback = null;
        } else {
            bridgeCallback = FcRouterCallBack.getInstance(context, cb, tower);
        }
        if (bridgeCallback == null) {
            toRNNoCallback(context, module, propJson);
        } else {
            Router.parse(RouteIntent.createWithParams(COMMON_RN, PROTOCOL_AUTHORITY_OPEN,
                    new Object[]{"module", module, "props", propJson}))
                    .call(context, bridgeCallback);
        }
    }


    private static void toRNNoCallback(Context context, String module, String propJson) {
        try {
            Router.parse(RouteIntent.createWithParams(COMMON_RN, PROTOCOL_AUTHORITY_OPEN,
                    new Object[]{"module", module, "props", propJson})).call(context);
        } catch (Exception e) {
            // Routing failures here are only logged, and the caller is not told.
            Log.e("toRNNoCallback", e.toString());
        }
    }

    @Nullable
    private static String makeRNPropsMapString(Tower<Map, Object> tower, Uri protocolUri) {
        // A non-empty "props" query value wins. Otherwise the tower data's "props" entry is
        // serialized with Gson, so a map holding id 3 becomes {"id":3}. If neither is present, the
        // method returns null.
        String propsStringValue = protocolUri.getQueryParameter("props");

        if (TextUtils.isEmpty(propsStringValue)) {
            if (tower != null && tower.getData() != null && tower.getData().get("props") != null) {
                propsStringValue = new Gson().toJson(tower.getData().get("props"));
            }
        }
        return propsStringValue;
    }

    @SuppressWarnings("unchecked")
    public void onOpenService(String protocol, final Tower<Map, Object> tower) {
        Log.i("SCCTower", "onOpenSV: " + "protocol = [" + protocol + "], data = [" + tower.getData() + "]");
        Map data = tower.getData();
        String router = TowerRouterUtils.getRouter(protocol, data);
        try {
            // The route's result map is set on the tower as is, without the JSON round trip used
            // in onOpenActivity. An exception while parsing or calling the route is printed, and
            // the tower gets no result.
            Router.parse(router).call(mActivity, new Callback() {
                @Override
                public void onResult(Map<String, Object> ret) {
                    tower.setResult(ret);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Class<?> getNewWebViewActivityClass() {
        return null;
    }


    private void onPaymentStart(String protocol, final Tower<Map, Object> tower) {
        Uri protocolUri = Uri.parse(protocol);
        String authority = protocolUri.getLastPathSegment();
        if (TextUtils.equals(authority, PAYMENT)) {
            // The wallet route starts with the full protocol string; the result comes back only
            // through the broadcast registered below.
            Router.start(mActivity, protocol);
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("sdk.wallet.pay.result");
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    String action = intent.getAction();
                    switch (action) {
                        case "sdk.wallet.pay.result":
                            // Unregisters on the first result, so one payment delivers at most one
                            // tower result.
                            mLocalBroadcastManager.unregisterReceiver(this);
                            PaymentInfo paymentInfo = (PaymentInfo) intent.getSerializableExtra("sdk.wallet.pay.info");
                            Map<Object, Object> payResult = new HashMap<>(1);// 新建一个map放置支付结果值
                            // Wallet codes map to tower codes as 1 (success) to 0, 2 (cancel) to 1
                            // and 3 (failure) to 2. Any other code sets no result, although the
                            // receiver is already unregistered.
                            switch (paymentInfo.getPayResult()) {
                                /**
                                 * 支付成功:待验证0
                                 */
                                case 1:
                                    payResult.put("result", 0);
                                    tower.setResult(payResult);
                                    break;
                                /**
                                 * 支付取消:支付失败1
                                 */
                                case 2:
                                    payResult.put("result", 1);
                                    tower.setResult(payResult);
                                    break;
                                /**
                                 * 支付失败:待验证2
                                 */
                                case 3:
                                    payResult.put("result", 2);
                                    tower.setResult(payResult);
                                    break;

                                default:
                                    break;
                            }
                            break;

                        default:
                            break;
                    }
                }
            };

            // A LocalBroadcastManager registration only receives broadcasts sent inside this app
            // process.
            mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);

        }
    }


}
