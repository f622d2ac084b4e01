/*
 * Shows the pending customers of one care type as a paged list built on AbstractActivity, fetched
 * through CarePresenter with a CareReqPendingBean whose page is refreshed before every request.
 * The type arrives as the "type" intent extra set by goTo. It drives the analytics events, the
 * request filter, the empty-view text and the mark requests. Tapping a row opens the customer
 * detail route. The phone button dials and sends a mark with motion type "1", and the mark button
 * asks for confirmation before sending motion type "4". When markCare is called back with "4", the
 * list reloads and CustomerCareIndexActivity is told through UiMessageUtils to reload as well.
 */
package com.wellevio.mcgj.android.sdk.customercare.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractActivity;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractLinearLayoutManager;
import com.wellevio.mcgj.android.sdk.arch.mvp.IRecyclerViewLayoutManager;
import com.wellevio.mcgj.android.sdk.customercare.adapter.CareListAdapter;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareListBean;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareMarkReqBean;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareMessageBean;
import com.wellevio.mcgj.android.sdk.customercare.bean.CarePendingBean;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareReqPendingBean;
import com.wellevio.mcgj.android.sdk.customercare.mvp.contract.CareContract;
import com.wellevio.mcgj.android.sdk.customercare.mvp.presenter.CarePresenter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base class is given the row bean, presenter and view types; onCreateViewDelegate returns
 * this activity as the view.
 */
public class CustomerCareListActivity extends AbstractActivity<CareListBean, CarePresenter, CareContract.View> implements CareContract.View,
        OnItemClickListener, OnItemChildClickListener {
    /**
     * Built once in onCreate and reused for every page request; only its page field changes
     * between calls.
     */
    private CareReqPendingBean reqPendingBean;
    /**
     * onCreate overwrites this default with the "type" extra, which can be null when the extra is
     * absent.
     */
    private String type = "";

    @Override
    protected void buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder builder) {
        builder.showBackButton(true)
                .setmTitleRightText("已处理")
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        finish();
                    }

                    @Override
                    public void onCustomRightViewClick() {
                        // Opens the processed list for the same type this screen shows.
                        CustomerCareProcessedListActivity.goTo(CustomerCareListActivity.this, type);
                    }
                })
                .build();
    }

    /**
     * Launcher that puts the type into the "type" extra read by onCreate.
     */
    public static void goTo(Context context, String type) {
        Intent intent = new Intent(context, CustomerCareListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        type = getIntent().getStringExtra("type");
        // An empty or missing type only shows a toast and returns, so no request bean is built and
        // no page is requested.
        if (TextUtils.isEmpty(type)) {
            McgjToastUtil.show(this, "类型字段为空，请重试！");
            return;
        }

        switch (type) {
            case "1":
                //生日 类型
                MobStat.onEvent("MCGJ_KHGH_SRGH_P");
                break;
            case "2":
                //保养 类型
                MobStat.onEvent("MCGJ_KHGH_SCBY_P");
                break;
            case "3":
                //保险期满 类型
                MobStat.onEvent("MCGJ_KHGH_BXLQ_P");
                break;
        }

        reqPendingBean = new CareReqPendingBean();
        reqPendingBean.setSelect_type(type);
        // The page size of 10 is set before the first request is sent.
        setmPageSize(10);
        requestListData();
    }

    private void requestListData() {
        // Swipe refresh, load more and a confirmed mark all end here. The page number is read from
        // the base class at call time, so the same bean serves the first page and later ones.
        reqPendingBean.setPage(getPage());
        getPresenterController().requestPendingList(reqPendingBean);
    }


    @Override
    protected int getDefaultContentView() {
        return R.layout.customer_care_recycle_layout;
    }

    @Override
    protected CarePresenter onCreatePresenter() {
        return new CarePresenter();
    }

    @Override
    protected BaseQuickAdapter onCreateAdapter(List<CareListBean> data) {
        CareListAdapter listAdapter = new CareListAdapter(R.layout.customer_care_pending_item_list, data);
        // Four child views are registered for clicks; onItemChildClick dispatches on the view id.
        listAdapter.addChildClickViewIds(R.id.iv_phone, R.id.iv_message, R.id.iv_poster, R.id.rbt_mark);
        //设置点击监听
        listAdapter.setOnItemClickListener(this);
        listAdapter.setOnItemChildClickListener(this);
        return listAdapter;
    }

    @Override
    protected void onSwipeRefresh() {
        requestListData();
    }

    @Override
    protected void onLoadMore() {
        requestListData();
    }

    @Override
    protected IRecyclerViewLayoutManager onCreateLayoutManager() {
        return new AbstractLinearLayoutManager(this);
    }

    @Override
    protected CareContract.View onCreateViewDelegate() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getPresenterController() != null) {
            getPresenterController().onDetachedFromView();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //跳转客户详情
        CareListBean careListBean = (CareListBean) adapter.getData().get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", careListBean.getCustomer_id());
        // The detail route gets the row's customer id under the "customerId" key.
        Router.start(this, RouteIntent.createWithParams("customer_detail", "open", map));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CareListBean careListBean = (CareListBean) adapter.getData().get(position);
        // The request is filled from the tapped row before branching, so each branch only has to
        // set the motion type.
        CareMarkReqBean reqBean = new CareMarkReqBean().setType(type)
                .setPhone(careListBean.getCustomer_phone())
                .setCus_id(careListBean.getCustomer_id())
                .setCare_id(careListBean.getCare_id())
                .setExtend_text(careListBean.getExtend_text());
        if (view.getId() == R.id.iv_phone) {
            // The event is logged before the phone check, so taps on rows without a phone number
            // are still counted.
            switch (type) {
                case "1":
                    //生日 类型
                    MobStat.onEvent("MCGJ_KHGH_SRGH_DH_C");
                    break;
                case "2":
                    //保养 类型
                    MobStat.onEvent("MCGJ_KHGH_SCBY_DH_C");
                    break;
                case "3":
                    //保险期满 类型
                    MobStat.onEvent("MCGJ_KHGH_BXLQ_DH_C");
                    break;
            }
            // Without a phone number the user is asked to add one, and neither a dial nor a mark
            // happens.
            if (TextUtils.isEmpty(careListBean.getCustomer_phone())) {
                McgjToastUtil.show(this, "请先完善手机号");
                return;
            }
            PhoneUtils.dial(careListBean.getCustomer_phone());
            // Dialing is marked with motion type "1". markCare only refreshes for "4", so a reply
            // of "1" leaves the list as it is.
            reqBean.setMotion_type("1");
            getPresenterController().markCare(reqBean);//打电话 - 标记
        } else if (view.getId() == R.id.iv_message) {
            //短信
        } else if (view.getId() == R.id.iv_poster) {
            //海报
        } else if (view.getId() == R.id.rbt_mark) {
            switch (type) {
                case "1":
                    //生日 类型
                    MobStat.onEvent("MCGJ_KHGH_SRGH_BC_C");
                    break;
                case "2":
                    //保养 类型
                    MobStat.onEvent("MCGJ_KHGH_SCBY_BC_C");
                    break;
                case "3":
                    //保险期满 类型
                    MobStat.onEvent("MCGJ_KHGH_BXLQ_BC_C");
                    break;
            }
            // The mark request is sent only when the user confirms. Cancelling just closes the
            // dialog.
            McgjCommonDialog.showDialog(new McgjCommonDialog.Builder(this).setStyleType(1)
                    .setTitleText("提示")
                    .setContentText("客户关怀已完成？")
                    .setPositvieText("确定")
                    .setNegativeText("取消").setOnCloseListener((dialog, confirm) -> {
                        dialog.dismiss();
                        if (!confirm) {
                            return;
                        }
                        reqBean.setMotion_type("4");
                        getPresenterController().markCare(reqBean);//点击标记 - 标记
                    }));

        }
    }

    @Override
    public void markCare(String type) {
        // Any value other than "4" returns without touching the list or the index screen.
        if (!TextUtils.equals(type, "4")) {
            return;
        }
        // Tells CustomerCareIndexActivity, if it is listening, to reload its counts.
        UiMessageUtils.getInstance().send(CustomerCareIndexActivity.CARE_INDEX_MESSAGE_ID);
        McgjToastUtil.show(this, "此记录已处理！");
        // Requests again the page the base class currently reports, so the handled row drops out.
        requestListData();
    }

    @Override
    public void penndingList(CarePendingBean data) {
        // The header text is shown and replaced on every page that arrives.
        findViewById(R.id.tv_base_title_content).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_base_title_content)).setText(data.getHead_text());
        // Passes the next-page value and then the rows to the base class, which handles paging and
        // the adapter.
        updateNextPage(data.getNextPage());
        dispatchOperationList(data.getList());
    }

    @Override
    public void messageList(List<CareMessageBean> data, CareMarkReqBean reqBean) {
        // Opens the message picker for the customer's phone. Sending marks the record with the
        // same request bean the presenter handed back.
        CustomerCareMessageDialogFragment messageDialogFragment = CustomerCareMessageDialogFragment.newInstance();
        messageDialogFragment.setPhone(reqBean.getPhone());
        messageDialogFragment.setOnButtonClickListener(new CustomerCareMessageDialogFragment.OnButtonClickListener() {
            @Override
            public void sendMessage() {
                //发送短信
                messageDialogFragment.dismiss();
                getPresenterController().markCare(reqBean);//发送短信 - 标记
            }

            @Override
            public void dismiss() {
            }
        });
        messageDialogFragment.setMessageBeans(data);
        messageDialogFragment.show(this.getSupportFragmentManager(), "CustomerCareMessageDialogFragment");
    }

    @Override
    protected void setupEmptyViewComplete() {
        super.setupEmptyViewComplete();
        // Returns early when the empty layout, or either of its expected views, is missing, so a
        // custom empty layout without these ids is left as it is.
        if (getAdapter().getEmptyLayout() == null) {
            return;
        }
        TextView messageText = getAdapter().getEmptyLayout().findViewById(R.id.tv_base_default_empty_content);
        ImageView messageImage = getAdapter().getEmptyLayout().findViewById(R.id.iv_base_default_empty_icon);
        if (messageText == null || messageImage == null) {
            return;
        }
        messageImage.setImageResource(R.mipmap.customer_care_icon_no_data);

        // Types other than "1", "2" and "3" keep the default empty text but still show the care
        // icon set above.
        switch (type) {
            case "1":
                //生日 类型
                messageText.setText("暂无即将生日客户");
                break;
            case "2":
                //保养 类型
                messageText.setText("暂无即将保养客户");
                break;
            case "3":
                //保险期满 类型
                messageText.setText("暂无保险临期客户");
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

}
