/*
 * Defines the model, presenter and view roles for the contract list screen. The presenter passes
 * the view's parameters to the model, and the model reports back through a listener that calls the
 * view's loadSuccess overloads or loadFail.
 */
package com.wellevio.android.sdk.chdeallib.econtract.interfaces;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;
import com.wellevio.android.sdk.chdeallib.econtract.model.AuthStatusBean;
import com.wellevio.android.sdk.chdeallib.econtract.model.EContractListBean;

import java.util.Map;

public interface EContractListContact {

     interface EContractListModel{
        void getListData(Map<String, Object> params, DefaultModelListener<EContractListContact.EContractListView, BaseResponse<EContractListBean>> modelListener);

        void getAuthStatus(DefaultModelListener<EContractListContact.EContractListView, BaseResponse<AuthStatusBean>> modelListener);

    }


    interface EContractListPresenter{
        void getListData();

        void getAuthStatus();
    }

    interface EContractListView extends IBaseView{
        /**
         * The presenter reads these at each getListData call and passes them unchanged to the
         * model.
         */
        Map<String, Object> getParams();

        void loadSuccess(EContractListBean data);

        void loadSuccess(AuthStatusBean data);

        /**
         * Both requests share this failure callback, so it does not say which request failed.
         */
        void loadFail();


    }
}
