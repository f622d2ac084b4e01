/*
 * Loads the brand list for the brand screen and shapes it for the sticky list. getBrandList
 * cancels any earlier request under the same key and shows loading. It then calls the brand API,
 * and on success turns the raw brands into an alternating header/content list via machiningResult
 * before passing it to the view. The API client is built in attachView, so requests depend on
 * attachView having run first. Every callback checks that the view is still attached before
 * touching it.
 */
package com.lanvitor.android.sdk.library.carbrandselect;

import android.text.TextUtils;

import com.lanvitor.android.sdk.library.carbrandselect.base.MVPBasePresenter;
import com.lanvitor.android.sdk.library.carbrandselect.model.Brand;
import com.lanvitor.android.sdk.library.carbrandselect.model.dto.BrandListDTO;
import com.lanvitor.android.sdk.library.carbrandselect.network.ErrorHandler;
import com.lanvitor.android.sdk.library.carbrandselect.network.ResponseObserver;
import com.lanvitor.android.sdk.library.carbrandselect.network.ResponseTransformer;
import com.lanvitor.android.sdk.library.carbrandselect.network.RetrofitFactory;
import com.lanvitor.android.sdk.library.carbrandselect.network.api.BrandListApi;
import com.lanvitor.android.sdk.library.carbrandselect.util.CharacterUtil;
import com.lanvitor.android.sdk.network.retrofit.ResponseError;
import com.lanvitor.android.sdk.network.retrofit.StandRespI;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Subscription;

/**
 * 品牌
 */

public class CarBrandPresenter extends MVPBasePresenter<ICarBrandView> {

    private BrandListApi mBrandListApi;

    @Override
    public void attachView(ICarBrandView view) {
        super.attachView(view);
        // The client is created per attach from the site Retrofit instance; getBrandList uses it
        // without a null check.
        mBrandListApi = RetrofitFactory.getSiteInstance()
                .create(BrandListApi.class);
    }

    /**
     * 初始化
     */
    public void init() {
        // init runs before bindlistener so the listeners are bound to views that have already been
        // looked up.
        getView().init();
        getView().bindlistener();
        getView().obtainIntent();
    }

    /**
     * 获取品牌数据
     *
     * @param code
     */

    public void getBrandList(String code) {
        // Cancels any request still running under this key, so repeated calls leave one
        // outstanding; the new one is stored under the same key below.
        unsubscribe("api/car/carsearchapi/getBrandList.json");
        getView().showLoading();

        Subscription subscription = mBrandListApi.getBrandList(code)
                .compose(new ResponseTransformer<BrandListDTO>())
                .subscribe(new ResponseObserver<Response<StandRespI<BrandListDTO>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Skips view calls if the view was detached while the request was in
                        // flight.
                        if (isViewAttached()) {
                            getView().loadDataFailed("");
                        }
                    }

                    @Override
                    public void onNext(Response<StandRespI<BrandListDTO>> standRespIResponse) {
                        super.onNext(standRespIResponse);
                        if (isViewAttached()) {
                            // A null ResponseError means the standard response reported success.
                            ResponseError responseError = StandRespI.parseResponse(standRespIResponse);
                            if (responseError == null) {
                                BrandListDTO brandListDTO = standRespIResponse.body().getData();
                                // A missing payload or list is sent as an empty list, so the
                                // screen shows its empty state rather than an error.
                                if (brandListDTO != null && brandListDTO.carBrandList != null) {
                                    getView().loadData(machiningResult(brandListDTO.carBrandList));
                                } else {
                                    getView().loadData(new ArrayList<Brand>());
                                }
                            } else {
                                getView().loadDataFailed("");
                                // Besides the error state, shared error handling runs with the
                                // application context, which stays valid after the view is gone.
                                ErrorHandler.commonError(Sdk.getHostInfo().getApplication().getApplicationContext(), responseError);
                            }
                        }
                    }
                });
        add("api/car/carsearchapi/getBrandList.json", subscription);
    }

    /**
     * 处理品牌列表数据
     * 头部
     *
     * @param items
     * @return
     */
    private List<Brand> machiningResult(List<Brand> items) {
        // Capacity is only a hint; headers and the extra entry make the list longer.
        List<Brand> datas = new ArrayList<>(items.size());

        // A group id is the list position of its group's header row, so each item points at its
        // own header.
        int groupId = 0;

        // A synthetic first entry under "#" with an empty code comes before all server brands.
        Brand emBrand = new Brand();
        emBrand.setInitials("#");
        emBrand.setName("不限品牌");
        emBrand.setCode("");
        datas.add(createHeaderItem("#", groupId));
        datas.add(createContentItem(emBrand, groupId));
        // Items are assumed to arrive ordered by initials; a new header starts wherever the
        // initials differ from the last added row. Example with initials A, A, B: rows are header
        // # (group 0), the synthetic entry (0), header A at position 2, two A brands (2), then
        // header B at position 5 and the B brand (5). Repeated initials that are not adjacent
        // would produce a second header.
        for (int i = 0; i < items.size(); i++) {
            Brand brand = items.get(i);
            Brand preBrand = datas.get(datas.size() - 1);
            if (!brand.getInitials().equals(preBrand.getInitials())) {
                groupId = datas.size();

                datas.add(createHeaderItem(brand.getInitials(), groupId));
            }

            datas.add(createContentItem(brand, groupId));
        }

        return datas;
    }

    /**
     * 创建头部
     *
     * @param initial
     * @param groupId
     * @return
     */
    private Brand createHeaderItem(String initial, int groupId) {
        Brand brand = new Brand();
        brand.setInitials(initial);
        // Headers get the upper-case index letter that the adapter shows as header text.
        brand.setIndex(CharacterUtil.getUpperCharacter(initial));
        brand.setGroupId(groupId);
        brand.setItemType(BrandApapter.VIEW_TYPE_HEADER);

        return brand;
    }

    /**
     * 创建内容
     *
     * @param brand
     * @param groupId
     * @return
     */
    private Brand createContentItem(Brand brand, int groupId) {
        // 去掉首字母

        if (!TextUtils.isEmpty(brand.getName()) && brand.getName().split(" ").length == 2) {
            // A name with exactly one space keeps only the part after it, so "X Name" becomes
            // "Name"; other names are left as they are. The passed Brand itself is changed and
            // returned.
            brand.setName(brand.getName().split(" ")[1]);
        }

        // Content rows get the same index letter and group id as their header so they stick under
        // it.
        brand.setIndex(CharacterUtil.getUpperCharacter(brand.getInitials()));
        brand.setGroupId(groupId);
        brand.setItemType(BrandApapter.VIEW_TYPE_CONTENT);

        return brand;
    }
}
