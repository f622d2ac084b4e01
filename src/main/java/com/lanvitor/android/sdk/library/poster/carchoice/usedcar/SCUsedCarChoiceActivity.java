/*
 * Screen that lists used cars for a poster and returns the car the user picks, following the
 * presenter/view split of MVPBaseActivity. The filter bar, pull-to-refresh, load-more and
 * empty-view taps all go to SCUsedCarChoicePresenter, which reports back through loadData,
 * loadDataFailed and refresh(index). Picking a car asks the presenter for its QR code, and
 * loadCarQRCodeData hands the result to the caller and closes the screen. init() must run before
 * bindlistener() and obtainIntent(), because both use views and the adapter that init() creates.
 * Sort and status events arrive over EventBus only while the activity is between onStart and
 * onStop.
 */
package com.lanvitor.android.sdk.library.poster.carchoice.usedcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.channelfactory.ChannelFactory;
import com.lanvitor.android.sdk.fcadapter.FCAdapter;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.poster.CreativePosters;
import com.lanvitor.android.sdk.library.poster.base.MVPBaseActivity;
import com.lanvitor.android.sdk.library.poster.carchoice.interfaces.OnSelectCarListener;
import com.lanvitor.android.sdk.library.poster.carfilter.CarSortAdapter;
import com.lanvitor.android.sdk.library.poster.carfilter.GridAdapter;
import com.lanvitor.android.sdk.library.poster.channelfactory.CarListFilterComponentInterface;
import com.lanvitor.android.sdk.library.poster.channelfactory.dfc.DFCCarListFilterComponent;
import com.lanvitor.android.sdk.library.poster.event.CarStatusAndSelectEvent;
import com.lanvitor.android.sdk.library.poster.event.SortEvent;
import com.lanvitor.android.sdk.library.poster.model.carchoice.dto.CarQRInfoDTO;
import com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar.CarSearch;
import com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar.RNBrandSignalFormat;
import com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar.UsedCar;
import com.lanvitor.android.sdk.library.poster.util.carchoice.ResultDataUtil;
import com.lanvitor.android.sdk.library.poster.widget.ActionBarView;
import com.lanvitor.android.sdk.library.poster.widget.EmptyLayout;
import com.lanvitor.android.sdk.library.poster.widget.recyclerview.HorizontalDividerItemDecoration;
import com.lanvitor.android.sdk.widget.toast.SCToast;
import com.lanvitor.fengche.lib.baseview.utils.FCBaseDisplayUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 二手车车源选择
 */
public class SCUsedCarChoiceActivity extends MVPBaseActivity<ISCUsedCarChoiceView, SCUsedCarChoicePresenter> implements ISCUsedCarChoiceView {

    public static final String CAR_TYPE_ALL = ""; // 全部车源
    public static final String CAR_TYPE_SELLING_ZAISHOU = "zaishou"; // 在售
    public static final String CAR_TYPE_BOOKED = "yiyuding"; // 已预定
    public static final String CAR_TYPE_RETURN = "tuihuo"; // 已退货
    public static final String CAR_TYPE_CANCEL = "tuiku"; // 已退库
    public static final String CAR_TYPE_SELLED = "yishou"; // 已售
    public static final String CAR_TYPE_SELLING_UP = "zaishouAndUp"; // 在售上架
    public static final String CAR_TYPE_SELLING_DONW = "zaishouAndDown"; // 在售下架
    public static final String CAR_ASSESSMENT = "follow"; // 关注列表
    public static final String CAR_ASSESSMENT_ALL = "assess"; // 评估中

    public static final String KEY_CAR_ALL = "quanguo"; // 值为quanguo,找全国车源
    public static final String PARAM_CAR_BRAND_SELECT_RECORD = "param_car_brand_select_record"; // 品牌信息缓存
    public static final String RESULT_CAR_BRAND_SELECT_RECORD = "result_car_brand_select_record"; // 品牌信息缓存返回

    /**
     * Set to -1 when the launching intent has no router request code; it decides how the chosen
     * car is returned.
     */
    private int mRouterRequestCode;
    /**
     * Makes the "no cars for this brand" toast appear at most once, on the first empty result.
     */
    private boolean mIsFirstOpenPage = true;

    private SwipeRefreshLayout mSwipe;
    private String mBrandCode;
    /**
     * Read when a car is picked: "0" requires the car to have a picture and "1" does not.
     */
    private String mPicType;
    private String mPosterId;
    private Button mBtnSearch;
    private RecyclerView mRvUsedCars;
    private EmptyLayout mEmptyLayout;
    private SCUsedCarChoiceAdapter mSCUsedCarChoiceAdapter;
    private FrameLayout mLayOperationContainer;
    private FCLoadingDialog mFCLoadingDialog;
    private CarListFilterComponentInterface mCarListFilterComponentInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableSearchBack();

        // The layout is inflated before mPresenter.init(), so the findViewById lookups in init()
        // can find their views.
        setContentView(R.layout.creative_poster_activity_sc_used_car_choice);

        mPresenter.init();
    }

    @Override
    public void onStart() {
        // Registering here and unregistering in onStop limits the onEvent handlers below to the
        // time the activity is visible.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected SCUsedCarChoicePresenter createPresenter() {
        return new SCUsedCarChoicePresenter();
    }

    @Override
    protected void search() {
        // Index 192 is the one refresh() uses to update the search button text.
        mPresenter.enterFunction(this, 192);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of pages opened through enterFunction are handed to the presenter, which applies
        // them to the search state.
        mPresenter.resolveResult(requestCode, resultCode, data);
    }

    @Override
    public void init() {
        mLayOperationContainer = (FrameLayout) findViewById(R.id.lay_operation_container);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mSwipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        mRvUsedCars = (RecyclerView) findViewById(R.id.rv_used_cars);
        mBtnSearch = (Button) findViewById(R.id.base_toolbar_search_title);


        // Only a component supplied by ChannelFactory gets initialized(false) and is added to the
        // operation container. The default component built as a fallback is not attached here.
        mCarListFilterComponentInterface = ChannelFactory.getInstance(this).get(CarListFilterComponentInterface.class);
        if (mCarListFilterComponentInterface == null) {
            mCarListFilterComponentInterface = DFCCarListFilterComponent.constructDefaultComponent();
        } else {
            mCarListFilterComponentInterface.initialized(false);
            mCarListFilterComponentInterface.addToContainer(mLayOperationContainer);
        }

        mRvUsedCars.setLayoutManager(new LinearLayoutManager(this));
        mRvUsedCars.setHasFixedSize(true);
        mRvUsedCars.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(this)
                .color(ContextCompat.getColor(this, R.color.base_fc_c19))
                .margin(FCBaseDisplayUtils.dpToPxInt(this, 16), 0)
                .size(1)
                .build());
        // The adapter starts with an empty list, so loadData can hand it pages through
        // onRefreshSuccess and onLoadMoreSucess.
        mSCUsedCarChoiceAdapter = new SCUsedCarChoiceAdapter(new ArrayList<UsedCar>());
        mRvUsedCars.setAdapter(mSCUsedCarChoiceAdapter);
    }

    @Override
    public void bindlistener() {
        mCarListFilterComponentInterface.addOnActionClickListener(new ActionBarView.OnActionClickListener() {
            @Override
            public void onClick(int index) {
                // Indices 208 to 211 each open their function through the presenter. The tracking
                // events for 208, 209 and 210 fire only in the DFC app, while the one for 211
                // always fires.
                switch (index) {
                    case 208:
                        if (CreativePosters.isDfcApp()) {
                            CreativePosters.onBury("HB_XZESC_PP", null);
                        }
                        mPresenter.enterFunction(SCUsedCarChoiceActivity.this, 208);
                        break;
                    case 209:
                        if (CreativePosters.isDfcApp()) {
                            CreativePosters.onBury("HB_XZESC_ZT", null);
                        }
                        mPresenter.enterFunction(SCUsedCarChoiceActivity.this, 209);
                        break;
                    case 210:
                        if (CreativePosters.isDfcApp()) {
                            CreativePosters.onBury("HB_XZESC_PX", null);
                        }
                        mPresenter.enterFunction(SCUsedCarChoiceActivity.this, 210);
                        break;
                    case 211:
                        CreativePosters.onBury("HB_XZESC_SX", null);
                        mPresenter.enterFunction(SCUsedCarChoiceActivity.this, 211);
                        break;
                }
            }
        });
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refresh(false);
            }
        });

        mRvUsedCars.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true while a refresh is running consumes touches, so the list cannot
                // be tapped or scrolled until the reload ends.
                return mSwipe.isRefreshing();
            }
        });

        mSCUsedCarChoiceAdapter.setOnLoadMoreListener(new FCAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMore();
            }
        });
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.refresh(false);
            }
        });
        mSCUsedCarChoiceAdapter.setOnSelectCarListener(new OnSelectCarListener<UsedCar>() {
            @Override
            public void onSelectedCarFinished(UsedCar usedCar) {
                // With pic type "0", a car without a picture URL only triggers a toast. With "1",
                // the QR code is requested even if the URL is empty. Any other value, including
                // null, does nothing.
                if (TextUtils.equals(mPicType, "0")) {
                    if (TextUtils.isEmpty(usedCar.getPicUrl())) {
                        FCToast.toast2(
                                CreativePosters.getContext(),
                                "车辆图片缺失\n请上传图片后选择该车",
                                0,
                                0);
                    } else {
                        mPresenter.getCarQRCode(usedCar.getId(), mPosterId, usedCar.getPicUrl());
                    }
                } else if (TextUtils.equals(mPicType, "1")) {
                    mPresenter.getCarQRCode(usedCar.getId(), mPosterId, usedCar.getPicUrl());
                }
            }
        });
    }

    @Override
    public void obtainIntent() {
        // Stays -1 when the extra is missing, which later sends the result through setResult
        // instead of Router.
        mRouterRequestCode = getIntent().getIntExtra("param_router_resquest_code", -1);
        mPicType = getIntent().getStringExtra("param_pic_type");
        mBrandCode = getIntent().getStringExtra("param_brand_code");
        mPosterId = getIntent().getStringExtra("posterId");
        String listType = getIntent().getStringExtra("list_type");
        String store = getIntent().getStringExtra("store_id");
        String city = getIntent().getStringExtra("city_code");

        mBtnSearch.setText(getString(R.string.creative_poster_hint_findcar_search));
        CarSortAdapter carSortAdapter = new CarSortAdapter(this);
        carSortAdapter.setListType(listType);
        // The default sort depends on the list type, because the CarSortAdapter is given the list
        // type before getDefaultSort() is called.
        String sort = carSortAdapter.getDefaultSort();

        // Seeds the used-car search state from the intent before any list is loaded.
        mPresenter.getStateMaintainer().initCarSearch(listType, store, city, sort, mBrandCode);

        // May be null when the launching intent did not carry a brand record.
        RNBrandSignalFormat rnBrandSignalFormat = (RNBrandSignalFormat) getIntent().getParcelableExtra(PARAM_CAR_BRAND_SELECT_RECORD);
        mPresenter.setBrandMemCache(rnBrandSignalFormat);

    }

    @Override
    public void loadData(List<UsedCar> data, boolean isLoadmore) {
        // Every result, whether a refresh or a load-more, closes the loading dialog opened by
        // showLoading.
        dismissLoading();
        // Only an empty refresh switches to the empty view; an empty load-more page goes to the
        // else branch and is appended. For example, opening with a brand code whose first refresh
        // returns 0 cars shows "没有车辆" plus one toast, and later empty refreshes show only the
        // empty view.
        if (data.isEmpty() && !isLoadmore) {
            mSCUsedCarChoiceAdapter.onRefreshSuccess(data);
            mSwipe.setRefreshing(false);
            mEmptyLayout.showEmpty("没有车辆");
            mSwipe.setVisibility(View.GONE);
            if (mIsFirstOpenPage && !TextUtils.isEmpty(mBrandCode)) {
                mIsFirstOpenPage = false;
                SCToast.toast(this,"","暂无相关品牌的车",Toast.LENGTH_SHORT);
            }
        } else {
            mEmptyLayout.hide();
            mSwipe.setVisibility(View.VISIBLE);
            if (mSCUsedCarChoiceAdapter == null) {
                mSCUsedCarChoiceAdapter = new SCUsedCarChoiceAdapter(data);
                mRvUsedCars.setAdapter(mSCUsedCarChoiceAdapter);
            } else {
                // Only a refresh stops the swipe spinner here; a load-more leaves it as it is.
                if (isLoadmore) {
                    mSCUsedCarChoiceAdapter.onLoadMoreSucess(data);
                } else {
                    mSCUsedCarChoiceAdapter.onRefreshSuccess(data);
                    mSwipe.setRefreshing(false);
                }
            }
        }
    }

    @Override
    public void loadDataFailed(boolean isLoadMore, String errorMsg) {
        dismissLoading();
        mSwipe.setRefreshing(false);
        // A failed load-more keeps the current list and marks the adapter's footer as failed. A
        // failed refresh hides the list and shows the error view, and tapping that view retries
        // through mPresenter.refresh(false).
        if (isLoadMore) {
            mEmptyLayout.hide();
            mSwipe.setVisibility(View.VISIBLE);
            mSCUsedCarChoiceAdapter.onLoadMoreFailed();
        } else {
            mEmptyLayout.showError();
            mSwipe.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadCarQRCodeData(String carImageUrl, CarQRInfoDTO carQRInfoDTO) {
        // Without a router request code the data goes back as an activity result; otherwise it
        // goes to the Router callback as a map. The screen closes in both cases.
        if (mRouterRequestCode == -1) {
            setResult(RESULT_OK, ResultDataUtil.getIntentData(carImageUrl, carQRInfoDTO));
        } else {
            Router.invokeCallback(mRouterRequestCode, ResultDataUtil.getMapData(carImageUrl, carQRInfoDTO));
        }
        finish();
    }

    @Override
    public void loadCarQRCodeDataFailed(String msg) {
        // An empty or null message fails silently, with no toast.
        if (!TextUtils.isEmpty(msg)) {
            FCToast.toast(CreativePosters.getContext(), msg, 0, 0);
        }
    }

    @Override
    public void loadCurStateTotalCount(int totalCount) {
        // The count goes straight back to the presenter, which uses it for the car-status window's
        // confirm button.
        mPresenter.updateCarStatusWindowConfirmBtnText(totalCount);
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused for later loads.
        if (mFCLoadingDialog == null) {
            mFCLoadingDialog = new FCLoadingDialog(this);
        }
        mFCLoadingDialog.show();
    }

    private void dismissLoading() {
        if (mFCLoadingDialog != null) {
            mFCLoadingDialog.dismiss();
        }
    }

    @Override
    public void refresh(int index) {
        // Every index first reloads the list with refresh(true) and then updates the header. Index
        // 192 sets the search button text, falling back to the hint when the key is empty. Index
        // 208 marks the brand action only when a brand differs from the default. Indices 209 and
        // 211 are always marked active, and 210 only reloads.
        mPresenter.refresh(true);
        CarSearch carSearch = mPresenter.getStateMaintainer().getCarSearch();
        switch (index) {
            case 192:
                if (TextUtils.isEmpty(carSearch.key)) {
                    mBtnSearch.setText(getString(R.string.creative_poster_hint_findcar_search));
                } else {
                    mBtnSearch.setText(carSearch.key);
                }
                break;
            case 208:
                if (mPresenter.getStateMaintainer().isSelectedDefault(index)) {
                    mCarListFilterComponentInterface.changeActionStatus(index, false);
                } else {
                    mCarListFilterComponentInterface.changeActionStatus(index, true);
                }
                break;
            case 209:
                mCarListFilterComponentInterface.changeActionStatus(index, true);
                break;
            case 211:
                mCarListFilterComponentInterface.changeActionStatus(index, true);
                break;
        }
    }

    public View getDropDownHeader() {
        return mLayOperationContainer;
    }


    public void onEvent(SortEvent sortEvent) {
        // The sort window is closed before the new sort is stored, and storing it triggers a
        // refresh.
        mPresenter.dimissSortWindow();
        mPresenter.getStateMaintainer().putSortInfoAndRefresh(sortEvent.getSort());
    }

    public void onEvent(CarStatusAndSelectEvent event) {
        // Only the nine-picture car status type asks for a total count, whose result comes back
        // through loadCurStateTotalCount. Matching is done by ordinal.
        if (event.mType.ordinal() == GridAdapter.ChoiceType.car_status_nine_pic.ordinal()) {
            mPresenter.getCarStatusTotalCount(event.mCode);
        }
    }
}
