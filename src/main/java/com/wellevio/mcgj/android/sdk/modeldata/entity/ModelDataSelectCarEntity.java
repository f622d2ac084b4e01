/*
 * Holds one row for a multi-type list: getItemType returns whatever setType stored, and the row
 * carries a label, a brand entry or a series entry.
 */
package com.wellevio.mcgj.android.sdk.modeldata.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelDataBrandBean;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelDataSerieBean;

/**
 * One row of the brand and series lists: 2 letter header, 3 brand or series, 4 divider line.
 */
public class ModelDataSelectCarEntity implements MultiItemEntity {

    /**
     * Defaults to 0, so a row built without setType reports item type 0.
     */
    private int mType;
    /**
     * Nothing ties these three fields to mType; a getter for a field that was never set returns
     * null.
     */
    private String mCarLabel;
    private ModelDataBrandBean.LBean mListBean;
    private ModelDataSerieBean.ListBean mCarsBean;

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

    public ModelDataBrandBean.LBean getListBean() {
        return mListBean;
    }

    public void setListBean(ModelDataBrandBean.LBean listBean) {
        mListBean = listBean;
    }

    public ModelDataSerieBean.ListBean getCarsBean() {
        return mCarsBean;
    }

    public void setCarsBean(ModelDataSerieBean.ListBean carsBean) {
        mCarsBean = carsBean;
    }
}
