/*
 * Loads clue lists and assigns clues for a list screen through NewClueModelImpl. Both list
 * requests pass a caller-supplied DataBean to the model, and on completion call showClueList()
 * with no arguments, ignoring the result object. The assign request signals allotClueComplete once
 * done. Callbacks other than complete come from DefaultModelListener2.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import android.support.annotation.NonNull;

import com.wellevio.mcgj.bean.NewClueAssignedBean;
import com.wellevio.mcgj.bean.NewClueBean;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.NewClueContact;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;
import com.wellevio.mcgj.mvp.impl.model.NewClueModelImpl;

/**
 * Description:  列表操作
 */

public class NewClueListPresenterImpl extends BasePresenter implements NewClueContact.INewClueListPresenter {

    private NewClueContact.INewClueListView mIBaseView;
    private NewClueContact.INewClueModel mNewClueModel;

    public NewClueListPresenterImpl(IBaseView pIBaseView) {
        onAttachView(pIBaseView);
        // The view must implement INewClueListView, or this cast throws.
        mIBaseView = (NewClueContact.INewClueListView) getViewInterface();
        mNewClueModel = new NewClueModelImpl();
    }

    @Override
    public void getClueList(String type, String page, @NonNull NewClueBean.DataBean pBean) {
        // type, page and the non-null pBean are passed to the model. complete drops obj, so the
        // view must get its data some other way than through this callback's argument.
        mNewClueModel.getClueList(type, page, pBean, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                mIBaseView.showClueList();
            }
        });
    }

    @Override
    public void allotClue(String clueIds, String uid) {
        // No start override here, so progress display comes from DefaultModelListener2.
        mNewClueModel.allotClue(clueIds, uid, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                mIBaseView.allotClueComplete();
            }
        });
    }

    public void getAssignedClueList(String page, NewClueAssignedBean.DataBean pBean) {
        // Same flow as getClueList but with no type and a NewClueAssignedBean.DataBean, ending in
        // the same showClueList() call.
        mNewClueModel.getAssignedClueList(page, pBean, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                mIBaseView.showClueList();
            }
        });
    }
}
