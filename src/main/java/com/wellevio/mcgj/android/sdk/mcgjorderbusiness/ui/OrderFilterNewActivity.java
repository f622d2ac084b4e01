/*
 * Runs an order-list filter screen that edits an OrderListReqBean received in the "reqBean" extra,
 * or a fresh one if none was sent. Each control writes both its visible label and the matching
 * bean fields: the order-type list comes from the presenter, car model from CarBrandSelector,
 * customer and sales staff from routed screens (see onActivityResult), and dates from a picker.
 * Submit returns the edited bean as the "reqBean" extra with RESULT_OK. Reset swaps in an empty
 * bean and redraws. The presenter is attached in onCreate before the type list is requested and
 * detached in onDestroy.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.ch168.carbrandselector.CarBrandSelector;
import com.wellevio.mcgj.android.sdk.ch168.carbrandselector.bean.SelectResult;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.adapter.OrderTypeFilterAdapter;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListReqBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderTypeNewBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.StaffBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.mvp.contract.OrderNewContract;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.mvp.presenter.OrderNewPresenter;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.rxbus.RefreshOrderListMessage;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.launcher.ActivityLauncher;
import com.wellevio.mcgj.android.sdk.net.utils.McgjGsonUtils;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BoCaiSCDatePicker;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 订单筛选
 */
public class OrderFilterNewActivity extends McgjBaseActivity implements OrderNewContract.View, View.OnClickListener {

    /**
     * Opens this screen for a result under REQ_CODE; the caller reads the edited bean from the
     * "reqBean" extra of the result, and gets nothing back if the user leaves without submitting.
     */
    public static void goTo(Activity activity, OrderListReqBean reqBean) {
        Intent intent = new Intent(activity, OrderFilterNewActivity.class);
        intent.putExtra("reqBean", reqBean);
        activity.startActivityForResult(intent, REQ_CODE);
    }

    public static final int REQ_CODE = 1001;

    /**
     * Working copy of the filter; every picker writes into it, and reset replaces the whole
     * object.
     */
    private OrderListReqBean reqBean;
    private RecyclerView rv_type;
    private OrderTypeFilterAdapter typeAdapter;
    private TextView tv_car_model;
    private TextView tv_customer;
    private TextView tv_sell;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private OrderNewPresenter presenter;

    /**
     * Request codes returned by Router.start for the customer and sales-staff screens, matched in
     * onActivityResult; each stays 0 until its screen is first opened.
     */
    private int mCustomerReqCode;
    private int mSaleQuestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_order_filter);
        presenter = new OrderNewPresenter();
        presenter.onAttachView(this);
        // A missing extra leaves the screen with an empty filter, the same state reset produces.
        if (getIntent().getSerializableExtra("reqBean") != null) {
            reqBean = (OrderListReqBean) getIntent().getSerializableExtra("reqBean");
        } else {
            reqBean = new OrderListReqBean();
        }
        // initView must run first because initViewData writes into the views and adapter it
        // assigns; the type list request comes last so its callback finds the adapter ready.
        initView();
        initViewData();
        presenter.getOrderTypeList();
    }

    private void initViewData() {
        tv_car_model.setText(reqBean.getCarName());
        tv_customer.setText(reqBean.getCustomerName());
        tv_sell.setText(reqBean.getSaleName());
        tv_start_time.setText(reqBean.getStartTimeName());
        tv_end_time.setText(reqBean.getEndTimeName());
        // The types picked are the bean's own list; a tap writes it back with orderTypes.
        typeAdapter.setSelects(reqBean.getOrderTypeList() != null ? reqBean.getOrderTypeList() : new ArrayList<>());
        // A full redraw is needed because a new selection list can change the check state of every
        // row, e.g. after reset.
        typeAdapter.notifyDataSetChanged();
    }

    private void initView() {
        View viewById = findViewById(R.id.rbt_reset);
        viewById.setOnClickListener(this);
        viewById = findViewById(R.id.rbt_submit);
        viewById.setOnClickListener(this);
        // The back button only finishes, so the caller receives no result and any edits made here
        // are dropped.
        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .setTitleContent("筛选")
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        finish();
                    }
                })
                .build();

        rv_type = (RecyclerView) findViewById(R.id.rv_type);
        // Starts empty; rows arrive later through orderListTypeComplete.
        typeAdapter = new OrderTypeFilterAdapter(R.layout.order_item_order_type_filter, new ArrayList<>());
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                List<String> selects = typeAdapter.getSelects();
                String type = typeAdapter.getItem(position).getOrderType();
                // Toggles the tapped type: remove returns false when the type was absent, so it is
                // added instead. With selects ["1"], tapping "2" gives ["1","2"] and orderTypes
                // "1,2"; tapping "1" then gives ["2"] and "2"; clearing all gives an empty string.
                if (!selects.remove(type)) {
                    selects.add(type);
                }
                reqBean.setOrderTypeList(selects).setOrderTypes(TextUtils.join(",", selects));
                // Only the tapped row changes its check state, so only that row is redrawn.
                typeAdapter.notifyItemChanged(position);
            }
        });
        rv_type.setAdapter(typeAdapter);
        tv_car_model = (TextView) findViewById(R.id.tv_car_model);
        tv_customer = (TextView) findViewById(R.id.tv_customer);
        tv_sell = (TextView) findViewById(R.id.tv_sell);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        // Tapping a label opens the matching picker; the result is written back to the same label.
        findViewById(R.id.tv_car_model).setOnClickListener(this);
        findViewById(R.id.tv_customer).setOnClickListener(this);
        findViewById(R.id.tv_sell).setOnClickListener(this);
        findViewById(R.id.tv_start_time).setOnClickListener(this);
        findViewById(R.id.tv_end_time).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.rbt_reset){
            // The fresh bean has no order types, so initViewData also clears the checks, while the
            // loaded type rows stay in the adapter.
            reqBean=new OrderListReqBean();
            initViewData();
        }else if(v.getId()==R.id.rbt_submit){
            Intent reultIntent=new Intent();
            reultIntent.putExtra("reqBean",reqBean);
            setResult(RESULT_OK,reultIntent);
            finish();
        }else if(v.getId()==R.id.tv_car_model){
            // Opens a two-level selector of brand then series, with an "all" total shown at both
            // levels, hosted by whatever activity is on top.
            CarBrandSelector.init((FragmentActivity) ActivityUtils.getTopActivity())
                    .setBrandApi("base/selectPbrand")
                    .setSerieApi("base/selectPseries")
                    .setShowBrandTotal(true)
                    .setShowSerieTotal(true)
                    .setSelectorLevel(2)
                    .start(new ActivityLauncher.Callback() {
                        @Override
                        public void onActivityResult(int i, Intent intent) {
                            // A cancelled pick or a result without "select_result" leaves the bean
                            // and label untouched.
                            if (i == RESULT_OK && intent.hasExtra("select_result")) {
                                SelectResult data = intent.getParcelableExtra("select_result");
                                if(data == null){
                                    return;
                                }
                                // All ids and codes are copied as given, so fields the selector
                                // leaves empty overwrite earlier values.
                                reqBean.setBrandCode(data.getBrandCode());
                                reqBean.setBrandId(data.getPbId());
                                reqBean.setModelCode(data.getModelCode());
                                reqBean.setModelId(data.getPmId());
                                reqBean.setSeriesCode(data.getSerieCode());
                                reqBean.setSeriesId(data.getPsId());
                                if (!TextUtils.isEmpty(data.getPbName())) {
                                    // Each SpanUtils.with(...).create() sets the label to a new
                                    // span holding only that name, so the label ends as the last
                                    // non-empty name in the order brand, model, series.
                                    SpanUtils.with(tv_car_model)
                                            .append(data.getPbName())
                                            .create();
                                }
                                if (!TextUtils.isEmpty(data.getPmName())) {
                                    SpanUtils.with(tv_car_model)
                                            .append(data.getPmName())
                                            .create();
                                }

                                if (!TextUtils.isEmpty(data.getPsName())) {
                                    SpanUtils.with(tv_car_model)
                                            .append(data.getPsName())
                                            .create();
                                }
                                // With no names at all the label is blanked, so carName below
                                // becomes an empty string.
                                if (TextUtils.isEmpty(data.getPbName()) &&
                                        TextUtils.isEmpty(data.getPsName()) &&
                                        TextUtils.isEmpty(data.getPmName())) {
                                    tv_car_model.setText("");
                                }
                                // The stored car name is taken from the label after the span
                                // calls, so it always matches what is shown.
                                reqBean.setCarName(tv_car_model.getText().toString());
                            }
                        }
                    });
        }else if(v.getId()==R.id.tv_customer){
            Map<String, Object> params = new HashMap<>();
            params.put("isFromCalculator", true);
            // The route's result comes back through onActivityResult under the returned request
            // code.
            mCustomerReqCode = Router.start(this, RouteIntent.createWithParams("mcgj_customer_manager_path", "open", params));
        }else if(v.getId()==R.id.tv_sell){
            Map<String, Object> params = new HashMap<>();
            params.put("title", "销售归属");
            params.put("isSingle", true);
            params.put("isFromNewClue", false);
            // Opens the staff list in single-select mode for an order, titled as the sales owner.
            params.put("isOrder", true);

            mSaleQuestCode = Router.start(this, RouteIntent.createWithParams("customer_staff_list_path", "open", params));
        }else if(v.getId()==R.id.tv_start_time){
            // The picker always opens on today's date, not on the date already stored in the bean.
            new BoCaiSCDatePicker(this)
                    .withType("yyyy-MM-dd")
                    .withLeftText("取消")
                    .setTitleText("选择开始日期")
                    .withRightText("确定")
                    .withPickedDate(TimeUtils.getNowMills())
                    .withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
                        @Override
                        public void onDatePicked(long timeStamp, String formatYMD) {
                            tv_start_time.setText(formatYMD);
                            reqBean.setStartTimeName(formatYMD);
                            // The timestamp is in milliseconds and is stored in whole seconds:
                            // 1700000000123 becomes "1700000000".
                            reqBean.setStartTime(String.valueOf(timeStamp/1000));
                        }

                        @Override
                        public void onDatePickFailed() {
                        }

                        @Override
                        public void onLeftPicked() {
                        }
                    }).show();
        }else if(v.getId()==R.id.tv_end_time){
            new BoCaiSCDatePicker(this)
                    .withType("yyyy-MM-dd")
                    .withLeftText("取消")
                    .setTitleText("选择结束日期")
                    .withRightText("确定")
                    .withPickedDate(TimeUtils.getNowMills())
                    .withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
                        @Override
                        public void onDatePicked(long timeStamp, String formatYMD) {
                            tv_end_time.setText(formatYMD);
                            reqBean.setEndTimeName(formatYMD);
                            // End time is stored the same way as start time, as the picked day's
                            // timestamp in seconds.
                            reqBean.setEndTime(String.valueOf(timeStamp/1000));
                        }

                        @Override
                        public void onDatePickFailed() {
                        }

                        @Override
                        public void onLeftPicked() {
                        }
                    }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; a result with no intent data is ignored.
        if (requestCode == mSaleQuestCode) {
            if (data == null) {
                return;
            }

            // The staff pick arrives as JSON in the "message" extra and is parsed into
            // RefreshOrderListMessage; a message without a staff bean changes nothing.
            RefreshOrderListMessage message = McgjGsonUtils.buildGson().fromJson(data.getStringExtra("message"), RefreshOrderListMessage.class);
            StaffBean bean = message.getStaffBean();
            if (bean == null) {
                return;
            }

            reqBean.setSaleId(bean.getSysUid());
            reqBean.setSaleName(bean.getSysName());
            tv_sell.setText(bean.getSysName());
        } else if (requestCode == mCustomerReqCode) {
            if (data == null) {
                return;
            }
            // Only the id and name are kept; the phone and gender extras are read and discarded.
            String customerId = data.getStringExtra("customerId");
            data.getStringExtra("phone");
            String name= data.getStringExtra("name");
            data.getStringExtra("gender");
            reqBean.setCustomerId(customerId);
            reqBean.setCustomerName(name);
            tv_customer.setText(name);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view so later presenter callbacks do not reach this finished activity.
        presenter.onDetachedFromView();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void orderListTypeComplete(List<OrderTypeNewBean> beanList) {
        typeAdapter.setList(beanList);
    }
}
