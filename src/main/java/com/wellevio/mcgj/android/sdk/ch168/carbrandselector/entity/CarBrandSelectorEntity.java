/*
 * Wraps one row of the brand list for a multi-type adapter. getItemType returns mType, and that
 * value picks how the row is drawn. Each row reads only the field its type uses: the letter, one
 * brand, or the list of recent brands.
 */
package com.wellevio.mcgj.android.sdk.ch168.carbrandselector.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.wellevio.mcgj.android.sdk.ch168.carbrandselector.bean.CarBrandSelectorBean;

import java.util.List;

/**
 * One row of the brand list: 1 letter title, 2 brand, 3 divider line, 4 "any brand", 5 the strip of
 * recently picked brands.
 */
public class CarBrandSelectorEntity implements MultiItemEntity {

    /**
     * Row type, 1 to 5 as listed on the class. It stays 0 until setType is called, and 0 is none
     * of those types.
     */
    private int mType;
    /**
     * Letter text for a title row.
     */
    private String mCarLabel;
    /**
     * The brand shown on a brand row.
     */
    private CarBrandSelectorBean.LBean mLBean;
    /**
     * Recent brands for the strip row. The setter stores the list passed in, not a copy, so later
     * changes to that list show here.
     */
    private List<CarBrandSelectorBean.LBean> mHistoryList;

    @Override
    public int getItemType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getCarLabel() {
        return mCarLabel;
    }

    public void setCarLabel(String carLabel) {
        mCarLabel = carLabel;
    }

    public CarBrandSelectorBean.LBean getLBean() {
        return mLBean;
    }

    public void setLBean(CarBrandSelectorBean.LBean lBean) {
        mLBean = lBean;
    }

    public List<CarBrandSelectorBean.LBean> getHistoryList() {
        return mHistoryList;
    }

    public void setHistoryList(List<CarBrandSelectorBean.LBean> historyList) {
        mHistoryList = historyList;
    }
}
