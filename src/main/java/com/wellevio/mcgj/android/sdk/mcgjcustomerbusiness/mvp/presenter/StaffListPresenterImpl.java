/*
 * Connects a staff-list view to a customer manager. Each public method starts one request through
 * the manager and passes it a DefaultModelListener2 bound to the view. The returned Disposable
 * goes to addDisposable. Results come back through complete(), which hands them to a matching view
 * callback, and the submit actions also override start() to show a progress message. onDestroy
 * detaches the presenter from its view.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.CustomerContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.CustomerManagerImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.DefaultModelListener2;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class StaffListPresenterImpl extends BasePresenter implements CustomerContact.IStaffListPresenter {

    /**
     * Typed reference to the attached view, used by every complete() callback to call staff-list
     * specific methods.
     */
    private CustomerContact.IStaffListView mIBaseView;
    private CustomerContact.ICustomerManager mCustomerManager;

    public StaffListPresenterImpl(CustomerContact.IStaffListView view) {
        onAttachView(view);
        // The view is read back from the base class after onAttachView and cast to the staff-list
        // contract, so the constructor must receive a view implementing IStaffListView.
        mIBaseView = (CustomerContact.IStaffListView) getViewInterface();
        mCustomerManager = new CustomerManagerImpl();
    }


    @Override
    public void getStaffList(int otherUserId) {

        addDisposable(mCustomerManager.getUserList(otherUserId, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object data) {
                // The payload is handed on as a raw List, with no check of its element type.
                mIBaseView.showStaffList((List) data);
            }
        }));
    }

    @Override
    public void getStaffCusList() {

        addDisposable(mCustomerManager.getUserCusList(new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object data) {

                // Shares showStaffList with getStaffList, so the view cannot tell which of the two
                // requests produced the list.
                mIBaseView.showStaffList((List) data);
            }
        }));
    }

    @Override
    public void allotClue(String idList, String otherUserid) {

        addDisposable(mCustomerManager.allotClue(idList, otherUserid, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object data) {
                mIBaseView.allotClueComplete();
            }

            @Override
            public void start() {

                // Uses the base class field mBaseView rather than mIBaseView to show the "提交中..."
                // message while the assignment is being submitted.
                mBaseView.showStart("提交中...");
            }
        }));
    }

    @Override
    public void allotCustomer(String idList, String otherUserid) {

        addDisposable(mCustomerManager.allotCustomer(idList, otherUserid, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object data) {
                mIBaseView.allotCustomerComplete();
            }

            @Override
            public void start() {

                mBaseView.showStart("提交中...");
            }
        }));
    }

    @Override
    protected void addDisposable(Disposable disposable) {
        // A null Disposable is dropped here instead of being passed to the base class.
        if (disposable == null) return;
        super.addDisposable(disposable);
    }

    @Override
    public void onDestroy() {
        onDetachedFromPresenter();
    }

    @Override
    public void getDialogTips(String noticeid, String otherUserId) {
        addDisposable(mCustomerManager.getDialogTips(noticeid, otherUserId, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object data) {

                // Echoes the notice and user ids back with the String payload, so the view
                // receives the request's inputs together with its result.
                mIBaseView.staffTips(noticeid, otherUserId, (String) data);
            }

            @Override
            public void start() {

                mBaseView.showStart("提交中...");
            }
        }));
    }
}
