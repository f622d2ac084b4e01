/*
 * Declares a search that looks up cars or customers by keyword and page. Both searches report
 * through the single showList callback as a raw fastjson JSONObject. The model does not extend
 * IBaseModel.
 */
package com.wellevio.mcgj.mvp.contact;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.mvp.base.IBaseView;

public interface HomePageSearchContract {

    interface IHomePageSearchView extends IBaseView {
        void showList(JSONObject jsonObject);
    }

    interface IHomePageSearchPresenter {
        void searchCar(String keyword, int page);

        void searchCustomer(String keyword, int page);
    }

    interface IHomePageSearchModel{
        void searchCar(String keyword, int page, IModelListener2 iModelListener2);

        void searchCustomer(String keyword, int page, IModelListener2 iModelListener2);
    }
}
