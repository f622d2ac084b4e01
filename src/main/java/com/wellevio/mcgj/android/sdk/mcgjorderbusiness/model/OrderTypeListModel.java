/*
 * Holds the order-type list screen's data access. Static helpers build a string map of an order id
 * plus an "optType" code and pass it to McgjRouterStartManager.startOrderListItemOperation, which
 * opens order detail, route planning or a list item's own operation. requestButtonOperation sends
 * a button operation through OrderTypeListRetrofitImpl and registers the subscription with
 * addDisposable. It then delivers the boolean result to the listener set by
 * setOrderTypeListModelCallback. onDetachedFromPresenter detaches this model and then the retrofit
 * helper.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.model;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.arch.mvp.RxJavaModel;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListRequestBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderTypeListMultiItemEntity;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.contract.OrderTypeListContract;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.repository.impl.OrderTypeListRetrofitImpl;
import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderTypeListModel extends RxJavaModel implements OrderTypeListContract.Model {

    /** 支付订单 */
    public static final String PAY_OPT_TYPE = "1";
    public static final int PAY_OPT_TYPE_CODE = 2;
    /** 处置订单 */
    public static final String OPT_CAR = "2";
    public static final int OPT_CAR_CODE = 5;
    /** 评价订单 */
    public static final String OPT_EVALUATION = "3";
    public static final int OPT_EVALUATION_CODE = 7;
    /** 查看订单 */
    public static final String OPT_START_ORDER_DETAIL = "4";

    /** 规划路径 */
    public static final String OPT_START_ADDRESS_PATH = "5";

    /**
     * Opens the detail of orderId by routing with optType "4" (OPT_START_ORDER_DETAIL). The
     * overload below does the same from a plain Activity.
     */
    public static void startEarnestOrderDetail(FragmentActivity context, String orderId) {
        Map<String, String> orderIntentInfoParam = new HashMap<>(7);
        orderIntentInfoParam.put("orderId", orderId);
        orderIntentInfoParam.put("optType", OPT_START_ORDER_DETAIL);
        McgjRouterStartManager.startOrderListItemOperation(context, orderIntentInfoParam);
    }

    public static void startEarnestOrderDetail(Activity context, String orderId) {
        Map<String, String> orderIntentInfoParam = new HashMap<>(7);
        orderIntentInfoParam.put("orderId", orderId);
        orderIntentInfoParam.put("optType", OPT_START_ORDER_DETAIL);
        McgjRouterStartManager.startOrderListItemOperation(context, orderIntentInfoParam);
    }

    /**
     * Routes with optType "5" and also passes orderType, which the detail overloads leave out.
     */
    public static void startPathPalnActivity(FragmentActivity context, String orderId, String orderType) {
        Map<String, String> orderIntentInfoParam = new HashMap<>(7);
        orderIntentInfoParam.put("orderId", orderId);
        orderIntentInfoParam.put("optType", OPT_START_ADDRESS_PATH);
        orderIntentInfoParam.put("orderType", orderType);
        McgjRouterStartManager.startOrderListItemOperation(context, orderIntentInfoParam);
    }

    public static final int REQUEST_EARNEST_ORDER_DETAIL_CODE = 32;


    /**
     * Network helper that keeps its own subscriptions; onDetachedFromPresenter forwards the detach
     * to it.
     */
    private final OrderTypeListRetrofitImpl mOrderTypeListRetrofit = new OrderTypeListRetrofitImpl();

    /**
     * Passes the helper's boolean result unchanged to mOrderTypeListModelCallback.
     * setOrderTypeListModelCallback must have been called before a result arrives, because the
     * result is delivered to that field without a null check.
     */
    public void requestButtonOperation(String orderType, String orderId, String optType, IBaseView iBaseView) {
        if (null != mOrderTypeListRetrofit) {
            addDisposable(
                    mOrderTypeListRetrofit.requestButtonOperation(orderType, orderId, optType, iBaseView)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe((aBoolean) -> mOrderTypeListModelCallback.onRequestButtonOperationComplete(aBoolean))
            );
        }
    }

    public void setOrderTypeListModelCallback(OrderTypeListModelCallback orderTypeListModelCallback) {
        mOrderTypeListModelCallback = orderTypeListModelCallback;
    }

    private OrderTypeListModelCallback mOrderTypeListModelCallback;

    /**
     * Both methods have empty defaults, so a listener implements only what it uses; this model
     * calls only onRequestButtonOperationComplete.
     */
    public interface OrderTypeListModelCallback {

        /**
         * 获取订单列表结果返回
         * @param orderTypeListMultiItemEntities
         */
        default void onRequestOrderListForTypeComplete(OrderListRequestBean orderListRequestBean, List<OrderTypeListMultiItemEntity> orderTypeListMultiItemEntities) {

        }

        default void onRequestButtonOperationComplete(boolean isSuccess) {

        }
    }



    /**
     * Opens the operation named by the item's own optType, passing its id, settle type and order
     * type, with its bail bond sent as "price". A null item does nothing.
     */
    public static void startSdkActivity(FragmentActivity context, OrderListBean.ListBean listBean) {
        if (listBean == null) {
            return;
        }

        String optType = listBean.getOptType();
        String orderId = listBean.getId();

        Map<String, String> orderIntentInfoParam = new HashMap<>(7);
        orderIntentInfoParam.put("orderId", orderId);
        orderIntentInfoParam.put("optType", optType);
        orderIntentInfoParam.put("settleType", listBean.getSettleType());
        orderIntentInfoParam.put("orderTypeInt", listBean.getOrderTypeInt());
        orderIntentInfoParam.put("price", listBean.getBailBond());
        McgjRouterStartManager.startOrderListItemOperation(context, orderIntentInfoParam);
    }

    /**
     * Super runs first, then the detach is forwarded to the retrofit helper.
     */
    @Override
    public void onDetachedFromPresenter() {
        super.onDetachedFromPresenter();
        mOrderTypeListRetrofit.onDetachedFromPresenter();
    }
}
