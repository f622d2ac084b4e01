/*
 * Two-step store picker: a sticky-header city list first, then a panel listing the chosen city's
 * stores, which slides in from the right. StoreSelectPresenter loads the cities, and
 * onProviceSuccess fills the city adapter. A CityEvent received over EventBus fills ShopAdapter
 * with that city's shops and slides the panel in, and any scroll of the city list slides it back
 * out. A StoreEvent returns the store id, store name and city code through setResult and finishes.
 * The CITY_SHOP_ENTERTYPE extra is passed to both adapters, and in ENTER_COMMON mode a "不限门店" row
 * is added at the top.
 */
package com.lanvitor.fengche.lib.base.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.lanvitor.fengche.lib.base.FCBaseActivity;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.adapter.CityAndShopAdapter;
import com.lanvitor.fengche.lib.base.adapter.ShopAdapter;
import com.lanvitor.fengche.lib.base.common.BaseLibConstant;
import com.lanvitor.fengche.lib.base.event.CityEvent;
import com.lanvitor.fengche.lib.base.event.StoreEvent;
import com.lanvitor.fengche.lib.base.interfaces.ICityAndShop;
import com.lanvitor.fengche.lib.base.model.CityAndShops;
import com.lanvitor.fengche.lib.base.presenter.StoreSelectPresenter;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 门店选择界面
 */
public class StoreSelectActivity extends FCBaseActivity implements ICityAndShop {

    /**
     * Values for the CITY_SHOP_ENTERTYPE extra. Here only ENTER_COMMON changes behaviour, by
     * adding the "不限门店" row in onProviceSuccess.
     */
    public static int ENTER_COMMON = 0; // 默认入口的
    public static int ENTER_SPECIAL = 1;
    /**
     * Stays -1 until onCreate reads the extra, which defaults to 0, that is ENTER_COMMON.
     */
    private int mEnterType = -1;
    private RecyclerView mRvCity, mRvShops;
    private CityAndShopAdapter mAdapterCityAndShops;
    private ShopAdapter mAdapterShop;
    private StoreSelectPresenter mPresenter;
    private EmptyLayout mEmptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baselib_activity_store_select);
        enableNormalTitle();
        initViewById();

        mEnterType = getIntent().getIntExtra(BaseLibConstant.CITY_SHOP_ENTERTYPE, 0);
        mAdapterCityAndShops = new CityAndShopAdapter(this, mEnterType);
        mRvCity.setHasFixedSize(true);
        mRvCity.setLayoutManager(new LinearLayoutManager(this));
        mRvCity.setAdapter(mAdapterCityAndShops);

        // Header views are cached, so they are invalidated whenever the adapter reports a full
        // data change.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapterCityAndShops);
        mRvCity.addItemDecoration(headersDecor);

        mAdapterCityAndShops.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        mAdapterShop = new ShopAdapter(mEnterType);
        mRvShops.setHasFixedSize(true);
        mRvShops.setLayoutManager(new LinearLayoutManager(this));
        final StickyRecyclerHeadersDecoration headersDecor2 = new StickyRecyclerHeadersDecoration(mAdapterShop);
        mRvShops.addItemDecoration(headersDecor2);
        ViewGroup.LayoutParams lp = mRvShops.getLayoutParams();
        // The store panel takes three fifths of the display width; for example, a 1080-pixel
        // display gives a 648-pixel panel.
        lp.width = getWindow().getWindowManager().getDefaultDisplay().getWidth() * 3 / 5;
        mRvShops.setLayoutParams(lp);

        mAdapterShop.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor2.invalidateHeaders();
            }
        });
        mRvShops.setAdapter(mAdapterShop);

        mRvCity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // While the store panel is open, any scroll of the city list slides it out, clears
                // the city selection and restores the city title.
                if (mRvShops.getVisibility() == View.VISIBLE) {
                    // Slides from its place to its full width to the right over 200 ms. INVISIBLE
                    // rather than GONE keeps the panel laid out at its width, which loadShopData
                    // uses as its slide-in start offset.
                    TranslateAnimation ta = new TranslateAnimation(0, mRvShops.getWidth(), 0, 0);
                    ta.setDuration(200);
                    mRvShops.startAnimation(ta);
                    mRvShops.setVisibility(View.INVISIBLE);
                    mAdapterCityAndShops.clearSelection();
                    mTitle.setText("选择城市");
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mPresenter = new StoreSelectPresenter(this);
        // Shows the loading state before the request. The outcome arrives in onProviceSuccess or
        // in showEmpty or showError.
        mEmptyLayout.showLoading();
        mPresenter.doloadCitys();
    }

    private void initViewById() {
        // Hides the title's submit action, because choosing a store finishes the screen directly.
        mTitleSubmit.setVisibility(View.GONE);
        mRvCity = (RecyclerView) findViewById(R.id.baselib_rv_city_list);
        mRvShops = (RecyclerView) findViewById(R.id.baselib_rv_shop_list);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.base_empty_layout);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty or error layout retries the city request.
                mPresenter.doloadCitys();
            }
        });

    }

    @Override
    public void onStart() {
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * 选中城市
     */
    @SuppressWarnings("unuUsed")
    public void onEvent(CityEvent cityEvent) {
        // The shops come with the event itself, so no request is made here. loadShopData then only
        // opens the panel.
        mAdapterShop.setmCityCode(cityEvent.getCode());
        mAdapterShop.setmCityName(cityEvent.getName());
        mAdapterShop.setItems(cityEvent.getShops());
        loadShopData();
    }

    /**
     * 加载门店数据
     */
    private void loadShopData() {
        mTitle.setText("选择门店");
        mAdapterShop.setmEnableProg(false);
        mRvShops.setVisibility(View.VISIBLE);
        // Starts one panel width to the right and slides to its resting place over 200 ms.
        TranslateAnimation ta = new TranslateAnimation(mRvShops.getWidth(), 0, 0, 0);
        ta.setDuration(200);
        mRvShops.startAnimation(ta);
    }

    /**
     * 选中门店
     */
    @SuppressWarnings("unuUsed")
    public void onEvent(StoreEvent storeEvent) {
        Intent intent = new Intent();
        // store_id carries the event's code, and city_code carries the city the store belongs to.
        intent.putExtra("store_id", storeEvent.getCode());
        intent.putExtra("store_name", storeEvent.getName());
        intent.putExtra("city_code", storeEvent.getCityCode());
        setResult(RESULT_OK, intent);
        finish();
    }

/*--------------------------------- EmptyLayout 相关状态-----------------------------*/

    @Override
    public void showLoading() {
        mEmptyLayout.showLoading();
    }

    @Override
    public void showEmpty() {
        mEmptyLayout.showEmpty();
    }

    @Override
    public void showError() {
        mEmptyLayout.showError();
    }

    /**
     * Does nothing here; onProviceSuccess hides the empty layout itself once data arrives.
     */
    @Override
    public void hideEmpty() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void onProviceSuccess(Response<StandRespI<List<CityAndShops>>> response) {
        // A null or empty response shows the empty state and leaves the city list unchanged.
        if (response.body().getData() == null || response.body().getData().isEmpty()) {
            mEmptyLayout.showEmpty();
            return;
        }
        List<CityAndShops> cityAndShops = new ArrayList<>();
        // ENTER_COMMON puts a "不限门店" row with an empty city code at index 0, so three cities from
        // the server give four rows.
        if (mEnterType == ENTER_COMMON) {
            CityAndShops carLibCityAndShops = new CityAndShops();
            carLibCityAndShops.setCity("不限门店");
            carLibCityAndShops.setCityCode("");
            cityAndShops.add(0, carLibCityAndShops);
        }
        cityAndShops.addAll(response.body().getData());
        mEmptyLayout.hide();
        mAdapterCityAndShops.setItems(cityAndShops);
    }

}
