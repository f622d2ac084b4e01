/*
 * Shows one customer's revisit plan list, plus a card for an order bound to that customer when the
 * presenter returns one. onCreate reads the customerId extra and builds the presenter, then calls
 * initView, which wires the clicks and calls loadData. The presenter answers through
 * showRevisitPlan, showRevisitPlanByOrder and showDelRelationOrder. orderInfo and revisitRecord
 * are set in showRevisitPlan and read by the click listeners, so the order card and list items act
 * on the last loaded data. Add and edit screens open for a result, and what they return decides
 * whether the list reloads and what result this screen passes back when closed.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.RevisitPlanRecyclerViewAdapter;
import com.wellevio.mcgj.bean.CustomerRevisitPlanBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.mvp.impl.presenter.CustomerRevisitPlanPresenterImpl;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.io.Serializable;
import java.util.List;

/**
 * 客户回访计划列表
 */
public class CustomerRevisitPlanActivity extends BaseScrollViewActivity implements ClientFollowContact.ICustomerRevisitPlanView {
    /**
     * ADD_REVISIT_PLAN is only sent with the add request; onActivityResult reloads on result code
     * 7 whatever the request code was.
     */
    private static final int ADD_REVISIT_PLAN = 1;
    public static final int EDIT_REVISIT_PLAN = 2;
    /**
     * Result code that makes onActivityResult reload the list for any request it answers.
     */
    private static final int RESULT_CODE_EDIT_REVISIT_PLAN = 7;
    private TextView mTipsTv;
    private TextView mDescTv;
    private TextView mDescBottomTv;

    private RecyclerView mRecyclerView;
    private RevisitPlanRecyclerViewAdapter mRevisitPlanAdapter;
    private ClientFollowContact.ICustomerRevisitEditPresenter mPresenter;
    private RelativeLayout mEmptyView;
    private String mCustomerId;
    /**
     * Order bound to the customer from the last showRevisitPlan; the close and create-plan clicks
     * read its order code.
     */
    private CustomerRevisitPlanBean.OrderInfoBean orderInfo;
    /**
     * Same list that is handed to the adapter, so an item click position indexes this list
     * directly.
     */
    private List<CustomerRevisitPlanBean.RevisitRecordBean> revisitRecord;

    private RelativeLayout mOrderView;
    private TextView mCarNameTv;
    private TextView mCarColorTv;
    private TextView mCarPriceTv;
    private ImageView mCloseOrderTipsIv;
    private TextView mOrderFinishTimeTv;
    private TextView mCreateRevisitPlanTv;
    private int mClickPosition;
    /**
     * Set to 1 once an edited plan comes back with result 1000; the back button and
     * interceptFinish then return 1000 to the caller, otherwise they finish without setting a
     * result.
     */
    private int mFlag;
    /**
     * Title and link from the last loaded bean; either description view opens them in the web page
     * screen.
     */
    private String mRevisitPlanDesc;
    private String mRevisitPlanUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar's right button opens the edit screen in add mode for this customer; a result
        // code of 7 on return reloads the list.
        setContentViewAndInitTitle("客户回访计划", R.layout.l_customer_revisit_plan, true, "添加", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_CRM_REVISITPLAN_ADD");
                Intent intent = new Intent(CustomerRevisitPlanActivity.this, CustomerRevisitEditActivity.class);
                intent.putExtra("isEdit", false);
                intent.putExtra("isCustomerRevisitPlan", true);
                intent.putExtra("customerId", mCustomerId);
                startActivityForResult(intent, ADD_REVISIT_PLAN);
            }
        }, null);

        // Read before initView because initView ends in loadData, which sends this id to the
        // presenter.
        mCustomerId = getIntent().getStringExtra("customerId");
        mPresenter = new CustomerRevisitPlanPresenterImpl(this);

        initView();
        initOnFinishListener();

    }

    private void initView() {
        mTipsTv = (TextView) findViewById(R.id.id_tips);
        mDescTv = (TextView) findViewById(R.id.id_revisit_plan_desc);
        mDescBottomTv = (TextView) findViewById(R.id.id_revisit_plan_desc_bottom);
        mRecyclerView = (RecyclerView) findViewById(R.id.id_revisit_rv);
        mEmptyView = (RelativeLayout) findViewById(R.id.id_empty_view);

        mOrderView = (RelativeLayout) findViewById(R.id.id_ll_order);
        mCarNameTv = (TextView) findViewById(R.id.id_car_name);
        mCarColorTv = (TextView) findViewById(R.id.id_car_color);
        mCarPriceTv = (TextView) findViewById(R.id.id_car_price);
        mCloseOrderTipsIv = (ImageView) findViewById(R.id.id_close);
        mOrderFinishTimeTv = (TextView) findViewById(R.id.id_order_finish_time);
        mCreateRevisitPlanTv = (TextView) findViewById(R.id.id_create_revisit_plan);

        //移除绑定提示
        mCloseOrderTipsIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the presenter to unlink the bound order; its reply arrives in
                // showDelRelationOrder, which hides the card.
                mPresenter.delRelationOrder(mCustomerId, orderInfo.getOrderCode());
            }
        });
        //已成交客户生成回访计划
        mCreateRevisitPlanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds plans from the bound order's code and display time; a reply of 0 in
                // showRevisitPlanByOrder hides the card and reloads.
                mPresenter.getRevisitPlanByOrder(mCustomerId, orderInfo.getOrderCode(), orderInfo.getDisplayTime());
            }
        });

        mDescTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CustomerRevisitPlanActivity.this, MenDianWebActivity.class)
                        .putExtra("url", mRevisitPlanUrl)
                        .putExtra("title", mRevisitPlanDesc));
            }
        });
        mDescBottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CustomerRevisitPlanActivity.this, MenDianWebActivity.class)
                        .putExtra("url", mRevisitPlanUrl)
                        .putExtra("title", mRevisitPlanDesc));
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        mRevisitPlanAdapter = new RevisitPlanRecyclerViewAdapter(this);
        mRecyclerView.setAdapter(mRevisitPlanAdapter);

        // A tapped row opens the edit screen with isEdit true and passes that record as a
        // Serializable extra.
        mRevisitPlanAdapter.setOnItemClickListener(new RevisitPlanRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mClickPosition = position;
                startActivityForResult(new Intent(CustomerRevisitPlanActivity.this, CustomerRevisitEditActivity.class)
                        .putExtra("isEdit", true)
                        .putExtra("isCustomerRevisitPlan", true)
                        .putExtra("revisitRecordBean", (Serializable) revisitRecord.get(position)), EDIT_REVISIT_PLAN);
            }
        });
        // The first load runs only after the adapter and listeners exist, so the reply has views
        // to fill.
        loadData();
    }

    private void loadData() {
        mPresenter.getRevisitPlan(mCustomerId);
    }

    @Override
    public void showRevisitPlan(CustomerRevisitPlanBean pBean) {
        if (pBean != null) {
            orderInfo = pBean.getOrderInfo();
            revisitRecord = pBean.getRevisitRecord();
            mRevisitPlanDesc = pBean.getTitle();;
            mRevisitPlanUrl = pBean.getUrl();;
            //If orderinfo is exist
            if (orderInfo != null && !TextUtils.isEmpty(orderInfo.getOrderCode())) {
                mCarNameTv.setText(orderInfo.getCarModel());
                mCarColorTv.setText(orderInfo.getColor());
                // The price is shown with the yuan suffix appended.
                mCarPriceTv.setText(orderInfo.getPrice() + "元");
                mOrderFinishTimeTv.setText(orderInfo.getDisplayTime());

                mOrderView.setVisibility(View.VISIBLE);
                mTipsTv.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mDescBottomTv.setVisibility(View.VISIBLE);
                mDescTv.setVisibility(View.GONE);
            }

            // The adapter gets the list even when it is empty or null, so rows from an earlier
            // load are replaced.
            mRevisitPlanAdapter.setList(revisitRecord);
            if (revisitRecord != null && revisitRecord.size() > 0) {
                mDescTv.setVisibility(View.VISIBLE);
                mTipsTv.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mDescBottomTv.setVisibility(View.GONE);
            }

            // Needs a non-null orderInfo, so a bean with no order info and an empty list leaves
            // these views as they were.
            if (revisitRecord != null && orderInfo != null &&
                    revisitRecord.size() == 0 &&
                    TextUtils.isEmpty(orderInfo.getOrderCode())) {
                mTipsTv.setVisibility(View.VISIBLE);
                mDescTv.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mDescBottomTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showRevisitPlanByOrder(Object object) {
        // Only a reply equal to 0 hides the card and reloads; the object is cast to int, so it
        // must be an Integer.
        if (object != null && ((int) object == 0)) {
            mOrderView.setVisibility(View.GONE);
            loadData();
        }
    }

    @Override
    public void showDelRelationOrder(Object object) {
        // The card is hidden whatever the reply; the tips and empty view appear only when the
        // loaded list is known to be empty, not null.
        mOrderView.setVisibility(View.GONE);
        if (revisitRecord != null && revisitRecord.size() == 0) {
            mTipsTv.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 7 reloads for any request; result 1000 reloads only for the edit request and also
        // marks the screen as changed.
        if (resultCode == RESULT_CODE_EDIT_REVISIT_PLAN) {
            loadData();
        }
        if (resultCode == 1000 && requestCode == EDIT_REVISIT_PLAN) {
            loadData();
            mFlag = 1;
        }
    }

    private void initOnFinishListener() {
        // canFinish returns false, and interceptFinish repeats the back-button rule: result 1000
        // when mFlag is 1, otherwise no result.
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
                if (mFlag==1){
                    setResult(1000);
                    finish();
                }else {
                    finish();
                }
            }
        });
    }

    @Override
    protected View.OnClickListener getBackButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFlag==1){
                    setResult(1000);
                    finish();
                }else {
                    finish();
                }
            }
        };
    }

}
