/*
 * Receives the picked brand and series codes and names, or the exception raised while reading
 * them.
 */
package com.lanvitor.tangecheb.brandpicker;

public interface BrandPickerCallBack {
    //品牌车系选择结果回调
    void onBrandPickerSuccess(String brandCode, String brandName, String seriesCode, String seriesName);

    //品牌车系选择异常回调
    void onBrandPickerError(Exception e);
}
