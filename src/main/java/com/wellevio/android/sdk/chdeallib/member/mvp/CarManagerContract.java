/*
 * Declares the view, presenter and model roles for the car-manager screen. Data goes from the
 * presenter to the model, whose listener results are then pushed to the view.
 */
package com.wellevio.android.sdk.chdeallib.member.mvp;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;
import com.wellevio.android.sdk.chdeallib.member.bean.CarManagerListBean;
import com.wellevio.android.sdk.chdeallib.member.bean.ShareBean;

/**
 * 车管家
 * */
public interface CarManagerContract {

    /**
     * Receives the decoded payloads: one call for share data and one for each page of list data.
     */
    interface ICarManagerView extends IBaseView {
        void showShareData(ShareBean shareBean);

        void showListData(CarManagerListBean listBean);
    }

    /**
     * Starts the two requests. getListData takes its query as one preformatted string.
     */
    interface ICarManagerPresenter {

        void getShareData();

        void getListData(String params);
    }

    /**
     * Does the actual requests and reports back only through the supplied listener.
     */
    interface ICarManagerModel {

        void getShareData(DefaultModelListener defaultModelListener);

        void getListData(String params, DefaultModelListener defaultModelListener);
    }
}
