package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils;

import com.wellevio.mcgj.android.sdk.carbrandselector.bean.SelectResult;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelBean;

/**
 * Turns the brand and series picked in the car brand selector into the customer's intended car model.
 */
public class McgjCoverCarModelUtils {

    public static CarModelBean cover(SelectResult selectResult) {
        CarModelBean carModelBean = new CarModelBean();
        if (selectResult == null) {
            return carModelBean;
        }
        carModelBean.setPbid(String.valueOf(selectResult.getPbId()));
        carModelBean.setPbname(selectResult.getPbName());
        carModelBean.setPsid(String.valueOf(selectResult.getPsId()));
        carModelBean.setPsname(selectResult.getPsName());
        return carModelBean;
    }
}
