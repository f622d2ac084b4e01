/*
 * Shows the details of one order fetched by its id and lets the user move the order on, cancel it,
 * edit it, delete it or save the page as an image. onCreate reads the id and refresh flag from the
 * Intent and binds the views. It then calls requestOrderDetailsApi, which posts to order/order,
 * keeps the returned bean in orderDetailsBean and lets setData fill the step header, the car text,
 * the three lists and the bottom buttons. Most button handlers run their action inside the
 * callback of CustomerVipTools.showOpenVipDialog, then call requestOptOrderStateApi or open
 * OrderCreateActivity. Each successful operation sets hasRefresh and reloads the details, and
 * hasRefresh goes back to the caller when the page finishes through interceptFinish.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvavo.ImageDownUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.CommonCancelOrderDialog;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.CustomLinearLayoutManager;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.adapter.OrderInfoCusInfoAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.adapter.ShowPhotoAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.bean.OrderDetailsBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.CustomerVipTools;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.ImageUtils;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.photo.PhotoLargeActivity;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;
import com.wellevio.mcgj.android.sdk.old.common.BaseScrollViewActivity;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.android.sdk.old.commonlib.utils.DensityUtils;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.android.sdk.uikit.line.McgjCommonDividerDecoration;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单详情页
 */
public class OrderDetailsActivity extends BaseScrollViewActivity implements ShowPhotoAdapter.ItemClickCallBack {
    private static final String TAG = "OrderDetailsActivity";

    /**
     * Intent extra keys shared by actionStart, initData, the result Intent built in
     * interceptFinish and onActivityResult. REFRESH_FLAG carries whether an order operation
     * succeeded on this page.
     */
    public static final String ORDER_ID = "order_id";
    public static final String REFRESH_FLAG = "refresh_flag";

    //下单状态常量
    private static final int ORDER_STATE_MAKE_AN_APPOINTMENT = 1;      //已预约(未提收全款)
    /**
     * Together with the value 1 above, these are the titleType codes matched in setOrderState and
     * in the edit handler. Only 1 and 2 open OrderCreateActivity for editing, and 4 replaces the
     * step header with the closed label.
     */
    private static final int ORDER_STATE_FULL_PAYMENT = 2;             //已收全款(未提车)
    private static final int ORDER_STATE_COMPLETE = 3;                 //已完成(订单完成)
    private static final int ORDER_STATE_CLOSE = 4;                    //已关闭(订单关闭)

    //下单操作状态常量
    private final static int HIDE_EDIT_BUTTON = 0;                      //不显示编辑按钮
    /**
     * Compared with getIsEdit in setData: 1 shows the edit icon, 0 falls through to the
     * delete-menu check, and any other value leaves the icon as it was.
     */
    private final static int SHOW_EDIT_BUTTON = 1;                      //显示编辑按钮

    //提单流程操作状态常量
    private static final int PULL_ORDER_STATE_OUT_GARAGE = 1;
    /**
     * The pull button passes only 2 and 3 to requestOptOrderStateApi. Any other argument, such as
     * the -1 used when cancelling, reaches that method's default branch.
     */
    private static final int PULL_ORDER_STATE_ORDER_COMPLETE = 2;
    private static final int PULL_ORDER_STATE_CANCEL_ORDER = 3;

    //底部button请求的API常量
    private static final int REQUEST_API_TYPE_MAKE_AN_APPOINTMENT = 1;  //去收全款接口操作
    /**
     * Values of the bean's requestApiType. Each of 1, 2 and 3 makes setData show the bottom bar
     * and picks the branch taken in onPullButtonClickListener, while any other value hides the
     * bar.
     */
    private static final int REQUEST_API_TYPE_FULL_PAYMENT_STOCK = 2;   //提车操作(有库存)
    private static final int REQUEST_API_TYPE_FULL_PAYMENT_NON_STOCK = 3;//提车操作(无库存)

    //传页面
    public static final int REQUEST_CODE = 0x8000;
    public static final int RESULT_CODE = 0x10000;

    private View title_check_layout;
    private TextView already_reserve_txt;
    private TextView full_money_txt;
    private TextView complete_txt;
    private View already_reserve_view;
    private View full_money_view;
    private View complete_view;
    private View line_left_view;
    private View line_right_view;
    private TextView order_close_tv;
    private TextView prompt_info_txt;

    private TextView car_name_tv;
    private TextView car_color_tv;
    private TextView car_vin_tv;
    private RecyclerView order_info_recycler;
    private TextView photo_voucher_txt;
    private RecyclerView photo_recycler;
    private RecyclerView customer_recycler;
    private View bottom_layout;
    private Button cancel_order_btn;
    private Button pull_order_state_btn;

    /**
     * Full order-info rows shown on screen; setAdapter clears and refills this list from each
     * response.
     */
    private List<OrderDetailsBean.OrderInfoBean> listOrders = new ArrayList<>();
    private OrderInfoCusInfoAdapter orderInfoAdapter;

    /**
     * Rows of listOrders whose value is neither empty nor "-". They are shown only while saveImg
     * captures the image.
     */
    private List<OrderDetailsBean.OrderInfoBean> listOrderSaves = new ArrayList<>();
    private List<OrderDetailsBean.ImgBean> listImgs = new ArrayList<>();

    private List<OrderDetailsBean.OrderInfoBean> listCus = new ArrayList<>();
    private OrderInfoCusInfoAdapter cusInfoAdapter;
    /**
     * The same filter applied to the customer rows in listCus.
     */
    private List<OrderDetailsBean.OrderInfoBean> listCusSaves = new ArrayList<>();
    private ImageView rightSecondImg, rightImg;
    private View layout_right;

    /**
     * Opens the page for one order id. From an Activity the launch expects a result under
     * REQUEST_CODE (0x8000, which is 32768), so the caller receives the REFRESH_FLAG extra set in
     * interceptFinish. Any other Context starts the page without a result.
     */
    public static void actionStart(Context context, String orderId, boolean refresh_flag) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(REFRESH_FLAG, refresh_flag);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * An integer id is turned into text, so 123 becomes "123", and the refresh flag starts as
     * false.
     */
    @Deprecated
    public static void actionStart(Context context, int orderId) {
        actionStart(context, orderId + "", false);
    }

    /**
     * Shared by the two title-bar icons and the cancel button. The view id picks the branch, so
     * any new button that uses this listener needs its own id check here.
     */
    private View.OnClickListener onButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.rightSecondImg) {
                // 编辑
                MobStat.onEvent("MCGJ_ORDER_DETAIL_EDIT");

                // The second icon works as either edit or more-menu, depending on the bean. With
                // isEdit 1 it opens OrderCreateActivity inside the showOpenVipDialog callback,
                // passing 50 for titleType 1 and 25 for titleType 2, and any other titleType does
                // nothing. Otherwise, with isCanDel 1, it shows the delete popup anchored to the
                // icon.
                if (orderDetailsBean.getIsEdit() == 1) {
                    CustomerVipTools.getInstance().showOpenVipDialog(OrderDetailsActivity.this, "5", () -> {
                        if (orderDetailsBean != null) {
                            if (orderDetailsBean.getTitleType() == ORDER_STATE_MAKE_AN_APPOINTMENT) {
                                OrderCreateActivity.actionStart(OrderDetailsActivity.this, 50, orderDetailsBean.getOrderId());
                            } else if (orderDetailsBean.getTitleType() == ORDER_STATE_FULL_PAYMENT) {
                                OrderCreateActivity.actionStart(OrderDetailsActivity.this, 25, orderDetailsBean.getOrderId());
                            }
                        }
                    });
                } else if (orderDetailsBean.getIsCanDel() == 1) {
                    // mRightPopup is built in initUpperRightButton during initView, so it is set
                    // once onCreate has run.
                    if (mRightPopup != null) {
                        mRightPopup.show(view);
                    }
                }

            } else if (view.getId() == R.id.cancel_order_btn) {
                //取消订单弹窗
                MobStat.onEvent("MCGJ_ORDER_DETAIL_CANALEL");
                // The dialog is kept in a field so that requestOptOrderStateApi can dismiss it
                // after a successful cancel. A new dialog is created on every tap.
                CustomerVipTools.getInstance().showOpenVipDialog(OrderDetailsActivity.this, "5", () -> {
                    mCommonCancelOrderDialog = new CommonCancelOrderDialog(OrderDetailsActivity.this, R.style
                            .dialog, "", new CommonCancelOrderDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm, String reason) {
                            // Confirming with a reason sends the cancel with type -1. An empty
                            // reason only shows a prompt and keeps the dialog open, and the
                            // negative choice just closes it.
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
                });

            } else if (view.getId() == R.id.rightImg) {
                // rightImg carries the save icon set in initView, so this branch exports the page
                // as an image.
                saveImg();
            }
        }
    };


    /**
     * Set only in the cancel flow. requestOptOrderStateApi dismisses it after any successful
     * operation if it is non-null.
     */
    CommonCancelOrderDialog mCommonCancelOrderDialog;
    /**
     * Bound to the right bottom button only when setData finds a non-empty right label. The action
     * depends on the bean's requestApiType as it stands at tap time.
     */
    private View.OnClickListener onPullButtonClickListener = new View.OnClickListener() {
        //提单流程操作
        @Override
        public void onClick(View view) {
            // Logged on every tap, before showOpenVipDialog runs.
            MobStat.onEvent("MCGJ_ORDER_DETAIL_ACCOUNT");
            CustomerVipTools.getInstance().showOpenVipDialog(OrderDetailsActivity.this, "5", () -> {
                // Example: requestApiType 2 calls requestOptOrderStateApi(2), which posts type
                // "1", and requestApiType 3 calls it with 3, which posts type "2". An unknown type
                // does nothing.
                int requestApiType = orderDetailsBean.getRequestApiType();
                switch (requestApiType) {
                    case REQUEST_API_TYPE_MAKE_AN_APPOINTMENT:     //去收全款
                        // For requestApiType 1 no request is sent here; OrderCreateActivity is
                        // opened with the code 12 instead.
                        OrderCreateActivity.actionStart(OrderDetailsActivity.this, 12, orderDetailsBean.getOrderId());
                        break;
                    case REQUEST_API_TYPE_FULL_PAYMENT_STOCK:      //提车:有库存
                        requestOptOrderStateApi(PULL_ORDER_STATE_ORDER_COMPLETE, null);
                        break;
                    case REQUEST_API_TYPE_FULL_PAYMENT_NON_STOCK:  //提车:无库存
                        requestOptOrderStateApi(PULL_ORDER_STATE_CANCEL_ORDER, null);
                        break;
                }
            });
        }
    };

    private NestedScrollView nestedScrollView;

    /**
     * Popup behind the more-menu icon. It holds a one-item list whose only entry deletes the
     * order.
     */
    QMUIPopup mRightPopup;

    /**
     * Builds a 130dp-wide black popup with a 4dp corner radius, a 12 by 6dp arrow and 12dp edge
     * protection, and fills it with a RecyclerView that lists the menu text.
     */
    private void initUpperRightButton() {
        mRightPopup = (QMUIPopup) ((QMUIPopup) QMUIPopups.popup(this, SizeUtils.dp2px(130))
                .radius(SizeUtils.dp2px(4))
                .arrowSize(SizeUtils.dp2px(12), SizeUtils.dp2px(6))
                .bgColor(Color.BLACK)
                .offsetYIfBottom(SizeUtils.dp2px(6))
                .animStyle(2)).edgeProtection(SizeUtils.dp2px(12));

        RecyclerView view = new RecyclerView(this);
        view.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.customer_recycle_item_customer_detail_right_menu, List.of("删除订单")) {
            @Override
            protected void convert(BaseViewHolder holder, String s) {
                TextView content = holder.getView(R.id.tv_content);
                content.setText(s);
                // Only the delete entry gets the leading delete icon; the list holds just that one
                // entry.
                if (s.equals("删除订单")) {
                    content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.customer_customer_detail_right_menu_delete_icon, 0, 0, 0);
                }
            }

            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                // The click listener is attached once the adapter is on a RecyclerView. Position 0
                // is the delete entry, and the popup closes before the confirmation dialog
                // appears.
                setOnItemClickListener((adapter, itemView, position) -> {
                    mRightPopup.dismiss();
                    if (position == 0) {
                        McgjCommonDialog.showDialog(new McgjCommonDialog.Builder(OrderDetailsActivity.this)
                                .setContentText("删除后订单将无法恢复！\n确认要永久删除此订单吗？")
                                .setNegativeText("取消").setPositvieText("确定")
                                .setStyleType(1)
                                .setOnCloseListener((dialog, which) -> {
                                    dialog.dismiss();
                                    // which is true for the positive button; only then is
                                    // order/delOrder posted with the current orderId.
                                    if (which) {
                                        Map<String, Object> params = new HashMap<>();
                                        params.put("orderId", orderId);

                                        McgjHttpRequest.postFormEncryptJson("order/delOrder", params, new Consumer<String>() {
                                            @Override
                                            public void accept(String result) throws Exception {
                                                // The loading state is cleared before parsing, so it
                                                // ends whether or not the reply is readable.
                                                hideLoading();
                                                try {
                                                    JSONObject jsonObject = new JSONObject(result);

                                                    // An error code other than 200 shows the server's
                                                    // msg and keeps the page open. A code of 200 reports
                                                    // success, sends UI message 10003 with argument 0
                                                    // through UiMessageUtils, and closes this page.
                                                    if (jsonObject.getInt("error") != 200) {
                                                        String msg = jsonObject.getString("msg");

                                                        OrderDetailsActivity.this.showToast(msg);
                                                    } else {
                                                        OrderDetailsActivity.this.showToast("删除成功");

                                                        Map<String, Object> params = new HashMap<>();
                                                        params.put("status", "success");
                                                        params.put("type", "delete");

                                                        UiMessageUtils.getInstance().send(10003, 0);

                                                        OrderDetailsActivity.this.finish();
                                                    }
                                                } catch (Exception e) {

                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                // Network and parse failures go to the shared
                                                // throwable handler, and the loading state is
                                                // cleared either way.
                                                McgjResponseThrowableHandle.handleParseException(throwable);
                                                hideLoading();
                                            }
                                        });
                                    }
                                }));
                    }
                });
            }
        });
        view.setLayoutManager(new LinearLayoutManager(this));
        // The divider is half a dp (1 / 2f) thick, white at 20% alpha, and inset 16dp on both
        // sides.
        view.addItemDecoration(new McgjCommonDividerDecoration(this, 1, SizeUtils.dp2px(1 / 2f), ColorUtils.setAlphaComponent(Color.WHITE, 0.2f)).setAddlPaddingHorizontal(SizeUtils.dp2px(16)));
        mRightPopup.view(view);
    }

    /**
     * Order id from the launching Intent. It is sent with every details, operation and delete
     * request.
     */
    String orderId;
    /**
     * Becomes true after a successful order operation; it is also overwritten by the flag returned
     * with a requestCode 2 result. interceptFinish hands it back to the caller.
     */
    private boolean hasRefresh;
    /**
     * Latest response from order/order, replaced on each reload. It is null until the first reply
     * arrives, and the click handlers read it.
     */
    OrderDetailsBean orderDetailsBean;

    /**
     * The call order matters. initData must set orderId before the request, and initView must bind
     * the views before requestOrderDetailsApi, because its callback fills them through setData.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("订单详情", R.layout.activity_order_details, 0, R.layout.order_details_bottom_button_layout, true, "", 0, onButtonClickListener, null);
        MobStat.onEvent("MCGJ_PAGEVIEW_ORDERDETAIL");
        initData();
        initView();
        initListener();
        requestOrderDetailsApi();
    }

    /**
     * With no Intent the id is null and the refresh flag is false.
     */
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

    /**
     * Binds every view and sets both title-bar icons to 24dp. The two icons share
     * onButtonClickListener.
     */
    private void initView() {
        initUpperRightButton();
        nestedScrollView = findViewById(R.id.nestedScrollView);
        rightImg = findViewById(R.id.rightImg);
        layout_right = findViewById(R.id.layout_right);
        rightSecondImg = findViewById(R.id.rightSecondImg);
        rightImg.setImageDrawable(getResources().getDrawable(R.drawable.customer_ic_titlebar_save));
        rightSecondImg.setImageDrawable(getResources().getDrawable(R.drawable.customer_ic_titlebar_edit));
        rightImg.getLayoutParams().width = DensityUtils.dip2px(this, 24);
        rightImg.getLayoutParams().height = DensityUtils.dip2px(this, 24);
        rightSecondImg.getLayoutParams().width = DensityUtils.dip2px(this, 24);
        rightSecondImg.getLayoutParams().height = DensityUtils.dip2px(this, 24);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setOnClickListener(onButtonClickListener);
        rightSecondImg.setOnClickListener(onButtonClickListener);
        layout_right.setVisibility(View.VISIBLE);
        title_check_layout = findViewById(R.id.title_check_layout);
        already_reserve_txt = findViewById(R.id.already_reserve_txt);
        full_money_txt = findViewById(R.id.full_money_txt);
        complete_txt = findViewById(R.id.complete_txt);
        already_reserve_view = findViewById(R.id.already_reserve_view);
        full_money_view = findViewById(R.id.full_money_view);
        complete_view = findViewById(R.id.complete_view);
        line_left_view = findViewById(R.id.line_left_view);
        line_right_view = findViewById(R.id.line_right_view);
        order_close_tv = findViewById(R.id.order_close_tv);
        prompt_info_txt = findViewById(R.id.prompt_info_txt);

        car_name_tv = findViewById(R.id.car_name_tv);
        car_color_tv = findViewById(R.id.car_color_tv);
        car_vin_tv = findViewById(R.id.car_vin_tv);
        order_info_recycler = findViewById(R.id.order_info_recycler);
        photo_voucher_txt = findViewById(R.id.photo_voucher_txt);
        photo_recycler = findViewById(R.id.photo_recycler);
        customer_recycler = findViewById(R.id.customer_recycler);
        bottom_layout = findViewById(R.id.bottom_layout);
        cancel_order_btn = findViewById(R.id.cancel_order_btn);
        pull_order_state_btn = findViewById(R.id.pull_order_state_btn);

        // Both info lists get a CustomLinearLayoutManager with setScrollEnabled(false) and sit
        // inside nestedScrollView; the photos use a four-column grid.
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(OrderDetailsActivity.this);
        layoutManager.setScrollEnabled(false);
        order_info_recycler.setLayoutManager(layoutManager);

        CustomLinearLayoutManager layoutManager2 = new CustomLinearLayoutManager(OrderDetailsActivity.this);
        layoutManager2.setScrollEnabled(false);
        customer_recycler.setLayoutManager(layoutManager2);

        GridLayoutManager layoutManager3 = new GridLayoutManager(this, 4);
        photo_recycler.setLayoutManager(layoutManager3);
    }

    /**
     * Exports the page as an image. The step header and prompt are hidden, and both lists are
     * rebound to the filtered copies, which drop rows whose value is empty or "-". After 200 ms
     * the whole scroll view is drawn to a bitmap and saved.
     */
    public void saveImg() {
        title_check_layout.setVisibility(View.GONE);
        prompt_info_txt.setVisibility(View.INVISIBLE);
        orderInfoAdapter = new OrderInfoCusInfoAdapter(OrderDetailsActivity.this, listOrderSaves);
        order_info_recycler.setAdapter(orderInfoAdapter);
        cusInfoAdapter = new OrderInfoCusInfoAdapter(OrderDetailsActivity.this, listCusSaves);
        customer_recycler.setAdapter(cusInfoAdapter);
        // The 200 ms delay gives the rebound lists time to lay out before the capture. The
        // runnable then restores the header, the prompt and the adapters over the full lists.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap scrollViewBitmap = ImageUtils.getScrollViewBitmap(nestedScrollView);
                ImageDownUtils.saveImageBitmap(OrderDetailsActivity.this, scrollViewBitmap);
                try {
                    title_check_layout.setVisibility(View.VISIBLE);
                    prompt_info_txt.setVisibility(View.VISIBLE);
                    // These fields must end up bound to listOrders and listCus, because setAdapter
                    // later only calls notifyDataSetChanged on whatever adapter the fields hold.
                    orderInfoAdapter = new OrderInfoCusInfoAdapter(OrderDetailsActivity.this, listOrders);
                    order_info_recycler.setAdapter(orderInfoAdapter);
                    cusInfoAdapter = new OrderInfoCusInfoAdapter(OrderDetailsActivity.this, listCus);
                    customer_recycler.setAdapter(cusInfoAdapter);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 200);

    }

    /**
     * Registers the base activity's finish hooks; canFinish answers false and beforeFinish does
     * nothing.
     */
    private void initListener() {
        setOnCanFinishListener(new ObvaVo168BaseActivity.OnCanFinishListener() {
            @Override
            public boolean canFinish() {
                return false;
            }

            @Override
            public void beforeFinish(View v) {

            }

            // When the base activity calls interceptFinish, the page finishes with result -1 (the
            // value of Activity.RESULT_OK) and the REFRESH_FLAG extra set to hasRefresh.
            @Override
            public void interceptFinish(View v) {
                Intent intent = new Intent();
                intent.putExtra(REFRESH_FLAG, hasRefresh);
                setResult(-1, intent);
                finish();
            }
        });
    }

    /**
     * Colours the three-step header: steps already reached turn orange with the complete icon, and
     * later steps stay grey. titleType 1 lights the first step, 2 the first two, and 3 all three
     * with both connecting lines orange.
     */
    private void setOrderState(int titleType, String title) {
        switch (titleType) {
            case ORDER_STATE_MAKE_AN_APPOINTMENT:
                title_check_layout.setVisibility(View.VISIBLE);
                order_close_tv.setVisibility(View.GONE);
                already_reserve_txt.setTextColor(getResources().getColor(R.color.base_common_orange));
                full_money_txt.setTextColor(getResources().getColor(R.color.base_font_gray_light2));
                full_money_txt.setText("待提收全款");
                complete_txt.setTextColor(getResources().getColor(R.color.base_font_gray_light2));
                already_reserve_view.setBackgroundResource(R.mipmap.d_icon_step_complete);
                full_money_view.setBackgroundResource(R.mipmap.d_not_select_all);
                complete_view.setBackgroundResource(R.mipmap.d_not_select_all);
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
                already_reserve_view.setBackgroundResource(R.mipmap.d_icon_step_complete);
                full_money_view.setBackgroundResource(R.mipmap.d_icon_step_complete);
                complete_view.setBackgroundResource(R.mipmap.d_not_select_all);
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
                already_reserve_view.setBackgroundResource(R.mipmap.d_icon_step_complete);
                full_money_view.setBackgroundResource(R.mipmap.d_icon_step_complete);
                complete_view.setBackgroundResource(R.mipmap.d_icon_step_complete);
                line_left_view.setBackgroundResource(R.color.base_common_orange);
                line_right_view.setBackgroundResource(R.color.base_common_orange);
                break;
            // A closed order swaps the header for the closed label and leaves the step colours as
            // they were; any other titleType changes nothing.
            case ORDER_STATE_CLOSE:
                title_check_layout.setVisibility(View.GONE);
                order_close_tv.setVisibility(View.VISIBLE);
                break;
        }
        // An empty title keeps the prompt text already shown.
        if (!TextUtils.isEmpty(title)) {
            prompt_info_txt.setText(title);
        }
    }

    /**
     * Each field is written only when non-empty, so a blank value leaves the earlier text in
     * place. The VIN gets a "VIN：" prefix.
     */
    private void setCarInfo(String carModel, String color, String VIN) {

        if (!TextUtils.isEmpty(carModel)) {
            car_name_tv.setText(carModel);
        }

        if (!TextUtils.isEmpty(color)) {
            car_color_tv.setText(color);
        }

        if (!TextUtils.isEmpty(VIN)) {
            car_vin_tv.setText("VIN：" + VIN);
        }
    }

    /**
     * Refills the order and customer lists from the bean and builds the filtered copies used by
     * saveImg. Example: values "A", "" and "-" keep only the "A" row in the copy.
     */
    private void setAdapter() {
        if (orderDetailsBean != null) {
            // The lists given to the adapters on the first response are the same objects cleared
            // and refilled here before notifyDataSetChanged.
            listOrders.clear();
            listOrderSaves.clear();
            listOrders.addAll(orderDetailsBean.getOrderInfo());
            for (int i = 0; i < listOrders.size(); i++) {
                if (!TextUtils.isEmpty(listOrders.get(i).getValue()) && !TextUtils.equals(listOrders.get(i).getValue(), "-")) {
                    listOrderSaves.add(listOrders.get(i));
                }
            }
            if (orderInfoAdapter == null) {
                orderInfoAdapter = new OrderInfoCusInfoAdapter(OrderDetailsActivity.this, listOrders);
                order_info_recycler.setAdapter(orderInfoAdapter);
            } else {
                orderInfoAdapter.notifyDataSetChanged();
            }

            listCus.clear();
            listCusSaves.clear();
            listCus.addAll(orderDetailsBean.getCusInfo());
            for (int i = 0; i < listCus.size(); i++) {
                if (!TextUtils.isEmpty(listCus.get(i).getValue()) && !TextUtils.equals(listCus.get(i).getValue(), "-")) {
                    listCusSaves.add(listCus.get(i));
                }
            }
            if (cusInfoAdapter == null) {
                cusInfoAdapter = new OrderInfoCusInfoAdapter(OrderDetailsActivity.this, listCus);
                customer_recycler.setAdapter(cusInfoAdapter);
            } else {
                cusInfoAdapter.notifyDataSetChanged();
            }

            // The voucher title and photos appear only when the bean has a non-empty image list;
            // otherwise both are hidden.
            if (orderDetailsBean.getImg() != null && !orderDetailsBean.getImg().isEmpty()) {
                listImgs.clear();
                listImgs.addAll(orderDetailsBean.getImg());
                photo_voucher_txt.setVisibility(View.VISIBLE);
                photo_recycler.setVisibility(View.VISIBLE);

                if (showPhotoAdapter == null) {
                    //凭证图片，点击可查看大图
                    showPhotoAdapter = new ShowPhotoAdapter(OrderDetailsActivity.this, listImgs);
                    // A tap on a photo comes back to onItemClick, which opens the large-image
                    // page.
                    showPhotoAdapter.setClickCallBack(this);
                    photo_recycler.setAdapter(showPhotoAdapter);
                } else {
                    showPhotoAdapter.notifyDataSetChanged();
                }
            } else {
                photo_voucher_txt.setVisibility(View.GONE);
                photo_recycler.setVisibility(View.GONE);
            }
        }
    }

    private ShowPhotoAdapter showPhotoAdapter;

    /**
     * Applies the bean to the whole page in this order: title-bar icon, step header and prompt,
     * car text, lists, then the bottom bar.
     */
    private void setData() {
        if (orderDetailsBean != null) {
            //编辑按钮显示判断
            if (orderDetailsBean.getIsEdit() == SHOW_EDIT_BUTTON) {
                rightSecondImg.setImageDrawable(getResources().getDrawable(R.drawable.customer_ic_titlebar_edit));
                rightSecondImg.setVisibility(View.VISIBLE);
            } else if (orderDetailsBean.getIsEdit() == HIDE_EDIT_BUTTON) {
                // With editing off, the same icon switches to the more-menu image when deleting is
                // allowed, and is hidden otherwise.
                if (orderDetailsBean.getIsCanDel() == 1) {
                    rightSecondImg.setImageDrawable(getResources().getDrawable(R.drawable.customer_detail_upper_right_more_icon));
                    rightSecondImg.setVisibility(View.VISIBLE);
                } else {
                    rightSecondImg.setVisibility(View.GONE);
                }
            }

            //顶部状态展示和提示框中数据展示
            setOrderState(orderDetailsBean.getTitleType(), orderDetailsBean.getTitle());

            //车辆信息
            if (orderDetailsBean.getCarInfo() != null) {
                setCarInfo(orderDetailsBean.getCarInfo().getCarModel(), orderDetailsBean.getCarInfo().getColor(), orderDetailsBean.getCarInfo().getVIN());
            }

            //订单信息填充数据
            setAdapter();

            //底部显示控制
            switch (orderDetailsBean.getRequestApiType()) {
                case REQUEST_API_TYPE_MAKE_AN_APPOINTMENT:     //去收全款(已预约阶段)
                    bottom_layout.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_API_TYPE_FULL_PAYMENT_STOCK:      //提车操作(有库存)
                    bottom_layout.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_API_TYPE_FULL_PAYMENT_NON_STOCK:  //提车操作(无库存)
                    bottom_layout.setVisibility(View.VISIBLE);
                    break;
                default:
                    bottom_layout.setVisibility(View.GONE);
            }

            //底部按钮显示文案
            if (bottom_layout.getVisibility() == View.VISIBLE) {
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
     * 获取订单详情数据
     */
    private void requestOrderDetailsApi() {
        // Shows a loading state and posts the order id to order/order. The parsed bean replaces
        // orderDetailsBean and drives setData, while a null bean only shows a server-error toast.
        showLoading("加载中...");
        final Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId + "");
        McgjHttpRequest.postFormEncryptDefault("order/order", params, OrderDetailsBean.class, new Consumer<OrderDetailsBean>() {
            @Override
            public void accept(OrderDetailsBean t) throws Exception {
                hideLoading();
                orderDetailsBean = t;
                if (orderDetailsBean != null) {
                    setData();
                } else {
                    OrderDetailsActivity.this.showToast("服务器异常");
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
     * 单前状态订单操作
     */
    final void requestOptOrderStateApi(int type, String cancelReason) {
        // Posts an operation on the current order to order/optOrder, turning the caller's code
        // into the server's type field. 2 sends "1", 3 sends "2", and anything else, such as the
        // -1 from cancelling, sends "3" with the reason.
        showLoading("提交中...");
        final Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        //type	是	int	操作	1收全款2提车3取消订单
        switch (type) {
            case PULL_ORDER_STATE_ORDER_COMPLETE:
                params.put("type", "1");
                break;
            case PULL_ORDER_STATE_CANCEL_ORDER:
                params.put("type", "2");
                break;
            default:
                params.put("type", "3");
                params.put("reason", cancelReason);
                break;
        }

        McgjHttpRequest.postFormEncryptJson("order/optOrder", params, new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A code of 200 sets hasRefresh, reloads the details and closes the cancel
                    // dialog if one was opened. Any other code shows the server message, and an
                    // unreadable reply shows a server-error toast.
                    if (jsonObject.getInt("error") != 200) {
                        String msg = jsonObject.getString("msg");
                        OrderDetailsActivity.this.showToast(msg);
                    } else {
                        // Set before reloading, so finishing the page reports the change even if
                        // the reload fails.
                        hasRefresh = true;

                        requestOrderDetailsApi();
                        if (mCommonCancelOrderDialog != null) {
                            mCommonCancelOrderDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    OrderDetailsActivity.this.showToast("服务器异常");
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


    @Override
    public void onItemClick(int position) {
        // Passes the getUrl2 value of every voucher image, in list order, plus the tapped position
        // as page, to PhotoLargeActivity.
        Intent intent = new Intent(this, PhotoLargeActivity.class);
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < orderDetailsBean.getImg().size(); i++) {
            urls.add(orderDetailsBean.getImg().get(i).getUrl2());
        }
        intent.putStringArrayListExtra("picUrl", urls);
        intent.putExtra("page", position);
        startActivity(intent);
    }

    /**
     * 返回结果成功时记录刷新标记并重新加载订单详情
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 2 with RESULT_OK triggers a reload. The returned REFRESH_FLAG replaces
        // hasRefresh and defaults to false when absent.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            hasRefresh = data.getBooleanExtra(REFRESH_FLAG, false);
            requestOrderDetailsApi();
        }
    }
}
