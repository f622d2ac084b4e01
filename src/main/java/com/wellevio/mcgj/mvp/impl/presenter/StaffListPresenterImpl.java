/*
 * Lists staff and assigns clues or customers to a staff member through CustomerManagerImpl. Both
 * list requests feed the same showStaffList method with an untyped List, so the view cannot tell
 * from the call which request produced it. The two assign requests override start to show "提交中..."
 * and report completion through separate view methods. All other callbacks come from
 * DefaultModelListener2.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.contact.CustomerContact;
import com.wellevio.mcgj.mvp.impl.model.CustomerManagerImpl;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;

import java.util.List;

/**
 * Description: 员工列表
 */

public class StaffListPresenterImpl extends BasePresenter implements CustomerContact.IStaffListPresenter {

    private CustomerContact.IStaffListView mIBaseView;
    private CustomerContact.ICustomerManager mCustomerManager;

    public StaffListPresenterImpl(CustomerContact.IStaffListView iStaffListView) {
        onAttachView(iStaffListView);
        // The constructor already takes an IStaffListView, so this cast only restores the type
        // lost by getViewInterface().
        mIBaseView = (CustomerContact.IStaffListView) getViewInterface();
        mCustomerManager = new CustomerManagerImpl();
    }

    @Override
    public void getStaffList(int type) {
        // type is forwarded to getUserList, and the result must be a List for the raw cast.
        mCustomerManager.getUserList(type, new DefaultModelListener2(mIBaseView) {

            @Override
            public void complete(Object obj) {
                mIBaseView.showStaffList((List) obj);
            }
        });
    }

    @Override
    public void getStaffCusList() {
        // Takes no filter and reports through the same showStaffList as getStaffList.
        mCustomerManager.getUserCusList(new DefaultModelListener2(mIBaseView) {

            @Override
            public void complete(Object obj) {
                mIBaseView.showStaffList((List) obj);
            }
        });
    }

    @Override
    public void allotClue(String clueIds, String uid) {
        // The result is ignored. start uses the inherited mBaseView to show the progress message.
        mCustomerManager.allotClue(clueIds, uid, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                mIBaseView.allotClueComplete();
            }

            @Override
            public void start() {
                mBaseView.showStart("提交中...");
            }
        });
    }

    @Override
    public void allotCustomer(String customerId, String sysUid) {
        // customerId and sysUid are forwarded in that order, and completion only calls
        // allotCustomerComplete.
        mCustomerManager.allotCustomer(customerId, sysUid, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                mIBaseView.allotCustomerComplete();
            }

            @Override
            public void start() {
                mBaseView.showStart("提交中...");
            }
        });
    }
}
