/*
 * Wraps one row of the model list for a multi-type adapter. getItemType returns mType, and that
 * value picks the row layout.
 */
package com.wellevio.mcgj.android.sdk.ch168.carbrandselector.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.wellevio.mcgj.android.sdk.ch168.carbrandselector.bean.CarModelSelectorBean;

/**
 * One row of the model list: 1 model, 2 divider line, 3 "any model".
 */
public class CarModelSelectorEntity implements MultiItemEntity {

    /**
     * Row type 1 to 3 as listed on the class. It is 0 until setType is called.
     */
    private int mType;
    /**
     * The model shown on a model row.
     */
    private CarModelSelectorBean.LBean mLBean;

    @Override
    public int getItemType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public CarModelSelectorBean.LBean getLBean() {
        return mLBean;
    }

    public void setLBean(CarModelSelectorBean.LBean lBean) {
        mLBean = lBean;
    }
}
