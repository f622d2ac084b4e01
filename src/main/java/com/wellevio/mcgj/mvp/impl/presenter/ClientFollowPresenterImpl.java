/*
 * Presenter for the client follow-up screens. It forwards detail, list, comment, reply and
 * call-count requests to ClientFollowModelImpl and turns each completion into one call on
 * IClientFollowView. Results are cast to the bean type each view method takes, and the comment and
 * reply submits show a progress message from start.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.bean.ClientFollowDetailBean;
import com.wellevio.mcgj.bean.ClientFollowListBean;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.mvp.impl.model.ClientFollowModelImpl;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;

/**
 * 客户跟进
 */
public class ClientFollowPresenterImpl extends BasePresenter implements ClientFollowContact.IClientFollowPresenter {

    private ClientFollowContact.IClientFollowModel mIClientFollowModel;
    private ClientFollowContact.IClientFollowView mIBaseView;

    public ClientFollowPresenterImpl(ClientFollowContact.IClientFollowView IBaseView) {
        onAttachView(IBaseView);
        // The attached view is read back and cast to IClientFollowView; a view lacking that
        // interface fails with ClassCastException.
        mIBaseView = (ClientFollowContact.IClientFollowView) getViewInterface();
        mIClientFollowModel = new ClientFollowModelImpl();
    }

    @Override
    public void getClientFollowDetail(String customerId, String shopCode, String userId, String type) {
        mIClientFollowModel.getClientFollowDetail(customerId, shopCode, userId, type, new DefaultModelListener2(mIBaseView) {
            @Override
            public boolean isEnded() {
                // Only this detail request overrides isEnded, returning false; the other requests
                // keep the listener's default.
                return false;
            }

            @Override
            public void complete(Object o) {
                // The result is cast to ClientFollowDetailBean: a result of another type throws
                // ClassCastException, while null passes through.
                mIBaseView.showClientFollowDetail((ClientFollowDetailBean) o);
            }
        });
    }

    @Override
    public void getClientFollowList(String page, String conditionId, String shopCode, String userId) {
        mIClientFollowModel.getClientFollowList(page, conditionId, shopCode, userId, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object o) {
                mIBaseView.showClientFollowList((ClientFollowListBean) o);
            }
        });
    }

    @Override
    public void commentRecord(String customerId, String content) {
        // Comment and reply share the same progress text and the same sendTextComplete callback,
        // so the callback alone does not tell the view which one finished.
        mIClientFollowModel.commentRecord(customerId, content, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object o) {
                mIBaseView.sendTextComplete();
            }

            @Override
            public void start() {
                mIBaseView.showStart("提交中...");
            }
        });
    }

    @Override
    public void replyComment(String customerId, String commentId, String reply) {
        mIClientFollowModel.replyComment(customerId, commentId, reply, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object o) {
                mIBaseView.sendTextComplete();
            }

            @Override
            public void start() {
                mIBaseView.showStart("提交中...");
            }
        });
    }

    @Override
    public void statisticsCallNum(String source, String type) {
        mIClientFollowModel.statisticsCallNum(source, type, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object o) {
                // The model's result is discarded; the view is only told that the request
                // completed.
                mIBaseView.statisticsComplete();
            }
        });
    }
}
