/*
 * Defines the MVP pieces of the city selector. The presenter fetches provinces, the cities of a
 * province and the counties of a city, and hands each list to the view through its matching
 * callback.
 */
package com.wellevio.mcgj.android.sdk.ch168.cityselector.mvp.contract;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.ch168.cityselector.bean.CommonCitySelectorBean;

import java.util.List;

public interface CommonCitySelectorContract {

    interface View extends IBaseView {

        void onRequestProvinceListCompleted(List<CommonCitySelectorBean> provinceList);

        void onRequestCityListCompleted(List<CommonCitySelectorBean> cityList);

        void onRequestCountyListCompleted(List<CommonCitySelectorBean> countyList);

    }

    /**
     * Declares no methods.
     */
    interface Model {


    }

    interface Presenter {

        void requestProvinceList();

        void requestCityList(String provinceId);

        void requestCountyList(String cityId);

    }
}
