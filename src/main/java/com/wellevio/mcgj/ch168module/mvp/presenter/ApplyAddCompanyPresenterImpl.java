/*
 * Presenter for applying to add a company and for checking that application's status. Both
 * requests go through an ApplyAddCompanyModelImpl created once in the constructor. The submit
 * handler takes every field as a parameter instead of reading it from the view. Replies arrive
 * asynchronously through DefaultModelListener callbacks bound to the view, which deal with
 * failures.
 */
package com.wellevio.mcgj.ch168module.mvp.presenter;

import com.wellevio.mcgj.ch168module.bean.ApplyAddCompanyResultBean;
import com.wellevio.mcgj.ch168module.mvp.ApplyAddCompanyContact;
import com.wellevio.mcgj.ch168module.mvp.model.ApplyAddCompanyModelImpl;
import com.melrenia.wellevio.authsdk.mvp.base.BasePresenter;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;

public class ApplyAddCompanyPresenterImpl extends BasePresenter<ApplyAddCompanyContact.IAddCompanyView, ApplyAddCompanyContact.IAddCompanyModel> implements ApplyAddCompanyContact.IAddCompanyPresenter{

    /**
     * Despite the name, this holds the company-application view given to the constructor.
     */
    private ApplyAddCompanyContact.IAddCompanyView iAddContactView;
    private ApplyAddCompanyContact.IAddCompanyModel iAddContactModel;

    public ApplyAddCompanyPresenterImpl(ApplyAddCompanyContact.IAddCompanyView iAddContactView) {
        super(iAddContactView);
        this.iAddContactView = iAddContactView;
        this.iAddContactModel = createModel();
    }

    /**
     * 申请添加企业
     */
    @Override
    public void handleApplyAddCompany(String company_name, String phone,String industry,String verify,String b_city,String s_city) {
        if (iAddContactView != null) {
            if (iAddContactModel != null) {
                // The six values are passed positionally in the same order as this method's
                // parameters, and none is checked before sending.
                iAddContactModel.applyAddCompany(company_name,phone,industry,verify,b_city,s_city, new DefaultModelListener(iAddContactView) {
                    @Override
                    public void complete(Object data) {
                        if (iAddContactView != null) {
                            // The reply is expected to be a String; another type throws
                            // ClassCastException in this cast.
                            iAddContactView.setMyCompanyApplyResult((String) data);
                        }
                    }
                });
            }
        }
    }

    /**
     * 查询企业申请状态
     */
    @Override
    public void handleCompanyApplyStatus() {
        if (iAddContactView != null) {
            if (iAddContactModel != null) {
                // The status query takes no input from the view, only the listener.
                iAddContactModel.companyApplyStatus( new DefaultModelListener(iAddContactView) {
                    @Override
                    public void complete(Object data) {
                        if (iAddContactView != null) {
                            // The reply must be an ApplyAddCompanyResultBean for this cast to
                            // succeed.
                            iAddContactView.showCompanyApplyResult((ApplyAddCompanyResultBean) data);
                        }
                    }
                });
            }
        }
    }



    @Override
    public ApplyAddCompanyContact.IAddCompanyModel createModel() {
        return new ApplyAddCompanyModelImpl();
    }
}
