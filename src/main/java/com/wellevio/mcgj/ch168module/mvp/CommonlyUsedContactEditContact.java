/*
 * Contract for the contact edit list, which CommonlyUsedContactEditFragment implements as its
 * view. It covers loading the list, deleting a company or personal contact by id, and saving a new
 * order.
 */
package com.wellevio.mcgj.ch168module.mvp;

import com.wellevio.mcgj.ch168module.bean.CommonlyUsedContactEditModelBean;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseModel;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseView;

/**
 * @description 常用联系人编辑页
 */
public interface CommonlyUsedContactEditContact {

    interface ICommonlyUsedContactEditView extends IBaseView {
        //请求通讯录列表数据
        void requestMyContactsListSuc(CommonlyUsedContactEditModelBean commonlyUsedContactBean);

        void requestMyContactsPersonDelSuc(String message);

        void requestMyContactsCompanyDelSuc(String message);

        void requestMyContactsSortSaveSuc(String message);

        /**
         * The fragment implements this by joining the row ids with commas in their current order,
         * such as "5,12".
         */
        String getIds();

        /**
         * Id of the contact a delete request targets; the model's delete methods each take a
         * single id.
         */
        String getCurrentId();

        String getOrder();
    }

    interface ICommonlyUsedContactEditPresenter {
        //请求通讯录列表数据
        void handleRequestMyContactsList();

        //请求公司联系人删除
        void handleRequestMyContactsCompanyDel();

        //请求个人联系人删除
        void handleRequestMyContactsPersonDel();

        //请求联系人排序
        void handleRequestMyContactsSortSave();
    }

    /**
     * Every model call takes a DefaultModelListener last. The sort save receives the ids as one
     * string, in the same form getIds returns.
     */
    interface ICommonlyUsedContactEditModel extends IBaseModel {
        //请求通讯录列表数据
        void requestMyContactsList(String lever, DefaultModelListener requestContactListener);

        //请求公司联系人删除
        void requestMyContactsCompanyDel(String id, DefaultModelListener requestMyContactsCompanyDelListener);

        //请求个人联系人删除
        void requestMyContactsPersonDel(String id, DefaultModelListener requestMyContactsPersonDelListener);

        //请求联系人排序
        void requestMyContactsSortSave(String ids, DefaultModelListener requestMyContactSortSaveListener);
    }
}
