/*
 * Presenter for choosing provinces in find-car report settings: one handler fetches the province
 * list and another submits the chosen setting. Each reads its parameters from the view, calls the
 * model, and passes the response data to a view callback. The view is captured once at
 * construction and reused by both handlers and their callbacks; failures produce no call to the
 * view.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetAddSetBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetGetProvinceBean;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.SettingChooseReportProvinceActivityContact;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.model.SettingChooseReportProvinceActivityModelImpl;

import java.lang.ref.WeakReference;
import java.util.Map;

public class SettingChooseReportProvinceActivityPresenterImpl extends BasePresenter<SettingChooseReportProvinceActivityContact.ISettingChooseReportProvinceActivityView> implements SettingChooseReportProvinceActivityContact.ISettingChooseReportProvinceActivityPresenter {

    /**
     * Set from getView() right after the superclass constructor returns and never refreshed; both
     * handlers and all callbacks read this captured value.
     */
    private SettingChooseReportProvinceActivityContact.ISettingChooseReportProvinceActivityView<FindCarSetGetProvinceBean, FindCarSetAddSetBean> iSettingChooseReportProvinceActivityView = getView();

    /**
     * One model instance per presenter, shared by both requests.
     */
    private SettingChooseReportProvinceActivityContact.ISettingChooseReportProvinceActivityModel iSettingChooseReportProvinceActivityModel = new SettingChooseReportProvinceActivityModelImpl();


    public SettingChooseReportProvinceActivityPresenterImpl(WeakReference<SettingChooseReportProvinceActivityContact.ISettingChooseReportProvinceActivityView> viewWeakReference) {
        super(viewWeakReference);
    }

    @Override
    public void handleFindCarSetGetProvince() {
        if (null == iSettingChooseReportProvinceActivityView){
            return;
        }

        // Parameters for the province list are read fresh from the view on every call.
        Map<String, String> map = iSettingChooseReportProvinceActivityView.getFindCarSetGetProvinceParams();

        if (null == iSettingChooseReportProvinceActivityModel){
            return;
        }

        iSettingChooseReportProvinceActivityModel.findCarSetGetProvince(map, new DefaultModelListener<SettingChooseReportProvinceActivityContact.ISettingChooseReportProvinceActivityView, BaseResponse<FindCarSetGetProvinceBean>>(iSettingChooseReportProvinceActivityView) {
            @Override
            public void onSuccess(BaseResponse<FindCarSetGetProvinceBean> findCarSetGetProvinceBeanBaseResponse) {
                if (iSettingChooseReportProvinceActivityView != null){
                    // The province payload from getData() goes to findCarSetGetProvinceSuc; the
                    // other response fields are not used here.
                    iSettingChooseReportProvinceActivityView.findCarSetGetProvinceSuc(findCarSetGetProvinceBeanBaseResponse.getData());
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    @Override
    public void handleFindCarSetAddSet() {
        if (null == iSettingChooseReportProvinceActivityView){
            return;
        }

        // Setting parameters come from getFindCarSetAddSetParams and do not depend on the province
        // request; this class does not require the province list to be loaded first.
        Map<String,String> map = iSettingChooseReportProvinceActivityView.getFindCarSetAddSetParams();

        if (null == iSettingChooseReportProvinceActivityModel){
            return;
        }

        iSettingChooseReportProvinceActivityModel.findCarSetAddSet(map, new DefaultModelListener<SettingChooseReportProvinceActivityContact.ISettingChooseReportProvinceActivityView, BaseResponse<FindCarSetAddSetBean>>(iSettingChooseReportProvinceActivityView) {
            @Override
            public void onSuccess(BaseResponse<FindCarSetAddSetBean> findCarSetAddSetBeanBaseResponse) {
                if (iSettingChooseReportProvinceActivityView != null){
                    // The save result is delivered through findCarSetAddSetSuc, separate from the
                    // province callback, so the view can tell the two responses apart.
                    iSettingChooseReportProvinceActivityView.findCarSetAddSetSuc(findCarSetAddSetBeanBaseResponse.getData());
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }
}
