package com.wellevio.android.sdk.realcarweb.realcarweblib.realcar.mvp;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

import java.util.Map;

/**
 * The route map of a logistics order: the view gives the query, the model asks for the order's
 * logistics (origin, destination, where the car is), the presenter hands the answer to the view.
 */
public interface PathPlanActivityContainer {

    interface IGetPathPlanActivityModel {
        void getPathPlan(Map<String, String> params, DefaultModelListener listener);
    }

    interface IGetPathPlanActivityPresenter {
        void handlegetPathPlan();
    }

    interface IGetPathPlanActivityView<M> extends IBaseView {
        Map<String, String> getPathPlanParams();

        void pathPlanResult(M m);
    }
}
