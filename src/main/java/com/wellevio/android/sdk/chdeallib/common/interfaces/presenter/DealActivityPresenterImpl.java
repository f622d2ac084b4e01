/*
 * Presenter for a deal screen that sends four requests (penny, pay, image upload, penny power) to
 * a model it creates itself and routes each reply back to a view. The view is read once from the
 * weak reference at construction and kept in iView. Every entry point returns silently when the
 * view or the model is missing. Each request passes an anonymous DefaultModelListener that hands
 * the reply's data to a view success method and reports a plain failure through fial. On
 * dismissLoading it runs the base handling first and then calls dismssLoad, and it shows messages
 * from onAnOtherFailure as a short toast.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces.presenter;

import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.DealActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.interfaces.model.DealActivityModelImpl;
import com.wellevio.android.sdk.chdeallib.common.network.common.UploadImageResponse;
import com.wellevio.android.sdk.chdeallib.entity.DealSdkPayBean;
import com.wellevio.android.sdk.chdeallib.entity.PennySelectBean;
import com.wellevio.android.sdk.chdeallib.entity.PennyYlPowerBeanBean;

import java.lang.ref.WeakReference;
import java.util.Map;

public class DealActivityPresenterImpl extends BasePresenter<DealActivityContainer.IDealActivityView> implements DealActivityContainer.IDealActivityPresenter {

    /**
     * Typed copy of the view with its four payload types; it is assigned only in the constructor
     * and never refreshed afterwards.
     */
    private DealActivityContainer.IDealActivityView<PennySelectBean,UploadImageResponse,DealSdkPayBean,PennyYlPowerBeanBean> iView;
    private DealActivityContainer.IDealActivityModel iModel;

    public DealActivityPresenterImpl(WeakReference<DealActivityContainer.IDealActivityView> weakRerence) {
        super(weakRerence);
        // If getView() yields null here, iView stays null for the life of this presenter, so every
        // handle method below returns without sending anything.
        iView=getView();
        // Each presenter builds its own model instance rather than receiving one.
        iModel = new DealActivityModelImpl();
    }

    @Override
    public void handlePenny(Map<String, String> params) {
        // Guard: when either side is missing, no request is made and no callback ever reaches the
        // view.
        if(iModel == null || iView == null){
            return;
        }
        // Params go to the model unchanged; on success only the data payload inside BaseResponse
        // reaches the view through pennySuc.
        iModel.penny(params, new DefaultModelListener<DealActivityContainer.IDealActivityView, BaseResponse<PennySelectBean>>(iView) {
            @Override
            public void onSuccess(BaseResponse<PennySelectBean> response) {
                if(iView!=null){
                    iView.pennySuc(response.getData());
                }
            }

            @Override
            public void onFailure(String msg) {
                if(iView!=null){
                    // The failure text is dropped here; the view learns only that the request
                    // failed, through fial.
                    iView.fial();
                }
            }

            @Override
            public void dismissLoading() {
                // Base handling runs before the view's own dismssLoad, so both sides clear their
                // loading state.
                super.dismissLoading();
                if(iView!=null){
                    iView.dismssLoad();
                }
            }

            @Override
            public void onAnOtherFailure(String msg) {
                super.onAnOtherFailure(msg);
                // Unlike onFailure, this path does show its message, as a toast after the base
                // handling.
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void toPay(int type, String price,Map<String, String> params) {
        if(iModel == null || iView == null){
            return;
        }
        // type, price and params pass to the model untouched; this listener is the only one in the
        // presenter that also overrides update.
        iModel.toPay(type,price,params, new DefaultModelListener<DealActivityContainer.IDealActivityView, BaseResponse<DealSdkPayBean>>(iView) {
            @Override
            public void onSuccess(BaseResponse<DealSdkPayBean> response) {
                if(iView!=null){
                    iView.paySuc(response.getData());
                }
            }

            @Override
            public void onFailure(String msg) {
                if(iView!=null){
                    iView.fial();
                }
            }

            @Override
            public void dismissLoading() {
                super.dismissLoading();
                if(iView!=null){
                    iView.dismssLoad();
                }
            }

            @Override
            public void onAnOtherFailure(String msg) {
                super.onAnOtherFailure(msg);
                ToastUtils.showShort(msg);
            }

            @Override
            public void update(String url, String params) {
                // Forwards the url and params strings from the model straight to the view.
                iView.update(url,params);
            }
        });
    }

    @Override
    public void handlePostImage(String img) {
        if(iModel == null || iView == null){
            return;
        }
        // The listener is typed on UploadImageResponse rather than BaseResponse, so postImageSuc
        // receives the whole response, not an unwrapped data field.
        iModel.postImage(img, new DefaultModelListener<DealActivityContainer.IDealActivityView, UploadImageResponse>(iView) {
            @Override
            public void onSuccess(UploadImageResponse response) {
                if(iView!=null){
                    iView.postImageSuc(response);
                }
            }

            @Override
            public void dismissLoading() {
                super.dismissLoading();
                if(iView!=null){
                    iView.dismssLoad();
                }
            }

            @Override
            public void onFailure(String msg) {
                if(iView!=null){
                    iView.fial();
                }
            }

            @Override
            public void onAnOtherFailure(String msg) {
                super.onAnOtherFailure(msg);
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void handlePennyYlPower(Map<String, String> params) {
        if(iView == null || iModel == null){
            return;
        }
        // Same pattern as handlePenny: the data payload goes to pennyYlPowerSuc, and failures go
        // to fial or a toast.
        iModel.pennyYlPower(params, new DefaultModelListener<DealActivityContainer.IDealActivityView, BaseResponse<PennyYlPowerBeanBean>>(iView) {
            @Override
            public void onSuccess(BaseResponse<PennyYlPowerBeanBean> response) {
                if(iView!=null){
                    iView.pennyYlPowerSuc(response.getData());
                }
            }

            @Override
            public void onFailure(String msg) {
                if(iView!=null){
                    iView.fial();
                }
            }

            @Override
            public void dismissLoading() {
                super.dismissLoading();
                if(iView!=null){
                    iView.dismssLoad();
                }
            }
            @Override
            public void onAnOtherFailure(String msg) {
                super.onAnOtherFailure(msg);
                ToastUtils.showShort(msg);
            }
        });
    }

}
