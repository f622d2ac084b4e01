/*
 * Declares a paged reminder-message list. The presenter takes only a page number, and the model
 * adds the base IModelListener and does not extend IBaseModel. The view receives a
 * MessageRemindingBean.
 */
package com.wellevio.mcgj.mvp.contact;

import com.wellevio.mcgj.bean.MessageRemindingBean;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.base.IModelListener;

public interface MessageRemindingContact {
    interface IMessageRemindingView extends IBaseView {
        void showMessageList(MessageRemindingBean bean);
    }

    interface IMessageRemindingPresenter {
        void getMessageList(int page);
    }

    interface IMessageRemindingModel {
        void getMessageList(int page, IModelListener iModelListener);
    }
}
