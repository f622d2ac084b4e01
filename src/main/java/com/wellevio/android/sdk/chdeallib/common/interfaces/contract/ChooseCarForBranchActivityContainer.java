/*
 * Groups the view, presenter and model contracts for a brand lookup. The view supplies a String
 * map of request parameters and receives the typed result M, and the model takes the same map
 * shape and reports through a DefaultModelListener. The model- and series-lookup classes also
 * implement this model contract, so one method name serves three endpoints.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces.contract;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

import java.util.Map;

public interface ChooseCarForBranchActivityContainer {

    interface IChooseCarForBranchActivityView<M> extends IBaseView {

        Map<String, String> getBranchParams();

        void comSelectPbrandSuc(M m);

    }


    interface IChooseCarForBranchActivityPresenter {

        void handleComSelectPbrand();

    }

    interface IChooseCarForBranchActivityModel {

        void comSelectPbrand(Map<String, String> params, DefaultModelListener listener);

    }

}
