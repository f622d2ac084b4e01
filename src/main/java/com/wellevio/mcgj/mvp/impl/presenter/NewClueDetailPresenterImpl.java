/*
 * Drives the clue detail screen: loading a clue, paging its follow-up records, assigning clues to
 * a user and giving a clue up. All four requests go through one NewClueModelImpl. Each request
 * uses a DefaultModelListener2 bound to the detail view, and the results are routed to specific
 * view methods. The detail and follow-up callbacks check the result type and ignore anything
 * unexpected, while the assign and give-up callbacks ignore the result and only signal completion.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.bean.NewClueDetailBean;
import com.wellevio.mcgj.bean.NewClueDetailFollowBean;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.contact.NewClueContact;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;
import com.wellevio.mcgj.mvp.impl.model.NewClueModelImpl;

/**
 * Description: 线索的Presenter
 */

public class NewClueDetailPresenterImpl extends BasePresenter implements NewClueContact.INewClueDetailPresenter {
    private NewClueContact.INewClueModel mINewClueModel;
    /**
     * Holds the same view object that onAttachView received, read back through getViewInterface().
     */
    private NewClueContact.INewClueDetailView mIBaseView;


    public NewClueDetailPresenterImpl(NewClueContact.INewClueDetailView IBaseView) {
        onAttachView(IBaseView);
        this.mIBaseView = (NewClueContact.INewClueDetailView) getViewInterface();
        this.mINewClueModel = new NewClueModelImpl();
    }

    @Override
    public void getClueDetail(String clueId) {
        // isEnded is overridden only for this detail request; the follow-up, assign and give-up
        // requests keep the base listener's isEnded.
        mINewClueModel.getClueDetail(clueId, new DefaultModelListener2(mIBaseView) {

            @Override
            public boolean isEnded() {
                return false;
            }

            @Override
            public void complete(Object obj) {
                // A null or non-NewClueDetailBean result is dropped silently; instanceof alone
                // already excludes null.
                if (obj != null && obj instanceof NewClueDetailBean) {
                    mIBaseView.showClueDetail((NewClueDetailBean) obj);
                }
            }
        });
    }

    @Override
    public void getNewClueDetailFollow(String page, String conditionId) {
        mINewClueModel.getNewClueDetailFollow(page, conditionId, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                // Same guard as the detail call: results that are not a NewClueDetailFollowBean
                // never reach the view.
                if (obj != null && obj instanceof NewClueDetailFollowBean) {
                    mIBaseView.showClueDetailFollow((NewClueDetailFollowBean) obj);
                }
            }
        });
    }

    @Override
    public void allotClue(String clueIds, String uid) {
        // clueIds and uid are forwarded unchanged, and the returned object is not inspected.
        mINewClueModel.allotClue(clueIds, uid, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                mIBaseView.allotClueComplete();
            }
        });
    }

    @Override
    public void giveUpClue(String clueId) {
        mINewClueModel.giveUpClue(clueId, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                mIBaseView.giveUpClueComplete();
            }

            // Shows "提交中..." through the inherited mBaseView field rather than mIBaseView; the
            // allot call above keeps the base start behaviour.
            @Override
            public void start() {
                mBaseView.showStart("提交中...");
            }
        });
    }
}
