/*
 * Drives the batch car-source publishing screen through three model requests: publishing a batch,
 * fetching phone data and fetching validity periods. The constructor caches the view from
 * getView() and creates the model. Each handler checks both for null before calling the model.
 * Only the publish request takes parameters from the view; the other two send a new empty map.
 * Each success callback unwraps response.getData() and passes it to the matching view method, so
 * the view never sees the BaseResponse wrapper.
 */
package com.wellevio.android.sdk.chdeallib.market.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.entity.CarBatchGetPhoneBean;
import com.wellevio.android.sdk.chdeallib.entity.PublishBatchCarSourceBean;
import com.wellevio.android.sdk.chdeallib.market.interfaces.PublishBatchCarSourceActivityContact;
import com.wellevio.android.sdk.chdeallib.market.interfaces.model.PublishBatchCarSourceActivityModelImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 批量发布车源Presenter层的实现
 */
public class PublishBatchCarSourceActivityPresenterImpl extends BasePresenter<PublishBatchCarSourceActivityContact.PublishBatchCarSourceActivityView> implements PublishBatchCarSourceActivityContact.PublishBatchCarSourceActivityPresenter {

    /**
     * Set once in the constructor; callbacks check this field, so they reach the view that was
     * cached at that time.
     */
    private PublishBatchCarSourceActivityContact.PublishBatchCarSourceActivityView iView;
    private PublishBatchCarSourceActivityContact.PublishBatchCarSourceActivityModel iModel;

    public PublishBatchCarSourceActivityPresenterImpl(WeakReference<PublishBatchCarSourceActivityContact.PublishBatchCarSourceActivityView> mView) {
        super(mView);
        this.iView = getView();
        // Built here, so the null checks on the model only fail if this line changes.
        iModel = new PublishBatchCarSourceActivityModelImpl();
    }

    @Override
    public void handleCarBatchPublish() {
        if (iView != null) {
            // Publish parameters are gathered from the view each time this handler runs, not
            // cached.
            Map<String, String> params =iView.getCarBatchPublishParams();
            if (iModel != null) {
                // The listener is typed to a PublishBatchCarSourceBean inside BaseResponse; only
                // that bean reaches carBatchPublishSuc.
                iModel.carBatchPublish(params, new DefaultModelListener<PublishBatchCarSourceActivityContact.PublishBatchCarSourceActivityView, BaseResponse<PublishBatchCarSourceBean>>(iView){

                    @Override
                    public void onSuccess(BaseResponse<PublishBatchCarSourceBean> response) {
                        if (null!=iView){
                            iView.carBatchPublishSuc(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String s) {

                    }
                });
            }
        }
    }

    @Override
    public void handleCarBatchGetPhone() {
        if (iView != null) {
            // Local copy of the field; the null check and the call below both use this copy.
            PublishBatchCarSourceActivityContact.PublishBatchCarSourceActivityModel iModel = this.iModel;
            if (iModel != null) {
                // Sent empty because this request takes no parameters from the view.
                Map<String,String>params = new HashMap<>();
                iModel.carBatchGetPhone(params, new DefaultModelListener<PublishBatchCarSourceActivityContact.PublishBatchCarSourceActivityView, BaseResponse<CarBatchGetPhoneBean>>(iView){

                    @Override
                    public void onSuccess(BaseResponse<CarBatchGetPhoneBean> response) {
                        if (null!=iView){
                            iView.carBatchGetPhoneSuc(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String s) {

                    }
                });
            }
        }

    }

    @Override
    public void handleGetValidityPeriod() {
        if (iView != null) {
           PublishBatchCarSourceActivityContact.PublishBatchCarSourceActivityModel iModel = this.iModel;
            if (iModel != null) {
                // Empty for the same reason as the phone request: nothing from the view is needed.
                Map<String, String> params = new HashMap<>();
                // The response data is a list of strings, passed directly to getValidityPeriodSuc.
                iModel.getValidityPeriod(params, new DefaultModelListener<PublishBatchCarSourceActivityContact.PublishBatchCarSourceActivityView, BaseResponse<ArrayList<String>>>(iView) {
                    @Override
                    public void onSuccess(BaseResponse<ArrayList<String>> response) {
                        if (null!=iView){
                            iView.getValidityPeriodSuc(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String s) {

                    }
                });
            }
        }
    }
}
