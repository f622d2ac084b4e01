package com.lanvitor.android.sdk.library.carbrandselect;

import com.lanvitor.android.sdk.library.carbrandselect.model.Brand;

import java.util.List;

/**
 * The brand screen as its presenter drives it.
 */
public interface ICarBrandView {
    void init();

    void bindlistener();

    void obtainIntent();

    void loadData(List<Brand> specialCarBrands);

    void loadDataFailed(String msg);

    void showLoading();
}
