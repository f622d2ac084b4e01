/*
 * Holds the search conditions for choosing a new car in a single NewCarSearch object and keeps the
 * choice view in step with them. Each put method writes one field and then asks the view to
 * refresh, passing the index tied to that field. isSelectedDefault reads the same fields back,
 * keyed by the same indices, so the view can tell which filters are still unset.
 */
package com.lanvitor.android.sdk.library.poster.carchoice.newcar;

import android.text.TextUtils;

import com.lanvitor.android.sdk.library.poster.model.carchoice.newcar.NewCarSearch;

/**
 * Desc:
 * 主要处理新车车源搜索条件
 */
public final class SCNewCarStateMaintainer {

    private ISCNewCarChoiceView mISCNewCarChoiceView;
    private NewCarSearch mNewCarSearch;

    public SCNewCarStateMaintainer(ISCNewCarChoiceView iSCNewCarChoiceView) {
        mNewCarSearch = new NewCarSearch();
        mISCNewCarChoiceView = iSCNewCarChoiceView;
    }

    /**
     * 初始化车源搜索条件
     *
     * @param brandCode 品牌编号
     */
    public void initCarSearch(String brandCode) {
        // A null brand code is stored as an empty string, so the field holds a non-null value
        // right after init.
        mNewCarSearch.brandCode = addNoNullToField(brandCode);
    }

    private String addNoNullToField(String str) {
        return str == null ? "" : str;
    }

    /**
     * 获取新车车源搜索条件
     */
    public NewCarSearch getNewCarSearch() {
        return mNewCarSearch;
    }

    /**
     * An index counts as default when its field is null or empty. Indices not handled here, such
     * as 209, always report true.
     */
    public boolean isSelectedDefault(int index) {
        boolean isSelectedDefault = true;
        switch (index) {
            case 192:
                isSelectedDefault = TextUtils.isEmpty(mNewCarSearch.keyWord);
                break;
            case 208:
                isSelectedDefault = TextUtils.isEmpty(mNewCarSearch.brandCode);
                break;
            case 213:
                isSelectedDefault = TextUtils.isEmpty(mNewCarSearch.priceRange);
                break;
            case 214:
                isSelectedDefault = TextUtils.isEmpty(mNewCarSearch.vehicleType);
                break;
        }
        return isSelectedDefault;
    }

    /**
     * The refresh index must match the one isSelectedDefault uses for the same field, or the view
     * would check the wrong condition.
     */
    public void putSearchKeyWordAndRefresh(String key) {
        mNewCarSearch.keyWord = key;
        refresh(192);
    }


    public void putBrandCodeAndRefresh(String brandCode) {
        mNewCarSearch.brandCode = brandCode;
        refresh(208);
    }


    public void putVehicleTypeAndRefresh(String vehicleType) {
        mNewCarSearch.vehicleType = vehicleType;
        refresh(214);
    }

    public void putPriceRangeAndRefresh(String priceRange) {
        mNewCarSearch.priceRange = priceRange;
        refresh(213);
    }


    private void refresh(int index) {
        mISCNewCarChoiceView.refresh(index);
    }
}
