/*
 * Contract for the default contact list and the per-number show or hide switch. The presenter
 * methods take no arguments, so the uid, phone and display state come from the view's getters.
 */
package com.wellevio.mcgj.ch168module.mvp;

import com.wellevio.mcgj.ch168module.bean.CommonlyUsedContactBean;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseModel;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseView;

/**
 * @description 通讯录默认展示界面 合同编辑相关通讯录界面mvp
 */
public interface CommonlyUsedContactDefaultContact {

    interface ICommonlyUsedContactDefaultView extends IBaseView {
        //请求通讯录列表数据
        void requestMyContactsListSuc(CommonlyUsedContactBean commonlyUsedContactBean);

        //是否显示-联系方式
        void requestContactHasDisplaySuc(String message);

        String getUid();

        String getPhone();

        /**
         * The model's requestContactHasDisplay takes the same three values, with the state as an
         * int placed between uid and phone.
         */
        int isDisplay();
    }

    interface ICommonlyUsedContactPresenter {
        //请求通讯录列表数据
        void handleRequestMyContactsList();

        //是否显示-联系方式
        void handleRequestContactHasDisplay();
    }

    interface ICommonlyUsedContactModel extends IBaseModel {
        //请求通讯录列表数据
        void requestMyContactsList(DefaultModelListener requestContactListener);

        //是否显示-联系方式
        void requestContactHasDisplay(String uid, int state, String phone, DefaultModelListener defaultModelListener);
    }
}
