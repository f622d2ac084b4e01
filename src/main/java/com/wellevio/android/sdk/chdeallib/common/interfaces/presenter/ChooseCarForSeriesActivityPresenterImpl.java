/*
 * Loads a list of ChooseCarForSeriesBean items and hands it to a view through the branch
 * contract's interfaces. The constructor caches the typed view from the base class and creates a
 * ChooseCarForSeriesActivityModelImpl. handleComSelectPbrand reads parameters from the view and
 * passes them to the model's comSelectPbrand. On success it calls comSelectPbrandSuc with the
 * response data, and failures lead to no view call.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.ChooseCarForBranchActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.interfaces.model.ChooseCarForSeriesActivityModelImpl;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForSeriesBean;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class ChooseCarForSeriesActivityPresenterImpl extends BasePresenter<ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView> implements ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityPresenter {
    /**
     * Typed copy of the base class's view, parameterized with the series bean list so callbacks
     * need no cast. It is set once, in the constructor.
     */
    private ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView<List<ChooseCarForSeriesBean>> iChooseCarForBranchActivityView;
    private ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityModel iChooseCarForBranchActivityModel;

    public ChooseCarForSeriesActivityPresenterImpl(WeakReference<ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView> weakReference) {
        super(weakReference);
        // Runs after super(weakReference), as Java requires. The raw cast is unchecked, and a null
        // result leaves the handler with nothing to do.
        iChooseCarForBranchActivityView = (ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView) getView();
        // This is the only assignment of the private model field, so the field's null check in the
        // handler always passes.
        iChooseCarForBranchActivityModel = new ChooseCarForSeriesActivityModelImpl();
    }

    @Override
    public void handleComSelectPbrand() {
        if (iChooseCarForBranchActivityView != null) {
            // Parameters are taken from the view at the moment of the call, not cached by the
            // presenter.
            Map<String, String> params = iChooseCarForBranchActivityView.getBranchParams();
            if (iChooseCarForBranchActivityModel != null) {
                iChooseCarForBranchActivityModel.comSelectPbrand(params, new DefaultModelListener<ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView, SCBaseResponse<List<ChooseCarForSeriesBean>>>(iChooseCarForBranchActivityView) {
                    @Override
                    public void onSuccess(SCBaseResponse<List<ChooseCarForSeriesBean>> listBaseResponse) {
                        if (iChooseCarForBranchActivityView != null) {
                            // Forwards the list from getData unchanged to the view.
                            iChooseCarForBranchActivityView.comSelectPbrandSuc(listBaseResponse.getData());
                        }
                    }

                    // Left empty: failures are received but produce no view call.
                    @Override
                    public void onFailure(String error) {
                    }
                });
            }

        }
    }
}
