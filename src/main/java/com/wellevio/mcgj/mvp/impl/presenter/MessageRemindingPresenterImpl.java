/*
 * Requests one page of reminder messages and shows the result on the attached view. The view must
 * implement IMessageRemindingView, since the constructor casts it. Unlike some sibling presenters,
 * this one uses DefaultModelListener rather than DefaultModelListener2, and only overrides
 * complete.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.bean.MessageRemindingBean;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.MessageRemindingContact;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener;
import com.wellevio.mcgj.mvp.impl.model.MessageRemindingImpl;

public class MessageRemindingPresenterImpl extends BasePresenter implements MessageRemindingContact.IMessageRemindingPresenter {
    private MessageRemindingContact.IMessageRemindingModel mModle;
    private MessageRemindingContact.IMessageRemindingView mIBaseView;
    public MessageRemindingPresenterImpl(IBaseView pBaseView) {
        onAttachView(pBaseView);
        mIBaseView = (MessageRemindingContact.IMessageRemindingView) getViewInterface();
        mModle=new MessageRemindingImpl();
    }

    @Override
    public void getMessageList(int page) {
        // Only the page number is sent. The result is cast to MessageRemindingBean before the view
        // sees it, so any other type throws.
        mModle.getMessageList(page, new DefaultModelListener(mIBaseView) {
            @Override
            public void complete(Object obj) {
                mIBaseView.showMessageList((MessageRemindingBean)obj);
            }
        });
    }
}
