/*
 * Fetches external color data and hands it to the view. The constructor caches the typed view from
 * the base class and creates a ChooseColorActivityModelImpl. handleGetExternalColorList reads
 * parameters from the view and calls the model's getExternalColorList. On success it passes the
 * response's ChooseColorBean to getExternalColorListSuc, and failures lead to no view call.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.ChooseColorActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.interfaces.model.ChooseColorActivityModelImpl;
import com.wellevio.android.sdk.chdeallib.entity.ChooseColorBean;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ChooseColorActivityPresenterImpl extends BasePresenter<ChooseColorActivityContainer.IChooseColorActivityView> implements ChooseColorActivityContainer.IChooseColorActivityPresenter {
    /**
     * Typed copy of the base class's view, so the success callback can pass a ChooseColorBean
     * without a cast. It is set once, in the constructor.
     */
    private ChooseColorActivityContainer.IChooseColorActivityView<ChooseColorBean> iChooseColorActivityView;
    private ChooseColorActivityContainer.IChooseColorActivityModel iChooseColorActivityModel;

    public ChooseColorActivityPresenterImpl(WeakReference<ChooseColorActivityContainer.IChooseColorActivityView> weakReference) {
        super(weakReference);
        // Runs after super(weakReference), as Java requires. The raw cast is unchecked, and if
        // getView returns null the field stays null and the handler sends nothing.
        iChooseColorActivityView = (ChooseColorActivityContainer.IChooseColorActivityView) getView();
        // This is the only assignment of the private model field, so it is non-null whenever the
        // handler runs.
        iChooseColorActivityModel = new ChooseColorActivityModelImpl();
    }

    @Override
    public void handleGetExternalColorList() {
        if (iChooseColorActivityView != null) {
            // Color parameters are read from the view on each call, so they reflect its state at
            // that moment.
            Map<String, String> params = iChooseColorActivityView.getColorParams();
            if (iChooseColorActivityModel != null) {
                iChooseColorActivityModel.getExternalColorList(params, new DefaultModelListener<ChooseColorActivityContainer.IChooseColorActivityView, SCBaseResponse<ChooseColorBean>>(iChooseColorActivityView) {
                    @Override
                    public void onSuccess(SCBaseResponse<ChooseColorBean> listBaseResponse) {
                        if (iChooseColorActivityView != null) {
                            // Delivers the single ChooseColorBean from getData, not a list and not
                            // the response wrapper.
                            iChooseColorActivityView.getExternalColorListSuc(listBaseResponse.getData());
                        }
                    }

                    // Left empty: the error string is neither shown nor forwarded to the view.
                    @Override
                    public void onFailure(String error) {
                    }
                });
            }
        }
    }
}
