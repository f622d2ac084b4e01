/*
 * Drives a three-step car picker: brands, then the series of a picked brand, then the models of a
 * picked series, and finally returns the choice to the caller as an activity result. The hosting
 * activity is both the context and the ISyncCarBrand.View, supplying adapters, lists, index bar
 * and empty layout once in the constructor. doLoadBrand fills the brand list and its letter index;
 * selectBrand and selectSeries each enqueue an ERP request and slide the next list in.
 * refreshCurBrand records the brand that selectOver later attaches to the result, and preselected
 * codes from setPreInfos decide the first scroll positions.
 */
package com.lanvitor.fengche.lib.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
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
import com.lanvitor.fengche.lib.base.model.Brand;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.RetrofitFactory;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.lib.base.service.BrandApi;
import com.lanvitor.fengche.lib.base.widget.BaseIndexBar;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyncCarBrandPresenter implements ISyncCarBrand.Presenter {

    private SyncCarBrandAdapter mAdapterBrand;
    private SyncCarSeriesAdapter mAdapterSeries;
    private SyncCarModelAdapter mAdapterModel;

    private BaseIndexBar mCarIndexBar;
    private RecyclerView mRvBrand;
    private RecyclerView mRvSeries;
    private RecyclerView mRvModels;
    private TextView mTipLetter;
    private EmptyLayout mBaseEmptyLayout;

    /**
     * Maps each index-bar letter to the first brand position with that letter; filled by
     * generateBrandsIndex and read when the index bar is touched.
     */
    private Map<Character, Integer> mIndex = new ArrayMap<>(27);
    /**
     * Brand code to position in the current brand list, rebuilt on each brand load and used to
     * scroll to mPreBrand.
     */
    private Map<String, Integer> mBrandCodeIndex = new ArrayMap<>(27);
    /**
     * Series code to position in the current series list, rebuilt on each series load and used to
     * scroll to mPreSeries.
     */
    private Map<String, Integer> mSeriesCodeIndex = new ArrayMap<>(27);

    /**
     * Codes of the brand and series to scroll to when their lists load; mPreSeries is cleared on
     * every brand pick after the first.
     */
    private String mPreBrand, mPreSeries;
    private String mPlatform;

    private BrandApi mBrandService;
    private Brand mCurCarBrand;

    private Context mContext;
    private final ISyncCarBrand.View mView;
    /**
     * True until the first selectBrand call, so only that first call keeps the preselected series.
     */
    private boolean isFirst = true;
    private FCLoadingDialog mLoadingDialog;
    private int mEnterCode;//进入code

    /**
     * The context must be an Activity implementing ISyncCarBrand.View; the presenter registers
     * itself with the view and then pulls every widget and adapter from it, so the view's getters
     * must already return them when the presenter is built.
     */
    public SyncCarBrandPresenter(Context context) {
        mContext = context;
        mView = (ISyncCarBrand.View) mContext;
        mView.setPresenter(this);
        mLoadingDialog = new FCLoadingDialog(context);
        initDataFromAc();
    }

    public void setEnterCode(int code) {
        mEnterCode = code;
    }

    /**
     * Overwrites the platform read from the intent; call it before doLoadBrand so the brand
     * request and the preselected scroll use these values.
     */
    public void setPreInfos(String platform, String brand, String series) {
        mPlatform = platform;
        mPreBrand = brand;
        mPreSeries = series;
    }

    private void initDataFromAc() {
        Activity ac = ((Activity) mContext);
        // Platform name from the launch intent; every brand, series and model request sends it.
        mPlatform = ac.getIntent().getStringExtra(BaseLibConstant.PLATEFORM_NAME);
        mAdapterBrand = mView.getAdapterBrand();
        mAdapterSeries = mView.getAdapterSeries();
        mAdapterModel = mView.getAdapterModel();

        mRvBrand = mView.getRvBrandView();
        mRvSeries = mView.getRvSeriesView();
        mRvModels = mView.getRvModleView();

        mTipLetter = mView.getTipLetter();
        mBaseEmptyLayout = mView.getEmptyView();
        // Tapping the empty or error layout retries the brand load.
        mBaseEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLoadBrand();
            }
        });
        mCarIndexBar = mView.getIndexBar();
    }

    /**
     * Walks the list in order, tagging each brand with its letter. Example: letters A, A, B at
     * positions 0, 1, 2 give mIndex {A=0, B=2}, since a letter already in the map keeps its
     * earlier position, while every brand code goes into mBrandCodeIndex.
     */
    private void generateBrandsIndex(List<Brand> data) {
        mBrandCodeIndex.clear();
        for (int i = 0; i < data.size(); i++) {
            Brand brandE = data.get(i);
            char c = brandE.getC();
            if (!mIndex.containsKey(c)) {
                mIndex.put(c, i);
            }
            brandE.setIndex(c);

            mBrandCodeIndex.put(brandE.getCode(), i);
        }

        // The bar is made visible only after its sections are set from the map.
        mCarIndexBar.setSections(mIndex);
        mCarIndexBar.setVisibility(View.VISIBLE);
    }

    private void generateSeriesCodeIndex(List<Brand> data) {
        mSeriesCodeIndex.clear();
        for (int i = 0; i < data.size(); i++) {
            Brand brandE = data.get(i);
            mSeriesCodeIndex.put(brandE.getCode(), i);
        }
    }

    @Override
    public void start() {
    }

    private void showLoading() {
        mLoadingDialog.show();
    }

    private void hideLoading() {
        mLoadingDialog.dismiss();
    }

    /**
     * Stores the brand that selectOver attaches to the result; if this was never called the result
     * carries null.
     */
    public void refreshCurBrand(RefreshCurBrandEvent event) {
        mCurCarBrand = event.mBrand;
    }

    /**
     * Returns the event, with the current brand set on it, to the calling activity under the key
     * car_type with RESULT_OK, then finishes the activity.
     */
    public void selectOver(SelectEvent event) {
        Intent intent = new Intent();
        event.setBrand(mCurCarBrand);
        intent.putExtra("car_type", event);
        ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
        ((Activity) mContext).finish();
    }


    public void selectBrand(BrandEvent event) {
        showLoading();

        // The first pick keeps the preselected series so the series list can scroll to it; every
        // later pick clears it.
        if (!isFirst) {
            mPreSeries = "";
        } else {
            isFirst = false;
        }

        final Brand brand = event.getBrand();
        mBrandService = RetrofitFactory.getErpInstance().create(BrandApi.class);
        final Call<StandRespS<List<Brand>>> call = mBrandService.getSyncCarSeries(mPlatform, brand.getCode());
        call.enqueue(new Callback<StandRespS<List<Brand>>>() {

            @Override
            public void onResponse(Call<StandRespS<List<Brand>>> call, Response<StandRespS<List<Brand>>> response) {
                ResponseError responseError = StandRespS.parseResponse(response);

                if (responseError == null) {
                    hideLoading();
                    // An empty or missing series list returns here after the dialog is hidden,
                    // leaving the current lists and title as they are.
                    List<Brand> dataList = response.body().getData();
                    if (dataList == null || dataList.isEmpty()) {
                        return;
                    }

                    mView.getTvTitleView().setText(R.string.baselib_car_assess_title_activity_car_series);

                    List<Brand> itemList = new ArrayList<Brand>();

                    for (int i = 0; i < dataList.size(); i++) {
                        Brand data = dataList.get(i);
                        itemList.add(data);
                    }
                    // The selection is cleared and the code index rebuilt before the adapter gets
                    // the new items, so positions in mSeriesCodeIndex match the list shown.
                    mAdapterSeries.clearSelection();
                    generateSeriesCodeIndex(itemList);
                    mAdapterSeries.setItems(itemList, brand);
                    mRvSeries.setVisibility(View.VISIBLE);
                    // Scrolls to a row before the preselected series: position 1 gives 0, position
                    // 2 or more gives the position minus two, and 0 stays 0; for example position
                    // 7 scrolls to 5.
                    if (!TextUtils.isEmpty(mPreSeries) && mSeriesCodeIndex.get(mPreSeries) != null) {
                        mRvSeries.getLayoutManager().scrollToPosition(mSeriesCodeIndex.get(mPreSeries) == 1 ? mSeriesCodeIndex.get(mPreSeries) - 1
                                : (mSeriesCodeIndex.get(mPreSeries) >= 2 ? mSeriesCodeIndex.get(mPreSeries) - 2 : mSeriesCodeIndex.get(mPreSeries)));
                    }
                    // Slides the list in from its own width to its resting place over 200 ms.
                    TranslateAnimation ta = new TranslateAnimation(mRvSeries.getWidth(), 0, 0, 0);
                    ta.setDuration(200);
                    mRvSeries.startAnimation(ta);
                } else {
                    hideLoading();
                    Toast.makeText(mContext, "服务器开小差了", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StandRespS<List<Brand>>> call, Throwable throwable) {
                hideLoading();
                Toast.makeText(mContext, "服务器开小差了", Toast.LENGTH_SHORT).show();
            }
        });

        // Runs right after enqueueing, before any reply, so a models list from an earlier series
        // is hidden as soon as a new brand is picked.
        mRvModels.setVisibility(View.GONE);
    }

    public void selectSeries(SeriesEvent event) {
        showLoading();
        final Brand brand = event.getSeries();

        mBrandService = RetrofitFactory.getErpInstance().create(BrandApi.class);
        final Call<StandRespS<List<Brand>>> call = mBrandService.getSyncCarModel(mPlatform, brand.getCode());
        call.enqueue(new Callback<StandRespS<List<Brand>>>() {

            @Override
            public void onResponse(Call<StandRespS<List<Brand>>> call, Response<StandRespS<List<Brand>>> response) {
                // The dialog is dismissed before the result is parsed, so every path ends with it
                // hidden.
                hideLoading();
                ResponseError responseError = StandRespS.parseResponse(response);

                if (responseError == null) {
                    hideLoading();
                    List<Brand> dataList = response.body().getData();
                    if (dataList == null || dataList.isEmpty()) {
                        return;
                    }

                    mView.getTvTitleView().setText(R.string.baselib_car_assess_title_activity_car_model);

                    List<Brand> itemList = new ArrayList<Brand>();

                    // Models are added in reverse order of the reply, and each one's title is set
                    // to its name before the adapter shows it.
                    for (int i = dataList.size() - 1; i >= 0; i--) {
                        Brand item = dataList.get(i);
                        item.setTitle(item.getName());
                        itemList.add(item);
                    }

                    mAdapterModel.setItems(itemList, brand);
                    mRvModels.setVisibility(View.VISIBLE);

                    TranslateAnimation ta = new TranslateAnimation(mRvModels.getWidth(), 0, 0, 0);
                    ta.setDuration(200);
                    mRvModels.startAnimation(ta);

                } else {
                    hideLoading();
                    Toast.makeText(mContext, "服务器开小差了", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StandRespS<List<Brand>>> call, Throwable throwable) {
                hideLoading();
                Toast.makeText(mContext, "服务器开小差了", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Shows the empty layout's loading state, then fills the brand list; an empty list shows the
     * empty state and a parse error or network failure shows the error state, from which a tap
     * retries.
     */
    public void doLoadBrand() {
        mBaseEmptyLayout.showLoading();

        mBrandService = RetrofitFactory.getErpInstance().create(BrandApi.class);
        final Call<StandRespS<List<Brand>>> call = mBrandService.getSyncCarBrand(mPlatform);
        call.enqueue(new Callback<StandRespS<List<Brand>>>() {
            @Override
            public void onResponse(Call<StandRespS<List<Brand>>> call, Response<StandRespS<List<Brand>>> response) {

                ResponseError responseError = StandRespS.parseResponse(response);
                // init success
                if (responseError == null) {
                    List<Brand> brands = response.body().getData();
                    if (brands == null || brands.isEmpty()) {
                        mBaseEmptyLayout.showEmpty();
                        return;
                    }
                    generateBrandsIndex(brands);
                    // The filter is set again on every successful load; it reads mIndex at touch
                    // time, so it follows the latest index.
                    mCarIndexBar.setIndexBarFilter(new BaseIndexBar.IIndexBarFilter() {
                        @Override
                        public void filterList(float eventY, int positon, char previewText) {

                            // A letter with no brand hides the tip; otherwise the tip shows the
                            // letter and the brand list scrolls so that brand's first position
                            // sits at the top, which needs the list's layout manager to be a
                            // LinearLayoutManager.
                            Integer selection = mIndex.get(previewText);
                            if (selection == null) {
                                mTipLetter.setVisibility(View.GONE);
                            } else {
                                mTipLetter.setVisibility(View.VISIBLE);
                                mTipLetter.setText(String.valueOf(previewText));
                                ((LinearLayoutManager) mRvBrand.getLayoutManager()).scrollToPositionWithOffset(selection, 0);
                            }
                        }
                    });

                    if (brands.size() == 0)
                        mBaseEmptyLayout.showEmpty();
                    else {
                        mAdapterBrand.setItems(brands);
                        mBaseEmptyLayout.hide();
                        if (!TextUtils.isEmpty(mPreBrand) && mBrandCodeIndex.get(mPreBrand) != null) {
                            // Same offset rule as for series: a preselected brand at position 10
                            // scrolls to 8, at 1 to 0, and at 0 stays at 0.
                            mRvBrand.getLayoutManager().scrollToPosition(mBrandCodeIndex.get(mPreBrand) == 1 ? mBrandCodeIndex.get(mPreBrand) - 1
                                    : (mBrandCodeIndex.get(mPreBrand) >= 2 ? mBrandCodeIndex.get(mPreBrand) - 2 : mBrandCodeIndex.get(mPreBrand)));
                        }
                    }
                } else {
                    mBaseEmptyLayout.showError();
                }
            }

            @Override
            public void onFailure(Call<StandRespS<List<Brand>>> call, Throwable throwable) {
                mBaseEmptyLayout.showError();
            }
        });
    }

}
