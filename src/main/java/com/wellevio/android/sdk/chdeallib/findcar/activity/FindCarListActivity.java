/*
 * Shows the user's own find-car requests as a paged list that can be refreshed, searched and
 * filtered. Every reload goes through mPresenter.handleMyFindCarList(). A reload can come from the
 * first load, pull-to-refresh, load-more, the debounced search box, the filter popup, a posted
 * CreateFindCarEvent, or an activity result. getFindCarListParams builds the query from
 * requestType, mKey and page. Results arrive in myFindCarListSuc or loadFail. The shared flag
 * isClear decides whether the next response replaces the list and resets page to 1, or is
 * appended. isLoadingMore and refreshAfterLoadMore hold back a refresh until an outstanding
 * load-more has returned.
 */
package com.wellevio.android.sdk.chdeallib.findcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.entity.FindCarFilterBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarListBean;
import com.wellevio.android.sdk.chdeallib.findcar.adapter.FindCarListAdapter;
import com.wellevio.android.sdk.chdeallib.findcar.event.CreateFindCarEvent;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.FindCarListActivityContact;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.presenter.FindCarListPresenterImpl;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.BaseRefreshLayout;
import com.wellevio.android.sdk.chdeallib.view.FindCarFilterRequestTypeShadowPopupView;
import com.wellevio.android.sdk.chdeallib.view.RecycleViewItemLine;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindCarListActivity extends BaseMVPActivity<FindCarListActivityContact.IFindCarListActivityView, FindCarListPresenterImpl> implements FindCarListActivityContact.IFindCarListActivityView<FindCarListBean> {

    private RecyclerView mRecyclerView;
    private FindCarListAdapter mAdapter;
    private List<FindCarListBean.ListBean> mData = new ArrayList<>();
    private BaseRefreshLayout swipeRefreshLayout;

    private EditText etSearch;
    /**
     * True means the next response replaces mData and the request uses page 1. False means the
     * response is appended to mData using the stored next page.
     */
    private boolean isClear;
    /**
     * True while a load-more request is outstanding. A pull-to-refresh made meanwhile is held in
     * refreshAfterLoadMore and sent once that response has arrived.
     */
    private boolean isLoadingMore;
    private boolean refreshAfterLoadMore;
    /**
     * Sent as the "requestType" parameter. It is first taken from the intent extra and then
     * replaced by each filter choice. When it is "0", the filter row is shown.
     */
    private String requestType = "0";
    /**
     * Passed as "fromArea" to the publish screen. It is "2" only when the incoming requestType is
     * "2", and "1" otherwise.
     */
    private String requestType2 = "1";
    private CheckBox radio_ck_button3;
    /**
     * Holds the next page reported by the last response. A value below 1 turns load-more off.
     */
    private int page = 1;
    /**
     * Trimmed search text, sent as "keyword". It starts empty, so the first load is unfiltered.
     */
    private String mKey = "";
    private FindCarFilterRequestTypeShadowPopupView filterRequestTypePopupView;
    /**
     * Filter options from the last response that carried any. Until then it is null and the filter
     * button does nothing.
     */
    private List<FindCarFilterBean.ModeBean.LBeanX> findCarFilterBean;
    private TextView msgTxt;
    /**
     * Refreshed from every non-null response. When it is non-empty, the publish button shows it in
     * a dialog instead of starting the auth flow.
     */
    private String powerMsg;
    private static final int REQUEST_CODE_TO_PUBLISH_FIND_CAR = 1000;

    @Override
    public FindCarListPresenterImpl createPresenter() {
        // The presenter receives the view through a WeakReference, so its reference alone does not
        // keep the activity reachable.
        return new FindCarListPresenterImpl(new WeakReference<FindCarListActivityContact.IFindCarListActivityView>(this));
    }

    @Override
    protected void requestApi() {
        // The first load always starts from page 1 and replaces the list.
        isClear = true;
        mPresenter.handleMyFindCarList();
        showLoading("正在加载...");
    }

    @Override
    public void initData() {
        // The extra is used only when the bundle exists and holds a non-empty requestType. For
        // example, an extra of "2" gives requestType "2" and requestType2 "2", while "0" gives
        // requestType "0" and requestType2 "1".
        if (getIntent() != null && getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString("requestType", "0"))) {
            requestType = getIntent().getExtras().getString("requestType", "0");
            if (requestType.equals("2")) {
                requestType2 = "2";
            } else {
                requestType2 = "1";
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_find_car_list_layout;
    }

    @Override
    public Map<String, String> getFindCarListParams() {
        Map<String, String> map = new HashMap<>();
        map.put("requestType", requestType);
        map.put("keyword", mKey);

        // For a replacing request, page is reset here as well as sent. Otherwise the value stored
        // from the previous response is used, so a nextPage of 3 sends page=3.
        if (isClear) {
            page = 1;
        }
        map.put("page", page + "");
        return map;
    }

    @Override
    public void myFindCarListSuc(final FindCarListBean listBean) {
        // powerMsg is stored before stopRefresh, so it is updated even when the views are not
        // ready.
        if (listBean != null) {
            powerMsg = listBean.getPowerMsg();
        }
        // If the views are not built yet, this returns early. The list and the deferred-refresh
        // state are then left as they were.
        if (stopRefresh()) return;
        if (listBean != null) {
            // The auth flag and message are written to the "CH_DEAL_LIB_USER" preferences on every
            // successful response.
            SPUtils.getInstance("CH_DEAL_LIB_USER").put("CH_DEAL_LIB_USER_IS_AUTH", listBean.getIsAuth());
            SPUtils.getInstance("CH_DEAL_LIB_USER").put("CH_DEAL_LIB_USER_AUTH_MSG", listBean.getAuthMsg());
            msgTxt.setText(listBean.getTopTip());
            // For example, a nextPage of 0 leaves load-more disabled, and a nextPage of 2 keeps it
            // on.
            page = listBean.getPage().getNextPage();
            if (page < 1) {
                mAdapter.setEnableLoadMore(false);
            } else {
                mAdapter.setEnableLoadMore(true);
            }

            // The list is cleared only for replacing requests, so a load-more page is appended
            // after the existing rows.
            if (isClear) {
                mData.clear();
            }

            if (listBean.getRequestType() != null) {
                findCarFilterBean = listBean.getRequestType();
            }

            mData.addAll(listBean.getList());
            mAdapter.notifyDataSetChanged();
        }
        // This runs even when listBean is null, so a refresh that was held back is still sent.
        runDeferredRefresh();
    }

    /**
     * Returns true, meaning the caller should stop, when the layout or adapter is missing.
     * Otherwise isClear picks which indicator to end: the pull spinner for a replacing request, or
     * the load-more footer for an appended one.
     */
    private boolean stopRefresh() {
        if (swipeRefreshLayout == null || mAdapter == null) return true;
        if (isClear) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            mAdapter.loadMoreComplete();
        }
        return false;
    }

    @Override
    public void loadFail() {
        // The result of stopRefresh is ignored here, so a held refresh is still released after a
        // failure.
        stopRefresh();
        runDeferredRefresh();
    }

    /**
     * Clears isLoadingMore. If a refresh was requested while the load-more was running, it sends
     * that refresh now as a replacing request, without a loading dialog.
     */
    private void runDeferredRefresh() {
        isLoadingMore = false;
        if (refreshAfterLoadMore) {
            refreshAfterLoadMore = false;
            isClear = true;
            mPresenter.handleMyFindCarList();
        }
    }


    @Override
    public void initView(View view) {
        // This registration is paired with unregister in onDestroy. It is what lets
        // refreshListData receive CreateFindCarEvent.
        EventBus.getDefault().register(this);
        setTitleTxt("我的寻车");
        msgTxt = (TextView) findViewById(R.id.msg_txt);
        setRightButton("发布", R.drawable.dealsdk_publish_icon, R.color.real_car_text_import_mcgj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route result opens the publish screen only when authType is "10000". The
                // statistics event below is recorded in every case, including when powerMsg is
                // shown.
                if (!TextUtils.isEmpty(powerMsg)) {
                    showDialog(powerMsg);
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("scene", 2);
                    params.put("targetId", "");
                    Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", params)).call(FindCarListActivity.this, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> result) {
                            if (result.get("authType").equals("10000")) {
                                Intent intent = new Intent(FindCarListActivity.this, PublishFindCarActivity.class);
                                intent.putExtra("fromArea", requestType2);
                                startActivity(intent);
                            }
                        }
                    });
                }

                StatisticsUtils.updateEvent("CH168_APP_WD_WDXC_FB", "MCGJ_ZC_SY_FB");
            }
        });
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 6dp divider between rows.
        mRecyclerView.addItemDecoration(new RecycleViewItemLine(this, 0, SizeUtils.dp2px(6), getResources().getColor(R.color.dealsdk_black_04), 0));
        mAdapter = new FindCarListAdapter(this, mData);
        // This must follow the adapter's creation, because addEmptyView sets the empty view on
        // mAdapter.
        addEmptyView();
        mRecyclerView.setAdapter(mAdapter);
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        etSearch = (EditText) findViewById(R.id.et_dealsdk_find_car_list_search);
        radio_ck_button3 = findViewById(R.id.radio_ck_button3);
        // The filter row is shown only when requestType is "0".
        if (requestType.equals("0")) {
            findViewById(R.id.filterLayout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.filterLayout).setVisibility(View.GONE);
        }
        radio_ck_button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While no response has supplied filter options, the argument is null and the
                // dialog returns without showing.
                showRequestTypeListDialog(radio_ck_button3, findCarFilterBean);
            }
        });
    }

    private void addEmptyView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.dealsdk_include_empty_view, null);
        TextView tv_dealsdk_empty_view_content = (TextView) emptyView.findViewById(R.id.tv_dealsdk_empty_view_content);
        // Source 1 and source 2 each get their own empty text. Any other value keeps the text
        // defined in the layout.
        if (ChDealLibConfigure.newInstance().getFromSource() == 1) {
            tv_dealsdk_empty_view_content.setText(getString(R.string.dealsdk_empty_find_car_ch168));
        } else if (ChDealLibConfigure.newInstance().getFromSource() == 2) {
            tv_dealsdk_empty_view_content.setText(getString(R.string.dealsdk_empty_find_car_mcgj));
        }
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull made during a load-more is only recorded here. runDeferredRefresh sends
                // it once the load-more response or failure has arrived.
                if (isLoadingMore) {
                    refreshAfterLoadMore = true;
                    return;
                }
                isClear = true;
                mPresenter.handleMyFindCarList();
                showLoading();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // isLoadingMore is set before the request, so a refresh that arrives before the
                // response is deferred. isClear is false, so both page and mData are kept.
                isLoadingMore = true;
                isClear = false;
                mPresenter.handleMyFindCarList();
                showLoading();
            }
        }, mRecyclerView);
        // The search waits 1 second after the last keystroke. skip(1) drops the current text that
        // RxTextView emits on subscribe, so opening the screen does not send a second request. The
        // text is read from the field and trimmed, rather than taken from the emitted value.
        RxTextView.textChanges(etSearch)
                .debounce(1000, TimeUnit.MILLISECONDS)
                .skip(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence str) throws Exception {
                        mKey = etSearch.getText().toString().trim();
                        isClear = true;
                        mPresenter.handleMyFindCarList();
                    }
                });
        // Enter hides the keyboard and consumes the key. The search itself is left to the
        // debounced text stream.
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //判断是否为输入法的回车键，或者其他代表回车的键
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    //通过获取系统服务隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    //判断是否激活了键盘
                    if (imm.isActive()) {
                        //隐藏键盘
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        // Returns false, so the touch still reaches the EditText's own focus and cursor handling.
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    StatisticsUtils.updateEvent("CH168_APP_WD_WDXC_SS", "MCGJ_ZC_SY_SS");
                }
                return false;
            }
        });


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen and the detail statistics event need a non-null row. The
                // second statistics event is recorded on every tap.
                FindCarListBean.ListBean bean = mData.get(position);
                if (bean != null) {
                    RealCarWebViewActivity.startFindCarDetail(FindCarListActivity.this, bean.getBuyid());
                    StatisticsUtils.updateEvent("CH168_APP_WD_WDXC_XCXQ", "");
                }
                StatisticsUtils.updateEvent("CH168_APP_WD_WDXC_DJZCD", "MCGJ_ZC_SY_ZCD");
            }
        });
    }


    /**
     * Runs on the main thread when a CreateFindCarEvent is posted. It reloads from page 1 without
     * a loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListData(CreateFindCarEvent event) {
        isClear = true;
        mPresenter.handleMyFindCarList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Here mData is the list of filter options, not the list field. A popup that is still showing
     * is reused; otherwise a new one is built and anchored at the button. Dismissing it unchecks
     * the button. Picking an option sets requestType to its T value and the button text to its V
     * value, then reloads from page 1.
     */
    private void showRequestTypeListDialog(final CompoundButton buttonView, List<FindCarFilterBean.ModeBean.LBeanX> mData) {
        if (buttonView == null || mData == null) {
            return;
        }
        if (filterRequestTypePopupView == null || !filterRequestTypePopupView.isShow())
            filterRequestTypePopupView = (FindCarFilterRequestTypeShadowPopupView) new XPopup.Builder(this)
                    .atView(buttonView)
                    .hasShadowBg(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onDismiss() {
                            buttonView.setChecked(false);
                        }
                    }).asCustom(
                            new FindCarFilterRequestTypeShadowPopupView(this, mData, requestType).setOnCallBackListener(new FindCarFilterRequestTypeShadowPopupView.OnCallBackListener<FindCarFilterBean.ModeBean.LBeanX>() {
                                @Override
                                public void callBack(FindCarFilterBean.ModeBean.LBeanX callBean) {
                                    ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_WDQG_SX_XQLX_C");
                                    requestType = callBean.getT();
                                    radio_ck_button3.setText(callBean.getV());
                                    filterRequestTypePopupView.dismiss();
                                    isClear = true;
                                    mPresenter.handleMyFindCarList();
                                    showLoading();
                                }
                            })
                    );
        filterRequestTypePopupView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A matching result reloads through requestApi, which replaces the list and shows the
        // loading dialog.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_TO_PUBLISH_FIND_CAR) {
            FindCarListActivity.this.requestApi();
        }
    }
}
