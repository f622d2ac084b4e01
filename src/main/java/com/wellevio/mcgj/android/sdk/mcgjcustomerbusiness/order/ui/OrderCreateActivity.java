/*
 * Screen for creating a new vehicle order or for editing or settling an existing one; the order
 * state passed at launch picks which of these it does. The two static actionStart methods check
 * that state and put it, plus an order id or a car or customer bean, into the intent extras.
 * onCreate reads them in initData and either asks order/doOrder for the defaults of a new order or
 * loads an existing order from order/clearOrEditOrder. Either response fills the shared orderBean
 * field, and initPage then hosts the car, order and customer fragments under fixed tags. On
 * submit, saveData finds those fragments again by tag, merges their edits back into orderBean,
 * validates it, turns it into a string map and posts it to the endpoint that matches orderState;
 * success returns RESULT_OK with REFRESH_FLAG and closes the screen.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.LogUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.utils.ObjectUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.CustomerVipTools;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;
import com.wellevio.mcgj.android.sdk.old.bean.OrderBean;
import com.wellevio.mcgj.android.sdk.old.common.BaseScrollViewActivity;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderCreateActivity extends BaseScrollViewActivity implements View.OnClickListener{

    private static final String TAG = "OrderCreateActivity";
    /**
     * Request code that actionStart uses with startActivityForResult, so the calling activity can
     * match the RESULT_OK reply sent by setResultFinish.
     */
    public final static int REQUEST_CODE = 0x02;//请求码变量
    public final static int RESULT_CODE = 0x04;//返回码变量

    /**
     * Extras keys shared by actionStart, initData and doOrder; the writer and the reader must use
     * the same constant.
     */
    public static final String ORDER_STATE = "order_state";
    public static final String ORDER_ID = "order_id";
    public static final String ORDER_BEAN = "order_bean";
    public static final String ORDER_EDIT_MODEL = "order_edit_model";
    public static final String REFRESH_FLAG = "refresh_flag";
    /**
     * Fragment tags used when the fragments are added in initCarInfo, initOrderInfo and
     * initCustomerInfo and again when saveData looks them up; if the two uses stop matching,
     * saveData finds no fragment and only logs an error.
     */
    public static final String CAR_INFO_FRAGMENT_PARAMS = "car_info_fragment_params";
    public static final String ORDER_INFO_FRAGMENT_PARAMS = "order_info_fragment_params";
    public static final String CUSTOMER_INFO_FRAGMENT_PARAMS = "customer_info_fragment_params";
    /**
     * The five launch states fall into two groups: 50, 25 and 12 work on an existing order fetched
     * by id, while 6 and 3 create a new order from a car bean or a customer bean.
     */
    public static final int ORDER_STATE_RESERVE = 50;//预定
    public static final int ORDER_STATE_FULL_PAYMENT = 25;//全款定
    public static final int ORDER_STATE_SETTLEMENT_TAILS = 12;//结算尾款
    public static final int ORDER_STATE_CAR_DETAILS = 6;//车详情
    public static final int ORDER_STATE_CUSTOMER = 3;//客户

    public static final int TO_DEPOT_SHOW_ALL_SELECTOR = 0;
    public static final int TO_DEPOT_SHOW_ALL_SELECTOR_EXCEPT_STOCK = 1;
    public static final String ORDER_TO_DEPOT = "to_depot";
    public static final String ORDER_BUNDLE = "order_bundle";
    public static final String ORDER_BEAN_CAR_INFO_BEAN = "order_bean_car_info_bean";
    public static final String ORDER_BEAN_CUSTOMER_INFO_BEAN = "order_bean_customer_info_bean";

    /**
     * 类型：预定定金 设置：{@link OrderCreateActivity#ORDER_STATE_RESERVE} ;
     * 　　　全款定金 设置：{@link OrderCreateActivity#ORDER_STATE_FULL_PAYMENT} ;
     * 　　　尾款 设置：{@link OrderCreateActivity#ORDER_STATE_SETTLEMENT_TAILS} ;
     *　　　　车详情中点击预定 设置：{@link OrderCreateActivity#ORDER_STATE_CAR_DETAILS} ;
     * 　　　 客户中点击预定 设置：{@link OrderCreateActivity#ORDER_STATE_CUSTOMER} ;
     * 跳转至「预订车辆页」
     * @param context             ：上下文
     * @param orderState          ： 订单的状态为{@link OrderCreateActivity#ORDER_STATE_CAR_DETAILS} 或者{@link OrderCreateActivity#ORDER_STATE_CUSTOMER}
     * @param customerBean        ： 状态为{@link OrderCreateActivity#ORDER_STATE_CAR_DETAILS} 时为车辆信息实体，为{@link OrderCreateActivity#ORDER_STATE_CUSTOMER} 时为客户信息实体
     */
    public static void actionStart(Context context, int orderState, Serializable customerBean) {
        // Only the two new-order states are accepted here; the existing-order states must use the
        // overload that takes an order id.
        if(orderState != ORDER_STATE_CAR_DETAILS && orderState != ORDER_STATE_CUSTOMER){
            throw new IllegalArgumentException("非法参数异常！orderState的值只可以是「OrderCreateActivity.ORDER_STATE_CAR_DETAILS」或者「OrderCreateActivity.ORDER_STATE_CUSTOMER」");
        }
        Intent intent = new Intent(context , OrderCreateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_STATE , orderState);
        // By this point the state is 6 or 3. The bean goes under a different key for each, and
        // doOrder and requestApiBeForeDoOrder read it back from that key. For example, state 6
        // stores a car bean under ORDER_BEAN_CAR_INFO_BEAN.
        if(orderState == ORDER_STATE_CAR_DETAILS || orderState == ORDER_STATE_CUSTOMER){
            if(orderState == ORDER_STATE_CAR_DETAILS){
                bundle.putSerializable(ORDER_BEAN_CAR_INFO_BEAN  , customerBean);
            }else {
                bundle.putSerializable(ORDER_BEAN_CUSTOMER_INFO_BEAN  , customerBean);
            }
        }
        intent.putExtras(bundle);

        // Only an Activity can receive a result, so only then is REQUEST_CODE used; any other
        // Context starts the screen without expecting a reply.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 类型：预定定金 设置：{@link OrderCreateActivity#ORDER_STATE_RESERVE} ;
     * 　　　全款定金 设置：{@link OrderCreateActivity#ORDER_STATE_FULL_PAYMENT} ;
     * 　　　尾款 设置：{@link OrderCreateActivity#ORDER_STATE_SETTLEMENT_TAILS} ,
     * 跳转至「预订车辆页」
     * @param context         ：上下文
     * @param orderState      ：订单的状态必须是 {@link OrderCreateActivity#ORDER_STATE_RESERVE} 或者 {@link OrderCreateActivity#ORDER_STATE_FULL_PAYMENT} 或者 {@link OrderCreateActivity#ORDER_STATE_SETTLEMENT_TAILS};
     * @param orderId         订单ID
     */
    public static void actionStart(Context context , int orderState , int orderId){
        // Only the three existing-order states are accepted; the order id is stored next to the
        // state, and initData reads it back to load the order.
        if(orderState != ORDER_STATE_RESERVE && orderState != ORDER_STATE_FULL_PAYMENT && orderState != ORDER_STATE_SETTLEMENT_TAILS) {
            throw new IllegalArgumentException("非法参数异常！orderState的值只可以是「OrderCreateActivity.ORDER_STATE_RESERVE」或者「OrderCreateActivity.ORDER_STATE_FULL_PAYMENT」或者「OrderCreateActivity.ORDER_STATE_SETTLEMENT_TAILS」");
        }
        Intent intent = new Intent(context  , OrderCreateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_STATE  , orderState);
        bundle.putInt(ORDER_ID  , orderId);
        intent.putExtras(bundle);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle(null , R.layout.activity_order_create , 0 , R.layout.customer_create_order_bottom_button_layout ,true);
        // initView must run before initData, because initData sets the submit button text through
        // the submitBtn field that initView assigns.
        initView();
        initData();
        initListener();
    }

    /**
     * Submit button from the bottom layout; its label depends on orderState, and initPage hides it
     * while no order data has been loaded.
     */
    private Button submitBtn;

    private void initView() {
        submitBtn = (Button) findViewById(R.id.order_submit_btn);
    }

    private void initListener(){
        submitBtn.setOnClickListener(this);
        // canFinish always returns false, and interceptFinish opens the cancel prompt, whose
        // confirm button is the code path that calls finish().
        setOnCanFinishListener(new ObvaVo168BaseActivity.OnCanFinishListener() {
            @Override
            public boolean canFinish() {
                return false;
            }

            @Override
            public void beforeFinish(View view) {
              
            }

            @Override
            public void interceptFinish(View view) {
                showPromptDialog();
            }
        });
    }

    /**
     * When the intent has no extras, or the state matches no case, nothing is requested, no
     * fragments are added and the page stays empty.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            orderState = bundle.getInt(ORDER_STATE);
            switch (orderState) {
                case ORDER_STATE_CUSTOMER:
                case ORDER_STATE_CAR_DETAILS:
                    // New orders leave orderId at 0, so CarInfoFragment later receives the string
                    // "0".
                    requestApiBeForeDoOrder();
                    mTitleTv.setText("预订车辆");
                    submitBtn.setText("提交订单");
                    break;
                case ORDER_STATE_RESERVE:
                case ORDER_STATE_FULL_PAYMENT:
                    mTitleTv.setText("编辑");
                    submitBtn.setText("完成");
                    // Reserve and full-payment edits share one set of labels, and all three
                    // existing-order states load through the same request.
                    orderId = bundle.getInt(ORDER_ID);
                    requestOrderDetailsData(orderId);
                    break;
                case ORDER_STATE_SETTLEMENT_TAILS:
                    orderId = bundle.getInt(ORDER_ID);
                    requestOrderDetailsData(orderId);
                    mTitleTv.setText("结算尾款");
                    submitBtn.setText("确认结算");
                    break;
            }
        }
    }

    /**
     * Adds the car section, creating an empty CarInfoBean first so the fragment never receives a
     * null car. toDepot comes from a different source depending on the group: existing orders use
     * the value stored in the loaded order, and new orders use the value returned by
     * order/doOrder.
     */
    private void initCarInfo() {
        if (orderBean == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if(orderBean.getCarInfo() == null){
            orderBean.setCarInfo(new OrderBean.CarInfoBean());
        }
        int toDepot = 0;
        if(orderState == ORDER_STATE_RESERVE || orderState == ORDER_STATE_SETTLEMENT_TAILS || orderState == ORDER_STATE_FULL_PAYMENT){
            toDepot = orderBean.getToDepot();
        }else if(orderState == ORDER_STATE_CAR_DETAILS || orderState == ORDER_STATE_CUSTOMER){
            toDepot = this.toDepot;
        }
        // Example: when editing order 123 in state 50, the fragment gets the order's car info,
        // "123", 50 and orderBean.getToDepot().
        CarInfoFragment carInfoFragment = CarInfoFragment.getInstance(orderBean.getCarInfo() , orderId + "" , orderState , toDepot);
        // replace swaps out any fragment already in the container, so a second initPage call does
        // not stack duplicates.
        fragmentTransaction.replace(R.id.car_info_fragment , carInfoFragment , CAR_INFO_FRAGMENT_PARAMS);
        // commitNow runs the transaction at once, so findFragmentByTag in saveData can find the
        // fragment straight after initPage.
        fragmentTransaction.commitNow();
    }

    private void initOrderInfo() {
        if (orderBean == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        OrderInfoFragment orderInfoFragment = OrderInfoFragment.getInstance(
                orderBean, this.canChange,orderState);
        fragmentTransaction.replace(R.id.order_info_fragment,
                orderInfoFragment, ORDER_INFO_FRAGMENT_PARAMS);
        fragmentTransaction.commitNow();
    }

    private void initCustomerInfo() {
        if (orderBean == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Same null guard as the car section: the fragment always gets a customer bean, even an
        // empty one.
        if(orderBean.getCusInfo() == null){
            orderBean.setCusInfo(new OrderBean.CusInfoBean());
        }
        CustomerInfoFragment customerInfoFragment = CustomerInfoFragment.getInstance(orderBean.getCusInfo() , orderState);
        fragmentTransaction.replace(R.id.customer_info_fragment , customerInfoFragment , CUSTOMER_INFO_FRAGMENT_PARAMS);
        fragmentTransaction.commitNow();
    }

    /**
     * Loads an existing order for editing or settlement. The loading indicator is hidden in both
     * the success and the error callback.
     */
    private void requestOrderDetailsData(int orderId) {
        showLoading("");
        Map<String, String> params = new HashMap<>();
        params.put("orderId" , orderId + "");
        McgjHttpRequest.postFormEncryptJson("order/clearOrEditOrder", params, //
                new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        hideLoading();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws when "data" is absent; the catch shows a message, and
                            // the page stays without fragments.
                            String dataStr = jsonObject.getString("data");
                            if(!TextUtils.isEmpty(dataStr)) {
                                // Gson maps the "data" JSON straight onto OrderBean; initPage runs
                                // only after orderBean has been replaced.
                                orderBean = new Gson().fromJson(dataStr, OrderBean.class);
                                initPage();
                            }else {
                                showToast("服务器异常");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            showToast("服务器异常");
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse failures go to the shared handler, and the page keeps
                        // whatever it showed before.
                        McgjResponseThrowableHandle.handleParseException(throwable);
                        hideLoading();

                    }
                });
    }

    /**
     * State shared across the async callbacks: orderBean is rebuilt by each response and edited in
     * place by saveData. toDepot and canChange are filled only by the order/doOrder response.
     * orderState is read from the extras in initData and read again in doOrder.
     */
    private OrderBean orderBean;
    private int toDepot;
    private int orderId;
    private int orderState;
    private int canChange;

    /**
     * Fragment edits are pulled back in a fixed order: the order fragment's bean replaces
     * orderBean, and then the car and customer beans are set onto it. A missing fragment or bean
     * is only logged, and the older value is kept.
     */
    private void saveData() {
        OrderInfoFragment orderInfoFragment = (OrderInfoFragment) getFragment(ORDER_INFO_FRAGMENT_PARAMS);
        if(orderInfoFragment != null) {
            orderBean = orderInfoFragment.getOrderBean(1);
        }else {
            LogUtils.e(TAG , "「注意！orderInfoFragment对象为空。」");
        }
        if(orderBean != null) {
            CarInfoFragment carInfoFragment = (CarInfoFragment) getFragment(CAR_INFO_FRAGMENT_PARAMS);
            if(carInfoFragment != null) {
                OrderBean.CarInfoBean carInfoBean = carInfoFragment.getCarInfoBean();
                if(carInfoBean != null) {
                    orderBean.setCarInfo(carInfoBean);
                }else {
                    LogUtils.e(TAG , "「注意！carInfoBean对象为空。」");
                }
            }else {
                LogUtils.e(TAG , "「注意！carInfoFragment为空。」");
            }
            CustomerInfoFragment customerInfoFragment = (CustomerInfoFragment) getFragment(CUSTOMER_INFO_FRAGMENT_PARAMS);
            if(customerInfoFragment != null) {
                OrderBean.CusInfoBean cusInfoBean = customerInfoFragment.getCusInfoBean();
                if(cusInfoBean != null) {
                    orderBean.setCusInfo(cusInfoBean);
                }else {
                    LogUtils.e(TAG , "「注意！cusInfoBean对象为空。」");
                }
            }else {
                LogUtils.e(TAG , "「注意！customerInfoFragment为空。」");
            }
        }else {
            LogUtils.e(TAG , "「注意！orderBean对象为空。」");
        }
        // The check returns true only when every required field is present; otherwise it has
        // already shown a toast, or orderBean is null, and nothing is sent.
        if(!checkRequiredIsNull()){
            return;
        }if(orderBean != null) {
            Map<String , String> map = null;
            try {
                 // orderBean is flattened into a string map, then region and financing-plan values
                 // held by the order fragment overwrite or add fixed keys. An exception in this
                 // block is only printed.
                 map = ObjectUtils.objectToMapString(null ,orderBean);
                 if (orderInfoFragment != null && orderInfoFragment.cityMap.size() > 0) {
                     map.put("regProvinceCode", orderInfoFragment.cityMap.get("regProvinceCode"));
                     map.put("regProvinceName", orderInfoFragment.cityMap.get("regProvinceName"));
                     map.put("regCityCode", orderInfoFragment.cityMap.get("regCityCode"));
                     map.put("regCityName", orderInfoFragment.cityMap.get("regCityName"));
                 }

                 // The fragment's plan keys are renamed for the request; for example, the "shoufu"
                 // value is sent as "downMoney" and "yg" as "monthPay".
                 if (orderInfoFragment != null && orderInfoFragment.jrfaMap.size() > 0) {
                     map.put("rel_plan_id", orderInfoFragment.jrfaMap.get("jrfaId"));
                     map.put("moneyProduct", orderInfoFragment.jrfaMap.get("title"));
                     map.put("downMoney", orderInfoFragment.jrfaMap.get("shoufu"));
                     map.put("period", orderInfoFragment.jrfaMap.get("period"));
                     map.put("monthPay", orderInfoFragment.jrfaMap.get("yg"));
                     map.put("finalMoney", orderInfoFragment.jrfaMap.get("finalMoney"));
                 }

             }catch (Exception e){
                 e.printStackTrace();
             }
            // The state picks the endpoint: edits go to order/editOrder, settlement to
            // order/clearOrder, and both new-order states to order/addOrder.
            switch (orderState){
                case ORDER_STATE_RESERVE:
                    requestEditOrderApi(map);
                    break;
                case ORDER_STATE_FULL_PAYMENT:
                    requestEditOrderApi(map);
                    break;
                case ORDER_STATE_SETTLEMENT_TAILS:
                    requestClearOrderApi(map);
                    break;
                case ORDER_STATE_CAR_DETAILS:
                    String cusPhone = map.get("cusPhone");
                    // A phone shorter than five characters, such as "1234", shows a toast and
                    // sends nothing; a null phone skips this check.
                    if(cusPhone != null && cusPhone.length() < 5 ){
                        showToast("联系方式不正确");
                    }else{
                        requestSubmitApi(map);
                    }
                    break;
                case ORDER_STATE_CUSTOMER:
                    // Orders started from a customer also send that customer's id under
                    // "customerId".
                    map.put("customerId" , this.orderBean.getCusInfo().getCusid());
                    requestSubmitApi(map);
                    break;
            }
        }
    }

    /**
     * Creates the order. On success it reads data.orderId, returns RESULT_OK with the refresh
     * flag, then opens the details screen for the new id. If the response cannot be parsed, the
     * exception is printed and this screen stays open.
     */
    private void requestSubmitApi(Map<String , String> stringObjectMap){
        if (stringObjectMap != null) {
            showLoading("提交中...");
            McgjHttpRequest.postFormEncryptJson("order/addOrder", stringObjectMap, //
                    new Consumer<String>() {
                        @Override
                        public void accept(String response) throws Exception {
                            hideLoading();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject dataJSON = jsonObject.getJSONObject("data");
                                String orderId = dataJSON.getString("orderId");
                                setResultFinish(true);
                                OrderDetailsActivity.actionStart(OrderCreateActivity.this , orderId, true);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            McgjResponseThrowableHandle.handleParseException(throwable);
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * Posts the edited order; any successful response counts as done, and its body is not read.
     */
    private void requestEditOrderApi(Map<String , String> stringObjectMap){
        if (stringObjectMap != null) {
            showLoading("提交中...");
            McgjHttpRequest.postFormEncryptJson("order/editOrder", stringObjectMap, //
                    new Consumer<String>() {
                        @Override
                        public void accept(String response) throws Exception {
                            hideLoading();
                            setResultFinish(true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            McgjResponseThrowableHandle.handleParseException(throwable);
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * Posts the settlement through order/clearOrder, which is separate from the
     * order/clearOrEditOrder load request; success closes the screen the same way an edit does.
     */
    private void requestClearOrderApi(Map<String , String> stringObjectMap){
        if (stringObjectMap != null) {
            showLoading("提交中...");
            McgjHttpRequest.postFormEncryptJson("order/clearOrder", stringObjectMap, //
                    new Consumer<String>() {
                        @Override
                        public void accept(String response) throws Exception {
                            hideLoading();
                            setResultFinish(true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            McgjResponseThrowableHandle.handleParseException(throwable);
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * Fetches the defaults for a new order. For the customer state, the customer id is read from
     * the intent's serialized bean and sent as "cusId".
     */
    private void requestApiBeForeDoOrder(){
        showLoading("提交中...");
        Map<String , String> objectMap = new HashMap<>();
        if(orderState == ORDER_STATE_CUSTOMER){
            Bundle extras = getIntent().getExtras();
            OrderBean.CusInfoBean cusInfoBean = (OrderBean.CusInfoBean) extras.getSerializable(ORDER_BEAN_CUSTOMER_INFO_BEAN);
            objectMap.put("cusId" , cusInfoBean.getCusid());
        }
        McgjHttpRequest.postFormEncryptJson("order/doOrder", objectMap, //
                new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                            if(dataJSONObject != null) {
                                // canChange and toDepot must be stored before initPage, because
                                // initOrderInfo and initCarInfo read these fields while building
                                // their fragments.
                                canChange = dataJSONObject.getInt("canChange");
                            }
                            String sysuid = dataJSONObject.getString("sysuid");
                            String sysName = dataJSONObject.getString("sysName");
                            toDepot = dataJSONObject.getInt("toDepot");
                            // doOrder rebuilds orderBean from the returned values before initPage
                            // adds the fragments. A missing key throws, the exception is printed,
                            // and the page stays without fragments.
                            doOrder(sysuid, sysName);
                            initPage();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                        hideLoading();
                    }
                });
    }

    /**
     * Starts a fresh OrderBean, so the order-info branch always runs and stores sysName. The car
     * or customer bean that the launcher passed is then copied in, depending on the state read
     * again from the extras.
     */
    private void doOrder(String sysuid , String sysName){
        orderBean = new OrderBean();
        orderBean.setSysuid(sysuid);
        if(orderBean.getOrderInfo() == null){
            OrderBean.OrderInfoBean orderInfoBean = new OrderBean.OrderInfoBean();
            orderInfoBean.setSysName(sysName);
            orderBean.setOrderInfo(orderInfoBean);
        }
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            orderState = bundle.getInt(ORDER_STATE);
            if (orderState == ORDER_STATE_CAR_DETAILS) {
                //车详情中跳过来的要进行数据的填充操作
                OrderBean.CarInfoBean carInfoBean = (OrderBean.CarInfoBean) bundle.getSerializable(ORDER_BEAN_CAR_INFO_BEAN);
                orderBean.setCarInfo(carInfoBean);
            } else if (orderState == ORDER_STATE_CUSTOMER) {
                //客户跳过来
                OrderBean.CusInfoBean cusInfoBean = (OrderBean.CusInfoBean) bundle.getSerializable(ORDER_BEAN_CUSTOMER_INFO_BEAN);
                orderBean.setCusInfo(cusInfoBean);
            }
        }
    }

    @Override
    public void onClick(View view) {

        // A click that the base class reports as repeated is dropped, so a double tap does not
        // submit twice.
        if(isRepeatClick()){
            return;
        }
        if (view.getId() == R.id.order_submit_btn) {
            // saveData runs only as the callback given to the VIP dialog helper, not directly on
            // click.
            CustomerVipTools.getInstance().showOpenVipDialog(this, "5", () -> saveData());
        }
    }

    /**
     * Every init method returns early when orderBean is null, so a failed load leaves no fragments
     * and a hidden submit button.
     */
    private void initPage() {
        initCarInfo();
        initOrderInfo();
        initCustomerInfo();
        if(orderBean == null){
            submitBtn.setVisibility(View.GONE);
        }else {
            submitBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null when no fragment with that tag has been committed; saveData handles that case
     * by logging.
     */
    private Fragment getFragment(String tag){
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment resultFragment = fragmentManager.findFragmentByTag(tag);
        return resultFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks the required fields in a fixed order: car model, exterior and interior, bare price,
     * deposit, used-car valuation (only when isReplace is 2), customer phone, then customer name.
     * The first one missing shows its own toast and returns false; a null orderBean returns false
     * without a toast.
     */
    private boolean checkRequiredIsNull(){
        if(orderBean != null){
            OrderBean.CarInfoBean carInfo = orderBean.getCarInfo();
            if(carInfo != null){
                String carModel = carInfo.getCarModel();
                if(TextUtils.isEmpty(carModel)){
                    showToast("请先选择车辆名称");
                    return false;
                }else {
                    if(TextUtils.isEmpty(carInfo.getExternal()) || TextUtils.isEmpty(carInfo.getTrim())){
                        showToast("请先选择外观内饰");
                        return false;
                    }else {
                        OrderBean.OrderInfoBean orderInfo = orderBean.getOrderInfo();
                        if(orderInfo != null){
                            String price = orderInfo.getPrice();
                            if(TextUtils.isEmpty(price)){
                                showToast("请先输入裸车价");
                                return false;
                            }else {
                                String subPrice = orderInfo.getSubPrice();
                                if(TextUtils.isEmpty(subPrice)){
                                    showToast("请先输入订金");
                                    return false;
                                }else {
                                    if(orderInfo.getIsReplace() == 2){
                                        String evalPrice = orderInfo.getEvalPrice();
                                        if(TextUtils.isEmpty(evalPrice)){
                                            showToast("请先输入二手车评估价");
                                            return false;
                                        }
                                    }
                                    OrderBean.CusInfoBean cusInfo = orderBean.getCusInfo();
                                    if(cusInfo != null){
                                        String cusPhone = cusInfo.getCusPhone();
                                        if(TextUtils.isEmpty(cusPhone)){
                                            showToast("请先输入客户联系方式");
                                            return false;
                                        }else {
                                            String cusAccount = cusInfo.getCusAccount();
                                            if(TextUtils.isEmpty(cusAccount)){
                                                showToast("请先输入客户姓名");
                                                return false;
                                            }else {
                                                return true;
                                            }
                                        }
                                    }else {
                                        showToast("客户信息不能为空");
                                        return false;
                                    }
                                }
                            }
                        }else {
                            showToast("订单信息不能为空");
                            return false;
                        }
                    }
                }
            }else {
                showToast("车辆信息不能为空");
                return false;
            }
        }
        return false;
    }

    /**
     * The dialog text is "取消预订" for new orders and "取消本次编辑" for the others. Only the confirm
     * button dismisses the dialog and finishes the screen.
     */
    private void showPromptDialog(){
        new McgjCommonDialog(this, R.style.dialog, (orderState == ORDER_STATE_CUSTOMER || orderState == ORDER_STATE_CAR_DETAILS) ? "取消预订" : "取消本次编辑" ,
                new McgjCommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if(confirm) {
                    dialog.dismiss();
                    finish();
                }
            }
        }).setTitle("").setStyleType(1).setNegativeButton("取消").setPositiveButton("确认").show();
    }

    /**
     * Returns RESULT_OK with the refresh flag under REFRESH_FLAG, then finishes; every caller in
     * this class passes true.
     */
    private void setResultFinish(boolean refreshFalg){
        Intent intent=new Intent();
        intent.putExtra(REFRESH_FLAG  , refreshFalg);
        setResult(Activity.RESULT_OK , intent);
        finish();
    }

}
