/*
 * Presenter for a logistics price-check screen with four operations: loading the index, querying a
 * price, deleting quote history and reacting to a city change. Each one sends a parameter map to
 * the model, and on success it passes the response data to the matching view callback. The view is
 * never stored. getView() is called again at each use, including inside the callbacks, so a result
 * that arrives after the view is gone is dropped. The index and delete requests send an empty map,
 * the price query takes its map from the view, and the city change uses the map its caller passes
 * in.
 */
package com.wellevio.android.sdk.chdeallib.logistics.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.logistics.bean.LogisticsDeteleSucBean;
import com.wellevio.android.sdk.chdeallib.logistics.bean.LogisticsForCheckBean;
import com.wellevio.android.sdk.chdeallib.logistics.bean.LogisticsForCityIdBean;
import com.wellevio.android.sdk.chdeallib.logistics.bean.LogisticsForResultBean;
import com.wellevio.android.sdk.chdeallib.logistics.interfaces.contract.LogisticsForCheckPriceActivityContact;
import com.wellevio.android.sdk.chdeallib.logistics.interfaces.model.LogisticsForCheckPriceActivityModelImpl;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class LogisticsForCheckPriceActivityPresenterImpl extends BasePresenter<LogisticsForCheckPriceActivityContact.ILogisticsForCheckPriceActivityView>
        implements LogisticsForCheckPriceActivityContact.ILogisticsForCheckPriceActivityPresenter {

    /**
     * Created in the constructor and not reassigned anywhere in this class.
     */
    private LogisticsForCheckPriceActivityContact.ILogisticsForCheckPriceActivityModel iLogisticsForCheckPriceActivityModel;  //Data

    public LogisticsForCheckPriceActivityPresenterImpl(WeakReference<LogisticsForCheckPriceActivityContact.ILogisticsForCheckPriceActivityView> view) {
        super(view);
        // The view is read through getView() at each use, so no strong reference to it is kept.
        iLogisticsForCheckPriceActivityModel = new LogisticsForCheckPriceActivityModelImpl();
    }

    @Override
    public void handleLogisticsserviceIndex() {
        if (getView() != null) {
            // An empty map is sent, so the index request carries no parameters from this side.
            Map<String, String> params = new HashMap<>();
            if (iLogisticsForCheckPriceActivityModel != null) {
                // The getView() result at call time is the view handed to the listener.
                iLogisticsForCheckPriceActivityModel.logisticsserviceIndex(params, new DefaultModelListener<LogisticsForCheckPriceActivityContact.ILogisticsForCheckPriceActivityView, BaseResponse<LogisticsForCheckBean>>(getView()) {

                    @Override
                    public void onSuccess(BaseResponse<LogisticsForCheckBean> h5ListResultsBean) {
                        // This callback alone also checks the response for null before unwrapping
                        // it.
                        if (LogisticsForCheckPriceActivityPresenterImpl.this.getView() != null && h5ListResultsBean != null) {
                            // getView() is read again here instead of reusing the checked value,
                            // so each call is a fresh read of the weak reference.
                            LogisticsForCheckPriceActivityPresenterImpl.this.getView().logisticsserviceIndexSuc(h5ListResultsBean.getData());
                        }
                    }


                    @Override
                    public void onFailure(String msg) {

                    }
                });
            }
        }
    }

    @Override
    public void handleQueryPrice() {
        if (getView() != null) {
            // The price query is the only request here whose parameters come from the view.
            Map<String, String> queryPriceParams = getView().getQueryPriceParams();
            if (iLogisticsForCheckPriceActivityModel != null) {
                iLogisticsForCheckPriceActivityModel.queryPrice(queryPriceParams, new DefaultModelListener<LogisticsForCheckPriceActivityContact.ILogisticsForCheckPriceActivityView, BaseResponse<LogisticsForResultBean>>(getView()) {

                    @Override
                    public void onSuccess(BaseResponse<LogisticsForResultBean> h5ListResultsBean) {
                        if (LogisticsForCheckPriceActivityPresenterImpl.this.getView() != null) {
                            // The BaseResponse is unwrapped, and only the result bean reaches
                            // queryPriceSuc.
                            LogisticsForCheckPriceActivityPresenterImpl.this.getView().queryPriceSuc(h5ListResultsBean.getData());
                        }
                    }


                    @Override
                    public void onFailure(String msg) {

                    }

                });
            }
        }
    }

    @Override
    public void delQuoteHistory() {
        if (getView() != null) {
            // Again an empty map; nothing is added to the delete request here.
            Map<String, String> params = new HashMap<>();
            if (iLogisticsForCheckPriceActivityModel != null) {
                iLogisticsForCheckPriceActivityModel.delQuoteHistory(params, new DefaultModelListener<LogisticsForCheckPriceActivityContact.ILogisticsForCheckPriceActivityView, BaseResponse<LogisticsDeteleSucBean>>(getView()) {


                    @Override
                    public void onSuccess(BaseResponse<LogisticsDeteleSucBean> h5ListResultsBean) {
                        if (LogisticsForCheckPriceActivityPresenterImpl.this.getView() != null) {
                            // The data of the delete response is handed to the view as is.
                            LogisticsForCheckPriceActivityPresenterImpl.this.getView().delQuoteHistorySuc(h5ListResultsBean.getData());
                        }
                    }


                    @Override
                    public void onFailure(String msg) {

                    }

                });
            }
        }
    }

    @Override
    public void handleCityIdChange(Map<String, String> params) {
        if (getView() != null) {
            if (iLogisticsForCheckPriceActivityModel != null) {
                iLogisticsForCheckPriceActivityModel.cityIdChange(params, new DefaultModelListener<LogisticsForCheckPriceActivityContact.ILogisticsForCheckPriceActivityView, BaseResponse<LogisticsForCityIdBean>>(getView()) {

                    @Override
                    public void onSuccess(BaseResponse<LogisticsForCityIdBean> h5ListResultsBean) {
                        if (LogisticsForCheckPriceActivityPresenterImpl.this.getView() != null) {
                            // The view receives the city bean taken from the response, checked
                            // against a fresh getView() at callback time.
                            LogisticsForCheckPriceActivityPresenterImpl.this.getView().cityIdChangeSuc(h5ListResultsBean.getData());
                        }
                    }


                    @Override
                    public void onFailure(String msg) {

                    }
                });
            }
        }
    }
}
