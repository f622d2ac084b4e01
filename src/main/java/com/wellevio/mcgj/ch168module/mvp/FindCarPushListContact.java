/*
 * Contract for a paged list of buy messages. The view gives the page as a string, the model
 * fetches that page, and the view receives a FindCarPushListBean.
 */
package com.wellevio.mcgj.ch168module.mvp;

import com.wellevio.mcgj.ch168module.bean.FindCarPushListBean;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseModel;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseView;

public interface FindCarPushListContact {

    interface FindCarPushListPresenter {

        void handleBuyMessageList();
    }

    interface FindCarPushListModel extends IBaseModel {
        void getBuyMessageList(String page,DefaultModelListener defaultModelListener);
    }

    interface FindCarPushListView extends IBaseView {

        void getFindCarList(FindCarPushListBean data);

        /**
         * Returns nothing, so it acts as a callback to the view rather than supplying a value.
         */
        void getPageSize();

        String getPage();
    }
}
