/*
 * Contract for the province choice in the find-car settings, with two requests: fetching provinces
 * and saving the chosen setting. The view supplies a map for each, the model runs each with a
 * listener, and the presenter has one argument-free trigger per request.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

import java.util.Map;

/**
 * 现在找车    所在省份
 */
public interface SettingChooseReportProvinceActivityContact {

    /**
     * The type parameters are in reverse of the callback order: M1 is the add-set result declared
     * first, M is the province result declared last.
     */
    interface ISettingChooseReportProvinceActivityView<M, M1> extends IBaseView {
        Map<String, String> getFindCarSetAddSetParams();

        void findCarSetAddSetSuc(M1 data);

        Map<String, String> getFindCarSetGetProvinceParams();

        void findCarSetGetProvinceSuc(M data);
    }

    interface ISettingChooseReportProvinceActivityModel {
        void findCarSetAddSet(Map<String, String> params, DefaultModelListener listener);

        void findCarSetGetProvince(Map<String, String> params, DefaultModelListener listener);
    }

    interface ISettingChooseReportProvinceActivityPresenter {
        void handleFindCarSetGetProvince();

        void handleFindCarSetAddSet();

    }

}
