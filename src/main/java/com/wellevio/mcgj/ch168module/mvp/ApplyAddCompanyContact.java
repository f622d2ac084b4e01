/*
 * Contract for a company-join application and its status query. The presenter takes six form
 * fields, and the model takes the same six fields in the same order followed by a listener.
 */
package com.wellevio.mcgj.ch168module.mvp;

import com.wellevio.mcgj.ch168module.bean.ApplyAddCompanyResultBean;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseModel;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseView;

public interface ApplyAddCompanyContact {

    /**
     * Receives results in two forms: a parsed ApplyAddCompanyResultBean and a plain string.
     */
    interface IAddCompanyView extends IBaseView {

        void showCompanyApplyResult(ApplyAddCompanyResultBean result);

        void setMyCompanyApplyResult(String data);
    }

    interface IAddCompanyPresenter {

        void handleApplyAddCompany(String city, String attribute, String company,
                                   String mobile, String name, String remark);

        void handleCompanyApplyStatus();
    }

    interface IAddCompanyModel extends IBaseModel {

        void companyApplyStatus(DefaultModelListener listener);

        void applyAddCompany(String city, String attribute, String company,
                             String mobile, String name, String remark,DefaultModelListener listener);
    }


}
