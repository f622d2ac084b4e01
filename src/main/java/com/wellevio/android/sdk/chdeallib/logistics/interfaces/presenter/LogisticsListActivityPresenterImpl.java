/*
 * Presenter for a logistics order list. It reads the request parameters from the view, asks the
 * model for the list, and passes the list data to the view on success or calls loadFail on
 * failure. The view is never stored, so each step re-reads it from the weak reference.
 */
package com.wellevio.android.sdk.chdeallib.logistics.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.entity.LogisticsListBean;
import com.wellevio.android.sdk.chdeallib.logistics.interfaces.contract.LogisticsListActivityContact;
import com.wellevio.android.sdk.chdeallib.logistics.interfaces.model.LogisticsListActivityModelImpl;

import java.lang.ref.WeakReference;
import java.util.Map;

public class LogisticsListActivityPresenterImpl extends BasePresenter<LogisticsListActivityContact.ILogisticsListActivityView>
        implements LogisticsListActivityContact.ILogisticsListActivityPresenter {

    private LogisticsListActivityContact.ILogisticsListActivityModel iLogisticsListActivityModel;  //Data

    public LogisticsListActivityPresenterImpl(WeakReference<LogisticsListActivityContact.ILogisticsListActivityView> view) {
        super(view);
        // The view is read from the weak reference whenever it is needed and is not kept here.
        iLogisticsListActivityModel = new LogisticsListActivityModelImpl();
    }

    @Override
    public void handleGetOrderListSuc() {
        // The view is read once into a local, so the null check, the parameter read and the
        // listener all use the same object.
        LogisticsListActivityContact.ILogisticsListActivityView<LogisticsListBean> currentView = getView();
        if (currentView != null) {
            Map<String, String> orderListParams = currentView.getOrderListParams();
            if (iLogisticsListActivityModel != null) {
                iLogisticsListActivityModel.getOrderListSuc(orderListParams, new DefaultModelListener<LogisticsListActivityContact.ILogisticsListActivityView,
                        BaseResponse<LogisticsListBean>>(currentView) {


                    @Override
                    public void onSuccess(BaseResponse<LogisticsListBean> h5ListResultsBean) {
                        // The view is fetched again at callback time, because the response can
                        // arrive after the screen is gone.
                        LogisticsListActivityContact.ILogisticsListActivityView<LogisticsListBean> view = LogisticsListActivityPresenterImpl.this.getView();
                        if (view != null) {
                            // Only the data part of the response is passed to the view.
                            view.getOrderListSuc(h5ListResultsBean.getData());
                        }
                    }


                    @Override
                    public void onFailure(String msg) {
                        // On failure the view is looked up fresh as well, and loadFail is skipped
                        // if it has already been cleared.
                        LogisticsListActivityContact.ILogisticsListActivityView<LogisticsListBean> view = LogisticsListActivityPresenterImpl.this.getView();
                        if (view != null) {
                            view.loadFail();
                        }
                    }
                });
            }
        }
    }
}
