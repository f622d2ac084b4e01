/*
 * Groups the model, view and presenter roles for loading a car list. The model takes a listener,
 * the presenter takes nothing, and the view receives a JSONArray.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.mvp.contract;

import com.alibaba.fastjson.JSONArray;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.IModelListener2;

public interface MarketHangQingContract {

    interface Model{
        void getCarList(IModelListener2 listener);
    }

    interface View extends IBaseView {
        void showCarList(JSONArray array);
    }


    interface Presenter{
        void getCarList();
    }
}
