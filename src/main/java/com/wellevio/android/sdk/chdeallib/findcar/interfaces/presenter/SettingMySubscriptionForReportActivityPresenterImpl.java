/*
 * Presenter for the subscription-detail screen used from reports, connecting that view with a
 * model it creates itself. It handles two requests, loading one subscription's details and
 * deleting the subscription. Each request first checks that the view and model are present, calls
 * the model with a DefaultModelListener that holds the view, and reports only successes back to
 * the view. Failure overrides are empty.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetSetDetailSucBean;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.SettingMySubscriptionForReportActivityContact;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.model.SettingMySubscriptionForReportActivityModelImpl;

import java.lang.ref.WeakReference;
import java.util.Map;

public class SettingMySubscriptionForReportActivityPresenterImpl extends BasePresenter<SettingMySubscriptionForReportActivityContact.ISettingMySubscriptionForReportActivityView> implements SettingMySubscriptionForReportActivityContact.ISettingMySubscriptionForReportActivityPresenter {

    /**
     * The single type argument is the detail bean passed to findCarSetSetDetailSuc. The view is
     * cached here, and the model is created directly in the constructor.
     */
    private SettingMySubscriptionForReportActivityContact.ISettingMySubscriptionForReportActivityView<FindCarSetSetDetailSucBean> iSettingMySubscriptionForReportActivityView;
    private SettingMySubscriptionForReportActivityContact.ISettingMySubscriptionForReportActivityModel iSettingMySubscriptionForReportActivityModel;

    public SettingMySubscriptionForReportActivityPresenterImpl(WeakReference<SettingMySubscriptionForReportActivityContact.ISettingMySubscriptionForReportActivityView> iView) {
        super(iView);
        // The view is resolved only once, so a null from getView() at this point turns both
        // handlers into no-ops for the life of the presenter.
        iSettingMySubscriptionForReportActivityView = (SettingMySubscriptionForReportActivityContact.ISettingMySubscriptionForReportActivityView) getView();
        iSettingMySubscriptionForReportActivityModel = new SettingMySubscriptionForReportActivityModelImpl();
    }

    /**
     * 订阅详情
     */
    @Override
    public void handleFindCarSetSetDetail() {
        if (iSettingMySubscriptionForReportActivityView != null && iSettingMySubscriptionForReportActivityModel != null) {
            // The listener carries the cached view. On success, response.getData() goes to
            // findCarSetSetDetailSuc without a null check, so the view must handle an empty
            // payload itself.
            iSettingMySubscriptionForReportActivityModel.findCarSetSetDetail(new DefaultModelListener<SettingMySubscriptionForReportActivityContact.ISettingMySubscriptionForReportActivityView, BaseResponse<FindCarSetSetDetailSucBean>>(iSettingMySubscriptionForReportActivityView) {
                @Override
                public void onSuccess(BaseResponse<FindCarSetSetDetailSucBean> response) {
                    if (iSettingMySubscriptionForReportActivityView != null) {
                        iSettingMySubscriptionForReportActivityView.findCarSetSetDetailSuc(response.getData());
                    }
                }

                // Failed detail loads give the view no callback from this class.
                @Override
                public void onFailure(String msg) {

                }
            });
        }
    }

    /**
     * 删除订阅
     */
    @Override
    public void handleFindCarSetDelCard() {
        if (iSettingMySubscriptionForReportActivityView != null) {
            // The parameters identifying what to delete come from the view at call time, and they
            // are read even if the model check below then fails.
            Map<String, String> map = iSettingMySubscriptionForReportActivityView.getFindCarDelParams();

            if (iSettingMySubscriptionForReportActivityModel != null) {
                // The result type is a raw BaseResponse whose data is never read. A successful
                // delete is signalled only by the no-argument findCarSetDelCardSuc call, and
                // failures are ignored.
                iSettingMySubscriptionForReportActivityModel.findCarSetDelCard(map, new DefaultModelListener<SettingMySubscriptionForReportActivityContact.ISettingMySubscriptionForReportActivityView, BaseResponse>(iSettingMySubscriptionForReportActivityView) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (iSettingMySubscriptionForReportActivityView != null) {
                            iSettingMySubscriptionForReportActivityView.findCarSetDelCardSuc();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
            }
        }
    }
}
