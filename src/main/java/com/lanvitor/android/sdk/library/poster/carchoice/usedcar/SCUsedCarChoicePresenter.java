/*
 * Drives the used-car list screen: it sets up the view, creates the two Retrofit APIs and runs
 * paged car searches with the criteria held by an SCUsedCarStateMaintainer. It also opens the
 * pickers: the search page, the brand picker route, the status and sort pop-up windows and the
 * filter page. Each picker writes its choice back through the maintainer, whose put methods ask
 * the view to refresh. Results of started activities return through resolveResult. attachView must
 * run before anything else because it creates the maintainer that every call reads, and init must
 * run before any search because it creates the API objects.
 */
package com.lanvitor.android.sdk.library.poster.carchoice.usedcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.poster.CreativePosters;
import com.lanvitor.android.sdk.library.poster.base.MVPBasePresenter;
import com.lanvitor.android.sdk.library.poster.carfilter.CarChoiceActivity;
import com.lanvitor.android.sdk.library.poster.carfilter.CarSortAdapter;
import com.lanvitor.android.sdk.library.poster.carfilter.GridAdapter;
import com.lanvitor.android.sdk.library.poster.carsearch.CarSearchActivity;
import com.lanvitor.android.sdk.library.poster.model.carchoice.dto.CarQRInfoDTO;
import com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar.CarSearch;
import com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar.RNBrand;
import com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar.RNBrandSignalFormat;
import com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar.RNSeries;
import com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar.dto.UsedCarListDTO;
import com.lanvitor.android.sdk.library.poster.network.ResponseObserver;
import com.lanvitor.android.sdk.library.poster.network.ResponseTransformer;
import com.lanvitor.android.sdk.library.poster.network.RetrofitFactory;
import com.lanvitor.android.sdk.library.poster.network.api.PosterApi;
import com.lanvitor.android.sdk.library.poster.network.api.UsedCarChoiceApi;
import com.lanvitor.android.sdk.library.poster.util.cache.CacheDataUtil;
import com.lanvitor.android.sdk.library.poster.util.rnbrand.RNProtocolDataUtil;
import com.lanvitor.android.sdk.library.poster.widget.CommonGridView;
import com.lanvitor.android.sdk.library.poster.widget.ConditionWindow;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Response;

import rx.Subscription;

public class SCUsedCarChoicePresenter extends MVPBasePresenter<ISCUsedCarChoiceView> {

    /**
     * Next page to request. refresh resets it to 1, and it advances only after a response carrying
     * a non-null item list, so a failed or empty-data load asks for the same page again.
     */
    private int mCurPage = 1;
    /**
     * Last brand picker result. It is passed back into the brand route so the picker reopens with
     * it, and it is replaced by every picker result or by setBrandMemCache.
     */
    private RNBrandSignalFormat mBrandMemCache;

    private UsedCarChoiceApi mUsedCarChoiceApi;
    private PosterApi mPosterApi;
    private SCUsedCarStateMaintainer mStateMaintainer;
    private ConditionWindow mSortPopWindow;

    /**
     * Status whose count was last requested by getCarStatusTotalCount. The status window's confirm
     * button commits this value, not the status stored in the criteria.
     */
    private String mTempStatus;

    /**
     * Confirm button of the most recently opened status window, kept so
     * updateCarStatusWindowConfirmBtnText can write a count into it. It is null until that window
     * is first opened.
     */
    private TextView mTvCarStatusPopWindowConfirmBtn;

    @Override
    public void attachView(ISCUsedCarChoiceView view) {
        super.attachView(view);

        // Each attach builds a new maintainer, so the search criteria do not survive a re-attach.
        mStateMaintainer = new SCUsedCarStateMaintainer(view);
    }

    /**
     * 初始化，设置监听，接受传递信息
     */
    public void init() {
        // View setup, listener binding and intent handling all run before the first search, which
        // starts only at the end, once both API objects exist.
        getView().init();

        getView().bindlistener();

        getView().obtainIntent();

        // Car searches go to the ERP host; poster QR data comes from the site host.
        mUsedCarChoiceApi = RetrofitFactory.getErpInstance().create(UsedCarChoiceApi.class);
        mPosterApi = RetrofitFactory.getSiteInstance().create(PosterApi.class);

        refresh(true);
    }

    /**
     * Starts over from page 1 with the current criteria and a page size of 10, and tells the view
     * to replace its list rather than append to it. isShowToast only decides whether the loading
     * indicator appears.
     */
    public void refresh(boolean isShowToast) {
        if (isShowToast) {
            getView().showLoading();
        }
        mCurPage = 1;
        searchCar(mStateMaintainer, mCurPage, 10, false);
    }

    /**
     * Requests mCurPage, which is already one past the last loaded page. For example, after
     * refresh loads page 1, mCurPage is 2, so the next loadMore fetches page 2 and the view
     * appends it.
     */
    public void loadMore() {
        searchCar(mStateMaintainer, mCurPage, 10, true);
    }

    /**
     * Key under which the running search subscription is tracked, so that a new search cancels the
     * previous one.
     */
    private static final String API_SEARCH_CAR = "app/car/appcarsearchaction/searchCar.json";

    public void searchCar(SCUsedCarStateMaintainer stateMaintainer, int pageNo, int pageSize, final boolean isLoadMore) {
        // Cancelling the pending search first keeps an older response from landing after a newer
        // one and advancing mCurPage a second time.
        unsubscribe(API_SEARCH_CAR);

        CarSearch carSearch = stateMaintainer.getCarSearch();

        // The positional arguments must match the parameter order of UsedCarChoiceApi.searchCar.
        // Two slots are sent as empty strings here, while getCarStatusTotalCount passes isCertif
        // and isWarrantyPurchase in those same slots.
        Subscription subscription = mUsedCarChoiceApi.searchCar(false, carSearch.key,
                carSearch.store, carSearch.status, carSearch.brand, carSearch.series, carSearch.model,
                carSearch.province, carSearch.city, carSearch.sort, carSearch.userCarStatus,
                carSearch.plateDateInterval, carSearch.priceInterval, carSearch.mileInterval, carSearch.bodyModels,
                carSearch.emissionStandard, carSearch.carColor, carSearch.sellType, carSearch.createDateStart,
                carSearch.createDateEnd, carSearch.gearBox, carSearch.assess, carSearch.assessResult,
                carSearch.purchaseType, carSearch.purchaseAuditStatus, carSearch.isUpshelf, "",
                "", carSearch.tanGeCheState, carSearch.tab, carSearch.level,
                carSearch.wholesaleStatus, pageNo, pageSize)
                .compose(new ResponseTransformer<Response<StandRespS<UsedCarListDTO>>>())
                .subscribe(new ResponseObserver<Response<StandRespS<UsedCarListDTO>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Responses can arrive after the view has detached, so every view call is
                        // guarded.
                        if (isViewAttached()) {
                            // The failure is reported with the load mode so the view can tell a
                            // failed append from a failed refresh. The message is empty in both
                            // cases.
                            if (isLoadMore) {
                                getView().loadDataFailed(true, "");
                            } else {
                                getView().loadDataFailed(false, "");
                            }
                        }
                    }

                    @Override
                    public void onNext(Response<StandRespS<UsedCarListDTO>> response) {
                        super.onNext(response);
                        if (isViewAttached()) {

                            // A missing data object or item list is shown as an empty page, and
                            // mCurPage is left unchanged in that case.
                            UsedCarListDTO data = response.body().getData();
                            if (data == null || data.items == null) {
                                getView().loadData(new ArrayList<>(), isLoadMore);
                            } else {
                                getView().loadData(data.items, isLoadMore);
                                // This line advances the page even when the item list is non-null
                                // but empty.
                                mCurPage++;
                            }
                        }
                    }
                });
        add(API_SEARCH_CAR, subscription);
    }

    /**
     * Asks for page 1 with a page size of 1, using the current criteria but the given status. The
     * request exists only to read totalNumber for the status window, and a null data object counts
     * as 0.
     */
    public void getCarStatusTotalCount(String status) {
        mTempStatus = status;
        CarSearch carSearch = mStateMaintainer.getCarSearch();
        mUsedCarChoiceApi.searchCar(false, carSearch.key,
                carSearch.store, mTempStatus, carSearch.brand, carSearch.series, carSearch.model,
                carSearch.province, carSearch.city, carSearch.sort, carSearch.userCarStatus,
                carSearch.plateDateInterval, carSearch.priceInterval, carSearch.mileInterval, carSearch.bodyModels,
                carSearch.emissionStandard, carSearch.carColor, carSearch.sellType, carSearch.createDateStart,
                carSearch.createDateEnd, carSearch.gearBox, carSearch.assess, carSearch.assessResult,
                carSearch.purchaseType, carSearch.purchaseAuditStatus, carSearch.isUpshelf, carSearch.isCertif,
                carSearch.isWarrantyPurchase, carSearch.tanGeCheState, carSearch.tab, carSearch.level,
                carSearch.wholesaleStatus, 1, 1)
                .compose(new ResponseTransformer<Response<StandRespS<UsedCarListDTO>>>())
                .subscribe(new ResponseObserver<Response<StandRespS<UsedCarListDTO>>>() {

                    @Override
                    public void onNext(Response<StandRespS<UsedCarListDTO>> response) {
                        super.onNext(response);
                        UsedCarListDTO data = response.body().getData();
                        int totalCount;
                        if (data == null) {
                            totalCount = 0;
                        } else {
                            totalCount = data.totalNumber;
                        }
                        // The count is computed first and delivered only if the view is still
                        // attached.
                        if (isViewAttached()) {
                            getView().loadCurStateTotalCount(totalCount);
                        }
                    }
                });
    }

    private static final String API_CAR_QR_INFO = "api/marketing/v2/sitePosterNewAPI/getCarQRInfo.json";

    /**
     * 拉取海报二维码数据
     */
    public void getCarQRCode(final String carId, String posterId, final String carImg) {
        // Only one QR request runs at a time; starting a new one cancels the previous one.
        unsubscribe(API_CAR_QR_INFO);

        Subscription subscription = mPosterApi.getCarQRInfo(carId, posterId, CreativePosters.getAppType())
                .compose(new ResponseTransformer<Response<StandRespS<CarQRInfoDTO>>>())
                .subscribe(new ResponseObserver<Response<StandRespS<CarQRInfoDTO>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().loadCarQRCodeDataFailed("");
                        }
                    }

                    @Override
                    public void onNext(Response<StandRespS<CarQRInfoDTO>> response) {
                        super.onNext(response);
                        if (isViewAttached()) {
                            // A null error means the response succeeded. Otherwise the error goes
                            // to the errorHandler route to be shown, and the view gets no failure
                            // callback.
                            ResponseError error = StandRespS.parseResponse(response);
                            if (error == null) {
                                CarQRInfoDTO data = response.body().getData();
                                if (data != null) {
                                    // carImg passes through unchanged so the view can pair the car
                                    // image with its QR data.
                                    getView().loadCarQRCodeData(carImg, data);
                                } else {
                                    getView().loadCarQRCodeDataFailed("");
                                }
                            } else {
                                Router.start(CreativePosters.getContext(), RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(error)));
                            }
                        }
                    }
                });
        add(API_CAR_QR_INFO, subscription);
    }

    public SCUsedCarStateMaintainer getStateMaintainer() {
        return mStateMaintainer;
    }

    /**
     * 进入功能分发
     */
    public void enterFunction(final SCUsedCarChoiceActivity context, int functionType) {
        // Each function code opens one picker, and unknown codes are ignored. Codes 192 and 211
        // are reused as request codes for the started activities and matched again in
        // resolveResult.
        switch (functionType) {
            case 192:
                enterCarSearchPage(context);
                break;
            case 208:
                enterCarBrandPage(context);
                break;
            case 209:
                enterCarStatusPage(context);
                break;
            case 210:
                enterCarSortPage(context);
                break;
            case 211:
                enterCarFilterPage(context);
                break;
            default:
                break;
        }
    }

    /**
     * 搜索界面
     */
    private void enterCarSearchPage(Context context) {
        // Started for a result with request code 192; the query comes back through resolveResult.
        Intent intent = new Intent(context, CarSearchActivity.class);
        ((Activity) context).startActivityForResult(intent, 192);
    }

    /**
     * 品牌选择界面
     */
    private void enterCarBrandPage(Context context) {
        // The cached previous selection and a fixed key string are built into the router protocol.
        // The callback receives the picked result as a map.
        Router.parse(RNProtocolDataUtil.getCarBrandRouterProtocol(mBrandMemCache, "CreativePostersUsedCarListHistoryKey"))
                .call(context, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> resultMap) {
                        StringBuilder brand = new StringBuilder();
                        StringBuilder series = new StringBuilder();
                        // 选择结果转成Json字符串
                        String json = SingleInstanceUtils.getGsonInstance().toJson(resultMap);
                        // The result map is round-tripped through JSON to turn it into
                        // RNBrandSignalFormat. That object also becomes the cache used the next
                        // time the picker opens. A null items list leaves both brand and series
                        // empty.
                        mBrandMemCache = SingleInstanceUtils.getGsonInstance().fromJson(json, RNBrandSignalFormat.class);
                        //拼成所需格式
                        List<RNBrand> RNBrandList = mBrandMemCache.items;
                        if (RNBrandList != null) {
                            // Brand codes are joined with commas; for example, codes A and B give
                            // "A,B". The series codes of every brand are appended to one shared
                            // builder.
                            for (int i = 0; i < RNBrandList.size(); i++) {
                                RNBrand RNBrandInfo = RNBrandList.get(i);
                                brand.append(RNBrandInfo.code);
                                if (i != RNBrandList.size() - 1) brand.append(",");
                                List<RNSeries> RNSeriesList = RNBrandInfo.items;
                                if (RNSeriesList != null) {
                                    for (int j = 0; j < RNSeriesList.size(); j++) {
                                        RNSeries RNSeriesInfo = RNSeriesList.get(j);
                                        series.append(RNSeriesInfo.code);
                                        if (j != RNSeriesList.size() - 1) series.append(",");
                                    }
                                }
                            }
                        }

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Posted to the UI thread because it leads to view updates. The
                                // brand and series names and both model fields are set to empty
                                // strings.
                                mStateMaintainer.putBrandInfoAndRefresh(brand.toString(), "", series.toString(), "", "", "");
                            }
                        });
                    }
                });
    }

    /**
     * 车辆状态选择弹窗
     */
    private void enterCarStatusPage(Context context) {
        // A new window is built on every open, and its grid adapter is preselected with the status
        // currently applied.
        ConditionWindow statusPopWindow = new ConditionWindow(context, R.layout.creative_poster_popview_choice_used_car_status);
        View popView = statusPopWindow.getContentView();
        GridAdapter adapterCarStatus = new GridAdapter(context, GridAdapter.ChoiceType.car_status_nine_pic);
        adapterCarStatus.setCurCode(mStateMaintainer.getCarSearch().status);
        CommonGridView carStatusGrid = popView.findViewById(R.id.cgv_car_status_grid);
        carStatusGrid.setAdapter(adapterCarStatus);

        // Kept so the count returned by getCarStatusTotalCount can be written into this button.
        mTvCarStatusPopWindowConfirmBtn = popView.findViewById(R.id.tv_confirm);
        popView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits mTempStatus, the status last passed to getCarStatusTotalCount, then
                // closes the window.
                getStateMaintainer().putCarStatusInfoAndRefresh(mTempStatus);
                statusPopWindow.dismiss();
            }
        });
        // Requests the count for the applied status, which also sets mTempStatus. Confirming
        // without choosing anything else therefore keeps that status.
        getCarStatusTotalCount(mStateMaintainer.getCarSearch().status);
        // Anchored below the activity's drop-down header, so context must be an
        // SCUsedCarChoiceActivity; the sort window needs the same.
        statusPopWindow.showAsDropDown(((SCUsedCarChoiceActivity) context).getDropDownHeader());
    }

    /**
     * 排序界面
     */
    private void enterCarSortPage(Context context) {
        CarSortAdapter carSortAdapter = new CarSortAdapter(context);
        // The sort options offered depend on the current status as well as on the current sort.
        carSortAdapter.setListType(getStateMaintainer().getCarSearch().status, getStateMaintainer().getCarSearch().sort);

        // Stored in a field, unlike the status window, so dimissSortWindow can close it later.
        mSortPopWindow = new ConditionWindow(context, R.layout.creative_poster_popview_customer_choose);
        RecyclerView titleRecyclerView = mSortPopWindow.getContentView().findViewById(R.id.recycler_view_custom_choose);
        titleRecyclerView.setHasFixedSize(true);
        titleRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        titleRecyclerView.setAdapter(carSortAdapter);
        mSortPopWindow.showAsDropDown(((SCUsedCarChoiceActivity) context).getDropDownHeader());
    }

    /**
     * 自定义筛选页面
     */
    private void enterCarFilterPage(Context context) {
        Intent it = new Intent(context, CarChoiceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("list_type", mStateMaintainer.getCarSearch().status);

        //放条件
        Gson gson = SingleInstanceUtils.getGsonInstance();
        // The criteria travel through the memory cache, keyed by the current status, rather than
        // inside the intent. resolveResult reads them back from the same key.
        CacheDataUtil.putMemoryData(mStateMaintainer.getCarSearch().status, gson.toJson(mStateMaintainer.getCarSearch()));

        it.putExtra("CarChoiceActivity.EXTRA_TYPE_HIDE_FILTER_WHOLE", true);
        it.putExtras(bundle);
        ((Activity) context).startActivityForResult(it, 211);
    }

    /**
     * Acts only on a non-null Intent. For 192, the query extra becomes the search key. For 211,
     * the criteria are read back from the memory cache under the current status, where a missing
     * entry gives "{}" and so an empty CarSearch, and then replace the whole criteria.
     */
    public void resolveResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case 192:
                    String keyWords = data.getStringExtra("query");
                    mStateMaintainer.putSearchKeyAndRefresh(keyWords);
                    break;
                case 211:
                    Gson gson = SingleInstanceUtils.getGsonInstance();
                    CarSearch carSearch = gson.fromJson(CacheDataUtil.getMemoryData(getCacheCarSearchKey(), "{}"), CarSearch.class);

                    mStateMaintainer.putFilterInfoAndRefresh(carSearch);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Matches the key enterCarFilterPage wrote under, provided the status has not changed in
     * between.
     */
    private String getCacheCarSearchKey() {
        return mStateMaintainer.getCarSearch().status;
    }

    public RNBrandSignalFormat getBrandMemCache() {
        return mBrandMemCache;
    }

    public void setBrandMemCache(RNBrandSignalFormat brandMemCache) {
        mBrandMemCache = brandMemCache;
    }

    /**
     * Does nothing when no sort window has been opened or the last one is already closed.
     */
    public void dimissSortWindow() {
        if (mSortPopWindow != null && mSortPopWindow.isShowing()) {
            mSortPopWindow.dismiss();
        }
    }

    /**
     * Does nothing before the status window is first opened. Otherwise it formats the count into
     * the button label using the China locale.
     */
    public void updateCarStatusWindowConfirmBtnText(int count) {
        if (mTvCarStatusPopWindowConfirmBtn != null) {
            mTvCarStatusPopWindowConfirmBtn.setText(String.format(Locale.CHINA, "确定(%d)", count));
        }
    }
}
