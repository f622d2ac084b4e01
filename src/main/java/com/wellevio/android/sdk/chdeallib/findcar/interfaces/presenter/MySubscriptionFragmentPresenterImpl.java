/*
 * Presenter for the subscription list fragment: it reads query parameters from the view, passes
 * them to the model's findCarSubIndex request, and sends the asynchronous result back to the view.
 * The view is fetched through getView() before the request and again inside each callback, so a
 * view that goes away in between receives nothing.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSubscriberBean;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.IMySubscriptionFragmentContact;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.model.MySubscriptionFragmentModelImpl;

import java.lang.ref.WeakReference;
import java.util.Map;

public class MySubscriptionFragmentPresenterImpl extends BasePresenter<IMySubscriptionFragmentContact.IMySubscriptionFragmentView> implements IMySubscriptionFragmentContact.IMySubscriptionFragmentPresenter {

    /**
     * Created with the presenter and not reassigned in this class, so every request from this
     * presenter goes through this one model object.
     */
    private IMySubscriptionFragmentContact.IMySubscriptionFragmentModel iMySubscriptionFragmentModel = new MySubscriptionFragmentModelImpl();

    public MySubscriptionFragmentPresenterImpl(WeakReference<IMySubscriptionFragmentContact.IMySubscriptionFragmentView> viewWeakReference) {
        super(viewWeakReference);
    }

    @Override
    public void handleFindCarSubIndex() {
        IMySubscriptionFragmentContact.IMySubscriptionFragmentView<FindCarSubscriberBean> view = getView();
        if (null == view){
            return;
        }

        // Parameters are read from the view at call time, so each call sends whatever the view
        // reports at that moment.
        Map<String,String> map = view.getSubScriptionListParams();

        if (null == iMySubscriptionFragmentModel){
            return;
        }

        iMySubscriptionFragmentModel.findCarSubIndex(map, new DefaultModelListener<IMySubscriptionFragmentContact.IMySubscriptionFragmentView, BaseResponse<FindCarSubscriberBean>>(view) {


            @Override
            public void onSuccess(BaseResponse<FindCarSubscriberBean> objectBaseResponse) {
                // The view is looked up again here, not taken from the outer variable, because the
                // response arrives later; if the view is gone by then, the data is dropped.
                IMySubscriptionFragmentContact.IMySubscriptionFragmentView<FindCarSubscriberBean> current = MySubscriptionFragmentPresenterImpl.this.getView();
                if (current != null){
                    current.findCarSubIndexSuc(objectBaseResponse.getData());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
               IMySubscriptionFragmentContact.IMySubscriptionFragmentView<FindCarSubscriberBean> current = MySubscriptionFragmentPresenterImpl.this.getView();
               if (current != null){
                   // A failure is reported to the view through loadFail, but the error message
                   // itself is not passed on.
                   current.loadFail();
               }
            }
        });
    }
}
