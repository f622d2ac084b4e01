/*
 * Contract for push settings with three switches: message, SMS and personal info, each set by a
 * state string. Reading the current state returns a PushMessageSetBean, and each edit reports back
 * with a message.
 */
package com.wellevio.mcgj.ch168module.mvp;

import com.wellevio.mcgj.ch168module.bean.PushMessageSetBean;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseModel;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseView;

/**
 * @description 个性化推送设置
 */
public interface GxhPushMessageSetContact {

    interface IPushMessageSetView extends IBaseView {
        void getMessageStateSuc(PushMessageSetBean pushMessageSetBean);

        void editMessageStateSuc(String message);

        void editSmsStateSuc(String message);

        void editPersonInfoStateSuc(String message);
    }

    interface IPushMessageSetPresenter {
        void handleGetMessageState();

        /**
         * Each handle method takes the same state string as its matching model method.
         */
        void handleEditMessageState(String state);

        void handleEditSmsState(String state);

        void handleEditPersonInfoState(String state);
    }

    interface IPushMessageSetModel extends IBaseModel {
        void getMessageState(DefaultModelListener listener);

        void editMessageState(String state, DefaultModelListener listener);

        void editSmsState(String state, DefaultModelListener listener);

        void editPersonInfoState(String state, DefaultModelListener listener);
    }

}
