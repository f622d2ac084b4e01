/*
 * Groups the contracts for fetching a color list. The view provides the String parameter map and
 * receives the result as M, and the model runs the request and reports through a
 * DefaultModelListener.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces.contract;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

import java.util.Map;

public interface ChooseColorActivityContainer {

    interface  IChooseColorActivityView<M> extends IBaseView {

        Map<String, String> getColorParams();

        void getExternalColorListSuc(M m);

    }


    interface IChooseColorActivityPresenter     {

        void handleGetExternalColorList();

    }

    interface IChooseColorActivityModel {


        void getExternalColorList(Map<String, String> params, DefaultModelListener listener);

    }


}
