/*
 * Shows a three-level car picker: a brand list, plus series and model lists that slide in over it,
 * each with sticky group headers. Picks arrive as EventBus events. The activity clears stale
 * pre-selected codes and then forwards each event to `CarBrandPresenter`. The presenter fills and
 * reveals the lists through the views and adapters this class exposes as `ICarBrand.View`. The
 * entry code from the intent goes to the adapters and presenter; in ASSESS mode the earlier brand,
 * series and model codes are also read from the intent and handed on. Events are only received
 * between `onStart` and `onStop`, while the activity is registered on the bus.
 */
package com.lanvitor.fengche.lib.base.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.lanvitor.fengche.lib.base.FCBaseActivity;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.adapter.BrandAdapter;
import com.lanvitor.fengche.lib.base.adapter.ModelAdapter;
import com.lanvitor.fengche.lib.base.adapter.SeriesAdapter;
import com.lanvitor.fengche.lib.base.common.BaseLibConstant;
import com.lanvitor.fengche.lib.base.event.BrandEvent;
import com.lanvitor.fengche.lib.base.event.RefreshCurBrandEvent;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.event.SeriesEvent;
import com.lanvitor.fengche.lib.base.interfaces.ICarBrand;
import com.lanvitor.fengche.lib.base.presenter.CarBrandPresenter;
import com.lanvitor.fengche.lib.base.widget.BaseIndexBar;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.greenrobot.event.EventBus;

public class CarBrandSelectActivity extends FCBaseActivity implements ICarBrand.View {
    /**
     * 选择品牌页面进入标记
     */
    public static final int COMMON = 0;
    /**
     * Values of the `CAR_BRAND_ENTERTYPE` extra. Only ASSESS is handled specially here; every code
     * is passed on to the adapters and presenter.
     */
    public static final int ASSESS = 1;
    public static final int ONSTORE = 2;
    public static final int BY_SHOPCODE = 3;


    private int mEnterCode;


    /**
     * These stay empty unless the entry code is ASSESS, where they come from intent extras. A
     * missing extra leaves them null, which the `TextUtils` checks below treat as empty.
     */
    private String mPreBrandCode = "";

    private String mPreSeriesCode = "";

    private String mPreModelCode = "";

    private String mAssessId = "";


    RecyclerView mRvBrand;
    EmptyLayout mBaseEmptyLayout;

    RecyclerView mRvSeries;

    RecyclerView mRvModels;

    BaseIndexBar mSiderBar;

    TextView mTipLetter;

    private BrandAdapter mAdapterBrand;

    private SeriesAdapter mAdapterSeries;

    private ModelAdapter mAdapterModel;

    private CarBrandPresenter mPresener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableNormalTitle();
        setContentView(R.layout.baselib_activity_car_brand);
        initViewById();


        // Falls back to COMMON when the caller sends no entry code.
        mEnterCode = getIntent().getIntExtra(BaseLibConstant.CAR_BRAND_ENTERTYPE, COMMON);

        //品牌列表
        mRvBrand.setHasFixedSize(true);
        mRvBrand.setLayoutManager(new LinearLayoutManager(this));


        //车系列表
        mAdapterSeries = new SeriesAdapter(this, mEnterCode);

        //品牌列表
        mAdapterBrand = new BrandAdapter(this);

        //车款列表
        mAdapterModel = new ModelAdapter(this, mEnterCode);


        // The pre-selected codes are pushed into the adapters and presenter here, before
        // `doLoadBrand` starts the first load.
        if (mEnterCode == ASSESS) {
            mPreBrandCode = getIntent().getStringExtra("car_brand");

            mPreSeriesCode = getIntent().getStringExtra("car_series");

            mPreModelCode = getIntent().getStringExtra("car_model");


            mAdapterBrand.setEnterCode(mEnterCode);
            mAdapterBrand.setPreBrand(mPreBrandCode);

            mAdapterSeries.setPreSeries(mPreSeriesCode);

            mAdapterModel.setPreModel(mPreModelCode);
        }

        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapterBrand);

        mRvBrand.addItemDecoration(headersDecor);

        mRvBrand.setAdapter(mAdapterBrand);

        // The sticky-header decoration caches header positions. Invalidating them on every full
        // data change keeps headers from showing old groups after the brand list is reloaded.
        mAdapterBrand.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });


        mRvSeries.setHasFixedSize(true);
        mRvSeries.setLayoutManager(new LinearLayoutManager(this));
        final StickyRecyclerHeadersDecoration headersDecor2 = new StickyRecyclerHeadersDecoration(mAdapterSeries);

        mRvSeries.addItemDecoration(headersDecor2);

        mRvSeries.setAdapter(mAdapterSeries);

        ViewGroup.LayoutParams lp = mRvSeries.getLayoutParams();

        // The series panel covers four fifths of the screen width; on a 1080 px wide display that
        // is 864 px.
        lp.width = getWindow().getWindowManager().getDefaultDisplay().getWidth() * 4 / 5;

        mRvSeries.setLayoutParams(lp);

        mAdapterSeries.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor2.invalidateHeaders();
            }
        });


        mPresener = new CarBrandPresenter(this);


        mRvModels.setHasFixedSize(true);
        mRvModels.setLayoutManager(new LinearLayoutManager(this));

        final StickyRecyclerHeadersDecoration headersDecor3 = new StickyRecyclerHeadersDecoration(mAdapterModel);

        mRvModels.addItemDecoration(headersDecor3);

        mRvModels.setAdapter(mAdapterModel);

        ViewGroup.LayoutParams lpm = mRvModels.getLayoutParams();

        // Evaluated left to right in integer math: 1080 * 4 / 5 = 864, then 864 * 3 / 5 = 518 px,
        // so the model panel is three fifths the width of the series panel.
        lpm.width = getWindow().getWindowManager().getDefaultDisplay().getWidth() * 4 / 5 * 3 / 5;

        mRvModels.setLayoutParams(lpm);

        mAdapterModel.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor3.invalidateHeaders();
            }
        });

        // 滑动品牌列表时收起车系和车款列表
        mRvBrand.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any scroll callback on the brand list while the series panel is shown slides
                // both panels out to the right. Visibility of the series panel alone decides
                // whether the models panel is hidden too.
                if (mRvSeries.getVisibility() == View.VISIBLE) {
                    TranslateAnimation ta = new TranslateAnimation(0, mRvSeries.getWidth(), 0, 0);
                    ta.setDuration(200);
                    mRvSeries.startAnimation(ta);
                    mRvSeries.setVisibility(View.INVISIBLE);

                    // Reuses the same 200 ms animation so both panels leave together.
                    mRvModels.startAnimation(ta);
                    mRvModels.setVisibility(View.INVISIBLE);


                    mAdapterBrand.clearSelection();
                    mAdapterSeries.clearSelection();


                    // This clears the pre-selection only inside the adapters. The activity's
                    // `mPreBrandCode` and `mPreSeriesCode` keep their intent values and are still
                    // used by the event handlers below.
                    mAdapterBrand.setPreBrand("");
                    mAdapterSeries.setPreSeries("");

                    // Restores the title, since the title view is also handed to the presenter
                    // through `getTvTitleView`.
                    mTitle.setText(R.string.baselib_car_assess_title_activity_car_brand);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The entry code and pre-selection must reach the presenter before `doLoadBrand`, which
        // starts the first load.
        mPresener.setEnterCode(mEnterCode);

        if (mEnterCode == ASSESS) {
            mPresener.setPreInfos(mPreBrandCode, mPreSeriesCode, mAssessId);
        }

        mPresener.doLoadBrand();
    }

    private void initViewById() {
        mTitleSubmit.setVisibility(View.GONE);

        mRvBrand = (RecyclerView) findViewById(R.id.baselib_rv_car_brand_brand);
        mBaseEmptyLayout = (EmptyLayout) findViewById(R.id.baselib_empty_layout);
        mRvSeries = (RecyclerView) findViewById(R.id.baselib_rv_car_brand_series);
        mRvModels = (RecyclerView) findViewById(R.id.baselib_rv_car_brand_model);
        mSiderBar = (BaseIndexBar) findViewById(R.id.baselib_car_brand_siderBar);
        mTipLetter = (TextView) findViewById(R.id.baselib_tv_car_brand_tipLetter);
        // The index bar starts hidden; the presenter reaches it through `getIndexBar`.
        mSiderBar.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        // Registering in `onStart` and unregistering in `onStop` means picks posted while the
        // activity is stopped are not received here.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Left empty because the presenter is created directly in `onCreate`.
     */
    @Override
    public void setPresenter(ICarBrand.Presenter presenter) {

    }

    /**
     * `mPreBrandCode` is never updated here, so the test always compares against the brand the
     * activity was started with. Example: started with brand "A", picking "A" keeps the series and
     * model pre-selection, while picking "B" clears both. Outside ASSESS the code is empty, so
     * every pick clears them.
     */
    public void onEvent(BrandEvent event) {
        // 选了不同的品牌时清空之前选中的车系和车款
        if (TextUtils.isEmpty(mPreBrandCode)
                || !TextUtils.equals(mPreBrandCode, event.getBrand().getCode())) {
            mPreModelCode = "";
            mPresener.resetPreSeries();
            mAdapterModel.setPreModel(mPreModelCode);
        }

        mPresener.selectBrand(event);
    }

    public void onEvent(SelectEvent event) {
        mPresener.selectOver(event);
    }

    /**
     * Same rule one level down: a different or absent starting series clears only the pre-selected
     * model, compared against the series code from the intent.
     */
    public void onEvent(SeriesEvent event) {
        if (TextUtils.isEmpty(mPreSeriesCode)
                || !TextUtils.equals(mPreSeriesCode, event.getSeries().getCode())) {
            mPreModelCode = "";
            mAdapterModel.setPreModel(mPreModelCode);
        }
        mPresener.selectSeries(event);
    }

    public void onEvent(RefreshCurBrandEvent event) {
        mPresener.refreshCurBrand(event);
    }


    /**
     * These getters are how the presenter reaches the lists, adapters, index bar, empty view and
     * title owned by this activity.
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
    public BrandAdapter getAdapterBrand() {
        return mAdapterBrand;
    }

    @Override
    public SeriesAdapter getAdapterSeries() {
        return mAdapterSeries;
    }

    @Override
    public ModelAdapter getAdapterModel() {
        return mAdapterModel;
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
}
