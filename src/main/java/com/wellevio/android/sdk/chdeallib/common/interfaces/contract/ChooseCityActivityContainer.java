/*
 * Groups the contracts for province and city lookups and an image upload. The view hands out
 * separate parameter maps for the province and city requests and receives their results as M and
 * M1. The model performs each request and reports through a DefaultModelListener.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces.contract;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

import java.util.Map;

public interface ChooseCityActivityContainer {


    interface  IChooseCityActivityView<M,M1> extends IBaseView {

        void getProvinceSuc(M m);

        Map<String, String> getProvinceParams();

        Map<String, String> getCityParams();

        void getCitySuc(M1 m);

    }

    interface IChooseCityActivityPresenter {

        void handleGetProvince();

        void handleGetCity();

        void handleUploadFile();

    }


    interface IChooseCityActivityModel {

        void getProvince(Map<String, String> params, DefaultModelListener listener);

        void getCity(Map<String, String> params, DefaultModelListener listener);

        /**
         * Takes a local file path, not the file's bytes; the implementation turns the path into a
         * multipart image part.
         */
        void uploadImg(String filePath, DefaultModelListener listener);

    }


}
