/*
 * Drives the manager application screen through three independent requests: fetch the application
 * detail, submit the application, and upload a picture. The submit and upload requests read their
 * inputs from the view's getters at call time, and each request hands the model a listener. Each
 * listener's complete forwards the result to the matching view method only if the result has the
 * expected type and the view field is still non-null. The only shared state is the view and model
 * references set in the constructor.
 */
package com.melrenia.wellevio.authsdk.mvp.presenter;

import com.melrenia.wellevio.authsdk.admin.ApplyManagerDetailBean;
import com.melrenia.wellevio.authsdk.company.AuthComanyCerificationBean;
import com.melrenia.wellevio.authsdk.mvp.base.BasePresenter;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.authsdk.mvp.interfaces.ApplyManagerContact;
import com.melrenia.wellevio.authsdk.mvp.model.ApplyManagerModelImpl;

public class ApplyManagerPresenterImpl extends BasePresenter<ApplyManagerContact.IApplyManagerView,
        ApplyManagerContact.IApplyManagerModel> implements
        ApplyManagerContact.IApplyManagerPresenter {

    private ApplyManagerContact.IApplyManagerView
            iApplyManagerView;
    private ApplyManagerContact.IApplyManagerModel
            iApplyManagerModel;


    public ApplyManagerPresenterImpl(ApplyManagerContact
                                             .IApplyManagerView
                                             iApplyManagerView) {
        super(iApplyManagerView);
        this.iApplyManagerView = iApplyManagerView;
        iApplyManagerModel = createModel();
    }


    @Override
    public void handleRequestApplyManagerDetail(String manager_ids) {
        // With a null view or model the request is not sent and no callback ever reaches the view.
        if (iApplyManagerView != null && iApplyManagerModel != null) {
            // Here the listener comes before manager_ids, unlike applyManager and uploadPic, where
            // the listener is the last argument. manager_ids is passed on unchanged.
            iApplyManagerModel.requestApplyManagerDetail(new DefaultModelListener
                    (iApplyManagerView) {
                @Override
                public void complete(Object o) {
                    // The view is checked again when the response arrives, not only when the
                    // request was made.
                    if (o instanceof ApplyManagerDetailBean && null != iApplyManagerView) {
                        iApplyManagerView.requestApplyManagerDetailSuc((ApplyManagerDetailBean) o);
                    }
                }
            }, manager_ids);
        }
    }

    @Override
    public void handleApplyManager() {
        if (iApplyManagerView != null) {
            // Both values are read before the model check, so the view getters run even when no
            // request follows.
            String power = iApplyManagerView.getMangerPower();
            String company_license = iApplyManagerView.getCompanyLicense();
            if (iApplyManagerModel != null) {
                iApplyManagerModel.applyManager(power, company_license,
                        new DefaultModelListener(iApplyManagerView) {
                            @Override
                            public void complete(Object o) {
                                // A String result is passed straight to applyManagerSuc; any other
                                // type, or null, is ignored.
                                if (o instanceof String && null != iApplyManagerView) {
                                    iApplyManagerView.applyManagerSuc((String) o);
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void handleUploadPic() {
        if (iApplyManagerView != null) {
            // The path and image type go to the model as they are, with no check in this
            // presenter.
            String path = iApplyManagerView.getPath();
            String imageType = iApplyManagerView.getImageType();
            if (iApplyManagerModel != null) {
                iApplyManagerModel.uploadPic(path, imageType, new DefaultModelListener(iApplyManagerView) {
                    @Override
                    public void complete(Object o) {
                        if (null != iApplyManagerView) {
                            // An upload result arrives as the same AuthComanyCerificationBean type
                            // that the company certification presenter receives from getImageUrl.
                            if (o instanceof AuthComanyCerificationBean) {
                                iApplyManagerView.uploadPicSuc((AuthComanyCerificationBean) o);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public ApplyManagerContact.IApplyManagerModel createModel() {
        return new ApplyManagerModelImpl();
    }
}
