/*
 * Contract for adding and editing contact numbers. The view supplies name, phone, verification
 * code and type. The presenter's handle methods mostly take no data, so they rely on the view for
 * these values, and the model sends each request and reports back through a DefaultModelListener.
 */
package com.wellevio.mcgj.ch168module.mvp;

import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseModel;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseView;

public interface AddContactContact {

    interface IAddContactView extends IBaseView {
        String getName();

        String getPhone();

        String getVerify();

        int getType();

        void getMyContactsPersonAddSuc(String message);

        void getMyContactsCompanyAddSuc(String message);

        void getMyContactsVerifySuc(String message);
    }

    interface IAddContactPresenter {
        void handleMyContactsPersonAdd();

        void handleMyContactsCompanyAdd();

        void handleMyContactsVerify();

        void delSparePhone();

        void handleMyContactsPersonEdit(String phone);
    }

    interface IAddContactModel extends IBaseModel {
        void getMyContactsPersonAdd(String name, String phone, DefaultModelListener listener);

        /**
         * Only the company add carries the verification code; the personal add takes name and
         * phone alone.
         */
        void getMyContactsCompanyAdd(String name, String phone, String verify, DefaultModelListener listener);

        /**
         * The int type parallels the view's getType, and the phone is the number being verified.
         */
        void getMyContactsVerify(int type, String phone, DefaultModelListener listener);

        /**
         * 编辑联系方式
         *
         * @param id
         * @param name
         * @param phone
         * @param listener
         */
        void getMyContactsPersonEdit(String id, String name, String phone, DefaultModelListener listener);

        /**
         * 删除个人联系方式
         */
        void requestMyContactsPersonDel(String id, DefaultModelListener listener);
    }

    /**
     * Extends the add view with an id and a callback for when a spare number has been deleted,
     * pairing with the presenter's delSparePhone.
     */
    interface IAddSpareContactView extends IAddContactView {

        String getId();

        void delSparePhoneOk();

    }
}
