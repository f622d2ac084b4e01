/*
 * Routes an order list item to the matching screen or action based on its order-type and optType
 * strings. operate is the widest entry: it tests order type and optType in a fixed order and falls
 * back to jump, which falls back to goToOrderDeatil, which in turn falls back to starting the
 * detail URL through Router. Some branches build a parameter map for a route or start helper,
 * while others fill an OrderListBean.ListBean for a model helper. A confirmed dialog action and a
 * successful coupon release are posted through UiMessageUtils with ids 10001 and 10002, so any
 * listener must register under those ids.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.router;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.UiMessageUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.model.OrderTypeListModel;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.activity.McgjActivityUtils;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class OrderProtocol {

    public static void clickOrderItem(FragmentActivity activity, String url) {
        if (TextUtils.isEmpty(url)) return;
    }

    /**
     * Opens an order detail. The SaaS type goes to a Router intent with the order id and a false
     * refresh flag, and every other type is wrapped in a ListBean and handed to goToOrderDeatil.
     * Any exception is printed and swallowed, so the caller gets no signal of failure.
     */
    public static void jump(Context context, String orderType,String url,String orderId) {
        try {
            if (TextUtils.equals(orderType, "wellevio_saas_order")) {
                Map<String, Object> params = new HashMap<>(7);
                params.put("order_id", orderId);
                params.put("refresh_flag", false);
                Router.start(context,RouteIntent.createWithParams("crm_order_detail", "open", params));
            } else {
                // The one order id is copied into id, saasId and orderId, so whichever of them
                // goToOrderDeatil reads for this type holds it.
                OrderListBean.ListBean listBean = new OrderListBean.ListBean();
                listBean.setId(orderId);
                listBean.setSaasId(orderId);
                listBean.setOrderId(orderId);
                listBean.setOrderType(orderType);
                listBean.setDetail_url(url);
                // This uses the main activity rather than the passed context, and the cast throws
                // ClassCastException if that activity is not a FragmentActivity. The catch below
                // absorbs that exception.
                goToOrderDeatil((FragmentActivity) McgjActivityUtils.getMcgjMainActivity(), listBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Branch order decides the outcome. The SaaS orderType check wins over any optType, and
     * optType 6 and 5 are tested before the remaining orderType checks. For example, an hyfw order
     * with optType 5 opens the path-plan screen, not its URL. Unmatched combinations fall through
     * to jump.
     */
    public static void operate(Context context, String content, String settleType, String bailBond, String orderType, String optType, String orderTypeInt, String url, String orderId) {
       if(TextUtils.equals(orderType, "wellevio_saas_order")) {
            // The dialog dismisses itself on either button. Only a confirm posts the order type,
            // optType and order id as message 10001 to whichever listener is registered for that
            // id.
            McgjCommonDialog mGjwtrustingHintManagerDialog = new McgjCommonDialog(((Context) context), R.style.dialog, content, (dialog, confirm) -> {
                dialog.dismiss();
                if (confirm) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("orderType", orderType);
                    map.put("optType", optType);
                    map.put("orderId", orderId);
                    UiMessageUtils.getInstance().send(10001, map);
                }
            });
            mGjwtrustingHintManagerDialog.setNegativeButton("\u53d6\u6d88");
            mGjwtrustingHintManagerDialog.setPositiveButton("\u786e\u5b9a");
            mGjwtrustingHintManagerDialog.setTitle(null);
            mGjwtrustingHintManagerDialog.show();

        } else if (TextUtils.equals(optType,"6")) {
            try {
                Map<String, Object> params = new HashMap<>();
                params.put("orderId", orderId);
                // Calls the coupon-release route with the order id. The callback posts message
                // 10002 with payload 0 only when the result map holds code 0.
                Router.parse(RouteIntent.createWithParams("third_router", "releaseCoupon", params))
                        .call(context, result -> {

                            // A null map or a missing code is ignored, which also keeps the
                            // unboxing cast below from meeting null.
                            if (result == null || result.get("code") == null) {
                                return;
                            }

                            int msg_code = (int) result.get("code");
                            if (msg_code == 0) {
                                UiMessageUtils.getInstance().send(10002, 0);
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (TextUtils.equals(optType,"5")) {
            // orderTypeInt, not orderType, is what the path-plan screen receives.
            OrderTypeListModel.startPathPalnActivity((FragmentActivity) McgjActivityUtils.getMcgjMainActivity(), orderId, orderTypeInt);
        } else if (TextUtils.equals(orderType,"ch168_hyfw_order")) {
            Map<String, String> map = new HashMap<>(7);
            try {
                // The URL is percent-encoded so it travels as one parameter value. UTF-8 is
                // required on every Java platform, so the catch is not expected to run; if it did,
                // the map would have no url entry.
                map.put("url", URLEncoder.encode(url, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            map.put("optType", "ch168_hyfw_order");
            McgjRouterStartManager.startOrderListItemOperation(context, map);
        } else if (TextUtils.equals(orderType,"che168_earnest_order")) {
            // Unlike jump, this path also carries settleType, bailBond and optType in the bean for
            // the SDK screen.
            OrderListBean.ListBean listBean = new OrderListBean.ListBean();
            listBean.setOrderType(orderType);
            listBean.setOrderTypeInt(orderTypeInt);
            listBean.setOrderId(orderId);
            listBean.setId(orderId);
            listBean.setOptType(optType);
            listBean.setDetail_url(url);
            listBean.setSettleType(settleType);
            listBean.setBailBond(bailBond);
            OrderTypeListModel.startSdkActivity((FragmentActivity) McgjActivityUtils.getMcgjMainActivity(), listBean);
        } else {
            // Any other combination opens the order detail instead of running an operation.
            jump(context, orderType, url, orderId);
        }
    }

    /**
     * Opens the detail page matching the order type.
     */
    public static void goToOrderDeatil(FragmentActivity activity, OrderListBean.ListBean listItem) {
        // A null item is ignored. A null order type matches none of the constants and reaches the
        // final Router.start branch.
        if (listItem == null) return;
        String orderType = listItem.getOrderType();
        if (TextUtils.equals(orderType,"ch168_agency_order")) {
            // Agency and hyfw orders both send the encoded detail URL to the same start manager,
            // so only the optType value tells them apart.
            Map<String, String> map = new HashMap<>(7);
            try {
                map.put("url", URLEncoder
                        .encode(listItem.getDetail_url(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            map.put("optType", "ch168_agency_order");
            McgjRouterStartManager.startOrderListItemOperation(activity, map);
        } else if (TextUtils.equals(orderType, "wellevio_saas_order")){
            Map<String, String> map = new HashMap<>(7);
            // Reads saasId, which jump fills with the same order id.
            map.put("orderId", listItem.getSaasId());
            map.put("optType", "wellevio_saas_order");
            McgjRouterStartManager.startOrderListItemOperation(activity, map);
        } else if (TextUtils.equals(orderType,"che168_earnest_order")) {
            // Earnest and offline orders open the same detail screen by id; only the offline
            // branch logs a stats event first.
            OrderTypeListModel.startEarnestOrderDetail(activity, listItem.getId());
        } else if (TextUtils.equals(orderType,"ch168_offline_order")) {
            MobStat.onEvent("MCGJ_ORDER_BAR_TYPEINOFFLINEORDER_C");
            OrderTypeListModel.startEarnestOrderDetail(activity, listItem.getId());
        }  else if (TextUtils.equals(orderType, "ch168_hyfw_order")) {
            Map<String, String> map = new HashMap<>(7);
            try {
                map.put("url", URLEncoder
                        .encode(listItem.getDetail_url(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            map.put("optType", "ch168_hyfw_order");
            McgjRouterStartManager.startOrderListItemOperation(activity, map);
        } else {
            // Every other type treats the detail URL itself as a route and starts it.
            Router.start(activity, listItem.getDetail_url());
        }
    }

}
