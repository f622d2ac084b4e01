/*
 * Contract for editing a single contact: renaming a company contact, or deleting a company or
 * personal contact. The view supplies the id and the new name.
 */
package com.wellevio.mcgj.ch168module.mvp;

import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseModel;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseView;

public interface ContactEditContact {

    interface IContactEditView extends IBaseView {

        /**
         * Id used by the delete and rename requests.
         */
        String getCurrentId();

        String getName();

        //请求公司联系人删除
        void requestMyContactsCompanyDelSuc(String message);

        //请求个人联系人删除
        void requestMyContactsPersonDelSuc(String message);

        //修改公司联系人姓名
        void requstMyContactsCompanyEditSuc(String message);

    }

    interface IContactEditPresenter {

        //修改公司联系人姓名
        void handleMyCOntactsCompanyEdit();

        //请求公司联系人删除
        void handleRequestMyContactsCompanyDel();

        //请求个人联系人删除
        void handleRequestMyContactsPersonDel();
    }

    /**
     * Unlike the list contract, this model also carries the company rename, which needs both the
     * id and the new name.
     */
    interface IContactEditModel extends IBaseModel {

        //请求公司联系人删除
        void requestMyContactsCompanyDel(String id, DefaultModelListener requestMyContactsCompanyDelListener);

        //请求个人联系人删除
        void requestMyContactsPersonDel(String id, DefaultModelListener requestMyContactsPersonDelListener);

        //修改公司联系人姓名
        void requestMyContactsCompanyEdit(String id, String name, DefaultModelListener modelListener);

    }
}
