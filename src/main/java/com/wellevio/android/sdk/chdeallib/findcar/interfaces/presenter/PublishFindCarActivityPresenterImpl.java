/*
 * Presenter for the find-car publish screen: each handler gathers input from the view, makes one
 * model request (remark tags, options, add, edit, cashback info, password pay), and on success
 * passes the response's data to the matching view callback. Most handlers use a view captured once
 * at construction, while getBackCashInfo looks the view up again through getView() each time it is
 * used. Only success results reach the view; the failure callbacks take no action. The view
 * supplies the request parameters and the source value, so it must be able to answer those calls
 * before a handler runs.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.entity.FindCarBackCashBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarPayBean;
import com.wellevio.android.sdk.chdeallib.entity.PublishFIndCarBean;
import com.wellevio.android.sdk.chdeallib.entity.PublishFIndCarGetRemarkTagsBean;
import com.wellevio.android.sdk.chdeallib.entity.PublishFindCarEditSucBean;
import com.wellevio.android.sdk.chdeallib.entity.PublishFindCarSucBean;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.IPublishFindCarActivityContact;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.model.PublishFindCarActivityModelImpl;

import java.lang.ref.WeakReference;
import java.util.Map;

public class PublishFindCarActivityPresenterImpl extends BasePresenter<IPublishFindCarActivityContact.IPublishFindCarActivityView> implements IPublishFindCarActivityContact.IPublishFindCarActivityPresenter {

    /**
     * Field initializers run right after super(viewWeakReference) returns, so this holds whatever
     * getView() gave at construction and is never refreshed; the null checks below test this
     * captured value, not the current one.
     */
    private IPublishFindCarActivityContact.IPublishFindCarActivityView<PublishFIndCarBean,
            PublishFindCarSucBean,
            PublishFindCarEditSucBean,
            FindCarPayBean,
            PublishFIndCarGetRemarkTagsBean> iPublishFindCarActivityView = getView();

    /**
     * Created per presenter; every request method in this class goes through this one instance.
     */
    private IPublishFindCarActivityContact.IPublishFindCarActivityModel iPublishFindCarActivityModel = new PublishFindCarActivityModelImpl();


    public PublishFindCarActivityPresenterImpl(WeakReference<IPublishFindCarActivityContact.IPublishFindCarActivityView> viewWeakReference) {
        super(viewWeakReference);
    }

    @Override
    public void handlegetRemarkTags() {
        if (null == iPublishFindCarActivityModel
                || null == iPublishFindCarActivityView){
            return;
        }

        // The view's getFrom() value is the only input to the remark-tags request.
        String from = iPublishFindCarActivityView.getFrom();

        iPublishFindCarActivityModel.getRemarkTags(from, new DefaultModelListener<IPublishFindCarActivityContact.IPublishFindCarActivityView, BaseResponse<PublishFIndCarGetRemarkTagsBean>>(iPublishFindCarActivityView) {
            @Override
            public void onSuccess(BaseResponse<PublishFIndCarGetRemarkTagsBean> findCarGetRemarkTagsBeanBaseResponse) {
                if (iPublishFindCarActivityView != null){
                    // Only the payload from getData() is passed on; the rest of the BaseResponse
                    // is not inspected here.
                    iPublishFindCarActivityView.getRemarkTagsSuc(findCarGetRemarkTagsBeanBaseResponse.getData());
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    @Override
    public void handleFindCarGetOptions() {
        if (null == iPublishFindCarActivityModel
                || null == iPublishFindCarActivityView){
            return;
        }

        // Uses the same source value as the remark-tags request; nothing in this class requires
        // the two handlers to run in a particular order.
        String from = iPublishFindCarActivityView.getFrom();

        iPublishFindCarActivityModel.findCarGetOptions(from, new DefaultModelListener<IPublishFindCarActivityContact.IPublishFindCarActivityView, BaseResponse<PublishFIndCarBean>>(iPublishFindCarActivityView) {
            @Override
            public void onSuccess(BaseResponse<PublishFIndCarBean> findCarGetOptionsSucBeanBaseResponse) {
                if (iPublishFindCarActivityView != null){
                    iPublishFindCarActivityView.findCarGetOptionsSuc(findCarGetOptionsSucBeanBaseResponse.getData());
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    @Override
    public void handleSubmitAdd() {
        if (null == iPublishFindCarActivityView){
            return;
        }

        // submitParams() supplies the form fields, and handleEditSubmitAdd reads the same method,
        // so add and edit send the same parameter set and differ only in the model call and the
        // view callback.
        Map<String,String> map = iPublishFindCarActivityView.submitParams();

        if (null == iPublishFindCarActivityModel){
            return;
        }

        iPublishFindCarActivityModel.submitAdd(map, new DefaultModelListener<IPublishFindCarActivityContact.IPublishFindCarActivityView, BaseResponse<PublishFindCarSucBean>>(iPublishFindCarActivityView) {
            @Override
            public void onSuccess(BaseResponse<PublishFindCarSucBean> publishFindCarSucBeanBaseResponse) {
                if (iPublishFindCarActivityView != null){
                    iPublishFindCarActivityView.submitAddSuc(publishFindCarSucBeanBaseResponse.getData());
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    @Override
    public void handleEditSubmitAdd() {

        if (null == iPublishFindCarActivityView){
            return;
        }

        Map<String,String> map = iPublishFindCarActivityView.submitParams();

        if (null == iPublishFindCarActivityModel){
            return;
        }

        // Calls editSubmitAdd on the model and reports through editSubmitAddSuc, which keeps edit
        // results separate from submitAddSuc.
        iPublishFindCarActivityModel.editSubmitAdd(map, new DefaultModelListener<IPublishFindCarActivityContact.IPublishFindCarActivityView, BaseResponse<PublishFindCarEditSucBean>>(iPublishFindCarActivityView) {
            @Override
            public void onSuccess(BaseResponse<PublishFindCarEditSucBean> publishFindCarEditSucBeanBaseResponse) {
                if (iPublishFindCarActivityView != null){
                    iPublishFindCarActivityView.editSubmitAddSuc(publishFindCarEditSucBeanBaseResponse.getData());
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    @Override
    public void getBackCashInfo() {
        // Unlike the other handlers, this one calls getView() fresh instead of using the captured
        // field, so it sees the view as it is at call time.
        if (null == getView()) {
            return;
        }
        Map map = getView().getBackCashParams();
        // A null parameter map from the view stops the method here, and no request is made.
        if (map == null) {
            return;
        }
        iPublishFindCarActivityModel.getBackCashInfo(map, new DefaultModelListener<IPublishFindCarActivityContact.IPublishFindCarActivityView, BaseResponse<FindCarBackCashBean>>(getView()) {
            @Override
            public void onSuccess(BaseResponse<FindCarBackCashBean> findCarBackCashBeanBaseResponse) {
                // The view is looked up again when the response arrives; if it is gone, the
                // cashback data is dropped.
                if (PublishFindCarActivityPresenterImpl.this.getView() != null) {
                    PublishFindCarActivityPresenterImpl.this.getView().returnBackCashInfo(findCarBackCashBeanBaseResponse.getData());
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    @Override
    public void handlePwdPay(String ctu, String payParam) {
        if (null == iPublishFindCarActivityView){
            return;
        }

        if (null == iPublishFindCarActivityModel){
            return;
        }

        // ctu and payParam come from the caller, not the view, and are passed unchanged to the
        // model.
        iPublishFindCarActivityModel.pwdPay(ctu, payParam, new DefaultModelListener<IPublishFindCarActivityContact.IPublishFindCarActivityView, BaseResponse<FindCarPayBean>>(iPublishFindCarActivityView) {
            @Override
            public void onSuccess(BaseResponse<FindCarPayBean> findCarPayBeanBaseResponse) {

                if (iPublishFindCarActivityView != null){
                    // The payment result is delivered through pwdPaySuc; a failed payment produces
                    // no view callback from this class.
                    iPublishFindCarActivityView.pwdPaySuc(findCarPayBeanBaseResponse.getData());
                }

            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }
}
