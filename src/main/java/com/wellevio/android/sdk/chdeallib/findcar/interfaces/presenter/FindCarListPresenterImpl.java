/*
 * Loads the user's purchase-request list. handleMyFindCarList reads parameters from the view,
 * calls the model with a listener tied to that view, and routes the result back: the response data
 * goes to myFindCarListSuc, while a failure triggers loadFail without the error text. The view is
 * taken once, during construction.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.entity.FindCarListBean;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.FindCarListActivityContact;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.model.FindCarListActivityModelImpl;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 我的求购列表Presenter.
 **/
public class FindCarListPresenterImpl extends BasePresenter<FindCarListActivityContact.IFindCarListActivityView> implements FindCarListActivityContact.IFindCarListPresenter {

    /**
     * Set by a field initializer, which runs after super(viewReference), so getView() already has
     * the reference; it is not re-read later.
     */
    private FindCarListActivityContact.IFindCarListActivityView<FindCarListBean> iFindCarListActivityView = getView();
    private FindCarListActivityContact.IFindCarListActivityModel iFindCarListActivityModel = new FindCarListActivityModelImpl();

    public FindCarListPresenterImpl(WeakReference<FindCarListActivityContact.IFindCarListActivityView> viewReference) {
        super(viewReference);
    }

    @Override
    public void handleMyFindCarList() {
        if (iFindCarListActivityView != null) {
            // Parameters come from the view on every call, so whatever the view holds at that
            // moment is sent with the request.
            Map<String, String> map = iFindCarListActivityView.getFindCarListParams();
            if (iFindCarListActivityModel != null) {
                iFindCarListActivityModel.myFindCarList(map, new DefaultModelListener<FindCarListActivityContact.IFindCarListActivityView, BaseResponse<FindCarListBean>>(iFindCarListActivityView) {
                    @Override
                    public void onSuccess(BaseResponse<FindCarListBean> baseResponse) {
                        if (iFindCarListActivityView != null) {
                            // Only the data part of the response is passed on; the wrapper itself
                            // stays here.
                            iFindCarListActivityView.myFindCarListSuc(baseResponse.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        // errMsg is dropped; the view only gets loadFail.
                        if (iFindCarListActivityView != null) {
                            iFindCarListActivityView.loadFail();
                        }
                    }
                });
            }
        }
    }
}
