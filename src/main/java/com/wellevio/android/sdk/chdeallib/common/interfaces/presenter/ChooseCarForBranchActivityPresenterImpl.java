/*
 * Loads a list of ChooseCarForBranchBean items and hands it to a view. The constructor caches a
 * typed view from the base class and creates its own ChooseCarForBranchActivityModelImpl.
 * handleComSelectPbrand asks the view for request parameters and passes them to the model's
 * comSelectPbrand. On success it calls the view's comSelectPbrandSuc with the response data, and
 * failures arrive but lead to no view call.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.ChooseCarForBranchActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.interfaces.model.ChooseCarForBranchActivityModelImpl;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForBranchBean;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class ChooseCarForBranchActivityPresenterImpl extends BasePresenter<ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView> implements ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityPresenter {
    /**
     * Typed copy of the base class's view, so the success callback can pass a
     * List<ChooseCarForBranchBean> without a cast. It is set once, in the constructor.
     */
    private ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView<List<ChooseCarForBranchBean>> iChooseCarForBranchActivityView;
    private ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityModel iChooseCarForBranchActivityModel;

    public ChooseCarForBranchActivityPresenterImpl(WeakReference<ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView> weakReference) {
        super(weakReference);
        // Java requires super(weakReference) to run before any call such as getView. The raw cast
        // is unchecked, and if getView returns null the field stays null and handleComSelectPbrand
        // does nothing.
        iChooseCarForBranchActivityView = (ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView) getView();
        // This is the only assignment of the private model field, so the field is non-null
        // whenever a handler runs.
        iChooseCarForBranchActivityModel = new ChooseCarForBranchActivityModelImpl();
    }

    @Override
    public void handleComSelectPbrand() {
        if (iChooseCarForBranchActivityView != null) {
            // Parameters are read from the view at call time, so each call sends whatever the view
            // holds at that moment.
            Map<String, String> params = iChooseCarForBranchActivityView.getBranchParams();
            if (iChooseCarForBranchActivityModel != null) {
                iChooseCarForBranchActivityModel.comSelectPbrand(params, new DefaultModelListener<ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView, SCBaseResponse<List<ChooseCarForBranchBean>>>(iChooseCarForBranchActivityView) {
                    @Override
                    public void onSuccess(SCBaseResponse<List<ChooseCarForBranchBean>> listBaseResponse) {
                        if (iChooseCarForBranchActivityView != null) {
                            // Passes getData to the view unchanged; the response wrapper itself is
                            // not handed over.
                            iChooseCarForBranchActivityView.comSelectPbrandSuc(listBaseResponse.getData());
                        }
                    }

                    // Left empty: the error string arrives but is neither shown nor forwarded.
                    @Override
                    public void onFailure(String error) {
                    }
                });
            }

        }
    }
}
