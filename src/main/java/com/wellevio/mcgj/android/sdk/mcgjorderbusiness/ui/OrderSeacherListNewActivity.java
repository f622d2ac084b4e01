/*
 * Keyword search over the same order list. The screen opens empty, with swipe refresh off, and
 * fetches only after the user submits a non-empty keyword from the keyboard. Every request reuses
 * one OrderListReqBean, with isSearch fixed at 1 and the page taken from the base class, and the
 * presenter answers through orderListComplete. It listens for the list screen's refresh and
 * card-operation message ids, and removes a card when its detail route reports "delete".
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractActivity;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractLinearLayoutManager;
import com.wellevio.mcgj.android.sdk.arch.mvp.IRecyclerViewLayoutManager;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.adapter.OrderTypeListNewAdapter;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListItemBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListNewBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListReqBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.mvp.contract.OrderNewContract;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.mvp.presenter.OrderNewPresenter;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjClearableEditText;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.List;
import java.util.Map;

/**
 * 页面命名规则：业务简称+_+页面英文释义（名词+P）+_+页面点（C）
 * 点位命名规则：业务简称+_+页面英文释意（名词+P）+_+（控件名称）C
 * 命名规则：MCGJ_ORDER_
 */
public class OrderSeacherListNewActivity
        extends AbstractActivity<OrderListItemBean, OrderNewPresenter, OrderNewContract.View>
        implements OrderNewContract.View, OnItemClickListener,UiMessageUtils.UiMessageCallback {
    /**
     * Search input, found and wired up in buildTitleView.
     */
    private McgjClearableEditText mMcgjClearableEditText;
    private View rl_result_view;
    private TextView tv_top_tips;
    private OrderListReqBean reqBean;
    private int _position;

    @Override
    protected void buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder commonTitleViewBuilder){
        mMcgjClearableEditText= (McgjClearableEditText) findViewById(R.id.et_order_search_input);
        if (null != mMcgjClearableEditText) {
            mMcgjClearableEditText.setHint(getString(R.string.order_search_keyword_hint));
            mMcgjClearableEditText.requestFocus();
            // Handles both the keyboard search action and Enter (IME_NULL). For a key event only
            // ACTION_DOWN goes on; other actions are consumed with true, so a single key press
            // does not search twice.
            mMcgjClearableEditText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    if (actionId == EditorInfo.IME_NULL && event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    String content = mMcgjClearableEditText.getText().toString();
                    // An empty keyword shows a toast and returns false, leaving the event
                    // unconsumed.
                    if (TextUtils.isEmpty(content)) {
                        McgjToastUtil.show(this, R.string.order_search_keyword_toast);
                        return false;
                    }
                    KeyboardUtils.hideSoftInput(v);
                    mMcgjClearableEditText.clearFocus();
                    // Only the keyword changes; the reload then sends it along with the rest of
                    // reqBean.
                    reqBean.setKeyword(content);
                    onRefresh();
                    return true;
                }
                return false;
            });
        }
        this.rl_result_view = findViewById(R.id.rl_result_view);
        this.tv_top_tips = findViewById(R.id.tv_top_tips);
        // The keyboard is hidden before the screen closes.
        View cancel= (View) findViewById(R.id.tv_order_search_cancel);
        if(cancel!=null){
            cancel.setOnClickListener(v -> {
                KeyboardUtils.hideSoftInput(mMcgjClearableEditText);
                finish();
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With swipe refresh off, the list loads only through a keyword submit, load more, or a
        // refresh message.
        setSwipeRefreshEnable(false);
        // Uses the list screen's ids; REFRESH_Remove is not registered here.
        UiMessageUtils.getInstance().addListener(OrderListNewActivity.OPERATION_CARD_ID,this);
        UiMessageUtils.getInstance().addListener(OrderListNewActivity.REFRESH_PAGE_ID,this);
        // Hides the loading view so the empty screen does not show loading before any search.
        hidePageLoadingView();
        // Built after super.onCreate. The editor listener reads it only when a keyword is
        // submitted.
        reqBean = new OrderListReqBean();
    }

    @Override
    protected OrderNewPresenter onCreatePresenter() {
        return new OrderNewPresenter();
    }

    @Override
    protected BaseQuickAdapter onCreateAdapter(List<OrderListItemBean> mData) {
        OrderTypeListNewAdapter adapter= new OrderTypeListNewAdapter(mData);
        // Divider lines stay off on this screen whether or not the banner is shown.
        adapter.setShowLine(false);
        adapter.setOnItemClickListener(this);
       return adapter;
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
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OrderListItemBean item=getAdapterItemDataForPosition(position);
        _position=position;
        MobStat.onEvent("MCGJ_ORDER_CARD_C");
        // Same event mapping as OrderListNewActivity.goTo.
        switch (item.getOrderType()) {
            case "wellevio_saas_order":
                MobStat.onEvent("MCGJ_ORDER_CKCRMDD_C");
                break;
            case "che168_earnest_order":
                MobStat.onEvent("MCGJ_ORDER_CKJYDD_C");
                break;
            case "ch168_offline_order":
                MobStat.onEvent("MCGJ_ORDER_CKXXLD_C");
                break;
            case "ch168_hyfw_order":
                switch (item.getOrderTypeInt()) {
                    case "2":
                        MobStat.onEvent("MCGJ_ORDER_CKWLDD_C");
                        break;
                    case "3":
                        MobStat.onEvent("MCGJ_ORDER_CKDKDD_C");
                        break;
                   default:
                        MobStat.onEvent("MCGJ_ORDER_CKJYDD_C");
                }
                break;
            default:
        }
        if(!TextUtils.isEmpty(item.getDetailUrl())){
            // Unlike the list screen, a card is removed on a "delete" status. The tapped item is
            // located with indexOf, so if the item is no longer in the data the index is -1 and
            // nothing is removed.
            Router.parse(item.getDetailUrl()).call(getContext(), new Callback() {
                @Override
                public void onResult(Map<String, Object> map) {
                    if(map!=null){
                        String status= (String) map.get("status");
                        if(TextUtils.equals(status,"delete")){
                            int index = adapter.getData().indexOf(item);
                            if (index >= 0) {
                                adapter.remove(index);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected int getErrorEmptyView() {
        return R.layout.order_empty_view ;
    }
    @Override
    protected int getErrorDataEmptyView(){
        return R.layout.order_error_data_empty_layout;
    }

    @Override
    protected void setupEmptyViewComplete() {
        super.setupEmptyViewComplete();
    }

    @Override
    public void buttonOperatioComplete() {
        // Reloads the list after a card button operation finishes.
        onRefresh();
    }

    private void requestListData(){
        reqBean.setPage(getPage());
        // isSearch is always 1 here, whatever the keyword.
        reqBean.setIsSearch(1);
        getPresenterController().getOrderList(reqBean);
    }

    @Override
    public void orderListComplete(OrderListNewBean data) {

        // Unlike the list screen, the title is not changed and divider visibility is not adjusted.
        if (!TextUtils.isEmpty(data.getSearchTotalStr())) {
            rl_result_view.setVisibility(View.VISIBLE);
            SpanUtils.with(tv_top_tips).append("根据当前筛选条件，已为您筛选").append(data.getSearchTotalStr()).setForegroundColor(ColorUtils.string2Int("#FF3D00")).append("结果").create();
        } else {
            rl_result_view.setVisibility(View.GONE);
        }
        // Paging is updated before the page's items are handed to the base class.
        updateNextPage(data.getNextPage());
        dispatchOperationList(data.getList());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(getPresenterController()!=null){
            getPresenterController().onDetachedFromView();
        }
        // Removes the two ids registered in onCreate.
        UiMessageUtils.getInstance().removeListener(OrderListNewActivity.OPERATION_CARD_ID,this);
        UiMessageUtils.getInstance().removeListener(OrderListNewActivity.REFRESH_PAGE_ID,this);
    }

    @Override
    protected int getDefaultContentView() {
        return R.layout.order_activity_search_list_layout_new;
    }

    @Override
    public Context getContext() {
        return OrderSeacherListNewActivity.this;
    }

    @Override
    protected OrderNewContract.View onCreateViewDelegate() {
        return OrderSeacherListNewActivity.this;
    }

    @Override
    public void showLoading(String loadingMessage) {
        showPageLoadingView(loadingMessage);
    }

    @Override
    public void closeDialog() {
        hidePageLoadingView();
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage uiMessage) {
        // Mirrors the list screen's handler without the remove case. An operation payload must be
        // a Map; otherwise the exception is only printed.
        if (uiMessage.getId() == OrderListNewActivity.REFRESH_PAGE_ID) {
            onRefresh();
        }else if (uiMessage.getObject() != null && uiMessage.getId() == OrderListNewActivity.OPERATION_CARD_ID) {
            try{
                showLoading(null);
                getPresenterController().requestButtonOperation((Map) uiMessage.getObject());
            }catch (Exception exception){
                    exception.printStackTrace();
            }
        }
    }

}
