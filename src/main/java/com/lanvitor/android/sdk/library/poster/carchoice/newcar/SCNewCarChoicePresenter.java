/*
 * Loads the new-car list and a chosen car's QR info for the activity, and turns filter and search
 * actions into changes of the shared search state. The state maintainer, created in attachView
 * around the view, holds the keyword, brand code, vehicle type and price range that each
 * searchTangeche call reads. Paging runs on mCurPage: refresh resets it to 1, and each page with
 * items advances it, so loadMore asks for the next page. Each request is passed to unsubscribe
 * before it starts and to add afterwards, keyed by its endpoint path.
 */
package com.lanvitor.android.sdk.library.poster.carchoice.newcar;

import android.content.Intent;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.library.poster.CreativePosters;
import com.lanvitor.android.sdk.library.poster.base.MVPBasePresenter;
import com.lanvitor.android.sdk.library.poster.carsearch.CarSearchActivity;
import com.lanvitor.android.sdk.library.poster.model.Brand;
import com.lanvitor.android.sdk.library.poster.model.carchoice.dto.CarQRInfoDTO;
import com.lanvitor.android.sdk.library.poster.model.carchoice.newcar.ConditionItem;
import com.lanvitor.android.sdk.library.poster.model.carchoice.newcar.NewCarSearch;
import com.lanvitor.android.sdk.library.poster.model.carchoice.newcar.TGCar;
import com.lanvitor.android.sdk.library.poster.model.carchoice.newcar.dto.TGCarListDTO;
import com.lanvitor.android.sdk.library.poster.network.ResponseObserver;
import com.lanvitor.android.sdk.library.poster.network.ResponseTransformer;
import com.lanvitor.android.sdk.library.poster.network.RetrofitFactory;
import com.lanvitor.android.sdk.library.poster.network.api.NewCarChoiceApi;
import com.lanvitor.android.sdk.library.poster.network.api.PosterApi;
import com.lanvitor.android.sdk.library.poster.widget.LinearConditionWindow;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Response;

import rx.Subscription;

public class SCNewCarChoicePresenter extends MVPBasePresenter<ISCNewCarChoiceView> {

    private NewCarChoiceApi mNewCarChoiceApi;
    private PosterApi mPosterApi;
    /**
     * Next page to request, counting from 1; it advances only after a page with items arrives.
     */
    private int mCurPage = 1;
    /**
     * Shared with the activity through getStateMaintainer; a new one is made each time a view
     * attaches.
     */
    private SCNewCarStateMaintainer mStateMaintainer;
    /**
     * Drop-down windows built on first use and reused on later taps.
     */
    private LinearConditionWindow mCarModelConditionWindow;
    private LinearConditionWindow mGuidancePricingConditionWindow;

    @Override
    public void attachView(ISCNewCarChoiceView iscNewCarChoiceView) {
        super.attachView(iscNewCarChoiceView);
        mStateMaintainer = new SCNewCarStateMaintainer(iscNewCarChoiceView);
    }

    /**
     * 初始化
     */
    public void init(){
        // The order matters. Views and the adapter must exist before listeners are bound. The
        // intent's brand code must be in the search state before the first search. The API clients
        // must exist before refresh uses them.
        getView().init();
        getView().bindlistener();
        getView().obtainIntent();
        mNewCarChoiceApi = RetrofitFactory.getSiteInstance().create(NewCarChoiceApi.class);
        mPosterApi = RetrofitFactory.getSiteInstance().create(PosterApi.class);
        //刷新
        refresh(true);
    }

    /**
     * 刷新
     * @param isShowLoading
     */
    public void refresh(boolean isShowLoading){
        if (isShowLoading) {
            getView().showLoading();
        }
        // Each refresh restarts from the first page, at 10 items per page; loadMore reuses
        // mCurPage without resetting it.
        mCurPage = 1;
        searchTangeche(mStateMaintainer, mCurPage, 10, false);
    }

    /**
     * 加载更多
     */
    public void loadMore(){
        // For example, after refresh loads page 1 the counter is 2, so this asks for page 2 and,
        // on success, leaves 3 for the next call. A failed or empty page leaves the counter
        // unchanged, so the same page is requested again.
        searchTangeche(mStateMaintainer, mCurPage, 10, true);
    }

    /**
     * 搜索车辆
     * @param scNewCarStateMaintainer
     * @param page
     * @param pageSize
     * @param isLoadMore 是否是加载更多
     */
    public void searchTangeche(SCNewCarStateMaintainer scNewCarStateMaintainer, int page, int pageSize, final boolean isLoadMore){
        // The endpoint path keys this request: it is unsubscribed here before a new search starts,
        // and the new subscription is added under the same key below.
        unsubscribe("api/car/carsearchapi/searchTangeche.json");
        // The criteria are read fresh on each call, so any filter change made before this point
        // applies.
        NewCarSearch newCarSearch = scNewCarStateMaintainer.getNewCarSearch();
        Subscription subscription = mNewCarChoiceApi.searchTangeche(
                newCarSearch.keyWord,
                newCarSearch.brandCode,
                newCarSearch.vehicleType,
                newCarSearch.priceRange,
                page,
                pageSize)
                .compose(new ResponseTransformer<StandRespS<TGCarListDTO>>())
                .subscribe(new ResponseObserver<Response<StandRespS<TGCarListDTO>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Results are dropped once the view has detached; both branches report the
                        // failure with an empty message.
                        if(isViewAttached()){
                            if(isLoadMore){
                                getView().loadDataFailed(isLoadMore, "");
                            }else{
                                getView().loadDataFailed(isLoadMore, "");
                            }
                        }
                    }

                    @Override
                    public void onNext(Response<StandRespS<TGCarListDTO>> response) {
                        super.onNext(response);
                        if(isViewAttached()) {
                            // A null ResponseError means the response carried no error.
                            ResponseError responseError = StandRespS.parseResponse(response);
                            if(responseError == null){
                                TGCarListDTO tgCarListDTO = response.body().getData();
                                // A missing body or item list counts as an empty page: the view
                                // gets an empty list and mCurPage is not advanced.
                                if(tgCarListDTO == null || tgCarListDTO.items == null){
                                    getView().loadData(new ArrayList<TGCar>(), isLoadMore);
                                    return;
                                }
                                getView().loadData(tgCarListDTO.items, isLoadMore);
                                // The page counter moves on only after the page has been handed to
                                // the view.
                                mCurPage++;
                            }else {
                                // On a server error the view is told the load failed, and the
                                // error is passed to the router's errorHandler route.
                                getView().loadDataFailed(isLoadMore, "");
                                Router.start(CreativePosters.getContext(),
                                        RouteIntent.createWithParams("errorHandler", "open",
                                                ResponseError.makeRouterParam(responseError)));
                            }
                        }
                    }
                });
        add("api/car/carsearchapi/searchTangeche.json", subscription);
    }

    /**
     * 获取车辆二维码
     * @param carId
     * @param posterId
     * @param carImg
     */
    public void getCarQRCode(final String carId, String posterId,final String carImg){
        // Keyed the same way as the search, so a second tap replaces a QR request that is still
        // pending.
        unsubscribe("api/marketing/v2/sitePosterNewAPI/getCarQRInfo.json");
        // Besides the car and poster ids, the app type from CreativePosters is sent.
        Subscription subscription = mPosterApi.getCarQRInfo(carId, posterId, CreativePosters.getAppType())
                .compose(new ResponseTransformer<StandRespS<CarQRInfoDTO>>())
                .subscribe(new ResponseObserver<Response<StandRespS<CarQRInfoDTO>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(isViewAttached()){
                            getView().loadCarQRCodeDataFailed("");
                        }
                    }

                    @Override
                    public void onNext(Response<StandRespS<CarQRInfoDTO>> response) {
                        super.onNext(response);
                        if(isViewAttached()) {
                            ResponseError responseError = StandRespS.parseResponse(response);
                            if(responseError == null){
                                CarQRInfoDTO carQRInfoDTO = response.body().getData();
                                // Missing data is reported as a failure with an empty message, so
                                // the screen stays open.
                                if (null != carQRInfoDTO) {
                                    getView().loadCarQRCodeData(carImg, carQRInfoDTO);
                                }else {
                                    getView().loadCarQRCodeDataFailed("");
                                }
                            }else {
                                // On a server error only the errorHandler route is opened; the
                                // view is not told, and the screen stays open.
                                Router.start(CreativePosters.getContext(),
                                        RouteIntent.createWithParams("errorHandler", "open",
                                                ResponseError.makeRouterParam(responseError)));
                            }
                        }
                    }
                });
        add("api/marketing/v2/sitePosterNewAPI/getCarQRInfo.json", subscription);
    }

    /**
     * Dispatches the codes the activity sends: 208 brand picker, 213 guide price, 214 vehicle
     * type, 192 keyword search. Any other code does nothing.
     */
    public void enterFunction(SCNewCarChoiceActivity context, int type){
        switch (type){
            case 208:
                //搜索品牌
                Router.parse("dfc://open/carBrandNative").call(context, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        String carBrandStr = (String) result.get("car_brand_json");
                        Brand brand = SingleInstanceUtils.getGsonInstance().fromJson(carBrandStr, Brand.class);
                        //更新品牌:同时刷新列表
                        mStateMaintainer.putBrandCodeAndRefresh(brand.code);
                    }
                });
                break;
            case 213:
                String guidancePricing = mStateMaintainer.getNewCarSearch().priceRange;
                // The window is built once with the price range current at that moment;
                // setDefaultSelectItemValue below re-syncs the highlighted item with the current
                // value on every open.
                if(mGuidancePricingConditionWindow == null){
                    mGuidancePricingConditionWindow = new LinearConditionWindow(context, guidancePricing, ConditionItem.productGuidancePricingData(), new LinearConditionWindow.LinearConditionAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(String itemValue) {
                            //更新指导价:同时刷新列表
                            mStateMaintainer.putPriceRangeAndRefresh(itemValue);
                        }
                    });
                }
                mGuidancePricingConditionWindow.setDefaultSelectItemValue(guidancePricing);
                mGuidancePricingConditionWindow.showAsDropDown(context.getDropDownHeader());
                break;
            case 214:
                String carModel = mStateMaintainer.getNewCarSearch().vehicleType;
                // Same build-once, re-sync-on-open pattern as the guide price window, applied to
                // vehicle type.
                if(mCarModelConditionWindow == null){
                    mCarModelConditionWindow = new LinearConditionWindow(context, carModel, ConditionItem.productCarModelData(), new LinearConditionWindow.LinearConditionAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(String itemValue) {
                            //更新车型:同时刷新列表
                            mStateMaintainer.putVehicleTypeAndRefresh(itemValue);
                        }
                    });
                }
                mCarModelConditionWindow.setDefaultSelectItemValue(carModel);
                mCarModelConditionWindow.showAsDropDown(context.getDropDownHeader());
                break;
            case 192:
                //搜索
                Intent intent = new Intent(context, CarSearchActivity.class);
                // The result comes back through the activity's onActivityResult into resolveResult
                // with request code 192.
                context.startActivityForResult(intent, 192);
                break;
        }
    }

    /**
     * 处理跳转过来的结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void resolveResult(int requestCode, int resultCode, Intent data) {
        // Null data, as when the search screen closes without a result, leaves the search state
        // unchanged.
        if (null == data) {
            return;
        }
        switch (requestCode) {
            case 192:
                // The query extra becomes the new keyword, and refresh(192) then shows it on the
                // search button.
                String searchStr = data.getStringExtra("query");
                //搜索关键字：同时刷新列表
                mStateMaintainer.putSearchKeyWordAndRefresh(searchStr);
                break;
        }
    }

    public SCNewCarStateMaintainer getStateMaintainer() {
        return mStateMaintainer;
    }
}
