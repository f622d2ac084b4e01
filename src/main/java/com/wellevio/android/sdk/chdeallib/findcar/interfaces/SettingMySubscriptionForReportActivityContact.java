/*
 * Contract shared by the subscription settings screens, covering card deletion and loading set
 * detail. Deletion takes a view-built map while detail takes only a listener, and the deletion
 * success callback carries no data.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

import java.util.Map;

/**
 * 设置 我的订阅
 */
public interface SettingMySubscriptionForReportActivityContact {

    interface ISettingMySubscriptionForReportActivityView<M3> extends IBaseView {
        Map<String, String> getFindCarDelParams();

        void findCarSetDelCardSuc();

        void findCarSetSetDetailSuc(M3 data);
    }

    /**
     * SettingMySubscriptionActivityContact extends this model and its presenter, so a change to
     * these signatures affects both contracts.
     */
    interface ISettingMySubscriptionForReportActivityModel {

        void findCarSetDelCard(Map<String, String> params, DefaultModelListener listener);

        void findCarSetSetDetail(DefaultModelListener listener);
    }

    interface ISettingMySubscriptionForReportActivityPresenter {
        void handleFindCarSetDelCard();

        void handleFindCarSetSetDetail();
    }
}
