/*
 * Shows one order fetched from the "order/order" endpoint: a three-step progress row or a closed
 * label, car details, order and customer info lists, a photo grid and up to two bottom action
 * buttons. actionStart packs the order id and a refresh flag into the intent; onCreate reads them,
 * binds views, registers finish interception and requests the details. A successful response is
 * parsed into orderDetailsBean, and setData fans it out to setOrderState, setCarInfo, setAdapter
 * and the button setup. Action buttons either open OrderCreateActivity or post to
 * "order/optOrder", and a successful post sets hasRefresh and reloads the details. hasRefresh goes
 * back to the caller in the result intent when interceptFinish closes the page.
 */
package com.wellevio.mcgj.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellevio.mcgj.PhotoLargeActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.OrderDetailsBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.CustomLinearLayoutManager;
import com.wellevio.mcgj.view.dialog.CommonCancelOrderDialog;
import com.google.gson.Gson;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * Implements ShowPhotoAdapter.ItemClickCallBack so that taps on photo grid items arrive in
 * onItemClick.
 */
public class OrderDetailsActivity extends BaseScrollViewActivity implements ShowPhotoAdapter.ItemClickCallBack {

    private static final String TAG = "OrderDetailsActivity";

    /**
     * Intent extra key for the order id; it is private, so callers pass the id through
     * actionStart.
     */
    private static final String ORDER_ID = "order_id";

    /**
     * Used twice: as the incoming extra read in initData, and as the key of the result intent
     * built in interceptFinish.
     */
    public static final String REFRESH_FLAG = "refresh_flag";

    /**
     * 1 << 15 is 32768, the request code actionStart uses when the starting context is an
     * Activity.
     */
    public static final int REQUEST_CODE = 1 << 15;

    public static final int RESULT_CODE = 1 << 16;

    /**
     * Title-type values 1 to 4 are matched against getTitleType in setOrderState and in the edit
     * button handler, and 1 to 3 are also matched against getRequestApiType in
     * onPullButtonClickListener.
     */
    private static final int ORDER_STATE_MAKE_AN_APPOINTMENT = 1;//预约下单

    private static final int ORDER_STATE_FULL_PAYMENT = 2;//全款

    private static final int ORDER_STATE_COMPLETE = 3;//完成

    private static final int ORDER_STATE_CLOSE = 4;//关闭

    private static final int PULL_ORDER_STATE_OUT_GARAGE = 1;//出车库

    private static final int PULL_ORDER_STATE_ORDER_COMPLETE = 2;//订单完成

    private static final int PULL_ORDER_STATE_CANCEL_ORDER = 3;//取消订单

    /**
     * Values compared with getIsEdit in setData; any other value leaves the edit area as it was,
     * which is hidden on first load because initView sets it GONE.
     */
    private static final int SHOW_EDIT_BUTTON = 1;

    private static final int HIDE_EDIT_BUTTON = 0;

    private View title_check_layout;//6个view的总布局

    private TextView already_reserve_txt, full_money_txt, complete_txt;// 预约下单，全款，完成

    private View already_reserve_view, full_money_view, complete_view; // 预约下单，全款，完成

    private View line_left_view, line_right_view; // 左分割线，右分割线

    private TextView order_close_tv;//关闭

    private TextView prompt_info_txt;// 提示信息

    private TextView car_name_tv, car_color_tv, car_vin_tv;// 车辆型号、颜色、VIN

    private RecyclerView order_info_recycler, customer_recycler, photo_recycler;//订单信息、客户信息、图片凭证列表

    private TextView photo_voucher_txt;// 图片凭证

    private View bottom_layout;//底部默认布局

    private Button cancel_order_btn, pull_order_state_btn;// 取消订单、出车库或者完成订单

    private View layout_right;

    /**
     * Starts from the intent extra, becomes true after a successful optOrder call, is replaced in
     * onActivityResult, and is returned to the caller in interceptFinish.
     */
    private boolean hasRefresh;

    /**
     * Stays null until the first successful details response, so handlers that read it before then
     * must check for null.
     */
    private OrderDetailsBean orderDetailsBean;

    private OrderInfoCusInfoAdapter orderInfoAdapter, cusInfoAdapter;

    private ShowPhotoAdapter showPhotoAdapter;

    private String orderId;

    /**
     * The three lists are the adapters' backing lists; setAdapter clears and refills them in place
     * so an existing adapter sees new contents after notifyDataSetChanged.
     */
    private List<OrderDetailsBean.OrderInfoBean> listOrders = new ArrayList<>();

    private List<OrderDetailsBean.ImgBean> listImgs = new ArrayList<>();

    private List<OrderDetailsBean.OrderInfoBean> listCus = new ArrayList<>();

    /**
     * Kept as a field so the optOrder success callback can dismiss the cancel dialog after the
     * server accepts the cancellation.
     */
    private CommonCancelOrderDialog mCommonCancelOrderDialog;

    @Deprecated
    public static void actionStart(Context context, int orderId) {
        // Converts the int id to a string and always passes false for the refresh flag.
        actionStart(context, orderId + "", false);
    }

    public static void actionStart(Context context, String orderId, boolean isRefresh) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(REFRESH_FLAG, isRefresh);
        // Only an Activity context starts this page for a result; any other context uses a plain
        // start, so no result reaches that caller.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onButtonClickListener is handed over here, and its rightButton case is the edit action.
        setContentViewAndInitTitle("订单详情", R.layout.activity_order_details, 0,
                R.layout.order_details_bottom_button_layout, true
                , "编辑", 0, onButtonClickListener, null);
        // Order matters: initData must set orderId before the request, and initView must bind the
        // views that the response callback writes into.
        initData();
        initView();
        initListener();
        requestOrderDetailsApi();
    }

    private void initData() {
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra(ORDER_ID);
            hasRefresh = getIntent().getBooleanExtra(REFRESH_FLAG, false);
        } else {
            orderId = null;
            hasRefresh = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        // The edit area stays hidden until setData sees isEdit equal to SHOW_EDIT_BUTTON.
        layout_right = findViewById(R.id.layout_right);
        layout_right.setVisibility(View.GONE);
        title_check_layout = findViewById(R.id.title_check_layout);
        already_reserve_txt = (TextView) findViewById(R.id.already_reserve_txt);
        full_money_txt = (TextView) findViewById(R.id.full_money_txt);
        complete_txt = (TextView) findViewById(R.id.complete_txt);
        already_reserve_view = findViewById(R.id.already_reserve_view);
        full_money_view = findViewById(R.id.full_money_view);
        complete_view = findViewById(R.id.complete_view);
        line_left_view = findViewById(R.id.line_left_view);
        line_right_view = findViewById(R.id.line_right_view);
        order_close_tv = (TextView) findViewById(R.id.order_close_tv);
        prompt_info_txt = (TextView) findViewById(R.id.prompt_info_txt);
        car_name_tv = (TextView) findViewById(R.id.car_name_tv);
        car_color_tv = (TextView) findViewById(R.id.car_color_tv);
        car_vin_tv = (TextView) findViewById(R.id.car_vin_tv);
        order_info_recycler = (RecyclerView) findViewById(R.id.order_info_recycler);
        photo_voucher_txt = (TextView) findViewById(R.id.photo_voucher_txt);
        photo_recycler = (RecyclerView) findViewById(R.id.photo_recycler);
        customer_recycler = (RecyclerView) findViewById(R.id.customer_recycler);
        bottom_layout = findViewById(R.id.bottom_layout);
        cancel_order_btn = (Button) findViewById(R.id.cancel_order_btn);
        pull_order_state_btn = (Button) findViewById(R.id.pull_order_state_btn);

        //订单信息 列表
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        //控制RecycleView不滚动
        layoutManager.setScrollEnabled(false);
        order_info_recycler.setLayoutManager(layoutManager);

        //客户信息 列表
        CustomLinearLayoutManager customerLayoutManager = new CustomLinearLayoutManager(this);
        //控制RecycleView不滚动
        customerLayoutManager.setScrollEnabled(false);
        customer_recycler.setLayoutManager(customerLayoutManager);

        //图片凭证 列表
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        photo_recycler.setLayoutManager(gridLayoutManager);
    }

    private void initListener() {

        //canFinish()返回false，由interceptFinish带回刷新标记后结束页面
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
                // The refresh flag travels back with RESULT_OK so the caller, which started this
                // page with REQUEST_CODE, can tell whether the order changed.
                Intent intent = new Intent();
                intent.putExtra(REFRESH_FLAG, hasRefresh);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

    }

    private View.OnClickListener onButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both the title edit button and the cancel button, so it
            // dispatches on the view id.
            switch (v.getId()) {
                case R.id.rightButton:
                    MobStat.onEvent("MCGJ_ORDER_DETAIL_EDIT");
                    // Before the first load the bean is null and a tap on edit does nothing.
                    if (orderDetailsBean != null) {
                        // Title type 1 opens OrderCreateActivity with 50 and type 2 with 25; any
                        // other type falls through without opening anything.
                        if (orderDetailsBean.getTitleType() == ORDER_STATE_MAKE_AN_APPOINTMENT) {
                            OrderCreateActivity.actionStart(OrderDetailsActivity.this, 50, orderDetailsBean.getOrderId());

                        } else if (orderDetailsBean.getTitleType() == ORDER_STATE_FULL_PAYMENT) {
                            OrderCreateActivity.actionStart(OrderDetailsActivity.this, 25, orderDetailsBean.getOrderId());
                        }
                    }

                    break;
                case R.id.cancel_order_btn:
                    //取消订单
                    MobStat.onEvent("MCGJ_ORDER_DETAIL_CANALEL");
                    // A new dialog is built on every tap and replaces the stored reference.
                    mCommonCancelOrderDialog = new CommonCancelOrderDialog(OrderDetailsActivity.this, R.style.dialog, "", new CommonCancelOrderDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm, String reason) {
                            // Confirming with a blank reason shows a message and leaves the dialog
                            // open; confirming with a reason posts -1, which
                            // requestOptOrderStateApi maps to type "3" with the reason; the dialog
                            // is dismissed only after a successful post; declining dismisses it at
                            // once.
                            if (confirm) {

                                if (!TextUtils.isEmpty(reason)) {
                                    requestOptOrderStateApi(-1, reason);
                                } else {
                                    showDialog("取消订单原因不能为空～");
                                }

                            } else {
                                dialog.dismiss();
                            }
                        }
                    });

                    mCommonCancelOrderDialog.show();
                    break;
            }
        }
    };

    private View.OnClickListener onPullButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MobStat.onEvent("MCGJ_ORDER_DETAIL_ACCOUNT");
            // setData attaches this listener only after the bean is loaded, so the bean is
            // non-null here. The values 1 to 3 match the REQUEST_API_TYPE constants: 1 opens
            // OrderCreateActivity with 12, 2 posts type "1", 3 posts type "2", and other values do
            // nothing.
            switch (orderDetailsBean.getRequestApiType()) {
                case ORDER_STATE_MAKE_AN_APPOINTMENT:
                    OrderCreateActivity.actionStart(OrderDetailsActivity.this, 12, orderDetailsBean.getOrderId());
                    break;
                case ORDER_STATE_FULL_PAYMENT:
                    requestOptOrderStateApi(REQUEST_API_TYPE_FULL_PAYMENT_STOCK, null);
                    break;
                case ORDER_STATE_COMPLETE:
                    requestOptOrderStateApi(REQUEST_API_TYPE_FULL_PAYMENT_NON_STOCK, null);
                    break;
            }
        }
    };

    private static final int REQUEST_API_TYPE_MAKE_AN_APPOINTMENT = 1;

    private static final int REQUEST_API_TYPE_FULL_PAYMENT_STOCK = 2;

    private static final int REQUEST_API_TYPE_FULL_PAYMENT_NON_STOCK = 3;

    //设置订单状态
    private void setOrderState(int orderState, String orderText) {

        // Each state lights a prefix of the steps in orange: state 1 lights the first step and the
        // left line, 2 lights the first two steps, 3 lights all three steps and both lines. State
        // 4 hides the step row and shows the closed label, and any other value leaves the row
        // untouched.
        switch (orderState) {
            case ORDER_STATE_MAKE_AN_APPOINTMENT:
                title_check_layout.setVisibility(View.VISIBLE);
                order_close_tv.setVisibility(View.GONE);
                already_reserve_txt.setTextColor(getResources().getColor(R.color.base_common_orange));
                full_money_txt.setTextColor(getResources().getColor(R.color.base_font_gray_light2));
                full_money_txt.setText("待提收全款");
                complete_txt.setTextColor(getResources().getColor(R.color.base_font_gray_light2));
                already_reserve_view.setBackgroundResource(R.drawable.d_icon_step_complete);
                full_money_view.setBackgroundResource(R.drawable.d_not_select_all);
                complete_view.setBackgroundResource(R.drawable.d_not_select_all);
                line_left_view.setBackgroundResource(R.color.base_common_orange);
                line_right_view.setBackgroundResource(R.color.base_font_gray_d);
                break;
            case ORDER_STATE_FULL_PAYMENT:
                title_check_layout.setVisibility(View.VISIBLE);
                order_close_tv.setVisibility(View.GONE);
                already_reserve_txt.setTextColor(getResources().getColor(R.color.base_common_orange));
                full_money_txt.setTextColor(getResources().getColor(R.color.base_common_orange));
                full_money_txt.setText("已收全款");
                complete_txt.setTextColor(getResources().getColor(R.color.base_font_gray_light2));
                already_reserve_view.setBackgroundResource(R.drawable.d_icon_step_complete);
                full_money_view.setBackgroundResource(R.drawable.d_icon_step_complete);
                complete_view.setBackgroundResource(R.drawable.d_not_select_all);
                line_left_view.setBackgroundResource(R.color.base_common_orange);
                line_right_view.setBackgroundResource(R.color.base_font_gray_d);
                break;
            case ORDER_STATE_COMPLETE:
                title_check_layout.setVisibility(View.VISIBLE);
                order_close_tv.setVisibility(View.GONE);
                already_reserve_txt.setTextColor(getResources().getColor(R.color.base_common_orange));
                full_money_txt.setTextColor(getResources().getColor(R.color.base_common_orange));
                full_money_txt.setText("已收全款");
                complete_txt.setTextColor(getResources().getColor(R.color.base_common_orange));
                already_reserve_view.setBackgroundResource(R.drawable.d_icon_step_complete);
                full_money_view.setBackgroundResource(R.drawable.d_icon_step_complete);
                complete_view.setBackgroundResource(R.drawable.d_icon_step_complete);
                line_left_view.setBackgroundResource(R.color.base_common_orange);
                line_right_view.setBackgroundResource(R.color.base_common_orange);
                break;
            case ORDER_STATE_CLOSE:
                title_check_layout.setVisibility(View.GONE);
                order_close_tv.setVisibility(View.VISIBLE);
                break;
        }
        // An empty prompt leaves the previous text in place instead of clearing it.
        if (!TextUtils.isEmpty(orderText)) {
            prompt_info_txt.setText(orderText);
        }
    }

    //设置车辆型号、颜色、VIN
    private void setCarInfo(String carName, String color, String vinCode) {
        // Each empty field is skipped, so the view keeps whatever text it already had from the
        // layout or an earlier load.
        if (!TextUtils.isEmpty(carName)) {
            car_name_tv.setText(carName);
        }

        if (!TextUtils.isEmpty(color)) {
            car_color_tv.setText(color);
        }

        if (!TextUtils.isEmpty(vinCode)) {
            // For example, vinCode "ABC" is shown with the "VIN：" prefix, as "VIN：ABC".
            String vin = "VIN：" + vinCode;
            car_vin_tv.setText(vin);
        }
    }

    //初始化订单和客户信息的适配器
    private void setAdapter() {

        // The adapters are created once, on the first load, and later reloads only refill the
        // lists and notify the adapters.
        if (orderDetailsBean != null) {
            listOrders.clear();
            listOrders.addAll(orderDetailsBean.getOrderInfo());

            if (orderInfoAdapter == null) {
                orderInfoAdapter = new OrderInfoCusInfoAdapter(this, listOrders);
                order_info_recycler.setAdapter(orderInfoAdapter);
            } else {
                orderInfoAdapter.notifyDataSetChanged();
            }

            listCus.clear();
            listCus.addAll(orderDetailsBean.getCusInfo());

            if (cusInfoAdapter == null) {
                cusInfoAdapter = new OrderInfoCusInfoAdapter(this, listCus);
                customer_recycler.setAdapter(cusInfoAdapter);
            } else {
                cusInfoAdapter.notifyDataSetChanged();
            }

            //没有图片凭证，隐藏图片凭证，和图片凭证列表的标题
            if (orderDetailsBean.getImg() == null || orderDetailsBean.getImg().isEmpty()) {
                photo_voucher_txt.setVisibility(View.GONE);
                photo_recycler.setVisibility(View.GONE);
            } else {
                listImgs.clear();
                listImgs.addAll(orderDetailsBean.getImg());

                photo_voucher_txt.setVisibility(View.VISIBLE);
                photo_recycler.setVisibility(View.VISIBLE);

                // The click callback is registered once, when the adapter is created, so later
                // reloads reuse it.
                if (showPhotoAdapter == null) {
                    showPhotoAdapter = new ShowPhotoAdapter(this, listImgs);
                    //图片点击事件
                    showPhotoAdapter.setClickCallBack(this);
                    photo_recycler.setAdapter(showPhotoAdapter);
                } else {
                    showPhotoAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    //订单详情数据请求
    private void requestOrderDetailsApi() {
        // Sends the order id as a string; a null id is concatenated as the text "null".
        showLoading("加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", "" + orderId);
        NetUtils.post("order/order", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    // The response is JSON with an int "error": a nonzero value toasts "msg", and
                    // zero means "data" holds the order JSON, which Gson maps onto
                    // OrderDetailsBean. An empty "data" or a null parse result shows a toast, and
                    // any exception from parsing or from setData is only printed.
                    JSONObject jsonObject = new JSONObject(s);
                    int error = jsonObject.getInt("error");
                    if (error != 0) {
                        String msg = jsonObject.getString("msg");
                        showToast(msg);
                    } else {
                        String data = jsonObject.getString("data");

                        if (!TextUtils.isEmpty(data)) {
                            orderDetailsBean = new Gson().fromJson(data, OrderDetailsBean.class);
                            if (orderDetailsBean != null) {
                                setData();
                            } else {
                                showToast("服务器异常");
                            }
                        } else {
                            showToast("服务器异常");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A network failure clears the loading indicator and toasts the library's message.
                hideLoading();
                showToast(strMsg);
            }
        });
    }

    private void setData() {
        if (orderDetailsBean != null) {
            //设置编辑框的显示与否
            if (orderDetailsBean.getIsEdit() == SHOW_EDIT_BUTTON) {
                layout_right.setVisibility(View.VISIBLE);

            } else if (orderDetailsBean.getIsEdit() == HIDE_EDIT_BUTTON) {
                layout_right.setVisibility(View.GONE);
            }

            //设置6个订单状态布局的显示
            setOrderState(orderDetailsBean.getTitleType(), orderDetailsBean.getTitle());

            //设置车辆信息
            if (orderDetailsBean.getCarInfo() != null) {
                setCarInfo(orderDetailsBean.getCarInfo().getCarModel(), orderDetailsBean.getCarInfo().getColor(), orderDetailsBean.getCarInfo().getVIN());
            }

            //设置适配器
            setAdapter();

            // The bottom bar is shown only for request types 1, 2 and 3; every other value hides
            // it, and then no button is configured.
            switch (orderDetailsBean.getRequestApiType()) {
                case REQUEST_API_TYPE_MAKE_AN_APPOINTMENT:
                    bottom_layout.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_API_TYPE_FULL_PAYMENT_STOCK:
                    bottom_layout.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_API_TYPE_FULL_PAYMENT_NON_STOCK:
                    bottom_layout.setVisibility(View.VISIBLE);
                    break;
                default:
                    bottom_layout.setVisibility(View.GONE);
                    break;
            }

            if (bottom_layout.getVisibility() == View.VISIBLE) {

                //设置取消订单、出车库、完成订单按钮
                cancel_order_btn.setText(orderDetailsBean.getLeft());

                if (TextUtils.isEmpty(orderDetailsBean.getLeft())) {
                    cancel_order_btn.setOnClickListener(null);
                    cancel_order_btn.setVisibility(View.GONE);
                } else {
                    cancel_order_btn.setOnClickListener(onButtonClickListener);
                    cancel_order_btn.setVisibility(View.VISIBLE);
                }

                pull_order_state_btn.setText(orderDetailsBean.getRight());

                if (TextUtils.isEmpty(orderDetailsBean.getRight())) {
                    pull_order_state_btn.setOnClickListener(null);
                    pull_order_state_btn.setVisibility(View.GONE);
                } else {
                    pull_order_state_btn.setOnClickListener(onPullButtonClickListener);
                    pull_order_state_btn.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * 请求操作订单状态接口
     */
    private void requestOptOrderStateApi(int requestApiType, String reason) {
        showLoading("提交中...");
        Map<String, String> params = new HashMap<>();
        // Unlike the details request, the id is put as is, without string concatenation.
        params.put("orderId", orderId);

        switch (requestApiType) {
            case REQUEST_API_TYPE_FULL_PAYMENT_STOCK:
                params.put("type", "1");
                break;
            case REQUEST_API_TYPE_FULL_PAYMENT_NON_STOCK:
                params.put("type", "2");
                break;
            default:
                params.put("type", "3");
                params.put("reason", reason);
                break;
        }

        NetUtils.post("order/optOrder", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    // Uses the same "error" and "msg" response shape as the details request.
                    JSONObject jsonObject = new JSONObject(s);
                    int error = jsonObject.getInt("error");
                    if (error != 0) {
                        String msg = jsonObject.getString("msg");
                        showToast(msg);
                    } else {
                        // Success marks the order changed for the caller, reloads the details to
                        // redraw every section, and closes the cancel dialog if one was ever
                        // created.
                        hasRefresh = true;
                        requestOrderDetailsApi();// 重新刷新订单详情

                        if (mCommonCancelOrderDialog != null) {
                            mCommonCancelOrderDialog.dismiss();// 收起取消订单Dialog
                        }
                    }
                } catch (Exception e) {
                    showToast("服务器异常");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Calls the base callback first, then clears the loading indicator and toasts the
                // failure message.
                super.onFailure(t, errorNo, strMsg);
                hideLoading();
                showToast(strMsg);
            }
        });
    }

    @Override
    public void onItemClick(int pos) {
        Intent intent = new Intent(this, PhotoLargeActivity.class);
        ArrayList<String> imgShowList = new ArrayList<>();
        for (int i = 0; i < orderDetailsBean.getImg().size(); i++) {
            imgShowList.add(orderDetailsBean.getImg().get(i).getUrl2());
        }
        intent.putStringArrayListExtra("picUrl", imgShowList);
        intent.putExtra("page", pos);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only request code 2 with RESULT_OK is handled. hasRefresh is replaced by the returned
        // flag, which is false when the extra is absent, and the details are reloaded. Other codes
        // reach only the superclass.
        switch (requestCode) {
            case 2: {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        hasRefresh = intent.getBooleanExtra(REFRESH_FLAG, false);
                        requestOrderDetailsApi();
                        break;
                }
                break;
            }
        }
    }
}
