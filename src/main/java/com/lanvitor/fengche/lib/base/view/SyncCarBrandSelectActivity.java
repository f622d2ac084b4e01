/*
 * Hosts a three-level car picker in which a brand list opens a series panel and then a model
 * panel. Loading and selection logic lives in SyncCarBrandPresenter, which reaches every view and
 * adapter through this activity's getters. EventBus events are delivered only between onStart and
 * onStop, and each is passed straight to the presenter. onCreate must build views, read the intent
 * and create the adapters before the presenter starts loading brands. Scrolling the brand list
 * while the series panel is open slides both side panels away and resets the selection.
 */
package com.lanvitor.fengche.lib.base.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.lanvitor.fengche.lib.base.FCBaseActivity;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.adapter.SyncCarBrandAdapter;
import com.lanvitor.fengche.lib.base.adapter.SyncCarModelAdapter;
import com.lanvitor.fengche.lib.base.adapter.SyncCarSeriesAdapter;
import com.lanvitor.fengche.lib.base.common.BaseLibConstant;
import com.lanvitor.fengche.lib.base.event.BrandEvent;
import com.lanvitor.fengche.lib.base.event.RefreshCurBrandEvent;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.event.SeriesEvent;
import com.lanvitor.fengche.lib.base.interfaces.base.ISyncCarBrand;
import com.lanvitor.fengche.lib.base.presenter.SyncCarBrandPresenter;
import com.lanvitor.fengche.lib.base.widget.BaseIndexBar;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.greenrobot.event.EventBus;

public class SyncCarBrandSelectActivity extends FCBaseActivity implements ISyncCarBrand.View {
    private RecyclerView  mRvBrand;
    private RecyclerView  mRvSeries;
    private RecyclerView  mRvModels;
    private BaseIndexBar mSiderBar;
    private TextView  mTipLetter;
    private EmptyLayout mBaseEmptyLayout;

    private SyncCarBrandAdapter mAdapterBrand;
    private SyncCarSeriesAdapter mAdapterSeries;
    private SyncCarModelAdapter mAdapterModel;
    private SyncCarBrandPresenter mPresener;

    /**
     * Entry mode from the intent, defaulting to 0 when the extra is absent; it is handed to both
     * the series adapter and the presenter.
     */
    private int mEnterCode; //进入的方式
    /**
     * This and mPreSeriesCode are assigned nowhere else in this class, so the presenter always
     * receives empty strings for both.
     */
    private String mPreBrandCode = "";//上次选择的品牌码
    private String mPreSeriesCode = "";//上次选择的车系码
    /**
     * Replaced in getIntentData by the intent extra, which is null when the caller did not supply
     * it.
     */
    private String mPlatform = "";//平台

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableNormalTitle();
        setContentView(R.layout.baselib_activity_car_brand);

        initViewById();
        // Must run before handleAdapterBrand, because the series adapter there is built with
        // mEnterCode.
        getIntentData();
        // Must precede handleAdapterSeries, which attaches the series adapter created inside this
        // method.
        handleAdapterBrand();
        handleAdapterSeries();
        handleAdpaterModel();
        // Runs last so that every getter the presenter may call already returns a built view or
        // adapter.
        handlePresenter();

        mRvBrand.addOnScrollListener(new RvbrandScrollListener());
    }

    private void initViewById() {
        mTitleSubmit.setVisibility(View.GONE);
        mRvBrand = (RecyclerView) findViewById(R.id.baselib_rv_car_brand_brand);
        mBaseEmptyLayout = (EmptyLayout) findViewById(R.id.baselib_empty_layout);
        mRvSeries = (RecyclerView) findViewById(R.id.baselib_rv_car_brand_series);
        mRvModels = (RecyclerView) findViewById(R.id.baselib_rv_car_brand_model);
        mSiderBar = (BaseIndexBar) findViewById(R.id.baselib_car_brand_siderBar);
        mTipLetter = (TextView) findViewById(R.id.baselib_tv_car_brand_tipLetter);

        // The index bar starts hidden; the presenter can reach it through getIndexBar.
        mSiderBar.setVisibility(View.GONE);
    }

    private void getIntentData() {
        mPlatform = getIntent().getStringExtra(BaseLibConstant.PLATEFORM_NAME);
        mEnterCode = getIntent().getIntExtra(BaseLibConstant.CAR_BRAND_ENTERTYPE, 0);
    }

    private void handleAdapterBrand() {
        mRvBrand.setHasFixedSize(true);
        mRvBrand.setLayoutManager(new LinearLayoutManager(this));
        // The series adapter is created here rather than in handleAdapterSeries, so the order of
        // the handle* calls matters.
        mAdapterSeries = new SyncCarSeriesAdapter(this, mEnterCode);//初始化
        mAdapterBrand = new SyncCarBrandAdapter(this);//添加adapter
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapterBrand);
        mRvBrand.addItemDecoration(headersDecor);//车品牌粘性标签
        mRvBrand.setAdapter(mAdapterBrand);
        // The sticky header decoration caches its header views, so a full data change must
        // invalidate them or stale letter headers stay on screen.
        mAdapterBrand.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {//刷新
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
    }

    private void handleAdapterSeries() {
        ViewGroup.LayoutParams lp = mRvSeries.getLayoutParams();
        // The series panel is 4/5 of the screen width in integer math; for example, a width of
        // 1080 gives 864.
        lp.width = getWindow().getWindowManager().getDefaultDisplay().getWidth() * 4 / 5;
        mRvSeries.setLayoutParams(lp);
        mRvSeries.setHasFixedSize(true);
        mRvSeries.setLayoutManager(new LinearLayoutManager(this));
        mRvSeries.setAdapter(mAdapterSeries);//为RecyclerView添加adapter
    }

    private void handleAdpaterModel() {
        mAdapterModel = new SyncCarModelAdapter();
        ViewGroup.LayoutParams lp = mRvModels.getLayoutParams();
        // Evaluated left to right in integers, this is 3/5 of the series width: 1080*4/5 = 864,
        // then 864*3/5 = 518.
        lp.width = getWindow().getWindowManager().getDefaultDisplay().getWidth() * 4 / 5 * 3 / 5;
        mRvModels.setLayoutParams(lp);
        mRvModels.setHasFixedSize(true);
        mRvModels.setLayoutManager(new LinearLayoutManager(this));
        mRvModels.setAdapter(mAdapterModel);//为RecyclerView添加adapter
    }

    private void handlePresenter() {
        mPresener = new SyncCarBrandPresenter(this);
        mPresener.setEnterCode(mEnterCode);
        mPresener.setPreInfos(mPlatform,mPreBrandCode, mPreSeriesCode);
        mPresener.doLoadBrand();
    }

    @Override
    public void onStart() {
        // Registering before super.onStart and unregistering in onStop means the onEvent handlers
        // fire only while the activity is started.
        EventBus.getDefault().register(this);//注册事件传动
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void setPresenter(ISyncCarBrand.Presenter presenter) {

    }

    /**
     * Closes the side panels on any scroll of the brand list, whichever direction it moves.
     */
    class RvbrandScrollListener extends RecyclerView.OnScrollListener {


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The visibility check makes the close run once; later scroll callbacks do nothing
            // until the series panel is shown again.
            if (mRvSeries.getVisibility() == View.VISIBLE) {
                // Moves each panel from its position to its own width further right; the start
                // offset is 0 and the end offset is the series list's width.
                TranslateAnimation ta = new TranslateAnimation(
                        Animation.ABSOLUTE, 0f,
                        Animation.ABSOLUTE, mRvSeries.getWidth(),
                        Animation.ABSOLUTE, 0f,
                        Animation.ABSOLUTE, 0f);
                ta.setDuration(200);
                mRvSeries.startAnimation(ta);
                // INVISIBLE keeps the panels' layout space, unlike GONE.
                mRvSeries.setVisibility(View.INVISIBLE);
                mRvModels.startAnimation(ta);
                mRvModels.setVisibility(View.INVISIBLE);
                mAdapterBrand.clearSelection();
                mAdapterSeries.clearSelection();
                // Clearing the remembered brand and series in the adapters stops the old choice
                // from being highlighted when a panel is next opened.
                mAdapterBrand.setPreBrand("");
                mAdapterSeries.setPreSeries("");
                mTitle.setText(R.string.baselib_car_assess_title_activity_car_brand);
            }
            super.onScrolled(recyclerView, dx, dy);
        }

    }

    /**
     * EventBus finds these handlers by the method name onEvent and the parameter type; each
     * handler only forwards to the presenter.
     */
    public void onEvent(BrandEvent carListBrandEvent) {
        mPresener.selectBrand(carListBrandEvent);
    }

    public void onEvent(SelectEvent carListSelectEvent) {
        mPresener.selectOver(carListSelectEvent);
    }

    public void onEvent(SeriesEvent carListSeriesEvent) {
        mPresener.selectSeries(carListSeriesEvent);
    }

    public void onEvent(RefreshCurBrandEvent carListRefreshCurBrandEvent){
        mPresener.refreshCurBrand(carListRefreshCurBrandEvent);
    }

    /**
     * The getters below let the presenter drive this screen's widgets and adapters directly.
     */
    @Override
    public RecyclerView getRvBrandView() {
        return mRvBrand;
    }

    @Override
    public RecyclerView getRvSeriesView() {
        return mRvSeries;
    }

    @Override
    public RecyclerView getRvModleView() {
        return mRvModels;
    }

    @Override
    public TextView getTipLetter() {
        return mTipLetter;
    }

    @Override
    public BaseIndexBar getIndexBar() {
        return mSiderBar;
    }

    @Override
    public EmptyLayout getEmptyView() {
        return mBaseEmptyLayout;
    }

    @Override
    public TextView getTvTitleView() {
        return mTitle;
    }

    @Override
    public SyncCarBrandAdapter getAdapterBrand() {
        return mAdapterBrand;
    }

    @Override
    public SyncCarSeriesAdapter getAdapterSeries() {
        return mAdapterSeries;
    }

    @Override
    public SyncCarModelAdapter getAdapterModel() {
        return mAdapterModel;
    }
}
