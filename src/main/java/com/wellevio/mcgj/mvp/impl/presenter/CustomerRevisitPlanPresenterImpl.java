/*
 * Presenter for a customer's revisit plans. Through one ClientFollowModelImpl it loads the plan
 * list, checks and removes links between plans and an order, and adds, edits and deletes single
 * plans. The view is held as a plain IBaseView and cast inside each callback: to
 * ICustomerRevisitPlanView for the load and order methods, and to ICustomerRevisitEditView for
 * add, edit and delete. A view therefore needs only the interface for the methods it calls, but a
 * mismatch fails when the callback runs, not at construction.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.bean.CustomerRevisitPlanBean;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.mvp.impl.model.ClientFollowModelImpl;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;

public class CustomerRevisitPlanPresenterImpl extends BasePresenter implements ClientFollowContact.ICustomerRevisitEditPresenter {
    /**
     * Kept as IBaseView, without a narrower cast, which lets one presenter serve both revisit view
     * interfaces.
     */
    private IBaseView mIBaseView;
    private ClientFollowContact.IClientFollowModel mClientFollowModel;

    public CustomerRevisitPlanPresenterImpl(IBaseView iBaseView) {
        onAttachView(iBaseView);
        mIBaseView = getViewInterface();
        mClientFollowModel = new ClientFollowModelImpl();
    }

    @Override
    public void getRevisitPlan(String customerId) {
        // The result must be a CustomerRevisitPlanBean, and the view must implement
        // ICustomerRevisitPlanView.
        mClientFollowModel.getRevisitPlan(customerId, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                ((ClientFollowContact.ICustomerRevisitPlanView)mIBaseView).showRevisitPlan((CustomerRevisitPlanBean) obj);
            }
        });
    }

    @Override
    public void getRevisitPlanByOrder(String customerId, String orderCode, String displayTime) {
        // The result is unboxed with intValue(), so it must be a non-null Integer.
        mClientFollowModel.getRevisitPlanByOrder(customerId, orderCode, displayTime, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                ((ClientFollowContact.ICustomerRevisitPlanView)mIBaseView).showRevisitPlanByOrder(((Integer) obj).intValue());
            }

            // isEnded reports false for this request, unlike the other revisit calls.
            @Override
            public boolean isEnded() {
                return false;
            }
        });

    }

    @Override
    public void delRelationOrder(String customerId, String orderCode) {

        // As with the order lookup, the result must be a non-null Integer for the unboxing.
        mClientFollowModel.delRelationOrder(customerId, orderCode, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                ((ClientFollowContact.ICustomerRevisitPlanView)mIBaseView).showDelRelationOrder(((Integer) obj).intValue());
            }
        });

    }
    @Override
    public void addCustomerRevisitPlan(String customerId, String content, long visitTime, int visitType, int custom) {

        // The raw result object goes to showAddResult without a cast; the view must implement
        // ICustomerRevisitEditView.
        mClientFollowModel.addCustomerRevisitPlan(customerId, content, visitTime, visitType, custom, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                ((ClientFollowContact.ICustomerRevisitEditView)mIBaseView).showAddResult(obj);
            }

            // Shows the submitting prompt instead of the listener's default start.
            @Override
            public void start() {
                mIBaseView.showStart("提交中...");
            }
        });

    }

    @Override
    public void editCustomerRevisitPlan(String content, long visitTime, int visitType, int custom, int revisitId) {

        // Editing is keyed by revisitId rather than customerId; the result goes to showEditResult
        // without a cast.
        mClientFollowModel.editCustomerRevisitPlan(content, visitTime, visitType, custom, revisitId, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                ((ClientFollowContact.ICustomerRevisitEditView)mIBaseView).showEditResult(obj);
            }

            @Override
            public void start() {
                mIBaseView.showStart("提交中...");
            }
        });
    }

    @Override
    public void delCustomerRevisitPlan(int revisitId) {

        // Deletion also shows the submitting prompt and passes the raw result to showDelResult.
        mClientFollowModel.delCustomerRevisitPlan(revisitId, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                ((ClientFollowContact.ICustomerRevisitEditView)mIBaseView).showDelResult(obj);
            }

            @Override
            public void start() {
                mIBaseView.showStart("提交中...");
            }
        });
    }

}
