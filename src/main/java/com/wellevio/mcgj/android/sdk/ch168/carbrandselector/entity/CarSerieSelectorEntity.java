/*
 * Wraps one row of the series list for a multi-type adapter. getItemType returns mType, and that
 * value picks the row layout. Each row reads the field its type needs: a title, a series or the
 * chosen brand's name.
 */
package com.wellevio.mcgj.android.sdk.ch168.carbrandselector.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.wellevio.mcgj.android.sdk.ch168.carbrandselector.bean.CarSerieSelectorBean;

/**
 * One row of the series list: 1 title, 2 series, 3 divider line, 4 the chosen brand, 5 "any series".
 */
public class CarSerieSelectorEntity implements MultiItemEntity {

    /**
     * Row type 1 to 5 as listed on the class. It stays 0, which is none of them, until setType is
     * called.
     */
    private int mType;
    /**
     * Title text for a title row.
     */
    private String mCarLabel;
    /**
     * Name shown on the chosen-brand row.
     */
    private String mBrandName;
    private CarSerieSelectorBean.LBean mLBean;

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

    public String getBrandName() {
        return mBrandName;
    }

    public void setBrandName(String brandName) {
        mBrandName = brandName;
    }

    public CarSerieSelectorBean.LBean getLBean() {
        return mLBean;
    }

    public void setLBean(CarSerieSelectorBean.LBean lBean) {
        mLBean = lBean;
    }
}
