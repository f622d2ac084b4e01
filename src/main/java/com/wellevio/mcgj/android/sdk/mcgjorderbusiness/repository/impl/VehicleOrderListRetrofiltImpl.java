/*
 * Fetches vehicle order lists and sends order card actions over encrypted form posts, and wraps
 * each request in an RxJava Observable. A list request picks one of two endpoints according to the
 * request bean's statistics flag. Both parse their reply into a VehicleOrderDataBean, which
 * createOrderTypeListMultiItemEntityList turns into adapter entities, adding a header entity on
 * the first page. Failures never reach subscribers as errors: each Observable emits an empty list
 * or false, then completes. Each request's Disposable goes to the RxJavaModel base through
 * addDisposable.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.repository.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.arch.mvp.RxJavaModel;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderTypeListMultiItemEntity;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.VehicleOrderDataBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.VehicleOrderRequestBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.repository.IVehicleOrderListRetrofit;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VehicleOrderListRetrofiltImpl extends RxJavaModel implements IVehicleOrderListRetrofit {

    /**
     * Relative endpoint paths handed to McgjHttpRequest; PAGE is the request-map key that holds
     * the page number.
     */
    private static final String REQUEST_VEHICLE_ORDER_LIST_URL = "task/orderList";
    private static final String REQUEST_VEHICLE_ORDER_LIST_STATISTICS_URL = "statisticsPro/crmDataList";
    private static final String ORDER_OPTORDER_CARD = "order/optOrderCard";
    private static final String PAGE = "page";

    public VehicleOrderListRetrofiltImpl() {
    }

    @Override
    public Observable<List<OrderTypeListMultiItemEntity>> requestVehicleOrderList(final VehicleOrderRequestBean requestBean, IBaseView iBaseView) {
        // Statistics requests use another endpoint with different parameter names and reply shape,
        // so they go down a separate path.
        if (requestBean.isStatistics()) {
            return requestVehicleOrderListByStatistics(requestBean, iBaseView);
        }
        return Observable.create(emitter -> {
            Map<String, String> requestMap = createRequestMap(requestBean);
            // The page is read before the request starts so that the callback knows whether to add
            // the first-page header.
            String page = requestMap.get(PAGE);
            Disposable disposable = McgjHttpRequest.postFormEncryptJson(REQUEST_VEHICLE_ORDER_LIST_URL, requestMap, result -> {
                        List<OrderTypeListMultiItemEntity> multiItemEntityList = new ArrayList<>();
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(result);
                            // The order list sits under the reply's "data" key; a malformed reply
                            // throws here, and the catch leaves the list empty.
                            VehicleOrderDataBean vehicleOrderDataBean = JSON.parseObject(jsonObject.getString("data"), VehicleOrderDataBean.class);
                            multiItemEntityList = createOrderTypeListMultiItemEntityList(vehicleOrderDataBean, page, iBaseView);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // A parse failure still emits, so subscribers get an empty list rather
                        // than an error.
                        emitter.onNext(multiItemEntityList);
                        emitter.onComplete();
                    },
                    throwable -> {
                        // A network or server failure is also turned into an empty list plus
                        // completion, and only then passed to the shared throwable handler;
                        // onError is never called.
                        emitter.onNext(new ArrayList<>());
                        emitter.onComplete();
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    });
            // The Disposable is handed to the base class, which keeps the in-flight post.
            addDisposable(disposable);
        });
    }

    @Override
    public Observable<List<OrderTypeListMultiItemEntity>> requestVehicleOrderListByStatistics(final VehicleOrderRequestBean requestBean, IBaseView iBaseView) {
        return Observable.create(emitter -> {
            Map<String, String> requestMap = new HashMap<>();
            // Parameter names here differ from those in createRequestMap: the sales user id goes
            // under "salerId" and the time range under "bTime" and "eTime".
            requestMap.put("type", requestBean.getOrderType());
            requestMap.put("bTime", requestBean.getStartTime());
            requestMap.put("eTime", requestBean.getEndTime());
            requestMap.put("salerId", requestBean.getSysuid());
            requestMap.put("page", requestBean.getPage());
            String page = requestMap.get(PAGE);
            // The reply comes back as a raw String, and the data bean is filled by hand from its
            // top-level fields.
            Disposable disposable = McgjHttpRequest.postFormEncryptDefault(REQUEST_VEHICLE_ORDER_LIST_STATISTICS_URL, requestMap, String.class, result -> {
                List<OrderTypeListMultiItemEntity> multiItemEntityList = new ArrayList<>();
                try {
                    VehicleOrderDataBean vehicleOrderDataBean = new VehicleOrderDataBean();
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    // A missing "info" array makes getJSONArray return null, and the
                    // NullPointerException is caught below, giving an empty list.
                    vehicleOrderDataBean.setList(jsonObject.getJSONArray("info").toJavaList(OrderListBean.ListBean.class));
                    // fastjson's getIntValue yields 0 for a missing key, so a missing "total"
                    // gives an empty list later in the builder.
                    vehicleOrderDataBean.setNextPage(jsonObject.getIntValue("nextPage"));
                    vehicleOrderDataBean.setTotal(jsonObject.getIntValue("total"));
                    multiItemEntityList = createOrderTypeListMultiItemEntityList(vehicleOrderDataBean, page, iBaseView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                emitter.onNext(multiItemEntityList);
                emitter.onComplete();
            }, throwable -> {
                emitter.onNext(new ArrayList<>());
                emitter.onComplete();
                McgjResponseThrowableHandle.handleParseException(throwable);
            });
            addDisposable(disposable);
        });
    }

    /**
     * 构建订单列表ItemEntity
     *
     * @param vehicleOrderDataBean
     * @param page
     * @param iBaseView
     * @return
     */
    final List<OrderTypeListMultiItemEntity> createOrderTypeListMultiItemEntityList(VehicleOrderDataBean vehicleOrderDataBean, String page, IBaseView iBaseView) {
        // A new list is returned every time, never null, so callers can emit it directly.
        List<OrderTypeListMultiItemEntity> orderTypeListMultiItemEntityList = new ArrayList<>();
        if (vehicleOrderDataBean == null) {
            return orderTypeListMultiItemEntityList;
        }
        // The view is told the next page before the empty checks, so paging state is updated even
        // when this page holds no orders.
        iBaseView.updateNextPage(vehicleOrderDataBean.getNextPage());
        int total = vehicleOrderDataBean.getTotal();
        List<OrderListBean.ListBean> orderListBeanList = vehicleOrderDataBean.getList();
        // A zero total drops the whole page, even when the list has items.
        if (orderListBeanList == null || orderListBeanList.size() == 0 || total == 0) {
            return orderTypeListMultiItemEntityList;
        }
        // The header only goes on page "1". Example: page "1", total 25 and 10 items give 11
        // entities with the header first, while page "2" gives just the 10 order entities.
        if (TextUtils.equals(page, "1")) {
            OrderTypeListMultiItemEntity headerMultiItemEntity = new OrderTypeListMultiItemEntity();
            // Type 1 marks the header row, and its bean carries only the text with the order
            // count.
            headerMultiItemEntity.setType(1);
            OrderListBean.ListBean headerItemBean = new OrderListBean.ListBean();
            headerItemBean.setAllCount("共" + total + "条订单");
            headerMultiItemEntity.setItemBean(headerItemBean);
            orderTypeListMultiItemEntityList.add(headerMultiItemEntity);
        }
        Iterator<OrderListBean.ListBean> iterator = orderListBeanList.iterator();
        // Iterator never returns null here, so this check always passes; null elements are skipped
        // one by one below.
        if (iterator != null) {
            while (iterator.hasNext()) {
                OrderListBean.ListBean next = iterator.next();
                if (next != null) {
                    OrderTypeListMultiItemEntity multiItemEntity = new OrderTypeListMultiItemEntity();
                    // The view type comes from the order's own type, through the shared static
                    // mapping in OrderTypeListRetrofitImpl.
                    multiItemEntity.setType(OrderTypeListRetrofitImpl.getOrderTypeListMultiItemEntityType(next.getOrderType()));
                    multiItemEntity.setItemBean(next);
                    orderTypeListMultiItemEntityList.add(multiItemEntity);
                }
            }
        }
        return orderTypeListMultiItemEntityList;
    }

    @Override
    public Observable<Boolean> requestButtonOperation(final String orderType, final String optType, String orderId, IBaseView iBaseView) {
        return Observable.create(emitter -> {
            // Only the order type, action type and order id are sent to the order card endpoint.
            Map<String, String> requestMap = new HashMap<>(6);
            requestMap.put("orderType", orderType);
            requestMap.put("optType", optType);
            requestMap.put("orderId", orderId);
            Disposable disposable = McgjHttpRequest.postFormEncryptJson(ORDER_OPTORDER_CARD, requestMap, result -> {
                        // The reply body is ignored; any successful response counts as true.
                        emitter.onNext(true);
                        emitter.onComplete();
                    },
                    throwable -> {
                        // Failure emits false and completes before the shared handler runs, so
                        // subscribers never see an error.
                        emitter.onNext(false);
                        emitter.onComplete();
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    });
            addDisposable(disposable);
        });
    }

    private Map<String, String> createRequestMap(VehicleOrderRequestBean requestBean) {
        // A null bean gives an empty map, so page is null and no header entity is built.
        Map<String, String> resultMap = new HashMap<>(9);
        if (requestBean == null) {
            return resultMap;
        }
        resultMap.put("sysuid", requestBean.getSysuid());
        resultMap.put("status", requestBean.getStatus());
        resultMap.put("orderType", requestBean.getOrderType());
        resultMap.put("startTime", requestBean.getStartTime());
        resultMap.put("endTime", requestBean.getEndTime());
        // "month" gets the same start time as "startTime".
        resultMap.put("month", requestBean.getStartTime());
        resultMap.put("page", requestBean.getPage());
        return resultMap;
    }

    @Override
    public void onDetachedFromPresenter() {
        // Only passes the detach on to RxJavaModel; this class adds no cleanup of its own.
        super.onDetachedFromPresenter();
    }

}
