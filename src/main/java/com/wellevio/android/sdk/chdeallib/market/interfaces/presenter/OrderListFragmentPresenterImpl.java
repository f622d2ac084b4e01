/*
 * Bridges the order-list screen to its model for two requests: an order-center count and an
 * order-center list. The constructor reads the view once from getView() and caches it, and builds
 * the model. Each model callback sends its result back to that cached view. The count arrives as
 * typed response data, or as a failure message through orderCenterCountFail. The list takes its
 * parameters from the view and returns to it as the raw response body string.
 */
package com.wellevio.android.sdk.chdeallib.market.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.DefaultStringModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.entity.OrderCenterCountBean;
import com.wellevio.android.sdk.chdeallib.market.interfaces.OrderListFragmentContact;
import com.wellevio.android.sdk.chdeallib.market.interfaces.model.OrderListFragmentModelImpl;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 订单中心Presenter层的实现
 */
public class OrderListFragmentPresenterImpl extends BasePresenter<OrderListFragmentContact.IOrderListFragmentView> implements OrderListFragmentContact.IOrderListFragmentPresenter {

    /**
     * Cached at construction, so every null check below tests this stored value rather than a
     * fresh getView() result.
     */
    private OrderListFragmentContact.IOrderListFragmentView iOrderListFragmentView;
    private OrderListFragmentContact.IOrderListFragmentModel iOrderListFragmentModel;

    public OrderListFragmentPresenterImpl(WeakReference<OrderListFragmentContact.IOrderListFragmentView> mView) {
        super(mView);
        this.iOrderListFragmentView = getView();
        // Created here, so the model is non-null for the life of the presenter.
        iOrderListFragmentModel = new OrderListFragmentModelImpl();
    }

    @Override
    public void handleOrderCenterCount() {
        if (iOrderListFragmentView != null && iOrderListFragmentModel != null) {
            // The count request carries no parameters; the listener is typed, so on success only
            // response.getData() reaches the view.
            iOrderListFragmentModel.orderCenterCount(
                    new DefaultModelListener<OrderListFragmentContact.IOrderListFragmentView, BaseResponse<OrderCenterCountBean>>(iOrderListFragmentView) {
                        @Override
                        public void onSuccess(BaseResponse<OrderCenterCountBean> response) {
                            if (iOrderListFragmentView != null) {
                                iOrderListFragmentView.orderCenterCountSuc(response.getData());
                            }
                        }

                        @Override
                        public void onFailure(String s) {
                            if (iOrderListFragmentView != null) {
                                iOrderListFragmentView.orderCenterCountFail(s);
                            }
                        }
                    }
            );
        }

    }

    @Override
    public void handleOrderCenterList() {
        if (iOrderListFragmentView != null) {
            // Parameters are pulled from the view at call time, so the view must have them ready
            // before this handler runs.
            Map<String, String> params = iOrderListFragmentView.getOrderCenterListParams();
            if (iOrderListFragmentModel != null) {
                iOrderListFragmentModel.orderCenterList(
                        params,
                        new DefaultStringModelListener<OrderListFragmentContact.IOrderListFragmentView>(iOrderListFragmentView) {
                            @Override
                            public void onSuccess(String responseBody) {
                                if (iOrderListFragmentView != null) {
                                    // Unlike the count, the list is handed over as the unparsed
                                    // body string, leaving any parsing to the view.
                                    iOrderListFragmentView.orderCenterListSuc(responseBody);

                                }
                            }

                            @Override
                            public void onFailure(String s) {
                            }
                        }
                );
            }
        }
    }
}
