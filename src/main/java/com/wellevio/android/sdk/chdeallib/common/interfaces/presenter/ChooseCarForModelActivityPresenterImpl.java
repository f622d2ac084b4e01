/*
 * Loads a list of ChooseCarForModelBean items and hands it to a view, reusing the branch
 * contract's view, model and presenter interfaces. The constructor caches the typed view from the
 * base class and creates a ChooseCarForModelActivityModelImpl. handleComSelectPbrand reads
 * parameters from the view and calls the model's comSelectPbrand. On success it passes the
 * response data to comSelectPbrandSuc, and failures lead to no view call.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.ChooseCarForBranchActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.interfaces.model.ChooseCarForModelActivityModelImpl;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class ChooseCarForModelActivityPresenterImpl extends BasePresenter<ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView> implements ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityPresenter {
    /**
     * Typed copy of the base class's view, parameterized with the model bean list. It is set once,
     * in the constructor.
     */
    private ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView<List<ChooseCarForModelBean>> iChooseCarForBranchActivityView;
    private ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityModel iChooseCarForBranchActivityModel;

    public ChooseCarForModelActivityPresenterImpl(WeakReference<ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView> weakReference) {
        super(weakReference);
        // Must follow super(weakReference). The raw cast is unchecked, and a null from getView
        // leaves the field null, so the handler sends nothing.
        iChooseCarForBranchActivityView = (ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView) getView();
        // The model field is assigned only here, so it is non-null once construction finishes.
        iChooseCarForBranchActivityModel = new ChooseCarForModelActivityModelImpl();
    }

    @Override
    public void handleComSelectPbrand() {
        if (iChooseCarForBranchActivityView != null) {
            // Parameters come from the view's getBranchParams even for this model list, and they
            // are read fresh on each call.
            Map<String, String> params = iChooseCarForBranchActivityView.getBranchParams();
            if (iChooseCarForBranchActivityModel != null) {
                iChooseCarForBranchActivityModel.comSelectPbrand(params, new DefaultModelListener<ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView, SCBaseResponse<List<ChooseCarForModelBean>>>(iChooseCarForBranchActivityView) {
                    @Override
                    public void onSuccess(SCBaseResponse<List<ChooseCarForModelBean>> listBaseResponse) {
                        if (iChooseCarForBranchActivityView != null) {
                            // Only the response data reaches the view, not the wrapper.
                            iChooseCarForBranchActivityView.comSelectPbrandSuc(listBaseResponse.getData());
                        }
                    }

                    // Left empty: the error string is dropped and the view gets no callback.
                    @Override
                    public void onFailure(String error) {
                    }
                });
            }

        }
    }
}
