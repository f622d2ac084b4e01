/*
 * Shows the customer-care index screen: a list of care categories fetched through CarePresenter,
 * with a settings button, a bottom guide text and a one-time tip popup. Data is requested on
 * create, on pull-to-refresh and whenever a UI message with CARE_INDEX_MESSAGE_ID arrives. The
 * result lands in careIndex, which either shows the empty view or fills the adapter. Tapping a
 * category header logs an event and opens CustomerCareListActivity for that type, and that screen
 * sends the same message id after a record is marked done, so this one reloads. onCreate registers
 * the listener and attaches the presenter before the first request, and onDestroy undoes both and
 * drops pending handler tasks.
 */
package com.wellevio.mcgj.android.sdk.customercare.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractLinearLayoutManager;
import com.wellevio.mcgj.android.sdk.customercare.adapter.CareIndexAdapter;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareIndexBean;
import com.wellevio.mcgj.android.sdk.customercare.mvp.contract.CareContract;
import com.wellevio.mcgj.android.sdk.customercare.mvp.presenter.CarePresenter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.uikit.line.McgjCommonDividerDecoration;
import com.wellevio.mcgj.android.sdk.uikit.refreshlayout.McgjPullRefreshLayout;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.Objects;

public class CustomerCareIndexActivity extends McgjBaseActivity implements View.OnClickListener, CareContract.View, UiMessageUtils.UiMessageCallback {
    /**
     * CustomerCareListActivity sends this id through UiMessageUtils, and handleMessage answers it
     * by reloading the index.
     */
    public static final int CARE_INDEX_MESSAGE_ID = 12310; //待关怀首页刷新消息

    private McgjCommonTitleView titleView;
    private TextView tv_bottom_desc;
    private RecyclerView base_recycler_view;
    private McgjPullRefreshLayout refreshLayout;
    private CareIndexAdapter indexAdapter;
    private CarePresenter presenter;

    /**
     * Holds true once the tip popup has been shown; showTips reads it first and returns when it is
     * set.
     */
    private final String SHOW_TIPS_CARE_KEY = "customer_show_tips_care_key_1";
    /**
     * Created on the main thread during construction; it only runs the delayed tip and is cleared
     * in onDestroy.
     */
    private Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customercare);
        MobStat.onEvent("MCGJ_KHGH_P");
        // Paired with removeListener in onDestroy, so the shared UiMessageUtils instance does not
        // keep calling back into a finished activity.
        UiMessageUtils.getInstance().addListener(CARE_INDEX_MESSAGE_ID, this);

        presenter = new CarePresenter();
        // The view is attached before initView and getData, because the presenter's results come
        // back through this activity's CareContract.View methods.
        presenter.onAttachView(this);
        initView();
        getData();
    }

    private void getData() {
        presenter.getCareIndex();
    }


    private void initView() {
        // Falls back to the default title when the intent has no "title" extra or it is empty.
        String title = getIntent().getStringExtra("title");
        titleView = McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .setTitleContent(TextUtils.isEmpty(title) ? "待关怀客户" : title)
                .setmTitleRightText("设置")
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        finish();
                    }

                    @Override
                    public void onCustomRightViewClick() {
                        //设置卡点
                        MobStat.onEvent("MCGJ_KHGH_SZ_C");
                        ActivityUtils.startActivity(CustomerCareSettingActivity.class);
                    }
                }).build();
        // The settings button stays hidden until careIndex reports is_can_set == 1.
        titleView.getRightTextView().setVisibility(View.GONE);

        findViewById(R.id.rbt_manager_customer).setOnClickListener(this);
        tv_bottom_desc = findViewById(R.id.tv_bottom_desc);

        base_recycler_view = findViewById(R.id.base_recycler_view);
        refreshLayout = findViewById(R.id.base_activity_mvp_refresh_view);
        refreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the full index request; careIndex stops the spinner with
                // finishRefresh.
                getData();
            }
        });

        // Starts with no data; careIndex supplies the rows through setNewData.
        indexAdapter = new CareIndexAdapter(R.layout.customer_care_index_item_list, null);
        base_recycler_view.setLayoutManager(new AbstractLinearLayoutManager(this));
        // Adds 12dp of vertical spacing between category rows.
        base_recycler_view.addItemDecoration(new McgjCommonDividerDecoration(getContext(), LinearLayoutManager.VERTICAL, SizeUtils.dp2px(12f), 0));
        base_recycler_view.setAdapter(indexAdapter);

        indexAdapter.addChildClickViewIds(R.id.rlTitle);
        indexAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.rlTitle) {
                CareIndexBean.ListBean listBean = (CareIndexBean.ListBean) adapter.getData().get(position);
                // Only the codes "1", "2" and "3" log a click event. Any other code skips the
                // logging but still opens the list below with that type.
                switch (listBean.getType()) {
                    case "1":
                        //生日 类型
                        MobStat.onEvent("MCGJ_KHGH_SRGH_C");
                        break;
                    case "2":
                        //保养 类型
                        MobStat.onEvent("MCGJ_KHGH_SCBY_C");
                        break;
                    case "3":
                        //保险期满 类型
                        MobStat.onEvent("MCGJ_KHGH_BXLQ_C");
                        break;
                }
                // The type string becomes the "type" extra, which the list screen uses as its
                // request filter.
                CustomerCareListActivity.goTo(this, listBean.getType());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rbt_manager_customer) {
            //管理客户信息入口
            MobStat.onEvent("MCGJ_KHGH_GLKHXX_C");
            // Opens the customer manager page through the router with an empty parameter map.
            Router.start(this, McgjRouterStartManager.getActivityRouterUrl("mcgj_customer_manager_path", MapUtils.newHashMap(), "mcgj://open/"));
        }

    }

    @Override
    public void careIndex(CareIndexBean bean) {
        // The spinner is stopped before the branch, so it ends whichever case the result takes.
        refreshLayout.finishRefresh();

        // With is_open == 0 the list area is hidden and the settings button keeps its previous
        // visibility, which is hidden on the first load.
        if (bean.getIs_open() == 0) {
            //没有开启关怀提醒 不展示任何数据
            findViewById(R.id.customer_card_empty_view).setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            return;
        } else {
            if (bean.getIs_can_set() == 1) {
                titleView.getRightTextView().setVisibility(View.VISIBLE);
                // The tip is only tried when the settings button is visible, because the popup is
                // anchored to the title's right view.
                showTips();
            } else {
                titleView.getRightTextView().setVisibility(View.GONE);
            }
            tv_bottom_desc.setText(bean.getGuide());

            refreshLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.customer_card_empty_view).setVisibility(View.GONE);
            indexAdapter.setNewData(bean.getList());
            // Re-binds every row after the new list is set.
            indexAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The flag is read right away, but the popup appears after 200 ms. The flag is written only
     * when the runnable runs, so if the activity is destroyed within those 200 ms, the cleared
     * handler skips both and the tip shows on a later visit.
     */
    private void showTips() {
        boolean isShow = SPStaticUtils.getBoolean(SHOW_TIPS_CARE_KEY, false);
        if (isShow) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showTips(titleView.mCustomRightView);
                SPStaticUtils.put(SHOW_TIPS_CARE_KEY, true);
            }
        }, 200);

    }

    /**
     * Builds a popup 130dp wide below the anchor with a 10x6dp arrow, 15dp edge protection and a
     * 40dp shift to the left, on 90%-opaque black. Tapping its content dismisses it.
     */
    private void showTips(View anchor) {
        View customView = View.inflate(this, R.layout.customer_popup_black_tip_view, null);
        TextView idMcgjBasePopupTipsText = (TextView) customView.findViewById(R.id.id_mcgj_base_popup_tips_text);
        idMcgjBasePopupTipsText.setText("新增设置多次提醒,快来试试吧");
        QMUIPopup popup = QMUIPopups.popup(this, SizeUtils.dp2px(130f))
                .preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
                .arrow(true)
                .arrowSize(SizeUtils.dp2px(10f), SizeUtils.dp2px(6f))
                .edgeProtection(QMUIDisplayHelper.dp2px(Objects.requireNonNull(getContext()), 15))
                .offsetYIfTop(SizeUtils.dp2px(8f))
                .offsetX(SizeUtils.dp2px(-40f))
                .radius(SizeUtils.dp2px(8f))
                .borderColor(0)
                .bgColor(ColorUtils.setAlphaComponent(Color.BLACK, 0.9f))
                .view(customView);
        popup.show(anchor);
        customView.setOnClickListener(v -> popup.dismiss());
    }

    @Override
    public void closeDialog() {
        // Loading UI is delegated to the base activity's page loading view.
        hidePageLoadingView();
    }

    @Override
    public void showLoading(String tips) {
        showPageLoadingView(tips);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDetachedFromView();
        UiMessageUtils.getInstance().removeListener(CARE_INDEX_MESSAGE_ID, this);
        // Removes the pending tip runnable so it cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Only CARE_INDEX_MESSAGE_ID triggers a reload; other ids are ignored.
        switch (message.getId()) {
            case CARE_INDEX_MESSAGE_ID:
                getData();
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
