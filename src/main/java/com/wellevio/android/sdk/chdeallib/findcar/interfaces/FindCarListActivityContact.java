/*
 * Contract for the find-car list screen: the view supplies a parameter map and receives either a
 * typed result M or a bare failure signal, the model runs the request with a listener, and the
 * presenter exposes one argument-free trigger.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

import java.util.Map;

/**
 * 找车列表
 */
public interface FindCarListActivityContact {
    interface IFindCarListActivityView<M> extends IBaseView {
        Map<String, String> getFindCarListParams();

        void myFindCarListSuc(M data);

        void loadFail();
    }

    interface IFindCarListActivityModel {
        void myFindCarList (Map<String, String> params, DefaultModelListener listener);
    }

    interface IFindCarListPresenter {
        public void handleMyFindCarList();
    }
}
