/*
 * Screen that creates a new vehicle order or edits or settles an existing one, choosing its mode
 * from the order state passed by the two actionStart entry points. In the creation states it posts
 * to order/doOrder and builds a fresh OrderBean from the reply and the passed car or customer
 * bean; in the edit and settlement states it loads the order from order/clearOrEditOrder. Either
 * reply ends in initPage, which puts three fragments (car, order, customer) in place, each holding
 * part of the shared orderBean. On submit, saveData collects the parts back from those fragments
 * by tag, checks the required fields, and posts to the endpoint for the current state. A
 * successful post returns RESULT_OK with a refresh flag and closes the screen.
 */
package com.wellevio.mcgj.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.OrderBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.utils.ObjectUtils;
import com.wellevio.mcgj.view.dialog.CommonDialog;
import com.galhttprequest.LogUtil;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * Handles only the submit button's clicks through onClick; the back/close path goes through the
 * finish listener set up in initListener.
 */
public class OrderCreateActivity extends BaseScrollViewActivity implements View.OnClickListener {
    
    /**
     * Used by both entry points when the launching context is an Activity, so the caller can match
     * the result set in setResultFinish.
     */
    public static final int REQUEST_CODE = 2;                       // 请求码
    
    public static final int RESULT_CODE = 4;                        // 结果码
    
    public static final int ORDER_STATE_RESERVE = 50;               // 订单的状态： 1.预定车辆，值为50，
    
    public static final int ORDER_STATE_FULL_PAYMENT = 25;          // 订单的状态： 2.修改全款， 值为25，
    
    public static final int ORDER_STATE_SETTLEMENT_TAILS = 12;      // 订单的状态： 3.结算尾款，值为12
    
    /**
     * Creation state, accepted only by the Serializable entry point; the passed car bean is stored
     * under ORDER_BEAN_CAR_INFO_BEAN and later placed into the new order by doOrder.
     */
    public static final int ORDER_STATE_CAR_DETAILS = 6;
    
    /**
     * Creation state for a known customer; the passed customer bean goes under
     * ORDER_BEAN_CUSTOMER_INFO_BEAN and its customer id is sent to order/doOrder.
     */
    public static final int ORDER_STATE_CUSTOMER = 3;
    
    public static final String ORDER_STATE = "order_state";         // 订单的状态，是传递的key
    
    public static final String ORDER_BEAN_CAR_INFO_BEAN = "order_bean_car_info_bean";   // 客户的购买车辆传递的 key， 创建订单时用
    
    public static final String ORDER_BEAN_CUSTOMER_INFO_BEAN = "order_bean_customer_info_bean";  // 客户信息传递 key，创建订单时用
    
    public static final String ORDER_TO_DEPOT = "to_depot";
    
    public static final String ORDER_EDIT_MODEL = "order_edit_model";   // 订单的编辑模式 key
    
    public static final String ORDER_ID = "order_id";           // 订单ID
    
    public static final String REFRESH_FLAG = "refresh_flag";   // 刷新标记
    
    public static final String ORDER_BUNDLE = "order_bundle";
    
    /**
     * These three strings are fragment tags: the init methods add each fragment under its tag and
     * saveData finds it again through getFragment, so both sides must use the same constant.
     */
    public static final String CAR_INFO_FRAGMENT_PARAMS = "car_info_fragment_params";
    
    public static final String ORDER_INFO_FRAGMENT_PARAMS = "order_info_fragment_params";
    
    public static final String CUSTOMER_INFO_FRAGMENT_PARAMS = "customer_info_fragment_params";
    
    public static final int TO_DEPOT_SHOW_ALL_SELECTOR = 0;                 // 显示全部的选择器 仓库+示车场
    
    public static final int TO_DEPOT_SHOW_ALL_SELECTOR_EXCEPT_STOCK = 1;    // 显示非全部的选择器  仅示车场
    
    public static final String ORDER_BEAN = "order_bean";                   // 订单数据model
    
    private static final String TAG = "OrderCreateActivity";
    
    private Button submitBtn;
    
    /**
     * Read from the launch extras in initData and again in doOrder; every branch in initData,
     * initCarInfo, saveData and showPromptDialog switches on it.
     */
    private int orderState; // 区分是哪个页面
    
    /**
     * Set only in the edit and settlement states; in the creation states it keeps its default of
     * 0.
     */
    private int orderId;
    
    /**
     * Taken from the order/doOrder reply and handed to OrderInfoFragment; in the edit states
     * nothing assigns it, so it stays 0.
     */
    private int canChange;
    
    /**
     * Taken from the order/doOrder reply and used by initCarInfo only in the creation states; edit
     * states read the depot value from the loaded order instead.
     */
    private int toDepot;
    
    /**
     * Shared order model: replaced by doOrder, by the order-details reply and by saveData, and
     * read by all three fragment init methods and by the required-field check.
     */
    private OrderBean orderBean;

    /**
     * 启动该Activity的入口，用于创建订单。
     *
     * @param context
     * @param orderState 订单的状态（ORDER_STATE_CAR_DETAILS 或 ORDER_STATE_CUSTOMER）
     * @param data       车辆信息或客户信息
     */
    public static void actionStart(@NonNull Context context, int orderState, @NonNull Serializable data) {
        // Only the two creation states may come with a Serializable payload; any other value
        // throws before an Intent is built.
        if (orderState != ORDER_STATE_CAR_DETAILS && orderState != ORDER_STATE_CUSTOMER) {
            throw new IllegalArgumentException("非法参数异常！orderState的值只可以是「OrderCreateActivity.ORDER_STATE_CAR_DETAILS」或者「OrderCreateActivity.ORDER_STATE_CUSTOMER」");
        }
        Intent intent = new Intent(context, OrderCreateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_STATE, orderState);
        // The payload's key depends on the state, so doOrder can later cast it back to the
        // matching bean type.
        if (orderState == ORDER_STATE_CAR_DETAILS) {    // 购买车辆清单对应的数据信息实体类
            bundle.putSerializable(ORDER_BEAN_CAR_INFO_BEAN, data);
        } else if (orderState == ORDER_STATE_CUSTOMER) {
            bundle.putSerializable(ORDER_BEAN_CUSTOMER_INFO_BEAN, data);
        }
        intent.putExtras(bundle);
        // An Activity context is started for result with REQUEST_CODE so it can receive the
        // refresh flag; any other context gets a plain start and no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 启动该Activity的入口，用于编辑已有订单。
     *
     * @param context
     * @param orderState 订单的状态（ORDER_STATE_RESERVE，ORDER_STATE_FULL_PAYMENT，ORDER_STATE_SETTLEMENT_TAILS）
     * @param orderId    订单的Id
     */
    public static void actionStart(@NonNull Context context, int orderState, int orderId) {
        // Only the three edit states are allowed here; they load the order by id instead of taking
        // a bean.
        if (orderState != ORDER_STATE_RESERVE && orderState != ORDER_STATE_FULL_PAYMENT && orderState != ORDER_STATE_SETTLEMENT_TAILS) {
            throw new IllegalArgumentException("非法参数异常！orderState的值只可以是「OrderCreateActivity.ORDER_STATE_RESERVE」或者「OrderCreateActivity.ORDER_STATE_FULL_PAYMENT」或者「OrderCreateActivity.ORDER_STATE_SETTLEMENT_TAILS」");
        }
        Intent intent = new Intent(context, OrderCreateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_STATE, orderState);
        // The id goes into the extras and initData reads it back for the three edit states.
        bundle.putInt(ORDER_ID, orderId);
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
        setContentViewAndInitTitle(null, R.layout.activity_order_create, 0, R.layout.create_order_bottom_button_layout, true);
        // initView must run before initData, because initData sets the submit button's text and
        // that field is null until findViewById fills it.
        initView();
        initData();
        initListener();
    }
    
    private void initView() {
        submitBtn = (Button) findViewById(R.id.order_submit_btn);
    }
    
    private void initListener() {
        submitBtn.setOnClickListener(this);
        // The listener answers false to canFinish and reacts to interceptFinish by opening the
        // prompt dialog, so leaving the screen goes through that dialog's confirm path.
        this.setOnCanFinishListener(new ObvaVo168BaseActivity.OnCanFinishListener() {
            @Override
            public void interceptFinish(View view) {
                showPromptDialog();
            }
            
            @Override
            public void beforeFinish(View view) {
            }
            
            @Override
            public boolean canFinish() {
                return false;
            }
        });
    }
    
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is missing, and 0 matches no case, so no
            // request is made and no title or button text is set.
            orderState = bundle.getInt(ORDER_STATE);
            switch (orderState) {
                case ORDER_STATE_CUSTOMER:
                    // Creation state: the page is built only after the order/doOrder reply
                    // arrives, since that reply supplies canChange, toDepot and the staff fields.
                    requestApiBeForeDoOrder();
                    mTitleTv.setText("预订车辆");
                    submitBtn.setText("提交订单");
                    break;
                case ORDER_STATE_CAR_DETAILS:
                    requestApiBeForeDoOrder();
                    mTitleTv.setText("预订车辆");
                    submitBtn.setText("提交订单");
                    break;
                case ORDER_STATE_RESERVE:   // 预定车辆的修改
                    mTitleTv.setText("编辑");
                    submitBtn.setText("完成");
                    // Edit states read the order id and load the whole order from the server
                    // before any fragment is shown.
                    orderId = bundle.getInt(ORDER_ID);
                    requestOrderDetailsData(orderId);
                    break;
                case ORDER_STATE_FULL_PAYMENT:  // 修改全款的修改
                    mTitleTv.setText("编辑");
                    submitBtn.setText("完成");
                    orderId = bundle.getInt(ORDER_ID);
                    requestOrderDetailsData(orderId);
                    break;
                case ORDER_STATE_SETTLEMENT_TAILS:
                    // Settlement also loads the order by id; the title is set after the call,
                    // which is fine because the request is asynchronous.
                    orderId = bundle.getInt(ORDER_ID);
                    requestOrderDetailsData(orderId);
                    mTitleTv.setText("结算尾款");
                    submitBtn.setText("确认结算");
                    break;
                default:
                    break;
                
            }
        }
    }
    
    /**
     * 初始化：汽车信息 Fragment
     */
    private void initCarInfo() {
        if (orderBean != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            if (orderBean.getCarInfo() == null) {
                orderBean.setCarInfo(new OrderBean.CarInfoBean());
            }
            // Depot choice: edit and settlement states use the loaded order's toDepot, creation
            // states the value from the doOrder reply; any other state keeps 0.
            int depot = 0;
            if ((orderState == ORDER_STATE_RESERVE) || (orderState == ORDER_STATE_FULL_PAYMENT) || (orderState == ORDER_STATE_SETTLEMENT_TAILS)) {
                depot = orderBean.getToDepot();
            } else if (orderState == ORDER_STATE_CAR_DETAILS || orderState == ORDER_STATE_CUSTOMER) {
                depot = toDepot;
            }
            // orderId is passed as a string; in the creation states it is never set, so the
            // fragment receives "0".
            CarInfoFragment carInfoFragment = CarInfoFragment.getInstance(orderBean.getCarInfo(), orderId + "", orderState, depot);
            transaction.replace(R.id.car_info_fragment, carInfoFragment, CAR_INFO_FRAGMENT_PARAMS);
            // commitNow runs the transaction at once, so saveData can find the fragment by its tag
            // right after the response. Each init method replaces whatever its container holds,
            // so running initPage again leaves one fragment under each tag.
            transaction.commitNow();
        }
    }
    
    /**
     * 初始化：订单信息 Fragment
     */
    private void initOrderInfo() {
        if (orderBean != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // Receives the whole orderBean, not a part of it, plus canChange and the state.
            OrderInfoFragment orderInfoFragment = OrderInfoFragment.getInstance(orderBean, canChange, orderState);
            transaction.replace(R.id.order_info_fragment, orderInfoFragment, ORDER_INFO_FRAGMENT_PARAMS);
            transaction.commitNow();
        }
    }
    
    /**
     * 初始化：客户信息 Fragment
     */
    private void initCustomerInfo() {
        if (orderBean != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // A missing customer part is replaced by an empty bean so the fragment always gets a
            // non-null object to fill in.
            if (orderBean.getCusInfo() == null) {
                orderBean.setCusInfo(new OrderBean.CusInfoBean());
            }
            CustomerInfoFragment customerInfoFragment = CustomerInfoFragment.getInstance(orderBean.getCusInfo(), orderState);
            transaction.replace(R.id.customer_info_fragment, customerInfoFragment, CUSTOMER_INFO_FRAGMENT_PARAMS);
            transaction.commitNow();
        }
    }
    
    /**
     * 获取订单详情数据
     */
    private void requestOrderDetailsData(int orderId) {
        showLoading("");
        Map<String, String> paramsMap = new HashMap<>();
        // The order id is the only parameter, sent as a decimal string, e.g. 1024 becomes "1024".
        paramsMap.put("orderId", orderId + "");
        NetUtils.post("order/clearOrEditOrder", paramsMap, new AjaxCallBack<String>() {
            /**
             * 订单详情请求回调
             * @param s
             */
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                hideLoading();
                LogUtil.i(TAG, "s:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int error = jsonObject.getInt("error");
                    // A nonzero error carries the message to show. Parse failures show a server
                    // error toast, with the loading view already hidden.
                    if (error != 0) {
                        String msg = jsonObject.getString("msg");
                        showToast(msg);
                    } else {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            // The data string is parsed by Gson into a new OrderBean that replaces
                            // the field, and then the fragments are rebuilt from it; an empty data
                            // string leaves the page without fragments.
                            orderBean = new Gson().fromJson(data, OrderBean.class);
                            initPage();
                        } else {
                            showToast("服务器异常");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器异常");
                }
            }
            
            /**
             * 获得订单失败处理
             * @param t
             * @param errorNo
             * @param strMsg
             */
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                hideLoading();
                showToast(strMsg);
            }
        });
    }
    
    
    /**
     * 传给内部，把数据取出并保存
     */
    private void saveData() {
        // 这个点击事件，尝试回调各个Fragment的回调函数，为了获取各自保存的Model
        OrderInfoFragment orderInfoFragment = (OrderInfoFragment) getFragment(ORDER_INFO_FRAGMENT_PARAMS);
        if (orderInfoFragment != null) {
            // The order fragment's bean becomes the base for submission and replaces the field; if
            // that fragment is missing, the current orderBean is kept as it is.
            orderBean = orderInfoFragment.getOrderBean(1);
        } else {
            LogUtil.e(TAG, "「注意！orderInfoFragment对象为空。」");
        }

        // 如果订单Model获取出来为空，就终止进行后续操作。
        if (orderBean != null) {
            // The car and customer fragments then overwrite their parts of the bean; a missing
            // fragment or a null part only logs, so the earlier part stays in place.
            CarInfoFragment carInfoFragment = (CarInfoFragment) getFragment(CAR_INFO_FRAGMENT_PARAMS);
            if (carInfoFragment != null) {
                OrderBean.CarInfoBean carInfoBean = carInfoFragment.getCarInfoBean();
                if (carInfoBean != null) {
                    orderBean.setCarInfo(carInfoBean);
                } else {
                    LogUtil.e(TAG, "「注意！carInfoBean对象为空。」");
                }
            } else {
                LogUtil.e(TAG, "「注意！carInfoFragment为空。」");
            }
            CustomerInfoFragment customerInfoFragment = (CustomerInfoFragment) getFragment(CUSTOMER_INFO_FRAGMENT_PARAMS);
            if (customerInfoFragment != null) {
                OrderBean.CusInfoBean cusInfoBean = customerInfoFragment.getCusInfoBean();
                if (cusInfoBean != null) {
                    orderBean.setCusInfo(cusInfoBean);
                } else {
                    LogUtil.e(TAG, "「注意！cusInfoBean对象为空。」");
                }
            } else {
                LogUtil.e(TAG, "「注意！customerInfoFragment为空。」");
            }
        } else {
            LogUtil.e(TAG, "「注意！orderBean对象为空。」");
        }
        // The request is sent only when every required field is filled in; otherwise the check has
        // already shown a toast for the first missing field.
        if (checkRequiredIsNull() && orderBean != null) {
            Map<String, String> params = null;
            try {
                // If conversion throws, params stays null and each request method below does
                // nothing, with no message shown.
                params = ObjectUtils.objectToMapString(null, orderBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Routing: both creation states post order/addOrder, reserve and full-payment edits
            // post order/editOrder, settlement posts order/clearOrder; a state of 0 posts nothing.
            switch (orderState) {
                case ORDER_STATE_CUSTOMER:
                    requestSubmitApi(params);
                    break;
                case ORDER_STATE_CAR_DETAILS:
                    requestSubmitApi(params);
                    break;
                case ORDER_STATE_RESERVE:   // 预定车辆的修改
                    requestEditOrderApi(params);
                    break;
                case ORDER_STATE_FULL_PAYMENT:  // 修改全款的修改
                    requestEditOrderApi(params);
                    break;
                case ORDER_STATE_SETTLEMENT_TAILS:
                    requestClearOrderApi(params);
                    break;
                default:
                    break;
                
            }
        }
    }
    
    /**
     * 网络上传数据：车行订单提交
     *
     * @param params
     */
    private void requestSubmitApi(Map<String, String> params) {
        // With null params nothing is sent and no loading view appears.
        if (params != null) {
            showLoading("提交中...");
            NetUtils.post("order/addOrder", params, new AjaxCallBack<String>() {
                /**
                 * 创建订单回调
                 * @param s
                 */
                @Override
                public void onSuccess(String s) {
                    hideLoading();
                    LogUtil.i(TAG, "s:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int error = jsonObject.getInt("error");
                        if (error != 0) {
                            String msg = jsonObject.getString("msg");
                            showToast(msg);
                        } else {
                            // A successful reply must carry data.orderId; if that is missing the
                            // exception is only printed and the screen stays open.
                            String orderId = jsonObject.getJSONObject("data").getString("orderId");
                            // The result is set and finish requested first, then the details
                            // screen for the new order id is opened from this activity.
                            setResultFinish(true);
                            OrderDetailsActivity.actionStart(OrderCreateActivity.this, orderId, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                
                /**
                 * 创建订单失败处理
                 * @param t
                 * @param errorNo
                 * @param strMsg
                 */
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    hideLoading();
                    showToast(strMsg);
                }
            });
        }
    }
    
    /**
     * 车行订单编辑提交
     *
     * @param params
     */
    private void requestEditOrderApi(Map<String, String> params) {
        if (params != null) {
            showLoading("提交中...");
            NetUtils.post("order/editOrder", params, new AjaxCallBack<String>() {
                /**
                 * 编辑订单回调
                 * @param s
                 */
                @Override
                public void onSuccess(String s) {
                    hideLoading();
                    LogUtil.i(TAG, "s:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int error = jsonObject.getInt("error");
                        if (error != 0) {
                            String msg = jsonObject.getString("msg");
                            showToast(msg);
                        } else {
                            // Success only sets the refresh result and closes; an error value
                            // shows the server's msg and keeps the form open for correction.
                            setResultFinish(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                
                /**
                 * 编辑订单失败处理
                 * @param t
                 * @param errorNo
                 * @param strMsg
                 */
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    hideLoading();
                    showToast(strMsg);
                }
            });
        }
    }
    
    /**
     * 车行订单结算提交
     *
     * @param params
     */
    private void requestClearOrderApi(Map<String, String> params) {
        if (params != null) {
            showLoading("提交中...");
            NetUtils.post("order/clearOrder", params, new AjaxCallBack<String>() {
                /**
                 * 结算提交回调
                 * @param s
                 */
                @Override
                public void onSuccess(String s) {
                    hideLoading();
                    LogUtil.i(TAG, "s:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int error = jsonObject.getInt("error");
                        if (error != 0) {
                            String msg = jsonObject.getString("msg");
                            showToast(msg);
                        } else {
                            // Same handling as the edit reply: close with the refresh flag on
                            // success, toast the server's msg on error.
                            setResultFinish(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                
                /**
                 * 结算提交失败回调
                 * @param t
                 * @param errorNo
                 * @param strMsg
                 */
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    hideLoading();
                    showToast(strMsg);
                }
            });
        }
    }
    
    /**
     * 车行订单页面初始化
     */
    private void requestApiBeForeDoOrder() {
        showLoading("提交中...");
        Map<String, String> params = new HashMap<>();
        // Only the customer state sends cusId, read from the serialized customer bean in the
        // launch extras; the car-details state posts an empty parameter map.
        if (orderState == ORDER_STATE_CUSTOMER) {
            params.put("cusId", ((OrderBean.CusInfoBean) getIntent().getExtras().getSerializable(ORDER_BEAN_CUSTOMER_INFO_BEAN)).getCusid());
        }
        NetUtils.post("order/doOrder", params, new AjaxCallBack<String>() {
            /**
             * 初始化订单界面（粗略信息）回调
             * @param s
             */
            @Override
            public void onSuccess(String s) {
                hideLoading();
                LogUtil.i(TAG, "s:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int error = jsonObject.getInt("error");
                    if (error != 0) {
                        String msg = jsonObject.getString("msg");
                        showToast(msg);
                    } else {
                        JSONObject job_data = jsonObject.getJSONObject("data");
                        if (job_data != null) {
                            // canChange must be set before initPage runs, because initOrderInfo
                            // passes it to the order fragment.
                            canChange = job_data.getInt("canChange");
                        }
                        String sysUid = job_data.getString("sysuid");
                        String sysName = job_data.getString("sysName");
                        // toDepot is stored before initPage so initCarInfo can pass it to the car
                        // fragment in the creation states.
                        toDepot = job_data.getInt("toDepot");
                        // doOrder must come first: it creates the orderBean that every init method
                        // checks before adding its fragment.
                        doOrder(sysUid, sysName);
                        initPage();
                    }
                } catch (Exception e) {
                    // Parse failures are only printed; the loading view is already hidden, no
                    // toast is shown and no fragments are added.
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoading();
                showToast(strMsg);
            }
        });
    }
    
    private void doOrder(String sysUid, String sysName) {
        // Each call starts from a new bean holding the staff id and an order part carrying the
        // staff name.
        orderBean = new OrderBean();
        orderBean.setSysuid(sysUid);
        if (orderBean.getOrderInfo() == null) {
            OrderBean.OrderInfoBean orderInfoBean = new OrderBean.OrderInfoBean();
            orderInfoBean.setSysName(sysName);
            orderBean.setOrderInfo(orderInfoBean);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The state is read again from the extras to decide which passed bean to copy in; the
            // other part stays unset until initCarInfo or initCustomerInfo puts an empty bean in
            // its place.
            orderState = bundle.getInt(ORDER_STATE);
            switch (orderState) {
                case ORDER_STATE_CUSTOMER:
                    OrderBean.CusInfoBean cusInfoBean = (OrderBean.CusInfoBean) bundle.getSerializable(ORDER_BEAN_CUSTOMER_INFO_BEAN);
                    orderBean.setCusInfo(cusInfoBean);
                    break;
                case ORDER_STATE_CAR_DETAILS:
                    OrderBean.CarInfoBean carInfoBean = (OrderBean.CarInfoBean) bundle.getSerializable(ORDER_BEAN_CAR_INFO_BEAN);
                    orderBean.setCarInfo(carInfoBean);
                    break;
                default:
                    break;
            }
        }
    }
    
    @Override
    public void onClick(View view) {
        // When isRepeatClick() reports true the click is dropped, so saveData and its request do
        // not run for it.
        if (isRepeatClick()) return;
        switch (view.getId()) {
            case R.id.order_submit_btn:
                saveData();
                break;
            default:
                break;
        }
    }
    
    /**
     * 页面初始化，添加Fragment
     */
    private void initPage() {
        // Runs once a reply has set orderBean; each fragment is added only when orderBean is
        // non-null, and the submit button is shown only in that case.
        initCarInfo();  // 汽车信息
        initOrderInfo();    // 订单信息
        initCustomerInfo(); // 客户信息
        if (orderBean == null) {
            submitBtn.setVisibility(View.GONE);
        } else {
            submitBtn.setVisibility(View.VISIBLE);
        }
    }
    
    @Nullable
    private Fragment getFragment(String tag) {
        FragmentManager manager = getSupportFragmentManager();
        return manager.findFragmentByTag(tag);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * 检查必要字段是否有为null
     *
     * @return
     */
    private boolean checkRequiredIsNull() {
        // Returns true only when all required fields are present; checks run in a fixed order and
        // stop at the first gap, showing one toast. Example: car model, exterior and trim set,
        // price set, deposit empty gives the deposit toast and false.
        if (orderBean != null) {
            OrderBean.CarInfoBean carInfoBean = orderBean.getCarInfo();
            if (carInfoBean != null) {
                if (TextUtils.isEmpty(carInfoBean.getCarModel())) {
                    showToast("请先选择车辆名称");
                } else if (TextUtils.isEmpty(carInfoBean.getExternal()) || TextUtils.isEmpty(carInfoBean.getTrim())) {
                    showToast("请先选择外观内饰");
                } else {
                    OrderBean.OrderInfoBean orderInfoBean = orderBean.getOrderInfo();
                    if (orderInfoBean != null) {
                        if (TextUtils.isEmpty(orderInfoBean.getPrice())) {
                            showToast("请先输入裸车价");
                        } else if (TextUtils.isEmpty(orderInfoBean.getSubPrice())) {
                            showToast("请先输入订金");
                        } else if (orderInfoBean.getIsReplace() == 2 && TextUtils.isEmpty(orderInfoBean.getEvalPrice())) {
                            showToast("请先输入二手车评估价");
                        } else {
                            OrderBean.CusInfoBean cusInfoBean = orderBean.getCusInfo();
                            if (cusInfoBean != null) {
                                if (TextUtils.isEmpty(cusInfoBean.getCusPhone())) {
                                    showToast("请先输入客户联系方式");
                                } else if (TextUtils.isEmpty(cusInfoBean.getCusAccount())) {
                                    showToast("请先输入客户姓名");
                                } else {
                                    return true;
                                }
                            } else {
                                showToast("客户信息不能为空");
                            }
                        }
                    } else {
                        showToast("订单信息不能为空");
                    }
                }
            } else {
                showToast("车辆信息不能为空");
            }
        }
        // Reached after any toast, and also when orderBean is null, in which case no toast is
        // shown.
        return false;
    }
    
    private void showPromptDialog() {
        // The message depends on the mode: the two creation states ask to cancel the booking, all
        // others to cancel the current edit.
        new CommonDialog(this, R.style.dialog, (orderState == ORDER_STATE_CAR_DETAILS || orderState == ORDER_STATE_CUSTOMER) ? "取消预订" : "取消本次编辑", new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only a confirm click dismisses the dialog and finishes the screen; with confirm
                // false this listener does nothing itself.
                if (confirm) {
                    dialog.dismiss();
                    finish();
                }
            }
        }).setTitle("提示")
                .setNegativeButton("取消")
                .setPositiveButton("确认")
                .show();
    }
    
    /**
     * Sets RESULT_OK with REFRESH_FLAG holding isRefresh and closes; every call in this class
     * passes true.
     */
    private void setResultFinish(boolean isRefresh) {
        Intent intent = new Intent();
        intent.putExtra(OrderCreateActivity.REFRESH_FLAG, isRefresh);
        setResult(RESULT_OK, intent);
        finish();
    }
}
