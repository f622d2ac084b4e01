/*
 * Shows one customer's revisit plan: a card for a related order, a list of revisit records, and a
 * tip with an empty view when there is neither. Every presenter request uses the customer id from
 * the launching intent, and each response arrives through one of the show callbacks. loadData runs
 * on start, after a plan is created from the order, and when the edit screen returns certain
 * result codes. Records are added and edited in CustomerRevisitEditActivity, which is started for
 * a result. mFlag carries result code 1000 from the edit screen back to this screen's caller, on
 * either exit path.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.RevisitPlanRecyclerViewAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerRevisitPlanBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter.CustomerRevisitPlanPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.old.common.BaseScrollViewActivity;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.lanvitor.android.router.core.Router;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class CustomerRevisitPlanActivity extends BaseScrollViewActivity implements ClientFollowContact.ICustomerRevisitPlanView {
    private TextView mTipsTv;
    private RecyclerView mRecyclerView;
    private RelativeLayout mEmptyView;
    private RevisitPlanRecyclerViewAdapter mRevisitPlanAdapter;
    private String mCustomerId;
    private RelativeLayout mOrderView;
    private TextView mCarNameTv;
    private TextView mCarColorTv;
    private TextView mCarPriceTv;
    private TextView mOrderFinishTimeTv;
    private QMUIRoundButton mCreateRevisitPlanTv;
    private QMUIRoundButton mCloseOrderTipsIv;
    private ClientFollowContact.ICustomerRevisitEditPresenter mPresenter;
    /**
     * Records from the latest plan bean, the same list given to the adapter; item clicks index
     * into it by adapter position, so both must come from the same load.
     */
    private List<CustomerRevisitPlanBean.RevisitRecordBean> revisitRecord;
    /**
     * Order from the latest plan bean; the close and create buttons read its order code.
     */
    private CustomerRevisitPlanBean.OrderInfoBean orderInfo;
    public static final int EDIT_REVISIT_PLAN = 2;
    private static final int ADD_REVISIT_PLAN = 1;
    private static final int RESULT_CODE_EDIT_REVISIT_PLAN = 7;
    /**
     * Set to 1 once the edit screen returns 1000; both exit paths then pass 1000 back to this
     * screen's caller.
     */
    private int mFlag;
    private int mClickPosition;
    private String mRevisitPlanUrl;
    private String mRevisitPlanDesc;
    private ImageView mdescImgv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header's right icon opens the plan's help page, using the url and title saved by
        // showRevisitPlan.
        setContentViewAndInitTitle("客户回访计划", R.layout.l_customer_revisit_plan, 0, R.layout.revisit_plan_bottom_button_layout, true, "", R.drawable.icon_customer_tips, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转H5页面
                try {
                    // Until a plan bean with a url arrives, tapping the icon does nothing.
                    if (mRevisitPlanUrl == null) return;
                    // Url and title are URL-encoded so characters such as & or = inside them
                    // cannot split the router query; a null title becomes an empty string.
                    StringBuffer stringBuffer = new StringBuffer("mcgj://open/htmlcontainer").append("?url=" + URLEncoder.encode(mRevisitPlanUrl, "utf-8"))
                            .append("&titleStr=")
                            .append(URLEncoder.encode(mRevisitPlanDesc == null ? "" : mRevisitPlanDesc, "utf-8"))
                            .append("&nav=1");
                    Router.start(CustomerRevisitPlanActivity.this, stringBuffer.toString());
                } catch (UnsupportedEncodingException e) {
                    // An encoding failure is only logged, and no page opens.
                    e.printStackTrace();
                }
            }
        });

        // Opens the edit screen in add mode for this customer; whether the list reloads depends on
        // the result code returned, as handled in onActivityResult.
        findViewById(R.id.id_revisit_add_button).setOnClickListener(view -> {
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_REVISITPLAN_ADD");
            Intent intent = new Intent(this, CustomerRevisitEditActivity.class);
            intent.putExtra("isEdit", false);
            intent.putExtra("isCustomerRevisitPlan", true);
            intent.putExtra("customerId", mCustomerId);
            startActivityForResult(intent, ADD_REVISIT_PLAN);
        });

        mdescImgv = findViewById(R.id.rightImg);
        // Resizes the header's right image to a 24dp square, converted to pixels for the screen
        // density.
        ViewGroup.LayoutParams params = mdescImgv.getLayoutParams();
        params.width = SysUtils.Dp2Px(this, 24);
        params.height =SysUtils.Dp2Px(this, 24);
        mdescImgv.setLayoutParams(params);

        // Must be read before initView, because initView ends with loadData, which sends this id.
        mCustomerId = getIntent().getStringExtra("customerId");
        // The presenter must also exist before initView triggers the first load.
        mPresenter = new CustomerRevisitPlanPresenterImpl(this);

        initView();

        initOnFinishListener();
    }

    private void initView() {
        mTipsTv = findViewById(R.id.id_tips);
        mRecyclerView = findViewById(R.id.id_revisit_rv);
        mEmptyView = findViewById(R.id.id_empty_view);
        mOrderView = findViewById(R.id.id_ll_order);
        mCarNameTv = findViewById(R.id.id_car_name);
        mCarColorTv = findViewById(R.id.id_car_color);
        mCarPriceTv = findViewById(R.id.id_car_price);
        mCloseOrderTipsIv = findViewById(R.id.id_close);
        mOrderFinishTimeTv = findViewById(R.id.id_order_finish_time);
        mCreateRevisitPlanTv = findViewById(R.id.id_create_revisit_plan);

        mCloseOrderTipsIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlinks the shown order from the customer; showDelRelationOrder then hides the
                // order card.
                mPresenter.delRelationOrder(mCustomerId, orderInfo.getOrderCode());
            }
        });

        mCreateRevisitPlanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds revisit plans from the order's code and display time; a result of 0 in
                // showRevisitPlanByOrder hides the card and reloads.
                mPresenter.getRevisitPlanByOrder(mCustomerId, orderInfo.getOrderCode(),orderInfo.getDisplayTime());
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRevisitPlanAdapter = new RevisitPlanRecyclerViewAdapter(this);
        mRecyclerView.setAdapter(mRevisitPlanAdapter);
        mRevisitPlanAdapter.setOnItemClickListener(new RevisitPlanRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                mClickPosition = position;
                Intent intent = new Intent(CustomerRevisitPlanActivity.this, CustomerRevisitEditActivity.class)
                        .putExtra("isEdit", true)
                        .putExtra("isCustomerRevisitPlan", true)
                        .putExtra("revisitRecordBean", (Serializable) revisitRecord.get(position));
                // Request code EDIT_REVISIT_PLAN lets onActivityResult tell a returning edit from
                // other results that also return 1000.
                startActivityForResult(intent, EDIT_REVISIT_PLAN);
            }
        });

        loadData();
    }

    private void loadData() {
        mPresenter.getRevisitPlan(mCustomerId);
    }

    @Override
    public void showRevisitPlan(CustomerRevisitPlanBean bean) {
        // A null bean leaves all views and saved fields from the previous load unchanged.
        if (bean == null) return;
        orderInfo = bean.getOrderInfo();
        revisitRecord = bean.getRevisitRecord();
        mRevisitPlanDesc = bean.getTitle();
        mRevisitPlanUrl = bean.getUrl();
        // The order card is shown only for a non-empty order code; this method never hides it
        // again, only the two order callbacks do.
        if (orderInfo != null && !TextUtils.isEmpty(orderInfo.getOrderCode())) {
            mCarNameTv.setText(orderInfo.getCarModel());
            mCarColorTv.setText(orderInfo.getColor());
            mCarPriceTv.setText(orderInfo.getPrice() + "元");
            mOrderFinishTimeTv.setText(orderInfo.getDisplayTime());
            mOrderView.setVisibility(View.VISIBLE);
            mTipsTv.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
        }
        // The list is handed over even when it is null or empty, so the rows always match the
        // latest bean.
        mRevisitPlanAdapter.setList(revisitRecord);
        if (revisitRecord != null && revisitRecord.size() > 0) {
            mTipsTv.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
        }
        // The tip and empty view appear only when the list is non-null, empty, and there is no
        // order code. For example, 0 records with order code "" show the tip, while 0 records with
        // an order code show the card instead. A null list changes neither view.
        if (revisitRecord != null && revisitRecord.size() == 0 && (orderInfo == null || TextUtils.isEmpty(orderInfo.getOrderCode()))) {
            mTipsTv.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRevisitPlanByOrder(Object result) {
        if (result == null) return;
        // The result must be an Integer; only 0 counts as success, and other values leave the
        // screen unchanged.
        if ((Integer) result == 0) {
            mOrderView.setVisibility(View.GONE);
            //重新获取客户回访计划
            loadData();
        }
    }

    @Override
    public void showDelRelationOrder(Object result) {
        // The card is hidden whatever the result is; the tip returns only if the last loaded list
        // is known to be empty.
        mOrderView.setVisibility(View.GONE);
        if (revisitRecord != null && revisitRecord.size() == 0) {
            mTipsTv.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 7 reloads the plan whatever the request code is, so it covers both add and
        // edit.
        if (resultCode == RESULT_CODE_EDIT_REVISIT_PLAN) {
            loadData();
        }

        // 1000 counts only when the edit screen returns it; the flag makes this screen pass 1000
        // on when it closes.
        if (resultCode == 1000 && requestCode == EDIT_REVISIT_PLAN) {
            loadData();
            mFlag = 1;
        }
    }

    private void initOnFinishListener() {
        // canFinish returns false, and interceptFinish then chooses the result in the same way as
        // the back button below.
        setOnCanFinishListener(new ObvaVo168BaseActivity.OnCanFinishListener() {
            @Override
            public boolean canFinish() {
                return false;
            }

            @Override
            public void interceptFinish(View view) {
                if (mFlag == 1) {
                    setResult(1000);
                    finish();
                } else {
                    finish();
                }
            }

            @Override
            public void beforeFinish(View view) {
            }
        });
    }

    @Override
    protected View.OnClickListener getBackButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFlag == 1) {
                    setResult(1000);
                    finish();
                } else {
                    finish();
                }
            }
        };
    }
}
