/*
 * Built from a weak reference to the view, it resolves the view once and creates its own model.
 * handlegetPathPlan reads the view's current query, hands it to the model, and on success passes
 * the response's data to the view's pathPlanResult.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.realcar.mvp;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.realcarweb.realcarweblib.realcar.LogisticsInfoBean;

import java.lang.ref.WeakReference;

/**
 * Loads the route of the view's order and hands the logistics to the view.
 */
public class PathPlanActivityPresenterImpl extends BasePresenter<PathPlanActivityContainer.IGetPathPlanActivityView>
        implements PathPlanActivityContainer.IGetPathPlanActivityPresenter {

    /**
     * Resolved once in the constructor; if the view was already gone then, every later
     * handlegetPathPlan returns without sending a request.
     */
    private final PathPlanActivityContainer.IGetPathPlanActivityView<LogisticsInfoBean> iView;
    private final PathPlanActivityContainer.IGetPathPlanActivityModel iModel;

    public PathPlanActivityPresenterImpl(WeakReference<PathPlanActivityContainer.IGetPathPlanActivityView> viewWeakReference) {
        super(viewWeakReference);
        iView = getView();
        iModel = new PathPlanActivityModelImpl();
    }

    @Override
    public void handlegetPathPlan() {
        if (iView == null) {
            return;
        }
        // The params are read from the view at call time, so each call sends whatever query the
        // view holds now.
        iModel.getPathPlan(iView.getPathPlanParams(), new DefaultModelListener<PathPlanActivityContainer.IGetPathPlanActivityView, BaseResponse<LogisticsInfoBean>>(iView) {
            @Override
            public void onSuccess(BaseResponse<LogisticsInfoBean> response) {
                // A null response is dropped; a non-null one without data still reaches the view,
                // as null.
                if (response != null) {
                    iView.pathPlanResult(response.getData());
                }
            }

            @Override
            public void onFailure(String erro) {

            }
        });
    }
}
