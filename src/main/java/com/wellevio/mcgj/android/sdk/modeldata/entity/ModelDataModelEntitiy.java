/*
 * Pairs a row type with its model data so a multi-type list adapter can choose a layout from
 * getItemType; divider rows can leave the model null.
 */
package com.wellevio.mcgj.android.sdk.modeldata.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelDataModelBean;

/**
 * One row of the model list: 8 model, 12 divider line.
 */
public class ModelDataModelEntitiy implements MultiItemEntity {

    private int mType;
    private ModelDataModelBean.ListBean mCarModelBean;

    @Override
    public int getItemType() {
        // Returns 0 until setType is called.
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public ModelDataModelBean.ListBean getCarModelBean() {
        return mCarModelBean;
    }

    public void setCarModelBean(ModelDataModelBean.ListBean carModelBean) {
        mCarModelBean = carModelBean;
    }
}
