/*
 * Presenter for choosing a brand and then a series when configuring find-car reports: each handler
 * reads its parameters from the view, runs the matching model request, and passes the response
 * data to the view's success callback. The view is captured once when the presenter is built and
 * is reused by both handlers and their callbacks, and failures are not passed on to it.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetGetPseriesSucBean;
import com.wellevio.android.sdk.chdeallib.entity.SettingChooseReportBranchBean;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.SettingChooseReportBranchActivityContact;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.model.SettingChooseReportBranchActivityModelImpl;

import java.lang.ref.WeakReference;
import java.util.Map;

public class SettingChooseReportBranchActivityPresenterImpl extends BasePresenter<SettingChooseReportBranchActivityContact.ISettingChooseReportBranchActivityView> implements SettingChooseReportBranchActivityContact.ISettingChooseReportBranchActivityPresenter {

    /**
     * Set from getView() just after the superclass constructor runs and never updated afterward;
     * every handler and callback reads this captured value.
     */
    private SettingChooseReportBranchActivityContact.ISettingChooseReportBranchActivityView<SettingChooseReportBranchBean, FindCarSetGetPseriesSucBean> iSettingChooseReportBranchActivityView = getView();

    /**
     * One model instance per presenter, shared by both requests.
     */
    private SettingChooseReportBranchActivityContact.ISettingChooseReportBranchActivityModel iSettingChooseReportBranchActivityModel = new SettingChooseReportBranchActivityModelImpl();

    public SettingChooseReportBranchActivityPresenterImpl(WeakReference<SettingChooseReportBranchActivityContact.ISettingChooseReportBranchActivityView> viewWeakReference) {
        super(viewWeakReference);
    }

    @Override
    public void handleFindCarSetGetPbrand() {
        if (null == iSettingChooseReportBranchActivityView){
            return;
        }

        // Brand query parameters are taken from the view each time the handler runs.
        Map<String, String> map = iSettingChooseReportBranchActivityView.findCarSetGetPbrandParams();

        if (null == iSettingChooseReportBranchActivityModel){
            return;
        }

        iSettingChooseReportBranchActivityModel.findCarSetGetPbrand(map, new DefaultModelListener<SettingChooseReportBranchActivityContact.ISettingChooseReportBranchActivityView, BaseResponse<SettingChooseReportBranchBean>>(iSettingChooseReportBranchActivityView) {
            @Override
            public void onSuccess(BaseResponse<SettingChooseReportBranchBean> settingChooseReportBranchBeanBaseResponse) {
                if (iSettingChooseReportBranchActivityView != null){
                    // Only getData() is passed on; the rest of the BaseResponse is not examined
                    // here.
                    iSettingChooseReportBranchActivityView.findCarSetGetPbrandSuc(settingChooseReportBranchBeanBaseResponse.getData());
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    @Override
    public void handleFindCarSetGetPseries() {
        if (null == iSettingChooseReportBranchActivityView){
            return;
        }

        // Series parameters come from a separate view method; this class stores no brand choice of
        // its own, so any link between the two requests lives in the view.
        Map<String, String> map = iSettingChooseReportBranchActivityView.getFindCarSetGetPseriesParams();


        if (null == iSettingChooseReportBranchActivityModel){
            return;
        }

        iSettingChooseReportBranchActivityModel.findCarSetGetPseries(map, new DefaultModelListener<SettingChooseReportBranchActivityContact.ISettingChooseReportBranchActivityView, BaseResponse<FindCarSetGetPseriesSucBean>>(iSettingChooseReportBranchActivityView) {
            @Override
            public void onSuccess(BaseResponse<FindCarSetGetPseriesSucBean> findCarSetGetPseriesSucBeanBaseResponse) {
                if (iSettingChooseReportBranchActivityView != null){
                    // Series results go to their own callback, separate from the brand callback.
                    iSettingChooseReportBranchActivityView.findCarSetGetPseriesSuc(findCarSetGetPseriesSucBeanBaseResponse.getData());
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }
}
