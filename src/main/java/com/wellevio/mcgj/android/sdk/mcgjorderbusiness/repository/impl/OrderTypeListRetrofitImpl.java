/*
 * Loads an order list from the server for a chosen order type, turns the reply into typed list
 * rows, and sends actions on a single order. requestOrderListForType builds a form map and posts
 * it. It hands the parsed JSON to createEntityList, which returns the rows and, along the way,
 * posts tab, order-type, filter and search-count messages on the RxBus. The sale, purchase and
 * member-service order type strings from the latest reply are kept in fields, and every
 * isRetailType/isPurchaseType check compares against them. selectTabCode carries the tab layout
 * chosen from earlier replies into later filtered ones. Both requests report failure as a value
 * and then complete, never as an error.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.repository.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.arch.mvp.RxJavaModel;
import com.wellevio.mcgj.android.sdk.arch.rx.RxBus;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderLabelBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListBean.ListBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListRequestBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderRequestEntity;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderTypeListMultiItemEntity;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.SelectOrderTypeBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.repository.IOrderTypeListRetrofit;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.rxbus.OrderFiltrateMessage;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.rxbus.OrderTableMessage;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.rxbus.SearchOrderMessage;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Values of the constants below are the order type strings the server sends in each list item;
 * getOrderTypeListMultiItemEntityType turns them into row layout types.
 */
public  class OrderTypeListRetrofitImpl extends RxJavaModel implements IOrderTypeListRetrofit {
    //电商订单
    public static final String CH168_AGENCY_ORDER = "ch168_agency_order";
    //ERP订单
    public static final String WELLEVIO_SAAS_ORDER = "wellevio_saas_order";
    //一车定保订单
    public static final String DJDB = "che168_earnest_order";
    /**
     * Both retail purchase types, custom and not, map to the same row type 3.
     */
    private static final String RETAIL_PURCHASE_CUSTOM_ORDER = "retail_purchase_custom_order";
    private static final String RETAIL_PURCHASE_ORDER = "retail_purchase_order";
    //零售自定义订单
    private static final String RETAIL_SALE_CUSTOM_ORDER = "retail_sale_custom_order";
    //零售 非自定义订单
    private static final String RETAIL_SALE_ORDER = "retail_sale_order";
    // 会员服务订单
    public static final String CH168_HYFW_ORDER = "ch168_hyfw_order";
    // 线下零售
    public static final String CH168_OFFLINE_ORDER = "ch168_offline_order";

    //订单列表接口
    private static final String ORDER_LIST_API = "order/orderList";

    //订单操作
    private static final String ORDER_OPTORDER_CARD = "order/optOrderCard";

    /**
     * Refreshed from every parsed reply in createEntityList and null until the first one.
     * isRetailType and isPurchaseType compare the current type against these, so they mean
     * whatever the server last said "all sale" or "all purchase" is.
     */
    private String mAllSaleOrderType;
    private String mAllPurchaseOrderType;
    /**
     * Stored from each reply but not read anywhere in this class apart from its getter.
     */
    private String hyfwOrderType;
    /**
     * 表示当前用户选中tab的位置
     */
    private int selectTabCode = -1;

    /**
     * Emits exactly one list and then completes: empty when the request bean is null, when the
     * response cannot be turned into rows, or when the network call fails. Subscribers therefore
     * never see onError from this stream.
     */
    @Override
    public Observable<List<OrderTypeListMultiItemEntity>> requestOrderListForType(OrderListRequestBean orderListBean, IBaseView iBaseView) {
        return Observable.create(emitter -> {
            //构造网络请求Map
            Map<String, String> requestMap = createRequestMap(orderListBean);
            //如果构造请求Map失败 ，则直接返回空列表 不再请求网络
            if (requestMap == null) {
                emitter.onNext(new ArrayList<>());
                emitter.onComplete();
                return;
            }
            // Values are copied out of the map before the async call, so the callbacks work on the
            // values that were sent even if the bean changes later.
            final String orderType = requestMap.get("orderType");
            final String keyword = requestMap.get("keyword");
            // Filtrate is true only for date, sysuid or pbid filters, not for keyword or status.
            // See isFiltrate.
            final boolean filtrate = isFiltrate(requestMap);
            final String page = requestMap.get("page");

            // The server reply arrives in the first Consumer as a raw JSON string.
            Disposable subscribe = McgjHttpRequest.postFormEncryptJson(ORDER_LIST_API, requestMap,
                    new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            //解析json
                            JSONObject jsonObject = JSONObject.parseObject(s);
                            // A failure inside row building is caught here so the subscriber still
                            // gets an empty list instead of the error escaping the callback.
                            List<OrderTypeListMultiItemEntity> result = null;
                            try {
                                result = createEntityList(jsonObject, orderType, keyword, filtrate, page, iBaseView);
                            } catch (Exception e) {
                                e.printStackTrace();
                                result = new ArrayList<>();
                            }
                            //将处理好的实体类集合通过rxjava传递到下一层
                            emitter.onNext(result);
                            emitter.onComplete();

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            //如果异常 则直接返回空列表回P层展示异常分页信息
                            McgjResponseThrowableHandle.handleParseException(throwable);
                            emitter.onNext(new ArrayList<>());
                            emitter.onComplete();

                        }
                    });

            // Registers the HTTP subscription with the model so it can be disposed together with
            // the model's other requests.
            addDisposable(subscribe);
        });
    }

    /**
     * Turns the reply into rows in a fixed order. It parses "data" and reports the next page, then
     * stores the order type strings that the later type checks depend on. It then posts the tab
     * message and may short-circuit with a redirect row. After that it posts the type list and
     * filter messages, and finally builds the optional header row plus one row per order. On an
     * early return, the messages after that point are not posted.
     */
    final List<OrderTypeListMultiItemEntity> createEntityList(JSONObject jsonObject, String orderType, String keyword, boolean filtrate, String page, IBaseView iBaseView) {
        List<OrderTypeListMultiItemEntity> result = new ArrayList<>();
        // A missing reply or empty "data" yields an empty list, and no RxBus message is sent.
        if (jsonObject == null || TextUtils.isEmpty(jsonObject.getString("data"))) {
            return result;
        }

        String data = jsonObject.getString("data");
        OrderListBean orderListBean = null;
        try {
            orderListBean = JSON.parseObject(data, OrderListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (orderListBean == null) {
            return result;
        }


        if (iBaseView != null) {
            // Tells the view which page to request next, before any early return below, so paging
            // stays correct even when no rows are built.
            iBaseView.updateNextPage(orderListBean.getNextPage());
        }

        //所有销售订单的订单类型
        setAllSaleOrderType(orderListBean.getAllSaleOrderType());
        //所有采购订单的订单类型
        setAllPurchaseOrderType(orderListBean.getAllPurchaseOrderType());
        // 会员服务的订单类型
        setHyfwOrderType(orderListBean.getHyfwOrderType());

        // Holds the purchase order type as a string. crateOrderTableMessage passes it into the
        // two-tab message.
        String tempOrderType = "";


        //这里因为筛选订单可能只有零售或采购或电商订单
        //此处保存采购订单类型
        tempOrderType += orderListBean.getAllPurchaseOrderType();


        //得到当前选择的订单类型
        String currentType = orderListBean.getCurrentType();
        //当选中全部订单的时候 接口返回的筛选列表会根据返回的数据判断显示底部的一个还是两个tab 这里就需要发送消息
        sendOrderTableMessage(orderListBean, currentType, filtrate, tempOrderType);


        //如果零售订单数量为0 并且采购订单有数量 并且reQuestFlag为1，该逻辑仅仅用于处理在非筛选状态下
        if (orderListBean.getRetailTotal() < 1 && orderListBean.getPurchaseTotal() > 0
                && TextUtils.equals(orderListBean.getReQuestFlag(), "1") && !filtrate) {
            String requestType = orderListBean.getReQuestType();
            OrderRequestEntity orderRequestEntity = new OrderRequestEntity(requestType, true);
            result.add(orderRequestEntity);
            return result;
        } else if (orderListBean.getRetailTotal() > 0 && orderListBean.getPurchaseTotal() < 1
                && TextUtils.equals(orderListBean.getAllPurchaseOrderType(), currentType) && !filtrate
                ) {
            //需要判断当前选择类型  如果选中的是所有的采购订单类型
            String requestType = orderListBean.getAllSaleOrderType();
            OrderRequestEntity orderRequestEntity = new OrderRequestEntity(requestType, true);
            result.add(orderRequestEntity);
            return result;
        }
        List<OrderListBean.ListBean> dataList = orderListBean.getList();
        sendSelectOrderTypeBeanList(orderListBean);

        sendOrderFiltrateMessage(orderListBean, currentType, keyword);

        // An empty order list ends here, after the type list and filter messages but before any
        // search-count message.
        if (dataList == null || dataList.size() == 0) {
            return result;
        }

        sendSearchOrderMessage(orderListBean, keyword);


        //非经理级别、零售类型的第一页需要添加订单总数的头部
        if (!isManager(orderListBean.getManager()) && dataList != null && dataList.size() > 0
                && isRetailType(currentType) && TextUtils.equals(page, "1")) {
            //需要添加一条 共多少条订单的数据
            OrderTypeListMultiItemEntity multiItemEntity = new OrderTypeListMultiItemEntity();
            //头部条目的类型为1
            multiItemEntity.setType(1);

            ListBean headItemBean = new ListBean();

            headItemBean.setAllCount("共" + orderListBean.getListTotal() + "条订单");
            multiItemEntity.setItemBean(headItemBean);

            result.add(multiItemEntity);
        }

        //解析多类型布局
        if (dataList != null) {
            for (ListBean listBean : dataList) {
                // Null entries from the server are skipped, so the row count can be lower than the
                // list size.
                if (listBean == null) {
                    continue;
                }
                OrderTypeListMultiItemEntity multiItemEntity = new OrderTypeListMultiItemEntity();
                //得到订单类型
                int showType = getOrderTypeListMultiItemEntityType(listBean.getOrderType());
                multiItemEntity.setType(showType);
                multiItemEntity.setItemBean(listBean);
                result.add(multiItemEntity);
            }
        }


        return result;
    }

    /**
     * Builds the tab counts only when the current type is empty, the all-sale type or the
     * all-purchase type. Any other type gets a plain OrderTableMessage(true), which is also the
     * fallback when no counts apply. Exactly one message is posted per call.
     */
    private void sendOrderTableMessage(OrderListBean orderListBean, String currentType, boolean filtrate, String tempOrderType) {
        //筛选状态下 会被筛选到同一类型表
        OrderTableMessage orderTableMessage = null;
        //只有当前选中是全部类型 发送信息去接收显示筛选时候的列表分页

        // TODO: 可能需要在构建messge之前先将当前选中的tab的类型构造好一个messge得到返回
        // TODO: 然后在进行发送
        if (isAllType(currentType)) {
            // 构造每个类型订单的数量表,筛选状态会有一个表显示
            orderTableMessage = crateOrderTableMessage(orderListBean.getRetailTotal(), orderListBean.getPurchaseTotal(), orderListBean.getListTotal(),
                    filtrate, currentType, tempOrderType);



        } else {
            orderTableMessage = new OrderTableMessage(true);
        }

        if (orderTableMessage == null) {
            orderTableMessage = new OrderTableMessage(true);
        }

        if (orderTableMessage != null) {
            RxBus.getDefault().post(orderTableMessage);
        }
    }

    /**
     * The list is posted even when chooseOrder is null or empty, so subscribers receive an empty
     * list in that case. Each entry copies orderType, name as content and md_name as point value.
     */
    private void sendSelectOrderTypeBeanList(OrderListBean orderListBean) {
        List<OrderListBean.ChooseOrderBean> chooseOrder = orderListBean.getChooseOrder();
        ArrayList<SelectOrderTypeBean> selectOrderTypeBeanList = new ArrayList<>();
        if (chooseOrder != null) {
            for (OrderListBean.ChooseOrderBean beanForType : chooseOrder) {
                if (beanForType == null) {
                    continue;
                }
                SelectOrderTypeBean selectOrderTypeBean = new SelectOrderTypeBean();
                selectOrderTypeBean.setOrderType(beanForType.getOrderType());
                selectOrderTypeBean.setContent(beanForType.getName());
                selectOrderTypeBean.setPointValue(beanForType.getMd_name());
                selectOrderTypeBeanList.add(selectOrderTypeBean);
            }
        }
        RxBus.getDefault().post(selectOrderTypeBeanList);
    }

    /**
     * Retail and purchase types get a message with no status labels. Other types without a keyword
     * get labels built from chooseStatus. A keyword search on another type gets
     * OrderFiltrateMessage(true).
     */
    private void sendOrderFiltrateMessage(OrderListBean orderListBean, String currentType, String keyword) {
        OrderFiltrateMessage orderFiltrateMessage = null;
        if (isRetailType(currentType)) {
            orderFiltrateMessage = OrderFiltrateMessage.obtain(null, isManager(orderListBean.getManager()), isAllType(currentType), isGoodsSupplyServiceOrder(currentType));
        } else if (isPurchaseType(currentType)) {
            orderFiltrateMessage = OrderFiltrateMessage.obtain(null, isManager(orderListBean.getManager()), isAllType(currentType), isGoodsSupplyServiceOrder(currentType));

        } else {
            //其他类型订单
            if (TextUtils.isEmpty(keyword)) {
                orderFiltrateMessage = createOrderFiltrateMessage(orderListBean.getChooseStatus(), orderListBean.getManager(), currentType);
            } else {
                orderFiltrateMessage = new OrderFiltrateMessage(true);
            }
        }


        if (orderFiltrateMessage == null) {
            orderFiltrateMessage = new OrderFiltrateMessage(true);
        }
        if (orderFiltrateMessage != null) {
            // Whatever message was built, the filter view is shown only when there is no keyword.
            if (TextUtils.isEmpty(keyword)) {
                orderFiltrateMessage.setShowFiltrateView(true);
            } else {
                orderFiltrateMessage.setShowFiltrateView(false);
            }
            RxBus.getDefault().post(orderFiltrateMessage);
        }
    }

    /**
     * Only posts during a keyword search with at least one hit. Example: purchaseTotal 3 and
     * retailTotal 2 post 共5条筛选结果. Zero hits post nothing.
     */
    private void sendSearchOrderMessage(OrderListBean orderListBean, String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            int total = orderListBean.getPurchaseTotal() + orderListBean.getRetailTotal();
            if (total > 0) {
                SearchOrderMessage searchOrderMessage = new SearchOrderMessage("共" + total + "条筛选结果");
                RxBus.getDefault().post(searchOrderMessage);
            }
        }
    }


    /**
     * 处理订单条目实体类型的获取
     *
     * @param type
     * @return
     */
    public static int getOrderTypeListMultiItemEntityType(String type) {
        if (TextUtils.equals(DJDB, type)) {
            return 2;
        } else if (TextUtils.equals(RETAIL_PURCHASE_CUSTOM_ORDER, type)) {
            return 3;
        } else if (TextUtils.equals(RETAIL_PURCHASE_ORDER, type)) {
            return 3;
        } else if (TextUtils.equals(WELLEVIO_SAAS_ORDER, type)) {
            return 5;
        } else if (TextUtils.equals(RETAIL_SALE_ORDER, type)) {
            return 6;
        } else if (TextUtils.equals(RETAIL_SALE_CUSTOM_ORDER, type)) {
            return 7;
        } else if (TextUtils.equals(CH168_AGENCY_ORDER, type)) {
            return 4;
        }else if (TextUtils.equals(CH168_HYFW_ORDER, type)) {
            return 8;
        }else if (TextUtils.equals(CH168_OFFLINE_ORDER, type)) {
            return 9;
        } else {
            return 0;
        }
    }


    /**
     * 构造订单列表类型
     *
     * @param retailTotal    零售订单数量
     * @param purchaseTotal  采购订单数量
     * @param listTotal      混合筛选结果的数量
     * @param isFiltrateList 是否是筛选列表
     * @param currentType    当前的type类型
     * @param tempOrderType  采购或零售的唯一订单类型
     * @return
     */
    private OrderTableMessage crateOrderTableMessage(int retailTotal, int purchaseTotal,
                                                     int listTotal, boolean isFiltrateList, String currentType, String tempOrderType) {
        //如果当前没有筛选状态  则不需要根据当前的订单类型来处理
        if (!isFiltrateList) {
            if (retailTotal > 0 && purchaseTotal > 0) {

                if (selectTabCode == -1) {
                    selectTabCode = 2;
                }


                // Example: retailTotal 4, purchaseTotal 6 gives tabs 零售订单（4） and 采购订单（6）.
                return OrderTableMessage.obtain("零售订单" + "（" + retailTotal + "）",
                        "采购订单" + "（" + purchaseTotal + "）", tempOrderType);
            } else {
                //表示只有零售订单
                if (retailTotal > 0) {


                    if (selectTabCode == -1) {
                        selectTabCode = 1;
                    }

                    return OrderTableMessage.obtain("零售订单" + "（" + retailTotal + "）");
                } else if (purchaseTotal > 0) {
                    if (selectTabCode == -1) {
                        selectTabCode = 1;
                    }
                    return OrderTableMessage.obtain("采购订单" + "（" + purchaseTotal + "）");
                } else {
                    // Unlike the branches above, this always overwrites selectTabCode. After it,
                    // the -1 checks no longer match, so the value stays 0.
                    selectTabCode = 0;
                    return null;
                }



            }
        } else {
            //如果当前有筛选状态  则需要根据当前选中的类型对筛选结果进行显示
            if (isFiltrateList) {
                //当前选中的是零售订单 则需要筛选结果的列表显示到零售订单上
                if (isRetailType(currentType)) {
                    // Filtered view on the retail tab: retail shows the filtered count. Example:
                    // retailTotal 4, purchaseTotal 6, listTotal 2 gives 零售订单（2） and 采购订单（6）.
                    if (retailTotal > 0 && purchaseTotal > 0) {
                        return OrderTableMessage.obtain("零售订单" + "（" + listTotal + "）",
                                "采购订单" + "（" + purchaseTotal + "）", tempOrderType);
                    }

                    // A filter that matches nothing still keeps two tabs when the earlier
                    // unfiltered layout had two, so the purchase tab does not disappear.
                    if (listTotal == 0 && selectTabCode == 2) {
                        return OrderTableMessage.obtain("零售订单" + "（" + listTotal + "）",
                                "采购订单" + "（" + purchaseTotal + "）", tempOrderType);

                    } else {
                        return OrderTableMessage.obtain("零售订单" + "（" + listTotal + "）");

                    }

                } else if (!isRetailType(currentType)) {
                    //表示选中的是采购
                    if (retailTotal > 0 && purchaseTotal > 0) {
                        return OrderTableMessage.obtain("零售订单" + "（" + retailTotal + "）",
                                "采购订单" + "（" + listTotal + "）", tempOrderType);
                    }
                    if (listTotal == 0 && selectTabCode == 2) {
                        return OrderTableMessage.obtain("零售订单" + "（" + retailTotal + "）",
                                "采购订单" + "（" + listTotal + "）", tempOrderType);

                    } else {
                        return OrderTableMessage.obtain("采购订单" + "（" + listTotal + "）");
                    }


                }
            }
        }
        return null;
    }


    /**
     * Copies each non-null status entry's name, count and status into a label. A null list gives
     * an empty label list, not null.
     */
    private OrderFiltrateMessage createOrderFiltrateMessage(List<OrderListBean.ChooseStatusBean> chooseStatusList,
                                                            String manager, String currentType) {
        List<OrderLabelBean> orderLabelBeanList = new ArrayList<>();
        if (chooseStatusList != null) {
            for (OrderListBean.ChooseStatusBean statusBean : chooseStatusList) {
                if (statusBean == null) {
                    continue;
                }
                OrderLabelBean labelBean = new OrderLabelBean();
                labelBean.setContent(statusBean.getName());
                labelBean.setNumber(statusBean.getNum());
                labelBean.setStatus(statusBean.getStatus());
                orderLabelBeanList.add(labelBean);

            }
        }
        return OrderFiltrateMessage.obtain(orderLabelBeanList, isManager(manager), isAllType(currentType), isGoodsSupplyServiceOrder(currentType));
    }

    /**
     * 是否是所有订单
     *
     * @param type
     * @return
     */
    private boolean isAllType(String type) {
        // An empty or null type counts as "all orders". So do the stored all-sale and all-purchase
        // types, which makes this true for a null currentType even before any types are stored.
        if (TextUtils.isEmpty(type)) {
            return true;
        }
        return isRetailType(type) || isPurchaseType(type);
    }

    //是否是商品供应服务订单 目前固定返回false
    private boolean isGoodsSupplyServiceOrder(String type) {
        return false;
    }

    /**
     * 是否是采购订单
     *
     * @param type
     * @return
     */
    private boolean isPurchaseType(String type) {
        // TextUtils.equals treats two nulls as equal, so a null type matches while the stored
        // purchase type is still null.
        return TextUtils.equals(type, getAllPurchaseOrderType());
    }

    /**
     * 是否是零售订单
     *
     * @param type
     * @return
     */
    private boolean isRetailType(String type) {
        return TextUtils.equals(type, getAllSaleOrderType());
    }

    /**
     * "1" 表示经理级别
     *
     * @param managerFlag
     * @return
     */
    private boolean isManager(String managerFlag) {
        // Only the exact string "1" counts as manager; null or any other value does not.
        return TextUtils.equals("1", managerFlag);
    }

    /**
     * 构造订单列表数据请求
     *
     * @param orderListBean
     * @return
     */
    private Map<String, String> createRequestMap(OrderListRequestBean orderListBean) {
        // Null here makes requestOrderListForType emit an empty list without any network call.
        if (orderListBean == null) {
            return null;
        }
        // Every key is always put, even with a null value from the bean; HashMap accepts null
        // values.
        Map<String, String> map = new HashMap<>();
        map.put("keyword", orderListBean.getKeyword());
        map.put("endTime", orderListBean.getEndTime());
        map.put("orderStatus", orderListBean.getOrderStatus());
        map.put("orderType", orderListBean.getOrderType());
        map.put("page", orderListBean.getPage());
        map.put("pbid", orderListBean.getPbid());
        map.put("psid", orderListBean.getPsid());
        map.put("startTime", orderListBean.getStartTime());
        map.put("sysuid", orderListBean.getSysuid());
        map.put("hyfwType", orderListBean.getHyfwType());
        return map;
    }

    /**
     * Counts as a filtered request when any of endTime, startTime, sysuid or pbid is non-empty.
     * Keyword, orderStatus and page alone do not make it filtered.
     */
    private boolean isFiltrate(Map<String, String> requestMap) {
        return requestMap != null
                && (!TextUtils.isEmpty(requestMap.get("endTime")) || !TextUtils.isEmpty(requestMap.get("startTime"))
                || !TextUtils.isEmpty(requestMap.get("sysuid")) || !TextUtils.isEmpty(requestMap.get("pbid")));
    }

    public String getAllSaleOrderType() {
        return mAllSaleOrderType;
    }

    public void setAllSaleOrderType(String mAllSaleOrderType) {
        this.mAllSaleOrderType = mAllSaleOrderType;
    }

    public String getAllPurchaseOrderType() {
        return mAllPurchaseOrderType;
    }

    public void setAllPurchaseOrderType(String mAllPurchaseOrderType) {
        this.mAllPurchaseOrderType = mAllPurchaseOrderType;
    }

    public String getHyfwOrderType() {
        return hyfwOrderType;
    }

    public void setHyfwOrderType(String hyfwOrderType) {
        this.hyfwOrderType = hyfwOrderType;
    }

    /**
     * Sends one action for one order and emits true once the HTTP call succeeds, whatever the
     * reply body says. Failure is handled, then emits false, and the stream completes either way
     * without an error.
     */
    @Override
    public Observable<Boolean> requestButtonOperation(String orderType, String optType, String orderId, IBaseView iBaseView) {
        return Observable.create(emitter -> {
            // Only three of the six reserved slots are used; the capacity is just an initial size.
            Map<String, String> requestMap = new HashMap(6);
            requestMap.put("orderType", orderType);
            requestMap.put("optType", optType);
            requestMap.put("orderId", orderId);
            addDisposable(McgjHttpRequest.postFormEncryptJson(ORDER_OPTORDER_CARD,
                    requestMap, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            emitter.onNext(true);
                            emitter.onComplete();

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            McgjResponseThrowableHandle.handleParseException(throwable);
                            emitter.onNext(false);
                            emitter.onComplete();

                        }
                    }));
        });
    }

    /**
     * Adds nothing to the base detach behaviour.
     */
    @Override
    public void onDetachedFromPresenter() {
        super.onDetachedFromPresenter();

    }
}
