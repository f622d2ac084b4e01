/*
 * Requests a page of message-manager entries and passes the typed result to the view. The
 * constructor attaches the view and keeps it cast to IMessageManagerView, so that view type is
 * required up front. The callbacks come from DefaultModelListener2, and only complete is replaced
 * here.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.bean.MessageManagerBean;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.MessageManagerContact;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;
import com.wellevio.mcgj.mvp.impl.model.MessageManagerImpl;

public class MessageManagerPresenterImpl extends BasePresenter implements MessageManagerContact.IMessageManagerPresenter {
    private MessageManagerContact.IMessageManagerModel mModle;
    private MessageManagerContact.IMessageManagerView mIBaseView;

    public MessageManagerPresenterImpl(IBaseView pBaseView) {
        onAttachView(pBaseView);
        this.mIBaseView= (MessageManagerContact.IMessageManagerView) getViewInterface();
        mModle=new MessageManagerImpl();
    }

    @Override
    public void getManagerList(int page, int pageSize, String answer_time_asc) {
        // page, pageSize and answer_time_asc go to the model unchanged. Whatever complete receives
        // must be a MessageManagerBean, or the cast throws.
        mModle.getManagerList(page, pageSize, answer_time_asc, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                mIBaseView.showManagerList((MessageManagerBean)obj);
            }
        });
    }
}
