/*
 * Contract for choosing brands and then series in the settings flow. Each level pairs a view
 * parameter getter, a model call taking that map and a listener, a presenter trigger and a typed
 * success callback. The brand result is M and the series result is M1.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

import java.util.Map;

/**
 * 设置选择品牌
 */
public interface SettingChooseReportBranchActivityContact {

    /**
     * M carries the brand list result and M1 the series result; the two are independent, so
     * implementers may bind them to different bean types.
     */
    interface ISettingChooseReportBranchActivityView<M, M1> extends IBaseView {
        Map<String, String> findCarSetGetPbrandParams();

        void findCarSetGetPbrandSuc(M data);

        Map<String, String> getFindCarSetGetPseriesParams();
        void findCarSetGetPseriesSuc(M1 data);

    }

    interface ISettingChooseReportBranchActivityModel {
        void findCarSetGetPbrand(Map<String, String> params, DefaultModelListener listener);

        void findCarSetGetPseries(Map<String, String> params, DefaultModelListener listener);
    }

    interface ISettingChooseReportBranchActivityPresenter {
        void handleFindCarSetGetPbrand();

        void handleFindCarSetGetPseries();
    }
}
