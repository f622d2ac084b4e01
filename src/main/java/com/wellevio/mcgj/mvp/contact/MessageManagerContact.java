/*
 * Declares a paged message-manager list fetched by type, page and keyword. The model repeats those
 * arguments with an IModelListener2 appended and does not extend IBaseModel. The view receives the
 * whole MessageManagerBean.
 */
package com.wellevio.mcgj.mvp.contact;

import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.bean.MessageManagerBean;
import com.wellevio.mcgj.mvp.base.IBaseView;

public interface MessageManagerContact {
    interface IMessageManagerView extends IBaseView {
        void showManagerList(MessageManagerBean bean);
    }

    interface IMessageManagerPresenter {
        void getManagerList(int type, int page, String keyword);
    }

    interface IMessageManagerModel {
        void getManagerList(int type, int page, String keyword, IModelListener2 iModelListener2);
    }
}
