/*
 * Presenter for customer revisit plans. Through a ClientFollowModelImpl it adds, edits and deletes
 * a plan, reads a customer's plan, checks a plan against an order and removes a plan-order link.
 * The view is stored only as IBaseView and cast in each callback. Add, edit and delete results
 * need an ICustomerRevisitEditView, while plan reads and order results need an
 * ICustomerRevisitPlanView. A view without the interface a result needs throws ClassCastException
 * when that result arrives. onDestroy detaches the view.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerRevisitPlanBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.ClientFollowModelImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.DefaultModelListener2;

import io.reactivex.disposables.Disposable;

public class CustomerRevisitPlanPresenterImpl extends BasePresenter implements ClientFollowContact.ICustomerRevisitEditPresenter {

    /**
     * Kept as the plain base view type, so one presenter can serve both the edit view and the plan
     * view.
     */
    private IBaseView mIBaseView;
    private ClientFollowContact.IClientFollowModel mClientFollowModel;

    public CustomerRevisitPlanPresenterImpl(IBaseView iBaseView) {
        onAttachView(iBaseView);
        mIBaseView = getViewInterface();
        mClientFollowModel = new ClientFollowModelImpl();
    }

    @Override
    protected void addDisposable(Disposable disposable) {
        // A null Disposable is dropped here, so only real subscriptions are handed to the base
        // class.
        if (disposable == null) {
            return;
        }
        super.addDisposable(disposable);
    }


    @Override
    public void addCustomerRevisitPlan(String customerId, String planDateStr, long planDateTime, int revisitType, int revisitWayType) {
        // Both the date string and the epoch time are forwarded as given. The submitting message
        // is shown at start, and the raw result goes to the edit view's showAddResult.
        addDisposable(mClientFollowModel.addCustomerRevisitPlan(customerId, planDateStr, planDateTime, revisitType, revisitWayType, new DefaultModelListener2(mIBaseView) {
            @Override
            public void start() {
                mIBaseView.showStart("提交中...");
            }

            @Override
            public void complete(Object result) {
                ((ClientFollowContact.ICustomerRevisitEditView) mIBaseView).showAddResult(result);
            }
        }));
    }

    @Override
    public void getRevisitPlan(String customerId) {
        addDisposable(mClientFollowModel.getRevisitPlan(customerId, new DefaultModelListener2(mIBaseView) {

            // The result must be a CustomerRevisitPlanBean for the plan view, or the cast throws
            // ClassCastException.
            @Override
            public void complete(Object result) {
                ((ClientFollowContact.ICustomerRevisitPlanView) mIBaseView).showRevisitPlan((CustomerRevisitPlanBean) result);
            }
        }));
    }

    @Override
    public void getRevisitPlanByOrder(String customerId, String orderId, String orderSource) {
        mClientFollowModel.getRevisitPlanByOrder(customerId, orderId, orderSource, new DefaultModelListener2(mIBaseView) {

            // Reports isEnded as false instead of the listener's default.
            @Override
            public boolean isEnded() {
                return false;
            }

            // The result is unboxed to int, so it must arrive as an Integer. A null result throws
            // NullPointerException, and another type throws ClassCastException.
            @Override
            public void complete(Object result) {
                ((ClientFollowContact.ICustomerRevisitPlanView) mIBaseView).showRevisitPlanByOrder((int) result);
            }
        });
    }

    @Override
    public void delRelationOrder(String planId, String orderId) {
        addDisposable(mClientFollowModel.delRelationOrder(planId, orderId, new DefaultModelListener2(mIBaseView) {

            // The int unboxing works as in the order check above, and the value goes to
            // showDelRelationOrder.
            @Override
            public void complete(Object result) {
                ((ClientFollowContact.ICustomerRevisitPlanView) mIBaseView).showDelRelationOrder((int) result);
            }
        }));
    }

    @Override
    public void editCustomerRevisitPlan(String customerId, long planDateTime, int revisitType, int revisitWayType, int sendMsgType) {
        // Unlike the add call, edit sends no date string and adds sendMsgType. The edit view gets
        // the raw result after the submitting message is shown.
        addDisposable(mClientFollowModel.editCustomerRevisitPlan(customerId, planDateTime, revisitType, revisitWayType, sendMsgType, new DefaultModelListener2(mIBaseView) {

            @Override
            public void start() {
                mIBaseView.showStart("提交中...");
            }


            @Override
            public void complete(Object result) {
                ((ClientFollowContact.ICustomerRevisitEditView) mIBaseView).showEditResult(result);
            }
        }));
    }

    @Override
    public void delCustomerRevisitPlan(int customerId) {
        // This id is an int, while the other plan calls take a String customer id. The raw result
        // goes to the edit view's showDelResult.
        addDisposable(mClientFollowModel.delCustomerRevisitPlan(customerId, new DefaultModelListener2(mIBaseView) {

            @Override
            public void start() {
                mIBaseView.showStart("提交中...");
            }


            @Override
            public void complete(Object result) {
                ((ClientFollowContact.ICustomerRevisitEditView) mIBaseView).showDelResult(result);
            }
        }));
    }

    @Override
    public void onDestroy() {
        onDetachedFromPresenter();
    }
}
