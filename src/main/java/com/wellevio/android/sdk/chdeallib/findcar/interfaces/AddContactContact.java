/*
 * Contract for adding a contact, split into view, model and presenter roles around three requests:
 * a verify step, a person add and a company add. Each request pairs a view getter that builds its
 * string map with a model call that takes that map and a listener. It also pairs a view success
 * method that receives the response as a plain String. The presenter handlers take no arguments,
 * so the request data must come from elsewhere, such as the view getters.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

import java.util.Map;

public interface AddContactContact {

    interface IAddContactView extends IBaseView {
        Map<String, String> getMyContactsVerifyParams();

        void getMyContactsVerifySuc(String data);

        Map<String, String> getMyContactsPersonAddParams();

        void getMyContactsPersonAddSuc(String data);

        Map<String, String> getMyContactsCompanyAddParams();

        void getMyContactsCompanyAddSuc(String data);
    }

    interface IAddContactModel {
        void getMyContactsVerify(Map<String, String> params, DefaultModelListener listener);

        void getMyContactsPersonAdd(Map<String, String> params, DefaultModelListener listener);

        void getMyContactsCompanyAdd(Map<String, String> params, DefaultModelListener listener);
    }

    interface IAddContactPresenter {
        void handleMyContactsVerify();

        void handleMyContactsPersonAdd();

        void handleMyContactsCompanyAdd();
    }

}
