/*
 * Loads the find-car filter options for the fragment view. handleGetFilter asks the view for
 * request parameters, hands them to the model with a listener bound to the view, then on success
 * passes the response's data to getFilterSuc and on failure calls loadFail. The view comes from
 * the base presenter once, when the field is initialised.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.entity.FindCarFilterBean;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.IAllFindCarFragmentContact;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.model.AllFindCarFragmentModelImpl;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AllFindCarFragmentPresenterImpl extends BasePresenter<IAllFindCarFragmentContact.IAllFindCarFragmentView> implements IAllFindCarFragmentContact.IAllFindCarFragmentPresenter {

    /**
     * Captured after the super constructor runs and never reassigned, so it keeps the view that
     * was held at construction time.
     */
    private IAllFindCarFragmentContact.IAllFindCarFragmentView<FindCarFilterBean> iAllFindCarFragmentView = getView();
    private IAllFindCarFragmentContact.IAllFindCarFragmentModel iAllFindCarFragmentModel = new AllFindCarFragmentModelImpl();

    public AllFindCarFragmentPresenterImpl(WeakReference<IAllFindCarFragmentContact.IAllFindCarFragmentView> viewReference) {
        super(viewReference);
    }

    @Override
    public void handleGetFilter() {
        if (iAllFindCarFragmentView != null) {
            // Parameters are read from the view on each call, so whatever it holds at that moment
            // is sent.
            Map<String, String> map = iAllFindCarFragmentView.getFilterParams();
            if (iAllFindCarFragmentModel != null) {
                iAllFindCarFragmentModel.getFilter(map, new DefaultModelListener<IAllFindCarFragmentContact.IAllFindCarFragmentView, BaseResponse<FindCarFilterBean>>(iAllFindCarFragmentView) {
                    @Override
                    public void onSuccess(BaseResponse<FindCarFilterBean> baseLevelPriceBaseResponse) {
                        if (iAllFindCarFragmentView != null) {
                            iAllFindCarFragmentView.getFilterSuc(baseLevelPriceBaseResponse.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        if (iAllFindCarFragmentView != null) {
                            iAllFindCarFragmentView.loadFail();
                        }
                    }
                });
            }
        }

    }
}
