/*
 * Shows a paged, pull-to-refresh list of find-car entries and lets the user filter it by brand and
 * series through a bottom popup. Every load goes through mPresenter.handleGetFilter, and the
 * results come back to getFilterSuc or loadFail. The shared isClear flag marks a fresh first-page
 * load (true) or a load-more (false). It decides whether getFilterParams resets page, whether the
 * list is cleared and the filter snapshot replaced, whether the list scrolls to the top, and which
 * loading indicator stopRefresh ends. The brand popup is built from the snapshot cached by the
 * last fresh load, and picking a brand or series updates pbid and psid before a fresh reload.
 */
package com.wellevio.android.sdk.chdeallib.findcar.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPFragment;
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
import com.wellevio.android.sdk.chdeallib.view.FindCarFilterPbrandShadowPopupView;
import com.wellevio.android.sdk.chdeallib.view.RecycleViewFirstItemLine;
import com.wellevio.android.sdk.chdeallib.view.TopLinearSmoothScroller;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogManager;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the presenter's view and as the listener for the brand checkbox.
 */
public class CkzqFindCarFragment extends BaseMVPFragment<IAllFindCarFragmentContact.IAllFindCarFragmentView, AllFindCarFragmentPresenterImpl>
        implements CompoundButton.OnCheckedChangeListener, IAllFindCarFragmentContact.IAllFindCarFragmentView<FindCarFilterBean> {


    private BaseRefreshLayout swipeRefreshLayout;
    private CheckBox radio_ck_button0;
    /**
     * The adapter is given this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<FindCarFilterBean.LBeanXXX> mData = new ArrayList<>();
    private FindCarAdapter mAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Fixed at "2" and sent with every request.
     */
    private String requestType = "2";
    /**
     * pbid and psid are set only by the popup callback; keyword, area and mode are not reassigned
     * in this class, so they are always sent as empty strings.
     */
    private String pbid = "";
    private String psid = "";
    private String mode = "";
    private String area = "";
    private String keyword = "";
    /**
     * The page number for the next request, taken from the last response's nextPage and forced
     * back to 1 by getFilterParams on fresh loads.
     */
    private int page = 1;
    /**
     * Must be set before handleGetFilter is called, because getFilterParams and getFilterSuc both
     * read it for that request.
     */
    private boolean isClear;
    /**
     * Stays null until the first fresh load succeeds, and while it is null, checking the brand box
     * reloads instead of opening the popup.
     */
    private FindCarFilterBean findCarFilterBean;
    /**
     * Passed to each new popup; this class never adds anything to it.
     */
    private List<FindCarFilterBean.PbidBean.LBean> historyData = new ArrayList<>();

    private FindCarFilterPbrandShadowPopupView filterPbrandPopupView;
    private Handler handler = new Handler();


    public static CkzqFindCarFragment getInstance() {
        return new CkzqFindCarFragment();
    }

    @Override
    protected AllFindCarFragmentPresenterImpl createPresenter() {
        // The presenter holds this view through a WeakReference.
        return new AllFindCarFragmentPresenterImpl(new WeakReference<>(this));
    }

    @Override
    protected void requestApi() {
        getData();
    }

    /**
     * Starts a fresh first-page load and shows the loading dialog.
     */
    private void getData() {
        isClear = true;
        mPresenter.handleGetFilter();
        showLoading("正在加载...");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_fragment_ckzq_find_car_layout;
    }

    @Override
    public void initView(View view) {
        findViewById(R.id.search_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.updateEvent("CH168_XC_QBXC_SSK_C","");
                startActivity(new Intent(getActivity(), FindCarSearchActivity.class));
            }
        });
        radio_ck_button0 = (CheckBox) findViewById(R.id.radio_ck_button0);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Smooth scrolls use TopLinearSmoothScroller so the target item lands at the top; this is
        // used by the scroll to position 0 after a fresh load.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity) {
            //平滑滚动时将目标项滚动到顶部
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                TopLinearSmoothScroller scroller = new TopLinearSmoothScroller(recyclerView.getContext());
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewFirstItemLine(activity, 0, SizeUtils.dp2px(8), getResources().getColor(R.color.dealsdk_black_04)
                ,0));
        mAdapter = new FindCarAdapter(activity, mData);
        mRecyclerView.setAdapter(mAdapter);

        swipeRefreshLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
    }


    /**
     * Does the same reset and fresh reload as the pull-to-refresh listener, but skips both if the
     * presenter is not yet created.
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
        // Pull-to-refresh resets the adapter and loads page 1 again.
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

        // Load-more keeps isClear false, so the request uses the page saved from the last response
        // and the results are appended.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isClear = false;
                mPresenter.handleGetFilter();
            }
        }, mRecyclerView);

        radio_ck_button0.setOnCheckedChangeListener(this);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position is used directly as an index into mData. detailType 0 and 1
                // open different detail pages, while any other value opens nothing but still logs
                // both statistics events.
                FindCarFilterBean.LBeanXXX lBeanXXX = mData.get(position);
                if(lBeanXXX != null){
                    if(lBeanXXX.getDetailType() == 0){
                        RealCarWebViewActivity.startWithTagAndId(activity,19,lBeanXXX.getBuyIdx(),5);
                    }else if(lBeanXXX.getDetailType() == 1){
                        RealCarWebViewActivity.startFindCarDetail(activity,lBeanXXX.getBuyIdx());
                    }
                }

                ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_CKZQ_QGLB_QGXX_C");
                StatisticsUtils.updateEvent("CH168_APP_XCSC_XCXQ","");
            }
        });

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checkbox only works as a trigger: unchecking is ignored, and the popup's onDismiss
        // unchecks it so the next tap fires again.
        if (!isChecked) {
            return;
        }
        int i = buttonView.getId();
        if (i == R.id.radio_ck_button0) {
            if(findCarFilterBean != null){
                showPbrandListDialog(keyword,area,mode,buttonView, findCarFilterBean.getPbid());
            }else{
                if (mAdapter != null) {
                    mAdapter.reset();
                }
                mPresenter.handleGetFilter();
            }
            StatisticsUtils.updateEvent("CH168_APP_XCSC_XZCX","");
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public Map<String, String> getFilterParams() {
        // isExport is always "1" and requestType is always the fixed field value.
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("pbid", pbid);
        map.put("psid", psid);
        map.put("mode", mode);
        map.put("area", area);
        map.put("requestType", requestType);
        map.put("isExport", "1");

        // Example: if the last response gave nextPage 3, a load-more sends page=3, while a refresh
        // sends page=1.
        if(isClear){
            page = 1;
        }

        map.put("page", "" + page);
        return map;
    }

    @Override
    public void getFilterSuc(FindCarFilterBean findCarFilterBean) {
        // A true result means the views are not set up yet, and the response is dropped without
        // being used.
        if (stopRefresh()) return;
        if (findCarFilterBean != null) {
            // The auth values are saved to the "CH_DEAL_LIB_USER" preferences on every successful
            // load, fresh or load-more.
            SPUtils.getInstance("CH_DEAL_LIB_USER").put("CH_DEAL_LIB_USER_IS_AUTH",findCarFilterBean.getIsAuth2());
            SPUtils.getInstance("CH_DEAL_LIB_USER").put("CH_DEAL_LIB_USER_AUTH_MSG",findCarFilterBean.getAuthMsg());
            // Only fresh loads replace the cached snapshot, so appended pages never change the
            // brand list the popup is built from.
            if(isClear){
                this.findCarFilterBean = findCarFilterBean;
            }

            // A nextPage below 1, such as 0, turns off load-more; otherwise it stays on.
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

            // Unless the stored flag equals 1, the whole list gathered so far is scanned, and the
            // index of the first item whose labels contain "recom" is passed to the adapter. If no
            // item matches, the adapter's earlier value is left as it was.
            int flag = SPUtils.getInstance("CH_DEAL_LIB_USER").getInt("FIND_CAR_LIST_RECOM_FLAGS",0);
            if(flag != 1){
                for (int i = 0; i < mData.size(); i++) {
                    FindCarFilterBean.LBeanXXX lBeanXXX = mData.get(i);
                    if(lBeanXXX.getLabel() != null && lBeanXXX.getLabel().size() > 0){
                        if(lBeanXXX.getLabel().contains("recom")){
                            if(mAdapter != null){
                                mAdapter.setmOtherPosition(i);
                            }
                            break;
                        }
                    }
                }
            }

            // The adapter's display flags are refreshed from each response, including load-more
            // pages, before the redraw.
            if (mAdapter != null) {
                mAdapter.setShowYdMsg(findCarFilterBean.getShowYdMsg());
                mAdapter.setShowYiluVipMsg(findCarFilterBean.getShowYiluVipMsg());
                mAdapter.setIsAuth(findCarFilterBean.getIsAuth());
                mAdapter.setAuthMsg(findCarFilterBean.getAuthMsg());
                mAdapter.notifyDataSetChanged();
            }

            // Only fresh loads scroll back to the top; appended pages keep the current position.
            if (isClear) {
                mRecyclerView.smoothScrollToPosition(0);
            }

            // The auth status is reported to the host callback only when DialogManager holds no
            // dialogs.
            if (DialogManager.getInstance().getSize() == 0) {
                ChDealLibConfigure.newInstance().getCallBack().authStatusCallBack(findCarFilterBean.getIsAuth(),findCarFilterBean.getAuthMsg());
            }
        }
    }

    /**
     * Ends the spinner that matches the request type: pull-to-refresh for fresh loads, the
     * load-more footer otherwise. It returns true only when the views are missing.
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
     * 品牌选择浮层
     *
     * @param buttonView
     */
    private void showPbrandListDialog(String keyword,String area,String requestType,CompoundButton buttonView, List<FindCarFilterBean.PbidBean> pbidBeans) {
        // Nothing happens without a button or brand groups.
        if (buttonView == null || pbidBeans == null) {
            return;
        }

        // Flattens the grouped brands into one list and stamps each brand with its group's title
        // through setLetter, which changes the beans held in the cached snapshot.
        List<FindCarFilterBean.PbidBean.LBean> lBeans = new ArrayList<>();
        for(FindCarFilterBean.PbidBean b:pbidBeans){
            if(b != null){
                for (FindCarFilterBean.PbidBean.LBean lb:b.getL()) {
                    lb.setLetter(b.getT());
                }
                lBeans.addAll(b.getL());
            }
        }

        // A new popup is built with the current pbid unless one is already showing; in that case
        // the existing instance is shown again.
        if(filterPbrandPopupView == null || !filterPbrandPopupView.isShow()){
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
                            // Unchecking here lets the next tap on the button call
                            // onCheckedChanged again.
                            buttonView.setChecked(false);
                        }
                    })
                    .asCustom(new FindCarFilterPbrandShadowPopupView(activity, pbid,keyword,area,requestType,"2",lBeans,historyData)
                            .setOnCallBackListener(new FindCarFilterPbrandShadowPopupView.OnCallBackListener<FindCarFilterBean.PbidBean.LBean, FindCarFilterCarSeriesBean.LBean>() {
                                @Override
                                public void callBack(FindCarFilterBean.PbidBean.LBean lBean, FindCarFilterCarSeriesBean.LBean carSeriesBean) {
                                    ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_CKZQ_QGLB_SX_CX_C");

                                    // Choosing a series sets psid and labels the button with the
                                    // series name. Choosing only a brand clears psid and labels
                                    // the button with the brand name, or with a fixed all-models
                                    // text when the brand key is "0".
                                    pbid = lBean.getK();
                                    if (carSeriesBean != null) {
                                        psid = carSeriesBean.getK();
                                        radio_ck_button0.setText(carSeriesBean.getV());
                                    } else {
                                        psid = "";
                                        if (TextUtils.equals(lBean.getK(), "0")) {
                                            radio_ck_button0.setText("全部车型");
                                        } else {
                                            radio_ck_button0.setText(lBean.getV());
                                        }
                                    }
                                    // Closing the popup also unchecks the button through
                                    // onDismiss, and then a fresh first-page load begins with the
                                    // new filter.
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
        // Clears any pending messages on the handler when the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
