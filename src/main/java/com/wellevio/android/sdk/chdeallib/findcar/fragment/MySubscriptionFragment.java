/*
 * Shows a paged list of car listings that match the user's subscription, with the subscribed
 * models shown as labels above it, through a presenter-driven fragment. Lazy init,
 * pull-to-refresh, load-more and returning from the settings screen all call the presenter's
 * handleFindCarSubIndex. The isClear flag, set just before each call, decides whether
 * getSubScriptionListParams restarts at page 1 and whether findCarSubIndexSuc replaces or appends
 * to mData. The success callback stores auth data through SPUtils, updates paging, labels,
 * empty-view text and adapter flags, and records the first "recom" item so the scroll listener can
 * reveal it once it is fully on screen.
 */
package com.wellevio.android.sdk.chdeallib.findcar.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPFragment;
import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.wellevio.android.sdk.chdeallib.entity.FindCarFilterBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSubscriberBean;
import com.wellevio.android.sdk.chdeallib.findcar.activity.SettingMySubscriptionActivity;
import com.wellevio.android.sdk.chdeallib.findcar.adapter.FindCarAdapter;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.IMySubscriptionFragmentContact;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.presenter.MySubscriptionFragmentPresenterImpl;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.BaseRefreshLayout;
import com.wellevio.android.sdk.chdeallib.view.RecycleViewFirstItemLine;
import com.wellevio.android.sdk.chdeallib.view.TopLinearSmoothScroller;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogManager;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySubscriptionFragment extends BaseMVPFragment<IMySubscriptionFragmentContact.IMySubscriptionFragmentView,
        MySubscriptionFragmentPresenterImpl> implements IMySubscriptionFragmentContact.IMySubscriptionFragmentView<FindCarSubscriberBean>{

    private BaseRefreshLayout swipeRefreshLayout;

    private RecyclerView mRecyclerView;

    private FindCarAdapter mFindCarAdapter;

    private TextView settingBtn, mSettingModelHintTv;

    private RecyclerView mSettingModelRecyclerView;

    private TextView titleText;

    private String showYdMsg;

    /**
     * FindCarAdapter is built on this same list object, so clearing or adding here followed by
     * notifyDataSetChanged updates the list on screen. Item clicks also index straight into it by
     * adapter position.
     */
    private List<FindCarFilterBean.LBeanXXX> mData = new ArrayList<>();
    /**
     * Initial backing list for the model-label adapter; on first-page responses it is replaced
     * through setNewData.
     */
    private List<String> mSettingList = new ArrayList<>();

    private String powerMsg;

    /**
     * True for the first load and for refreshes, false for load-more. It must be set before each
     * presenter call because getSubScriptionListParams, stopRefresh and findCarSubIndexSuc all
     * branch on it.
     */
    private boolean isClear;
    /**
     * Page to request next. It is overwritten by the response's nextPage and forced back to 1
     * whenever isClear is set.
     */
    private int page = 1;

    int isCanShow = 0;

    private Handler handler = new Handler();

    /**
     * Goes from 0 to 1 the first time the recommendation row is fully visible, so
     * setCanOtherShow(true) is sent only once.
     */
    int isCanOtherShow = 0;
    private int isAuth;
    private String authMsg;

    public String getPowerMsg() {
        return powerMsg;
    }

    public static MySubscriptionFragment getInstance(){
        return new MySubscriptionFragment();
    }

    @Override
    protected MySubscriptionFragmentPresenterImpl createPresenter() {
        return new MySubscriptionFragmentPresenterImpl(new WeakReference<>(this));
    }

    @Override
    public void initData() {

    }

    @Override
    protected void requestApi() {

    }

    /**
     * Sets isClear before the first request so it fetches page 1 and replaces any existing rows.
     */
    @Override
    public void lazyInit() {
        super.lazyInit();
        isClear = true;
        mPresenter.handleFindCarSubIndex();
        showLoading("正在加载...");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_fragment_my_subscription_layout;
    }

    @Override
    public void initView(View view) {
        mSettingModelHintTv = findViewById(R.id.frag_my_subscribe_setting_hint_tv);
        settingBtn = findViewById(R.id.setting_btn);
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        initRecycleView();
    }

    private void initRecycleView() {
        mSettingModelRecyclerView = findViewById(R.id.frag_my_subscribe_setting_car_model_recycler);
        mSettingModelRecyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.dealsdk_item_mine_subscription_label, mSettingList){
            @Override
            protected void convert(BaseViewHolder helper, String s) {
                helper.setText(R.id.item_mine_subscription_label_content_tv, s);
            }
        });
        mRecyclerView = findViewById(R.id.recycler_view);
        // Overrides smoothScrollToPosition so it uses TopLinearSmoothScroller; findCarSubIndexSuc
        // relies on this when it scrolls back to position 0 after a refresh.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity) {

            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                RecyclerView.SmoothScroller smoothScroller = new TopLinearSmoothScroller(recyclerView.getContext());
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Adds an 8dp decoration in dealsdk_black_04 between rows.
        mRecyclerView.addItemDecoration(new RecycleViewFirstItemLine(activity, 0,
                SizeUtils.dp2px(8),getResources().getColor(R.color.dealsdk_black_04),0));
        mFindCarAdapter = new FindCarAdapter(getContext(), mData);
        // The empty view is attached here once; findCarSubIndexSuc later fetches it through
        // getEmptyView and rewrites its text.
        addEmptyView();
        mRecyclerView.setAdapter(mFindCarAdapter);

        // Visibility is checked when scrolling settles, and also when onScrolled reports dx and dy
        // of 0. RecyclerView sends that after a layout pass, so rows visible without any user
        // scroll are checked too.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        emitVisibleItems();
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dx == 0 && dy == 0){
                    emitVisibleItems();
                }
            }
        });
    }

    /**
     * Uses completely visible positions only, so a partly visible row does not count. For example,
     * with the recommendation at index 5 and rows 3 to 7 fully shown, 3 <= 5 <= 7 holds and the
     * adapter is told to show it.
     */
    private void emitVisibleItems() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        LogUtils.i("ffdfdfdfdf", "firstPosition = " + firstPosition + " lastPosition = " + lastPosition);
        // Show the recommendation section once it is fully on screen
        if (null != mFindCarAdapter) {
            if (mFindCarAdapter.getmOtherPosition() >= firstPosition && mFindCarAdapter.getmOtherPosition()
                    <= lastPosition && isCanOtherShow != 1) {
                isCanOtherShow = 1;
                mFindCarAdapter.setCanOtherShow(true);
            }
        }
    }

    /**
     * Does the same as the swipe listener but without touching the spinner; onActivityResult calls
     * it after the settings screen closes.
     */
    protected void onRefresh() {
        isClear = true;
        if (mPresenter != null) {
            if (mFindCarAdapter != null) {
                mFindCarAdapter.reset();
            }
            mPresenter.handleFindCarSubIndex();
        }
    }

    /**
     * Inflated with no parent; the adapter takes ownership of the view.
     */
    private void addEmptyView() {
        View emptyViev = LayoutInflater.from(getContext()).inflate(R.layout.dealsdk_include_subscription_empty_view, null);
        TextView contentTv = emptyViev.findViewById(R.id.tv_dealsdk_empty_view_content);
        contentTv.setText(getString(R.string.dealsdk_empty_my_subscription_setting));
        mFindCarAdapter.setEmptyView(emptyViev);
    }

    @Override
    public void initListener() {

        swipeRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh() {
                isClear = true;
                if (mFindCarAdapter != null) {
                    mFindCarAdapter.reset();
                }
                mPresenter.handleFindCarSubIndex();
            }
        });
        // Leaves page at the nextPage from the last response, so the request continues where the
        // list ended.
        mFindCarAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isClear = false;
                mPresenter.handleFindCarSubIndex();
            }
        }, mRecyclerView);
        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses request code 0; onActivityResult refreshes regardless of request or result
                // code.
                startActivityForResult(new Intent(activity, SettingMySubscriptionActivity.class)
                        .putExtra("type", 1), 0);

                StatisticsUtils.updateEvent("CH168_APP_XCSC_SZ", "");
            }
        });

        mFindCarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A detailType of 0 opens the web view with tag 19 and source 5, and 1 opens the
                // find-car detail page. Any other value opens nothing, but the click event is
                // still recorded.
                FindCarFilterBean.LBeanXXX findCarListBean = mData.get(position);

                if (findCarListBean != null) {
                    if (findCarListBean.getDetailType() == 0) {
                        RealCarWebViewActivity.startWithTagAndId(activity, 19, findCarListBean.getBuyIdx(),
                                5);
                    } else if (findCarListBean.getDetailType() == 1) {
                        RealCarWebViewActivity.startFindCarDetail(activity,
                                findCarListBean.getBuyIdx());
                    }
                }

                StatisticsUtils.updateEvent("CH168_APP_XCSC_XCXQ", "");
            }
        });
    }

    /**
     * Example: after a refresh isClear is true, so the map is {"page":"1"}. If that response gave
     * nextPage 2, the following load-more sends {"page":"2"}.
     */
    @Override
    public Map<String, String> getSubScriptionListParams() {
        Map<String, String> params = new HashMap<>();
        if (isClear){
            page = 1;
        }
        params.put("page", page + "");
        return params;
    }

    @Override
    public void findCarSubIndexSuc(FindCarSubscriberBean navModel) {
        // powerMsg is stored before the view check, so getPowerMsg reflects the latest response
        // even when the UI update is skipped.
        powerMsg = navModel.getPowerMsg();
        // stopRefresh returns true only when the refresh layout or adapter does not exist yet; in
        // that case the list is not touched.
        if (stopRefresh()){
            return;
        }
        if (navModel != null) {
            // The stored auth flag comes from getIsAuth2, while the adapter and the isAuth field
            // below use getIsAuth.
            SPUtils.getInstance("CH_DEAL_LIB_USER").put("CH_DEAL_LIB_USER_IS_AUTH", navModel.getIsAuth2());
            SPUtils.getInstance("CH_DEAL_LIB_USER").put("CH_DEAL_LIB_USER_AUTH_MSG", navModel.getAuthMsg());

            // A nextPage below 1, such as 0, means no further pages, so load-more is turned off.
            page = navModel.getPage().getNextPage();
            if (page < 1) {
                mFindCarAdapter.setEnableLoadMore(false);
            } else {
                mFindCarAdapter.setEnableLoadMore(true);
            }

            // Clearing only on refresh lets load-more responses append to the rows already shown.
            if (isClear) {
                mData.clear();
            }

            BaseQuickAdapter settingModelAdapter = (BaseQuickAdapter)mSettingModelRecyclerView.getAdapter();

            // Labels and the hint are refreshed only on first-page responses. The hint shows only
            // when no models are subscribed, and a null array becomes an empty label list.
            if (navModel.getPage() != null && navModel.getPage().getPage() == 1){
                settingModelAdapter.setNewData(navModel.getSetPbidName() != null
                        ? Arrays.asList(navModel.getSetPbidName()) : new ArrayList<String>());
                mSettingModelHintTv.setVisibility((navModel.getSetPbidName() != null && navModel.getSetPbidName().length > 0) ? View.GONE : View.VISIBLE);
            }

            View mEmptyView = mFindCarAdapter.getEmptyView();
            TextView contentTv = mEmptyView.findViewById(R.id.tv_dealsdk_empty_view_content);
            // With models subscribed, an empty list means no matches. With none, the text asks the
            // user to set up a subscription.
            contentTv.setText(getString(navModel.getSetPbidName() != null && navModel.getSetPbidName().length > 0 ?
                    R.string.dealsdk_empty_my_subscription : R.string.dealsdk_empty_my_subscription_setting));

            if (navModel.getList() != null) {
                mData.addAll(navModel.getList());
            }

            // Unless the stored recom flag is 1, the whole list is scanned. The index of the first
            // row whose labels contain "recom" becomes the adapter's other position, and later
            // matches are ignored.
            if (SPUtils.getInstance("CH_DEAL_LIB_USER").getInt("FIND_CAR_LIST_RECOM_FLAGS", 0) != 1) {
                for (int i = 0; i < mData.size(); i++) {
                    FindCarFilterBean.LBeanXXX lBean = mData.get(i);

                    if (lBean.getLabel() != null && lBean.getLabel().size() > 0 && lBean.getLabel().contains("recom")) {
                        if (null != mFindCarAdapter) {
                            mFindCarAdapter.setmOtherPosition(i);
                        }
                        break;
                    }
                }
            }

            isAuth = navModel.getIsAuth();
            authMsg = navModel.getAuthMsg();

            if (mFindCarAdapter != null) {
                mFindCarAdapter.setShowYdMsg(navModel.getShowYdMsg());
                mFindCarAdapter.setShowYiluVipMsg(navModel.getShowYiluVipMsg());
                mFindCarAdapter.setIsAuth(navModel.getIsAuth());
                mFindCarAdapter.setAuthMsg(navModel.getAuthMsg());
                // Only a full notifyDataSetChanged is used, so the appended rows, new flags and
                // recommendation index all take effect together.
                mFindCarAdapter.notifyDataSetChanged();
            }

            // After a replace, returns to the top so the user sees the first page from its start.
            if (isClear) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }

        // The host's auth callback fires only when DialogManager reports no open dialogs.
        if (DialogManager.getInstance().getSize() == 0) {
            ChDealLibConfigure.newInstance().getCallBack().authStatusCallBack(navModel.getIsAuth(), navModel.getAuthMsg());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any callbacks still queued on the handler so none run after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops whichever indicator matches the request type: the pull spinner for a refresh, or the
     * load-more footer otherwise. Returns false when both views exist and true when either is
     * missing.
     */
    private boolean stopRefresh() {
        if (swipeRefreshLayout != null && mFindCarAdapter != null){
            if (isClear)  {
                swipeRefreshLayout.setRefreshing(false);
            } else{
                mFindCarAdapter.loadMoreComplete();
            }
            return false;
        }
        return true;
    }


    @Override
    public void loadFail() {
        // On failure only the indicator is stopped; mData and page keep their previous values, so
        // a later load-more retries the same page.
        stopRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onRefresh();
    }
}
