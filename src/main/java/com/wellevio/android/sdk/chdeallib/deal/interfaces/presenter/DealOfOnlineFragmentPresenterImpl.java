/*
 * Drives five requests for an online-deal fragment view. Two of them, pennyInitInfo and
 * pennyYlPower, take their parameters from dedicated view getters. The other three, addByBuy,
 * addByCar and addByPrivilegeCar, all send the view's getSubmitParams() map. Each handle method
 * reads the view, takes its parameter map and calls the matching method on the model created in
 * the constructor, passing a DefaultModelListener built around that view. On success the listener
 * fetches the view again and forwards only the response's data to the matching Suc callback. The
 * methods share only the model and the view reference, so each can be called on its own.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.DealOfOnlineFragmentContact;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.model.DealOfOnlineFragmentModelImpl;
import com.wellevio.android.sdk.chdeallib.entity.DealSdkPayBean;
import com.wellevio.android.sdk.chdeallib.entity.PennyInitInfoBean;
import com.wellevio.android.sdk.chdeallib.entity.PennyYlPowerBeanBean;

import java.lang.ref.WeakReference;
import java.util.Map;

public class DealOfOnlineFragmentPresenterImpl extends BasePresenter<DealOfOnlineFragmentContact.IDealOfOnlineFragmentView>
implements DealOfOnlineFragmentContact.IDealOfOnlineFragmentPresenter{


    /**
     * Created once in the constructor and shared by every handle method; no shown code reassigns
     * it.
     */
    private DealOfOnlineFragmentContact.IDealOfOnlineFragmentModel iDealOfOnlineFragmentModel;

    /**
     * The view arrives wrapped in a WeakReference and is handed to BasePresenter; every method
     * below treats getView() as possibly null at any point.
     */
    public DealOfOnlineFragmentPresenterImpl(WeakReference<DealOfOnlineFragmentContact.IDealOfOnlineFragmentView> mView) {
        super(mView);
        // The view is not cached here; each request and each callback reads it through getView().
        iDealOfOnlineFragmentModel = new DealOfOnlineFragmentModelImpl();
    }

    @Override
    public void handlePennyInitInfo() {
        // With no view, no request is sent at all; nothing is queued for a later attempt.
        DealOfOnlineFragmentContact.IDealOfOnlineFragmentView<PennyInitInfoBean,PennyYlPowerBeanBean,DealSdkPayBean> iDealOfOnlineFragmentView = getView();
        if(null != iDealOfOnlineFragmentView){
            Map<String, String> map = iDealOfOnlineFragmentView.getPennyInitInfoParams();
            if(null != iDealOfOnlineFragmentModel) {
                iDealOfOnlineFragmentModel.pennyInitInfo(map, new DefaultModelListener<DealOfOnlineFragmentContact.IDealOfOnlineFragmentView,BaseResponse<PennyInitInfoBean>>(iDealOfOnlineFragmentView){

                    // Empty override: this presenter makes no call to the view when the request
                    // fails.
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<PennyInitInfoBean> obj) {
                        // The view is read again rather than reusing iDealOfOnlineFragmentView,
                        // because the response arrives later and the view may have been released
                        // in the meantime.
                        DealOfOnlineFragmentContact.IDealOfOnlineFragmentView<PennyInitInfoBean,PennyYlPowerBeanBean,DealSdkPayBean> view = DealOfOnlineFragmentPresenterImpl.this.getView();
                        if(null != view){
                            view.pennyInitInfoSuc(obj.getData());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void handlePennyYlPower() {
        DealOfOnlineFragmentContact.IDealOfOnlineFragmentView<PennyInitInfoBean,PennyYlPowerBeanBean,DealSdkPayBean> iDealOfOnlineFragmentView = getView();
        if(null != iDealOfOnlineFragmentView){
            // Same flow as handlePennyInitInfo, but with the view's getPennyYlPowerParams() map
            // and pennyYlPowerSuc on success.
            Map<String, String> map = iDealOfOnlineFragmentView.getPennyYlPowerParams();
            if(null != iDealOfOnlineFragmentModel) {
                iDealOfOnlineFragmentModel.pennyYlPower(map, new DefaultModelListener<DealOfOnlineFragmentContact.IDealOfOnlineFragmentView,BaseResponse<PennyYlPowerBeanBean>>(iDealOfOnlineFragmentView){

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<PennyYlPowerBeanBean> obj) {
                        DealOfOnlineFragmentContact.IDealOfOnlineFragmentView<PennyInitInfoBean,PennyYlPowerBeanBean,DealSdkPayBean> view = DealOfOnlineFragmentPresenterImpl.this.getView();
                        if(null != view){
                            view.pennyYlPowerSuc(obj.getData());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void handleAddByBuy() {
        DealOfOnlineFragmentContact.IDealOfOnlineFragmentView<PennyInitInfoBean,PennyYlPowerBeanBean,DealSdkPayBean> iDealOfOnlineFragmentView = getView();
        if(null != iDealOfOnlineFragmentView){
            // The three submit methods send the same getSubmitParams() map; they differ only in
            // the model endpoint and the view callback that receives the DealSdkPayBean.
            Map<String, String> map = iDealOfOnlineFragmentView.getSubmitParams();
            if(null != iDealOfOnlineFragmentModel) {
                // The listener is built around the view captured above, while the callbacks below
                // re-read it from the presenter.
                iDealOfOnlineFragmentModel.addByBuy(map, new DefaultModelListener<DealOfOnlineFragmentContact.IDealOfOnlineFragmentView,BaseResponse<DealSdkPayBean>>(iDealOfOnlineFragmentView){

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<DealSdkPayBean> obj) {
                        DealOfOnlineFragmentContact.IDealOfOnlineFragmentView<PennyInitInfoBean,PennyYlPowerBeanBean,DealSdkPayBean> view = DealOfOnlineFragmentPresenterImpl.this.getView();
                        if(null != view){
                            view.addByBuySuc(obj.getData());
                        }
                    }

                    // Of the five listeners in this class, only this one overrides update,
                    // relaying tag and data to the view while it is still attached.
                    @Override
                    public void update(String tag, String data) {
                        DealOfOnlineFragmentContact.IDealOfOnlineFragmentView view = DealOfOnlineFragmentPresenterImpl.this.getView();
                        if(null != view){
                            view.update(tag,data);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void handleAddByCar() {
        DealOfOnlineFragmentContact.IDealOfOnlineFragmentView<PennyInitInfoBean,PennyYlPowerBeanBean,DealSdkPayBean> iDealOfOnlineFragmentView = getView();
        if(null != iDealOfOnlineFragmentView){
            // Sends the same submit parameters as handleAddByBuy, to the addByCar endpoint, with
            // no update relay.
            Map<String, String> map = iDealOfOnlineFragmentView.getSubmitParams();
            if(null != iDealOfOnlineFragmentModel) {
                iDealOfOnlineFragmentModel.addByCar(map, new DefaultModelListener<DealOfOnlineFragmentContact.IDealOfOnlineFragmentView,BaseResponse<DealSdkPayBean>>(iDealOfOnlineFragmentView){

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<DealSdkPayBean> obj) {
                        DealOfOnlineFragmentContact.IDealOfOnlineFragmentView<PennyInitInfoBean,PennyYlPowerBeanBean,DealSdkPayBean> view = DealOfOnlineFragmentPresenterImpl.this.getView();
                        if(null != view){
                            view.addByCarSuc(obj.getData());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void handleAddByPrivilegeCar() {
        DealOfOnlineFragmentContact.IDealOfOnlineFragmentView<PennyInitInfoBean,PennyYlPowerBeanBean,DealSdkPayBean> iDealOfOnlineFragmentView = getView();
        if(null != iDealOfOnlineFragmentView){
            // Third submit path: same parameters, addByPrivilegeCar endpoint, result delivered to
            // addByPrivilegeCarSuc.
            Map<String, String> map = iDealOfOnlineFragmentView.getSubmitParams();
            if(null != iDealOfOnlineFragmentModel) {
                iDealOfOnlineFragmentModel.addByPrivilegeCar(map, new DefaultModelListener<DealOfOnlineFragmentContact.IDealOfOnlineFragmentView,BaseResponse<DealSdkPayBean>>(iDealOfOnlineFragmentView){

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<DealSdkPayBean> obj) {
                        DealOfOnlineFragmentContact.IDealOfOnlineFragmentView<PennyInitInfoBean,PennyYlPowerBeanBean,DealSdkPayBean> view = DealOfOnlineFragmentPresenterImpl.this.getView();
                        if(null != view){
                            view.addByPrivilegeCarSuc(obj.getData());
                        }
                    }
                });
            }
        }
    }
}
