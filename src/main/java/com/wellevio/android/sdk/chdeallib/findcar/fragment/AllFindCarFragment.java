/*
 * Shows a paged list of car requests with four filter tabs above it: brand and series, type, area
 * and request type. Each tab opens a popup, and picking a value sets one filter field and reloads
 * page one. getFilterParams builds the query map from the keyword, the four filters and the page.
 * Results come back through getFilterSuc or loadFail. The isClear flag, set before every
 * handleGetFilter call, decides whether a response replaces the list and restarts paging, or is
 * appended as the next page. With fromType 0 the fragment shows a search bar, keeps a recent-brand
 * history in shared preferences and reports to the adapter once its recommended item becomes fully
 * visible.
 */
package com.wellevio.android.sdk.chdeallib.findcar.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPFragment;
import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.wellevio.android.sdk.chdeallib.entity.FindCarFilterBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarFilterCarSeriesBean;
import com.wellevio.android.sdk.chdeallib.findcar.activity.FindCarSearchActivity;
import com.wellevio.android.sdk.chdeallib.findcar.adapter.FindCarAdapter;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.IAllFindCarFragmentContact;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.presenter.AllFindCarFragmentPresenterImpl;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.utils.SysUtils;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.BaseRefreshLayout;
import com.wellevio.android.sdk.chdeallib.view.FindCarFilterAreaShadowPopupView;
import com.wellevio.android.sdk.chdeallib.view.FindCarFilterPbrandShadowPopupView;
import com.wellevio.android.sdk.chdeallib.view.FindCarFilterRequestTypeShadowPopupView;
import com.wellevio.android.sdk.chdeallib.view.FindCarFilterTypeShadowPopupView;
import com.wellevio.android.sdk.chdeallib.view.RecycleViewFirstItemLine;
import com.wellevio.android.sdk.chdeallib.view.TopLinearSmoothScroller;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogManager;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 找车，全部
 */
public class AllFindCarFragment extends BaseMVPFragment<IAllFindCarFragmentContact.IAllFindCarFragmentView, AllFindCarFragmentPresenterImpl>
        implements CompoundButton.OnCheckedChangeListener, IAllFindCarFragmentContact.IAllFindCarFragmentView<FindCarFilterBean> {
    /**
     * The four checkboxes act as mutually exclusive filter tabs: checking one unchecks the other
     * three in onCheckedChanged, and each popup's onDismiss unchecks its own tab again.
     */
    private CheckBox radio_ck_button0;
    private CheckBox radio_ck_button1;
    private CheckBox radio_ck_button2;
    private CheckBox radio_ck_button3;
    private RecyclerView mRecyclerView;
    private TextView search_txt;

    /**
     * The adapter is built over mData itself, so the list is changed in place and then announced
     * with notifyDataSetChanged rather than handed over again.
     */
    private FindCarAdapter mAdapter;
    private BaseRefreshLayout swipeRefreshLayout;

    /**
     * Shared with the adapter. It is cleared when a first-page response arrives and appended to
     * when a load-more response arrives.
     */
    private List<FindCarFilterBean.LBeanXXX> mData = new ArrayList<>();

    /**
     * Each popup is kept in a field so a callback can dismiss it. A new instance is built whenever
     * the existing one is not currently showing.
     */
    private FindCarFilterPbrandShadowPopupView filterPbrandPopupView;
    private FindCarFilterTypeShadowPopupView filterModePopupView;
    private FindCarFilterAreaShadowPopupView filterAreaPopupView;
    private FindCarFilterRequestTypeShadowPopupView filterRequestTypePopupView;

    private CompoundButton buttonView;
    private int indexType;
    /**
     * True means the next response replaces the list and paging restarts at page 1. False means
     * the response is appended as the next page.
     */
    private boolean isClear;
    /**
     * These filter values go into the request map unchanged. resetChooseData restores these
     * defaults: "0" for requestType and empty strings for the rest.
     */
    private String requestType = "0";
    private String pbid = "";
    private String psid = "";
    private String mode = "";
    private String area = "";
    /**
     * Taken from every non-null response, even when stopRefresh then aborts the rest of
     * getFilterSuc because the views are not ready.
     */
    private String powerMsg;

    public String getPowerMsg() {
        return powerMsg;
    }

    /**
     * fromType 0 selects the full mode, with search bar, brand history, automatic first load and
     * recommended-item tracking. Any other value hides the search bar and waits for setKeyword.
     * The bundle values are read by the overridden setArguments.
     */
    public static AllFindCarFragment getInstance(int fromType, String keyword) {
        AllFindCarFragment fragment = new AllFindCarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the other factory, but also stores iahaveBack. When it is true, the app bar offset
     * listener stops fading the host activity's left search icon.
     */
    public static AllFindCarFragment getInstance(int fromType, boolean iahaveBack, String keyword) {
        AllFindCarFragment fragment = new AllFindCarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        bundle.putString("keyword", keyword);
        bundle.putBoolean("iahaveBack", iahaveBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only takes effect while the fragment is added; otherwise the keyword is dropped. It replaces
     * the keyword, resets all filters, shows the refresh spinner and reloads after a 300 ms delay
     * through the base class's firstNetRequestDelay.
     */
    public void setKeyword(String keyword) {
        if (isAdded()) {
            this.keyword = keyword;
            resetChooseData();
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(true);
            }
            firstNetRequestDelay(300L, new Runnable() {
                @Override
                public void run() {
                    getData();
                }
            });
        }
    }

    /**
     * Restores every filter field to its default and sets each tab caption back to its initial
     * text. psid is cleared together with pbid. It writes to the checkboxes, so it needs initView
     * to have run first.
     */
    private void resetChooseData() {
        pbid = "";
        psid = "";
        radio_ck_button0.setText("全部车型");
        mode = "";
        radio_ck_button1.setText("全部类型");
        area = "";
        radio_ck_button2.setText("全部地区");
        requestType = "0";
        radio_ck_button3.setText("需求类型");
    }

    @Override
    protected AllFindCarFragmentPresenterImpl createPresenter() {
        // The presenter is given only a weak reference to this view.
        return new AllFindCarFragmentPresenterImpl(new WeakReference<>(this));
    }

    @Override
    public void lazyInit() {
        super.lazyInit();
        if (fromType == 0) {
            getData();
        }
    }

    /**
     * In mode 0 it reloads the brand history from preferences before requesting page one. It shows
     * the loading dialog after the request has been started.
     */
    private void getData() {
        if (fromType == 0) {
            getHistoryData();
        }
        isClear = true;
        mPresenter.handleGetFilter();
        showLoading("正在加载...");
    }

    /**
     * Filled by setArguments. A missing key yields 0, null or false, so keyword can become null
     * despite its "" default.
     */
    private int fromType;
    private String keyword = "";
    private boolean iahaveBack = false;

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        fromType = bundle.getInt("fromType");
        keyword = bundle.getString("keyword");
        iahaveBack = bundle.getBoolean("iahaveBack");
    }

    @Override
    public void initData() {
    }

    @Override
    protected void requestApi() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_fragment_all_find_car_layout;
    }

    @Override
    public void initView(View view) {
        search_txt = findViewById(R.id.search_txt);
        if (fromType == 0) {
            findViewById(R.id.collapsing_toolbar).getLayoutParams().height = SysUtils.Dp2Px(activity, 40);
            search_txt.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.collapsing_toolbar).getLayoutParams().height = 0;
            search_txt.setVisibility(View.GONE);
        }
        radio_ck_button0 = findViewById(R.id.radio_ck_button0);
        radio_ck_button1 = findViewById(R.id.radio_ck_button1);
        radio_ck_button2 = findViewById(R.id.radio_ck_button2);
        radio_ck_button3 = findViewById(R.id.radio_ck_button3);
        mRecyclerView = findViewById(R.id.recycler_view);
        // Overrides smoothScrollToPosition to use TopLinearSmoothScroller, so the scroll back to
        // position 0 after a first-page reload in getFilterSuc goes through that scroller.
        LinearLayoutManager manager = new LinearLayoutManager(activity) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                               int position) {
                TopLinearSmoothScroller linearSmoothScroller = new TopLinearSmoothScroller(recyclerView.getContext());
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };
        mRecyclerView.setLayoutManager(manager);
        // Adds the RecycleViewFirstItemLine decoration with an 8 dp size and a translucent black
        // colour.
        mRecyclerView.addItemDecoration(new RecycleViewFirstItemLine(activity, 0, SizeUtils.dp2px(8), getResources().getColor(R.color.dealsdk_black_04), 0));
        mAdapter = new FindCarAdapter(activity, mData);
        mRecyclerView.setAdapter(mAdapter);
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        // Visible items are checked when scrolling settles to idle, and also when onScrolled
        // reports dx and dy of 0. RecyclerView sends that after a layout pass with no scroll, so
        // the check also runs after the data changes.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    emitVisibleItems();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx == 0 && dy == 0) {
                    emitVisibleItems();
                }
            }
        });
    }

    /**
     * Mode 0 only. When the adapter's recorded recommended position lies inside the range of
     * completely visible items, the adapter is told once that it may show it. For example,
     * position 5 with visible range 2..6 triggers; range 6..9 does not. isCanOtherShow then stays
     * 1, so later checks do nothing for this instance.
     */
    private void emitVisibleItems() {
        if (fromType != 0)
            return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        LogUtils.i("ffdfdfdfdf", "firstPosition = " + firstPosition + " lastPosition = " + lastPosition);

        if (mAdapter != null && mAdapter.getmOtherPosition() >= firstPosition && mAdapter.getmOtherPosition() <= lastPosition && isCanOtherShow != 1) {
            isCanOtherShow = 1;
            mAdapter.setCanOtherShow(true);
        }
    }

    /**
     * The message depends on the configured source: source 1 uses one of two texts chosen by
     * fromType 0 or 1, and source 2 uses one fixed text. Any other combination keeps the layout's
     * default text.
     */
    private void addEmptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.dealsdk_include_empty_view, null);
        ImageView iv_dealsdk_empty_view_icon = emptyView.findViewById(R.id.iv_dealsdk_empty_view_icon);
        iv_dealsdk_empty_view_icon.setImageDrawable(getResources().getDrawable(R.drawable.dealsdk_icon_empty_type2));
        TextView tv_dealsdk_empty_view_content = emptyView.findViewById(R.id.tv_dealsdk_empty_view_content);
        if (ChDealLibConfigure.newInstance().getFromSource() == 1) {
            if (fromType == 0) {
                tv_dealsdk_empty_view_content.setText(getString(R.string.dealsdk_empty_find_car_ch168));
            } else if (fromType == 1) {
                tv_dealsdk_empty_view_content.setText(getString(R.string.dealsdk_empty_find_car_ch168_1));
            }
        } else if (ChDealLibConfigure.newInstance().getFromSource() == 2) {
            tv_dealsdk_empty_view_content.setText(getString(R.string.dealsdk_empty_find_car_mcgj));
        }
        mAdapter.setEmptyView(emptyView);
    }

    /**
     * Runs the same first-page reload as the pull-to-refresh listener, but does nothing when the
     * presenter is null.
     */
    protected void onRefresh() {
        isClear = true;
        if (mPresenter != null) {
            if (mAdapter != null) {
                mAdapter.reset();
            }
            mPresenter.handleGetFilter();
        }
    }

    @Override
    public void initListener() {
        // The fade uses |offset| / 100 as the icon's alpha. For example, an offset of -50 gives
        // 0.5 and -100 gives 1. It only applies when iahaveBack is false and the host activity's
        // layout has the icon.
        AppBarLayout toolBarLayout = findViewById(R.id.app_bar_layout);
        toolBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                LogUtils.i("onOffsetChanged", "verticalOffset : " + i);
                if (!iahaveBack && activity.findViewById(R.id.search_icon_left) != null) {
                    activity.findViewById(R.id.search_icon_left).setAlpha(Math.abs(i) / 100f);
                }
            }
        });
        // The icon belongs to the host activity's layout rather than this fragment's, so it may be
        // absent and is null-checked before use.
        if (activity.findViewById(R.id.search_icon_left) != null)
            activity.findViewById(R.id.search_icon_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtils.updateEvent("CH168_XC_QBXC_SSKTB_C", "");
                    startActivity(new Intent(activity, FindCarSearchActivity.class));
                }
            });

        search_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.updateEvent("CH168_XC_QBXC_SSK_C", "");
                startActivity(new Intent(getActivity(), FindCarSearchActivity.class));
            }
        });

        // Pull-to-refresh always reloads page one and resets the adapter before the request.
        swipeRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isClear = true;
                if (mAdapter != null) {
                    mAdapter.reset();
                }
                mPresenter.handleGetFilter();
            }
        });
        // Load-more keeps isClear false, so getFilterParams sends the page that getFilterSuc last
        // stored from the response's nextPage.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isClear = false;
                mPresenter.handleGetFilter();
            }

        }, mRecyclerView);

        radio_ck_button0.setOnCheckedChangeListener(this);
        radio_ck_button1.setOnCheckedChangeListener(this);
        radio_ck_button2.setOnCheckedChangeListener(this);
        radio_ck_button3.setOnCheckedChangeListener(this);

        // The item is read from mData at the clicked position. detailType 0 opens the web view
        // with fixed tag values and the item's buy index, and 1 opens the detail screen. Any other
        // type opens nothing, but the statistics event is still sent.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FindCarFilterBean.LBeanXXX mItem = mData.get(position);
                if (mItem != null) {
                    if (!TextUtils.isEmpty(mItem.getRequestTags())) {
                        ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_XCLB_SX_CKQG_C");
                    }
                    if (mItem.getDetailType() == 0) {
                        RealCarWebViewActivity.startWithTagAndId(activity,
                                19, mItem.getBuyIdx(),
                                5);
                    } else if (mItem.getDetailType() == 1) {
                        RealCarWebViewActivity.startFindCarDetail(activity, mItem.getBuyIdx());
                    }
                }
                StatisticsUtils.updateEvent("CH168_APP_XCSC_XCXQ", "");
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked)
            return;
        this.buttonView = buttonView;
        if (buttonView.getId() == R.id.radio_ck_button0) {
            indexType = 0;

            radio_ck_button1.setChecked(false);
            radio_ck_button2.setChecked(false);
            radio_ck_button3.setChecked(false);

            if (findCarFilterBean != null) {
                // The brand popup also receives the current keyword, area, mode and request type
                // along with the brand options.
                showPbrandListDialog(this.keyword, this.area, this.mode, this.requestType, buttonView, findCarFilterBean.getPbid());
            } else {
                if (mAdapter != null) {
                    mAdapter.reset();
                }
                mPresenter.handleGetFilter();
            }
            StatisticsUtils.updateEvent("CH168_APP_XCSC_XZCX", "");
        } else if (buttonView.getId() == R.id.radio_ck_button1) {
            indexType = 1;

            radio_ck_button0.setChecked(false);
            radio_ck_button2.setChecked(false);
            radio_ck_button3.setChecked(false);
            if (findCarFilterBean != null) {
                showModelListDialog(buttonView, findCarFilterBean.getMode());
            } else {
                if (mAdapter != null) {
                    mAdapter.reset();
                }
                mPresenter.handleGetFilter();
            }
            StatisticsUtils.updateEvent("CH168_APP_XCSC_XZLX", "");
        } else if (buttonView.getId() == R.id.radio_ck_button2) {
            indexType = 2;
            radio_ck_button0.setChecked(false);
            radio_ck_button1.setChecked(false);
            radio_ck_button3.setChecked(false);
            if (findCarFilterBean != null) {
                showArealListDialog(buttonView, findCarFilterBean.getArea());
            } else {
                if (mAdapter != null) {
                    mAdapter.reset();
                }
                mPresenter.handleGetFilter();
            }
            StatisticsUtils.updateEvent("CH168_APP_XCSC_XZDQ", "");
        } else if (buttonView.getId() == R.id.radio_ck_button3) {
            indexType = 3;
            radio_ck_button0.setChecked(false);
            radio_ck_button1.setChecked(false);
            radio_ck_button2.setChecked(false);
            if (findCarFilterBean != null) {
                showRequestTypeListDialog(buttonView, findCarFilterBean.getRequestType());
            } else {
                if (mAdapter != null) {
                    mAdapter.reset();
                }
                mPresenter.handleGetFilter();
            }
        }
    }

    @Override
    public Map<String, String> getFilterParams() {
        Map<String, String> param = new HashMap<>();
        param.put("keyword", this.keyword);
        param.put("pbid", pbid);
        param.put("psid", psid);
        param.put("mode", mode);
        param.put("area", area);
        param.put("requestType", requestType);
        if (isClear) {
            page = 1;
        }
        param.put("page", page + "");
        return param;
    }

    int isCanShow = 0;
    /**
     * Stays 0 until emitVisibleItems has first seen the recommended item fully on screen, then
     * stays 1.
     */
    int isCanOtherShow = 0;

    @Override
    public void getFilterSuc(FindCarFilterBean findCarFilterBean) {
        if (findCarFilterBean != null) {
            powerMsg = findCarFilterBean.getPowerMsg();
        }
        if (stopRefresh()) return;

        if (findCarFilterBean != null) {
            // Stores the auth values in the preference file under the keys shown.
            SPUtils.getInstance("CH_DEAL_LIB_USER").put("CH_DEAL_LIB_USER_IS_AUTH", findCarFilterBean.getIsAuth2());
            SPUtils.getInstance("CH_DEAL_LIB_USER").put("CH_DEAL_LIB_USER_AUTH_MSG", findCarFilterBean.getAuthMsg());
            if (isClear) {
                this.findCarFilterBean = findCarFilterBean;
            }
            page = findCarFilterBean.getPage().getNextPage();
            if (page < 1) {
                mAdapter.setEnableLoadMore(false);
            } else {
                mAdapter.setEnableLoadMore(true);
            }
            if (isClear) {
                mData.clear();
            }
            mData.addAll(findCarFilterBean.getList());

            // Unless the preference flag is 1, the whole of mData is scanned, earlier pages
            // included. The first item whose label list contains "recom" is recorded in the
            // adapter. If none matches, the adapter's position is left as it was.
            if (SPUtils.getInstance("CH_DEAL_LIB_USER").getInt("FIND_CAR_LIST_RECOM_FLAGS", 0) != 1) {
                for (int i = 0; i < mData.size(); i++) {
                    FindCarFilterBean.LBeanXXX mItem = mData.get(i);
                    if (mItem.getLabel() != null && mItem.getLabel().size() > 0) {
                        if (mItem.getLabel().contains("recom")) {
                            if (mAdapter != null) {
                                mAdapter.setmOtherPosition(i);
                            }
                            break;
                        }
                    }
                }
            }
            isAuth = findCarFilterBean.getIsAuth();
            authMsg = findCarFilterBean.getAuthMsg();
            if (mAdapter != null) {
                mAdapter.setShowYdMsg(findCarFilterBean.getShowYdMsg());
                mAdapter.setShowYiluVipMsg(findCarFilterBean.getShowYiluVipMsg());
                mAdapter.setIsAuth(findCarFilterBean.getIsAuth());
                mAdapter.setAuthMsg(findCarFilterBean.getAuthMsg());

                mAdapter.notifyDataSetChanged();
            }
            if (isClear) {
                mRecyclerView.smoothScrollToPosition(0);
            }

            // The auth status callback is sent only when DialogManager reports no dialogs.
            if (DialogManager.getInstance().getSize() == 0) {
                ChDealLibConfigure.newInstance().getCallBack().authStatusCallBack(findCarFilterBean.getIsAuth(), findCarFilterBean.getAuthMsg());
            }

            // An empty list shows the empty view. Otherwise visibility is checked after 200 ms,
            // once the new rows have been laid out; onDestroy removes that pending task.
            if (mData != null && mData.size() == 0) {
                addEmptyView();
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emitVisibleItems();
                    }
                }, 200);
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the fragment.
     */
    private Handler handler = new Handler();

    /**
     * Returns true when the views are not ready so that getFilterSuc can bail out. Otherwise it
     * ends whichever indicator matches the request kind: the spinner for page one, the footer for
     * load-more.
     */
    private boolean stopRefresh() {
        if (swipeRefreshLayout == null || mAdapter == null) {
            return true;
        }
        if (isClear) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            mAdapter.loadMoreComplete();
        }
        return false;
    }

    @Override
    public void loadFail() {
        stopRefresh();
    }

    /**
     * Flattens the grouped brand list: each item gets its group's getT value as its letter, then
     * all items are joined in order. For example, groups A[x,y] and B[z] give [x(A), y(A), z(B)].
     * Null groups are skipped.
     */
    private void showPbrandListDialog(String keyword, String area, String mode, String requestType, CompoundButton buttonView, List<FindCarFilterBean.PbidBean> list) {
        if (buttonView == null || list == null) {
            return;
        }
        List<FindCarFilterBean.PbidBean.LBean> data = new ArrayList<>();
        for (FindCarFilterBean.PbidBean pbidBean : list) {
            if (pbidBean != null) {
                for (FindCarFilterBean.PbidBean.LBean lBean : pbidBean.getL()) {
                    lBean.setLetter(pbidBean.getT());
                }
                data.addAll(pbidBean.getL());
            }
        }
        // If a brand popup is already showing, it is shown again as it is, with its old options
        // and history.
        if (filterPbrandPopupView == null || !filterPbrandPopupView.isShow()) {
            filterPbrandPopupView = (FindCarFilterPbrandShadowPopupView) new XPopup.Builder(activity)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .hasShadowBg(false)
                    .maxHeight(ScreenUtils.getScreenHeight())
                    .offsetY(SysUtils.getStateBarHeight(getContext()))
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onDismiss() {
                            // Unchecking the tab on dismiss lets the next tap check it again and
                            // fire onCheckedChanged; a tab left checked would only toggle off.
                            buttonView.setChecked(false);
                        }
                    })
                    .asCustom(new FindCarFilterPbrandShadowPopupView(activity, this.pbid, keyword, area, mode, requestType, data, historyData)
                            .setOnCallBackListener(new FindCarFilterPbrandShadowPopupView.OnCallBackListener<FindCarFilterBean.PbidBean.LBean, FindCarFilterCarSeriesBean.LBean>() {
                                @Override
                                public void callBack(FindCarFilterBean.PbidBean.LBean pbid, FindCarFilterCarSeriesBean.LBean psid) {
                                    // History is recorded only in mode 0. A chosen series sets
                                    // psid and uses the series name as the caption. With no
                                    // series, psid is cleared, and brand key "0" restores the
                                    // default caption.
                                    if (fromType == 0) {
                                        saveHistoryData(pbid);
                                    }
                                    AllFindCarFragment.this.pbid = pbid.getK();
                                    if (psid != null) {
                                        AllFindCarFragment.this.psid = psid.getK();
                                        radio_ck_button0.setText(psid.getV());
                                    } else {
                                        AllFindCarFragment.this.psid = "";
                                        if (TextUtils.equals(pbid.getK(), "0")) {
                                            radio_ck_button0.setText("全部车型");
                                        } else {
                                            radio_ck_button0.setText(pbid.getV());
                                        }
                                    }
                                    // After the popup is dismissed, the list reloads from page one
                                    // with the new brand filter.
                                    filterPbrandPopupView.dismiss();
                                    isClear = true;
                                    if (mAdapter != null) {
                                        mAdapter.reset();
                                    }
                                    mPresenter.handleGetFilter();
                                    showLoading();
                                }
                            }));
        }
        filterPbrandPopupView.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed visibility check so it cannot run after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Recent brands, newest first. They are passed to the brand popup and persisted as JSON by
     * saveHistoryData.
     */
    private List<FindCarFilterBean.PbidBean.LBean> historyData = new ArrayList<>();

    /**
     * The type popup is anchored at its tab with a shadow background and uses the same
     * reuse-or-create, uncheck-on-dismiss pattern as the brand popup.
     */
    private void showModelListDialog(CompoundButton buttonView, List<FindCarFilterBean.ModeBean.LBeanX> data) {
        if (buttonView == null || data == null) {
            return;
        }
        if (filterModePopupView == null || !filterModePopupView.isShow()) {
            filterModePopupView = (FindCarFilterTypeShadowPopupView) new XPopup.Builder(activity)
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
                    })
                    .asCustom(new FindCarFilterTypeShadowPopupView(activity, data, mode)
                            .setOnCallBackListener(new FindCarFilterTypeShadowPopupView.OnCallBackListener<FindCarFilterBean.ModeBean.LBeanX>() {
                                @Override
                                public void callBack(FindCarFilterBean.ModeBean.LBeanX item) {
                                    // Stores the picked key as the mode filter, shows its label on
                                    // the tab, then reloads page one.
                                    mode = item.getK();
                                    radio_ck_button1.setText(item.getV());
                                    filterModePopupView.dismiss();
                                    isClear = true;
                                    if (mAdapter != null) {
                                        mAdapter.reset();
                                    }
                                    mPresenter.handleGetFilter();
                                    showLoading();
                                }
                            }));
        }
        filterModePopupView.show();
    }

    /**
     * The request-type popup opens the same way as the type popup, anchored at its tab, and it
     * reports a statistics event through the configured callback when a value is picked.
     */
    private void showRequestTypeListDialog(CompoundButton buttonView, List<FindCarFilterBean.ModeBean.LBeanX> data) {
        if (buttonView == null || data == null)
            return;
        if (filterRequestTypePopupView == null || !filterRequestTypePopupView.isShow()) {
            filterRequestTypePopupView = (FindCarFilterRequestTypeShadowPopupView) new XPopup.Builder(activity)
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
                    })
                    .asCustom(new FindCarFilterRequestTypeShadowPopupView(activity, data, requestType)
                            .setOnCallBackListener(new FindCarFilterRequestTypeShadowPopupView.OnCallBackListener<FindCarFilterBean.ModeBean.LBeanX>() {
                                @Override
                                public void callBack(FindCarFilterBean.ModeBean.LBeanX item) {
                                    ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_XCLB_SX_XQLX_C");
                                    requestType = item.getK();
                                    radio_ck_button3.setText(item.getV());
                                    filterRequestTypePopupView.dismiss();
                                    isClear = true;
                                    if (mAdapter != null) {
                                        mAdapter.reset();
                                    }
                                    mPresenter.handleGetFilter();
                                    showLoading();
                                }
                            }));
        }
        filterRequestTypePopupView.show();
    }

    /**
     * The area popup reuses the type popup's callback interface, typed to the area item class.
     */
    private void showArealListDialog(CompoundButton buttonView, List<FindCarFilterBean.ProvinceBean.LBeanXX> data) {
        if (buttonView == null || data == null)
            return;
        if (filterAreaPopupView == null || !filterAreaPopupView.isShow()) {
            filterAreaPopupView = (FindCarFilterAreaShadowPopupView) new XPopup.Builder(activity)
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
                    })
                    .asCustom(new FindCarFilterAreaShadowPopupView(activity, data, area)
                            .setOnCallBackListener(new FindCarFilterTypeShadowPopupView.OnCallBackListener<FindCarFilterBean.ProvinceBean.LBeanXX>() {
                                @Override
                                public void callBack(FindCarFilterBean.ProvinceBean.LBeanXX item) {
                                    area = item.getK();
                                    radio_ck_button2.setText(item.getV());
                                    filterAreaPopupView.dismiss();
                                    isClear = true;
                                    if (mAdapter != null) {
                                        mAdapter.reset();
                                    }
                                    mPresenter.handleGetFilter();
                                    showLoading();
                                }
                            }));
        }
        filterAreaPopupView.show();
    }

    /**
     * The page number the next load-more request will send. getFilterSuc sets it from the
     * response's nextPage, and getFilterParams resets it to 1 for first-page loads.
     */
    private int page = 1;
    private int isAuth;
    private String showYdMsg;

    private String authMsg;

    /**
     * The filter options from the last first-page response. It stays null until the first success,
     * and while it is null the tabs reload the list instead of opening popups.
     */
    private FindCarFilterBean findCarFilterBean;

    /**
     * The preference file name and key under which the brand history JSON is kept.
     */
    public static final String FINDCAR_HISTORY = "FINDCARHISTORY";
    public static final String HISTORY_DATA = "HISTORYDATA";

    /**
     * Brand key "0" is never stored. The loop removes the first entry with the same key, or the
     * entry at index 4 if the loop reaches it first, and then stops. The new brand is then
     * inserted at the front. For example, [a,b,c,d,e] plus f drops e and gives [f,a,b,c,d], while
     * plus c gives [c,a,b,d,e]. The write uses commit, so it finishes before the method returns.
     */
    private void saveHistoryData(FindCarFilterBean.PbidBean.LBean bean) {
        if (bean.getK().equals("0")) //过滤掉跳过选车型的情况
            return;
        int count = 0;
        Iterator<FindCarFilterBean.PbidBean.LBean> it = historyData.iterator();
        while (it.hasNext()) {
            FindCarFilterBean.PbidBean.LBean item = it.next();
            if (TextUtils.equals(bean.getK(), item.getK()) || count >= 4) { //找到删除 & 过滤掉最大四个数据
                it.remove();
                break;
            }
            ++count;
        }
        historyData.add(0, bean);
        String jsonHistoryData = new Gson().toJson(historyData);
        if (getActivity() != null && isAdded())
            getActivity().getSharedPreferences(FINDCAR_HISTORY, Context.MODE_PRIVATE).edit()
                    .putString(HISTORY_DATA, jsonHistoryData).commit();
    }

    /**
     * Reads the stored JSON and appends the parsed brands to historyData. A missing or empty value
     * leaves the list as it is, and malformed JSON makes Gson throw a JsonSyntaxException.
     */
    private void getHistoryData() {
        String jsonHistoryData = "";
        if (getActivity() != null && isAdded())
            jsonHistoryData = getActivity().getSharedPreferences(FINDCAR_HISTORY, Context.MODE_PRIVATE)
                    .getString(HISTORY_DATA, "");
        if (!TextUtils.isEmpty(jsonHistoryData)) {
            List<FindCarFilterBean.PbidBean.LBean> jsonHistoryData2List = new Gson().fromJson(jsonHistoryData, new TypeToken<List<FindCarFilterBean.PbidBean.LBean>>() {
            }.getType());
            if (jsonHistoryData2List != null)
                historyData.addAll(jsonHistoryData2List);
        }
    }
}
