/*
 * Contract for the subscription settings screen. Its model and presenter extend the report-side
 * contract's model and presenter, so implementers must also provide card deletion and set detail
 * next to the index fetch and message status update. The view does not extend the report-side
 * view; it declares the deletion parameters and the deletion and detail callbacks again itself.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

import java.util.Map;

/**
 * 设置 我的订阅
 */
public interface SettingMySubscriptionActivityContact {

    interface ISettingMySubscriptionActivityView<M, M1, M3> extends IBaseView {
        void findCarSetIndexSuc(M data);

        void updateMsgStatusSuc(M1 data);

        Map<String, String> getFindCarDelParams();

        void findCarSetDelCardSuc();

        void findCarSetSetDetailSuc(M3 data);
    }

    /**
     * findCarSetIndex takes only a listener, and findUpdateMsgStatus takes the listener first and
     * the status string second, the reverse of the other calls in these contracts.
     */
    interface ISettingMySubscriptionActivityModel extends SettingMySubscriptionForReportActivityContact.ISettingMySubscriptionForReportActivityModel {
        void findCarSetIndex(DefaultModelListener listener);

        void findUpdateMsgStatus(DefaultModelListener listener, String status);
    }

    interface ISettingMySubscriptionActivityPresenter extends SettingMySubscriptionForReportActivityContact.ISettingMySubscriptionForReportActivityPresenter {
        void handleFindCarSetIndex();

        void handleUpdateMsgStatus(String status);
    }
}
