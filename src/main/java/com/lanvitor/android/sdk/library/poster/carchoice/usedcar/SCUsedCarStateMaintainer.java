/*
 * Holds the one CarSearch that every car request reads. Each kind of change (search key, brand,
 * status, sort, whole filter) becomes a field update followed by a refresh call on the view,
 * carrying that change's type code. Initial criteria come from either initCarSearch overload.
 */
package com.lanvitor.android.sdk.library.poster.carchoice.usedcar;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar.CarSearch;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;

/**
 * 维护本页面使用到的相关数据结构
 */

public class SCUsedCarStateMaintainer {
    private ISCUsedCarChoiceView mISCUsedCarChoiceView;

    /**
     * Replaced, not copied, by initCarSearch(CarSearch) and putFilterInfoAndRefresh, so later
     * edits write into the object that was passed in.
     */
    private CarSearch mCarSearch = new CarSearch();

    public SCUsedCarStateMaintainer(ISCUsedCarChoiceView iSCUsedCarChoiceView) {
        mISCUsedCarChoiceView = iSCUsedCarChoiceView;
    }

    public CarSearch getCarSearch() {
        return mCarSearch;
    }

    public String getCarSearchJson() {
        Gson gson = SingleInstanceUtils.getGsonInstance();
        return gson.toJson(getCarSearch());
    }

    public void initCarSearch(String listType, String store, String city, String sort, String brandCode) {
        // Null strings become empty strings for every field except sort, which is stored as given.
        mCarSearch.status = addNoNullToField(listType);
        mCarSearch.store = addNoNullToField(store);
        mCarSearch.city = addNoNullToField(city);
        mCarSearch.sort = sort;
        mCarSearch.brand = addNoNullToField(brandCode);
    }

    public void initCarSearch(CarSearch carSearch) {
        // A null argument keeps the current criteria.
        if (carSearch != null) {
            mCarSearch = carSearch;
        }
    }

    private String addNoNullToField(String key) {
        return key == null ? "" : key;
    }

    /**
     * Each put method sets the fields first and refreshes after, so the view reloads with the new
     * criteria. The code passed on matches the function code the presenter used to open that
     * picker.
     */
    public void putSearchKeyAndRefresh(String key) {
        mCarSearch.key = key;
        refresh(192);
    }

    public void putBrandInfoAndRefresh(String brand, String brandName, String series, String seriesName, String model, String modelName) {
        mCarSearch.brand = brand;
        mCarSearch.brandName = brandName;
        mCarSearch.series = series;
        mCarSearch.seriesName = seriesName;
        mCarSearch.model = model;
        mCarSearch.modelName = modelName;
        refresh(208);
    }

    public void putCarStatusInfoAndRefresh(String status) {
        mCarSearch.status = status;
        refresh(209);
    }

    public void putSortInfoAndRefresh(String sort) {
        mCarSearch.sort = sort;
        refresh(210);
    }

    public void putFilterInfoAndRefresh(CarSearch carSearch) {
        mCarSearch = carSearch;
        refresh(211);
    }

    /**
     * 查询条件是否选择的默认值
     */
    public boolean isSelectedDefault(int type) {
        boolean isDefault = false;
        switch (type) {
            case 192:
                isDefault = TextUtils.isEmpty(mCarSearch.key);
                break;
            case 208:
                if (TextUtils.isEmpty(mCarSearch.brand) &&
                        TextUtils.isEmpty(mCarSearch.series) &&
                        TextUtils.isEmpty(mCarSearch.model)) {
                    isDefault = true;
                }
                break;
            default:
                break;
        }
        return isDefault;
    }

    private void refresh(int type) {
        mISCUsedCarChoiceView.refresh(type);
    }
}
