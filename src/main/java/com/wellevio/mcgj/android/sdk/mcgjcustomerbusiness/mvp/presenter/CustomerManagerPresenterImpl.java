/*
 * Presenter for the customer list. It passes a long set of search, sort, date-range and ownership
 * filters to a CustomerManagerImpl and shows the CustomerListBean that comes back. It also asks
 * the model for an import check and reports a name and a status from the result. Each request
 * carries a DefaultModelListener2 bound to the view, and its overrides decide what the view sees.
 * Returned Disposables are recorded unless null, and the view is attached and cast in the
 * constructor and detached in onDestroy.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerListBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerReqBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.CustomerContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.CustomerManagerImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.DefaultModelListener2;

import io.reactivex.disposables.Disposable;

public class CustomerManagerPresenterImpl extends BasePresenter implements CustomerContact.ICustomerManagerPresenter {

    private CustomerContact.ICustomerManagerListView mIBaseView;
    private CustomerContact.ICustomerManager mCustomerManager;

    public CustomerManagerPresenterImpl(IBaseView iCustomerView) {
        onAttachView(iCustomerView);
        // The constructor accepts any IBaseView, so this cast throws ClassCastException unless the
        // view implements ICustomerManagerListView.
        mIBaseView = (CustomerContact.ICustomerManagerListView) getViewInterface();
        mCustomerManager = new CustomerManagerImpl();
    }

    @Override
    protected void addDisposable(Disposable disposable) {
        // A null Disposable is ignored rather than handed to the base class.
        if (disposable == null) {
            return;
        }
        super.addDisposable(disposable);
    }

    /**
     * Every filter goes to the model by position, the CustomerReqBean included, with no checks
     * here. Many neighbouring parameters share a type, such as the four time bounds and saleId and
     * roleId, which are all longs. The model's parameter order must therefore match this list
     * exactly, or values land in the wrong fields without any compile error.
     */
    @Override
    public void getCustomerList(String keyword,
                                String sortField,
                                String sortOrder,
                                String status,
                                String source,
                                int type,
                                int saleType,
                                int disType,
                                long regStartTime,
                                long regEndTime,
                                long followStartTime,
                                long followEndTime,
                                int clickStatus,
                                String provinces,
                                String cityGroup,
                                long saleId,
                                long roleId,
                                String phone,
                                String carNo,
                                String brandId,
                                String seriesId,
                                CustomerReqBean customerReqBean) {
        addDisposable(mCustomerManager.getCustomerList(keyword, sortField, sortOrder, status, source, type, saleType, disType,
                regStartTime, regEndTime, followStartTime, followEndTime, clickStatus, provinces,
                cityGroup, saleId, roleId, phone, carNo, brandId, seriesId, customerReqBean, new DefaultModelListener2(mIBaseView) {

                    // This empty override replaces the listener's default start handling, so
                    // nothing is shown to the view when the list request begins.
                    @Override
                    public void start() {
                    }

                    @Override
                    public void complete(Object result) {
                        // The result must be a CustomerListBean, or the cast throws
                        // ClassCastException.
                        mIBaseView.showCustomerManagerList((CustomerListBean) result);
                    }

                }));
    }

    @Override
    public void checkImportCustomer() {
        addDisposable(mCustomerManager.checkImportCustomer(new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object result) {
                // The result is read as a fastjson JSONObject. getString gives null when name is
                // missing, and getIntValue gives 0 when status is missing or null.
                JSONObject jsonObject = (JSONObject) result;
                mIBaseView.showCheckImportCustomerStatus(jsonObject.getString("name"), jsonObject.getIntValue("status"));
            }

            // Reports isEnded as false instead of the listener's default.
            @Override
            public boolean isEnded() {
                return false;
            }
        }));
    }

    @Override
    public void onDestroy() {
        onDetachedFromPresenter();
    }
}
