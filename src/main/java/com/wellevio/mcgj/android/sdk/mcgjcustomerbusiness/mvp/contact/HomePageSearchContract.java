/*
 * Contract for searching customers and cars by keyword and page number. Results reach the view as
 * a raw fastjson JSONObject through showList.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.IModelListener2;

import io.reactivex.disposables.Disposable;

public interface HomePageSearchContract {
    interface IHomePageSearchView extends IBaseView {
        void showList(JSONObject jsonObject);
    }

    /**
     * Unlike the other model interfaces shown, it does not extend IBaseModel.
     */
    interface IHomePageSearchModel {
        Disposable searchCustomer(String kw, int page, IModelListener2 listener);

        Disposable searchCar(String kw, int page, IModelListener2 listener);
    }

    interface IHomePageSearchPresenter {
        void searchCustomer(String kw, int page);

        void searchCar(String kw, int page);
    }
}
