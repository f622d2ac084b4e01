/*
 * Lets the user pick a province and then one of its cities, and returns the choice to the caller
 * as result extras. `CarLocationPresenter` loads provinces and cities and reports back through the
 * `ICarLocation` callbacks. Province, city and GPS picks arrive as EventBus events. The entry type
 * from the intent adds rows: CUSTOMER puts a GPS row at the top of the province list, which
 * `LocationHelper` later fills in. PRICE adds a nationwide province row and an "any city" row. A
 * letter-to-position index built from province groups lets the side bar jump through the province
 * list.
 */
package com.lanvitor.fengche.lib.base.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.fengche.lib.base.FCBaseActivity;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.adapter.CityAdapter;
import com.lanvitor.fengche.lib.base.adapter.ProvinceAdapter;
import com.lanvitor.fengche.lib.base.common.BaseLibConstant;
import com.lanvitor.fengche.lib.base.event.CityEvent;
import com.lanvitor.fengche.lib.base.event.GPSEvent;
import com.lanvitor.fengche.lib.base.event.ProvinceEvent;
import com.lanvitor.fengche.lib.base.interfaces.ICarLocation;
import com.lanvitor.fengche.lib.base.model.City;
import com.lanvitor.fengche.lib.base.model.Province;
import com.lanvitor.fengche.lib.base.presenter.CarLocationPresenter;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;
import com.lanvitor.fengche.lib.base.widget.BaseIndexBar;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * <p/>
 * 1 . 选择车辆的区域
 * <p/>
 * 2 . 指定客户自己的区域
 */
public class CarOrCustomerLoacationActivity extends FCBaseActivity implements ICarLocation {

    /**
     * Values of the `CAR_OR_CUSTOMER_LOCATION_ENTER_TYPE` extra, with CAR used when it is absent.
     * PRICE also changes which rows are added and how the result is filled.
     */
    public static final int CAR = 0;
    public static final int CUSTOMER = 1;
    public static final int PRICE = 2;

    private int mEnterType;//0 车辆  1 客户

    private RecyclerView mRvProvince;

    private RecyclerView mRvCity;

    private EmptyLayout mEmptyLayout;

    private BaseIndexBar mSiderBar;

    /**
     * Populated only by clearing and refilling it or setting items in place, each followed by a
     * notify call on `mAdapterProvince`.
     */
    private final List<Province> mProvinces = new ArrayList<>(40);


    private ProvinceAdapter mAdapterProvince;

    private CityAdapter mAdapterCity;

    private CarLocationPresenter mPresenter;

    private LocationHelper mLocationHelper = null;

    private String mProvince = "";

    /**
     * Stays null until a city is picked.
     */
    private String mCity;

    private String mProvinceCode = "";

    private TextView mTvLetter;

    private FCLoadingDialog mLoadingDialog;

    //字母,position 号;用于根据字母寻找省份位置
    private Map<Character, Integer> mProvinceIndex = new ArrayMap<>(27);
    /**
     * Maps each province code to the last position where it appears in `mProvinces`.
     */
    private Map<String, Integer> mProvinceCodeIndex = new ArrayMap<>(40);

    private LinearLayoutManager mProvinceManager;

    /**
     * True only for the CUSTOMER entry type. It decides whether the GPS row is added and whether a
     * location lookup runs.
     */
    private boolean hasGPSLocation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableNormalTitle();
        setContentView(R.layout.baselib_activity_car_location);
        assignViews();
        initDatas();
    }

    private void assignViews() {
        mTitleSubmit.setVisibility(View.GONE);

        mRvProvince = (RecyclerView) findViewById(R.id.baselib_rv_province);

        mRvCity = (RecyclerView) findViewById(R.id.baselib_rv_city);

        mSiderBar = (BaseIndexBar) findViewById(R.id.baselib_ib_location);

        mEmptyLayout = (EmptyLayout) findViewById(R.id.base_empty_layout);

        mTvLetter = (TextView) findViewById(R.id.baselib_tv_tipLetter);

        //默认先隐藏掉 右侧字母条
        mSiderBar.setVisibility(View.GONE);
    }


    private void initDatas() {
        mPresenter = new CarLocationPresenter(this);

        mEnterType = getIntent().getIntExtra(BaseLibConstant.CAR_OR_CUSTOMER_LOCATION_ENTER_TYPE, CAR);

        hasGPSLocation = mEnterType == CUSTOMER;

        // The helper exists only when GPS is used, which is why `getLocationInfo` checks for null.
        if (hasGPSLocation) {
            mLocationHelper = LocationHelper.getInstance(this);
        }

        mLoadingDialog = new FCLoadingDialog(this);

        //省份
        mAdapterProvince = new ProvinceAdapter(this, mProvinces, hasGPSLocation);
        mRvProvince.setHasFixedSize(true);
        mProvinceManager = new LinearLayoutManager(this);
        mRvProvince.setLayoutManager(mProvinceManager);
        mRvProvince.setAdapter(mAdapterProvince);

        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapterProvince);
        mRvProvince.addItemDecoration(headersDecor);

        mAdapterProvince.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        //城市
        mAdapterCity = new CityAdapter(this);

        mAdapterCity.setEnterType(mEnterType);
        mRvCity.setHasFixedSize(true);
        mRvCity.setLayoutManager(new LinearLayoutManager(this));
        mRvCity.setAdapter(mAdapterCity);

        final StickyRecyclerHeadersDecoration headersDecorCity = new StickyRecyclerHeadersDecoration(mAdapterCity);
        mRvCity.addItemDecoration(headersDecorCity);

        mAdapterCity.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecorCity.invalidateHeaders();
            }
        });

        ViewGroup.LayoutParams lp = mRvCity.getLayoutParams();
        // The city panel takes two thirds of the screen width; on a 1080 px display that is 720
        // px.
        lp.width = getWindow().getWindowManager().getDefaultDisplay().getWidth() * 2 / 3;
        mRvCity.setLayoutParams(lp);
        //监听滑动
        mRvProvince.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 滑动省份列表时收起城市列表
                if (mRvCity.getVisibility() == View.VISIBLE) {
                    // Scrolling the province list closes an open city panel and clears the
                    // highlighted province, so the next tap starts a fresh city load.
                    mRvCity.setVisibility(View.INVISIBLE);
                    TranslateAnimation ta = new TranslateAnimation(0, mRvCity.getWidth(), 0, 0);
                    ta.setDuration(200);
                    mRvCity.startAnimation(ta);
                    mAdapterProvince.clearSelection();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Tapping the empty or error layout retries the province load.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadProvinces();
            }
        });

        //加载数据
        mEmptyLayout.showLoading();
        mPresenter.loadProvinces();
    }


    /**
     * The province name and code are stored for the result built when a city is picked. The dialog
     * shown here is dismissed in `onCitySuccess` or `hideLoadingDialog`.
     */
    public void onEvent(ProvinceEvent provinceEvent) {
        mProvince = provinceEvent.getName();
        mProvinceCode = provinceEvent.getCode();
        mLoadingDialog.show();
        mPresenter.loadCitys(provinceEvent.getCode());
    }


    public void onEvent(CityEvent cityEvent) {
        mCity = cityEvent.getName();

        //选择之后
        Intent intent = new Intent();
        // For province "P" and city "C" this gives "P C".
        intent.putExtra("car_location", mProvince + " " + mCity);
        intent.putExtra("city_code", cityEvent.getCode());
        intent.putExtra("province_code", mProvinceCode);
        intent.putExtra("city_name", mCity);
        // An empty city code marks a province-wide row, such as the "any city" row added in PRICE
        // mode. In PRICE mode with no province name, `province_name` becomes the nationwide label.
        // `car_location` was already built above and keeps the empty province.
        if (TextUtils.isEmpty(cityEvent.getCode())) {//选择该省份
            if (mEnterType == PRICE && TextUtils.isEmpty(mProvince)) {
                mProvince = "全国";
            }
        }
        intent.putExtra("province_name", mProvince);
        setResult(RESULT_OK, intent);
        finish();
    }


    public void onEvent(GPSEvent gpsEvent) {
        //选择之后
        Intent intent = new Intent();
        // Only the display name is returned for a GPS pick; no province or city codes are set.
        intent.putExtra("car_location", gpsEvent.getName());
        setResult(RESULT_OK, intent);
        finish();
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

    @Override
    public void hideEmpty() {
        mEmptyLayout.hide();
    }

    @Override
    public void hideLoadingDialog() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void onProviceSuccess(Response<StandRespI<List<Province>>> response) {
        List<Province> provinces = response.body().getData();

        //对省份进行排序
        Collections.sort(provinces);

        // All three collections are rebuilt from scratch, so a retry through the empty layout does
        // not leave duplicate rows or stale positions.
        mProvinces.clear();
        mProvinceIndex.clear();
        mProvinceCodeIndex.clear();
        mProvinces.addAll(provinces);

        if (hasGPSLocation) {//定位的那一栏
            Province province = new Province();
            province.setName("正在定位...");
            // The placeholder code "0" marks the row while the lookup is running;
            // `getLocationInfo` later replaces index 0 with code "1" or "-1".
            province.setCode("0");
            province.setGroup('#');
            mProvinces.add(0, province);
        }

        if (mEnterType == PRICE) {//全国那一项
            Province province = new Province();
            province.setName("全国");
            province.setCode("");
            province.setGroup('#');
            mProvinces.add(0, province);
        }
        mAdapterProvince.notifyDataSetChanged();


        // The lookup starts only after the GPS row is at index 0, because its callback overwrites
        // position 0.
        if (hasGPSLocation) {
            getLocationInfo();
        }

        // Built after the extra rows are inserted, so the '#' group maps to position 0 and every
        // later position counts them.
        generateProvinceIndex(mProvinces);

        mSiderBar.setIndexBarFilter(new BaseIndexBar.IIndexBarFilter() {
            @Override
            public void filterList(float sideIndexY, int position, char preview_name) {
                // A letter with no province hides the tip and does not scroll.
                Integer selection = mProvinceIndex.get(preview_name);
                if (selection == null) {
                    mTvLetter.setVisibility(View.GONE);
                } else {
                    mTvLetter.setVisibility(View.VISIBLE);
                    mTvLetter.setText(String.valueOf(preview_name));
                    // An offset of 0 puts the first row of the group at the top of the list.
                    mProvinceManager.scrollToPositionWithOffset(selection, 0);
                }
            }
        });


        mEmptyLayout.hide();
    }


    /**
     * Records only the first position of each group letter. Example: groups '#', 'A', 'A', 'B'
     * give '#' to 0, 'A' to 1 and 'B' to 3.
     */
    private void generateProvinceIndex(List<Province> provinces) {
        for (int i = 0; i < provinces.size(); i++) {
            final Province province = provinces.get(i);
            char c = province.getGroup();
            if (!mProvinceIndex.containsKey(c)) {
                mProvinceIndex.put(c, i);
            }
            mProvinceCodeIndex.put(province.getCode(), i);
        }

        // The side bar is made visible only once it has sections to show.
        mSiderBar.setSections(mProvinceIndex);

        mSiderBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCitySuccess(Response<StandRespI<List<City>>> response) {
        // Dismissed first so the dialog closes whether or not any cities came back.
        mLoadingDialog.dismiss();

        List<City> cities = response.body().getData();

        // A null or empty list shows the empty state and does not open the city panel.
        if (cities == null || cities.size() == 0) {
            mEmptyLayout.showEmpty();
        } else {
            if (mEnterType == PRICE) {
                City city = new City();
                city.setCode("");
                city.setName("不限城市");
                // The "any city" row has an empty code, which `onEvent(CityEvent)` treats as a
                // pick of the whole province.
                cities.add(0, city);
            }

            mAdapterCity.setmProvinceName(mProvince);
            mAdapterCity.setItems(cities);
            mRvCity.setVisibility(View.VISIBLE);
            // Slides the panel in from the right by its own width, the reverse of the scroll-out
            // animation.
            TranslateAnimation ta = new TranslateAnimation(mRvCity.getWidth(), 0, 0, 0);
            ta.setDuration(200);
            mRvCity.startAnimation(ta);
        }
    }


    public void getLocationInfo() {
        if (mLocationHelper != null) {
            mLocationHelper.getLocationInfo(new LocationHelper.OnLocationListener() {
                @Override
                public void onGetLocation(int errCode, String errMsg, String province, String city) {
                    Province province1 = new Province();
                    // A positive error code becomes a "failed" row with code "-1". Otherwise the
                    // row shows "province city" with code "1", replacing the "0" placeholder at
                    // index 0.
                    if (errCode > 0) {
                        province1.setName("定位失败");
                        province1.setCode("-1");
                    } else {
                        province1.setName(province + " " + city);
                        province1.setCode("1");
                    }
                    mProvinces.set(0, province1);
                    mAdapterProvince.notifyItemChanged(0);
                }
            });
        }
    }
}
