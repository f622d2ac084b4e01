/*
 * Presenter for the "my subscription" settings screen, connecting the screen's view with a
 * subscription model it creates itself. The view is looked up once in the constructor and kept in
 * a field, so every later call goes to that same instance. Each handle method checks that the view
 * and model are present, starts a model request, and passes a DefaultModelListener that holds the
 * view. On success the listener hands the response data to the matching view callback. The
 * onFailure overrides here are empty, so failures lead to no view call from this class.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetIndexBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetSetDetailSucBean;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.SettingMySubscriptionActivityContact;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.model.SettingMySubscriptionActivityModelImpl;

import java.lang.ref.WeakReference;
import java.util.Map;

public class SettingMySubscriptionActivityPresenterImpl extends BasePresenter<SettingMySubscriptionActivityContact.ISettingMySubscriptionActivityView> implements SettingMySubscriptionActivityContact.ISettingMySubscriptionActivityPresenter {

    /**
     * The view is typed with the bean types this presenter hands over: list and message-status
     * results both come back as FindCarSetIndexBean, and detail results come back as
     * FindCarSetSetDetailSucBean.
     */
    private SettingMySubscriptionActivityContact.ISettingMySubscriptionActivityView<FindCarSetIndexBean, FindCarSetIndexBean, FindCarSetSetDetailSucBean> iSettingMySubscriptionActivityView;
    private SettingMySubscriptionActivityContact.ISettingMySubscriptionActivityModel iSettingMySubscriptionActivityModel;

    public SettingMySubscriptionActivityPresenterImpl(WeakReference<SettingMySubscriptionActivityContact.ISettingMySubscriptionActivityView> iView) {
        super(iView);
        // The view is resolved once, at construction. If getView() returns null here, the field
        // stays null and every handler below returns without starting a request.
        iSettingMySubscriptionActivityView = (SettingMySubscriptionActivityContact.ISettingMySubscriptionActivityView) getView();
        iSettingMySubscriptionActivityModel = new SettingMySubscriptionActivityModelImpl();
    }

    /**
     * 我的订阅列表
     */
    @Override
    public void handleFindCarSetIndex() {
        if (iSettingMySubscriptionActivityView != null && iSettingMySubscriptionActivityModel != null) {
            // The listener is built with the cached view. On success it passes response.getData()
            // to findCarSetIndexSuc, which may therefore receive null if the response carries no
            // data.
            iSettingMySubscriptionActivityModel.findCarSetIndex(new DefaultModelListener<SettingMySubscriptionActivityContact.ISettingMySubscriptionActivityView, BaseResponse<FindCarSetIndexBean>>(iSettingMySubscriptionActivityView) {
                @Override
                public void onSuccess(BaseResponse<FindCarSetIndexBean> response) {
                    if (iSettingMySubscriptionActivityView != null) {
                        iSettingMySubscriptionActivityView.findCarSetIndexSuc(response.getData());
                    }
                }

                // The empty override means a failed list request produces no error callback on the
                // view from this presenter.
                @Override
                public void onFailure(String msg) {

                }
            });
        }
    }

    /**
     * 更新订阅消息提醒状态
     */
    @Override
    public void handleUpdateMsgStatus(String openMsg) {
        if (iSettingMySubscriptionActivityView != null && iSettingMySubscriptionActivityModel != null) {
            // openMsg is passed to the model unchanged, after the listener. The result is read as
            // a FindCarSetIndexBean, the same type the list request returns.
            iSettingMySubscriptionActivityModel.findUpdateMsgStatus(new DefaultModelListener<SettingMySubscriptionActivityContact.ISettingMySubscriptionActivityView, BaseResponse<FindCarSetIndexBean>>(iSettingMySubscriptionActivityView) {
                @Override
                public void onSuccess(BaseResponse<FindCarSetIndexBean> response) {
                    if (iSettingMySubscriptionActivityView != null) {
                        iSettingMySubscriptionActivityView.updateMsgStatusSuc(response.getData());
                    }
                }

                // Failures of the status update are dropped here, so the view gets no sign that
                // the change did not apply.
                @Override
                public void onFailure(String msg) {

                }
            }, openMsg);
        }
    }

    /**
     * 我的订阅详情
     */
    @Override
    public void handleFindCarSetSetDetail() {
        if (iSettingMySubscriptionActivityView != null && iSettingMySubscriptionActivityModel != null) {
            // The detail result goes to findCarSetSetDetailSuc as is. This request takes no
            // parameters from the view.
            iSettingMySubscriptionActivityModel.findCarSetSetDetail(new DefaultModelListener<SettingMySubscriptionActivityContact.ISettingMySubscriptionActivityView, BaseResponse<FindCarSetSetDetailSucBean>>(iSettingMySubscriptionActivityView) {
                @Override
                public void onSuccess(BaseResponse<FindCarSetSetDetailSucBean> response) {

                    if (iSettingMySubscriptionActivityView != null) {
                        iSettingMySubscriptionActivityView.findCarSetSetDetailSuc(response.getData());
                    }
                }

                @Override
                public void onFailure(String msg) {

                }
            });
        }
    }

    /**
     * 删除我的订阅
     */
    @Override
    public void handleFindCarSetDelCard() {
        if (iSettingMySubscriptionActivityView != null) {
            // The delete parameters are read from the view when this method is called, so the view
            // must have them ready first. They are read before the model check and passed to the
            // model without changes.
            Map<String, String> map = iSettingMySubscriptionActivityView.getFindCarDelParams();

            if (iSettingMySubscriptionActivityModel != null) {
                // The response is read as a raw BaseResponse and its data is ignored. Success only
                // triggers findCarSetDelCardSuc, with no arguments.
                iSettingMySubscriptionActivityModel.findCarSetDelCard(map, new DefaultModelListener<SettingMySubscriptionActivityContact.ISettingMySubscriptionActivityView, BaseResponse>(iSettingMySubscriptionActivityView) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (iSettingMySubscriptionActivityView != null) {
                            iSettingMySubscriptionActivityView.findCarSetDelCardSuc();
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
