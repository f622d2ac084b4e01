/*
 * Holds one row of the city selector: an item type that picks its layout, the city bean whose name
 * is shown, and a selection flag that the adapter reads.
 */
package com.wellevio.mcgj.android.sdk.ch168.cityselector.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.wellevio.mcgj.android.sdk.ch168.cityselector.bean.CommonCitySelectorBean;

public class CommonCitySelectorEntity implements MultiItemEntity {

    /**
     * These are the type values the adapter registers with layouts. mType stays 0 until setType is
     * called, and getType returns the same field as getItemType.
     */
    public static final int TYPE_CITY_LINE = 2;
    public static final int TYPE_CITY_NORMAL = 1;
    public static final int TYPE_CITY_TITLE = 3;

    private int mType;
    private CommonCitySelectorBean mCityBean;
    private boolean selected;

    @Override
    public int getItemType() {
        return mType;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public CommonCitySelectorBean getCityBean() {
        return mCityBean;
    }

    public void setCityBean(CommonCitySelectorBean cityBean) {
        mCityBean = cityBean;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
