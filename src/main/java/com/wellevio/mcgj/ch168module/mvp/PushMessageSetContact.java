/*
 * Narrower push settings contract with a single message switch. Unlike GxhPushMessageSetContact,
 * the current state comes back as a plain string rather than a bean.
 */
package com.wellevio.mcgj.ch168module.mvp;

import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseModel;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseView;

/**
 * @description 个性化推送设置
 */
public interface PushMessageSetContact {

    interface IPushMessageSetView extends IBaseView {
        void getMessageStateSuc(String message);

        void editMessageStateSuc(String message);
    }

    interface IPushMessageSetPresenter {
        void handleGetMessageState();

        void handleEditMessageState(String state);
    }

    interface IPushMessageSetModel extends IBaseModel {
        void getMessageState(DefaultModelListener listener);

        void editMessageState(String state, DefaultModelListener listener);
    }

}
