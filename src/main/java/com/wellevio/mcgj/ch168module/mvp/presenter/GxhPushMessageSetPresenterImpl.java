/*
 * Reads and updates push-message settings through a model, with separate edit paths for the
 * message, person-info and SMS states. Each handler checks the view and calls the model with a
 * DefaultModelListener on that view. In complete, the listener passes the result to the view's
 * matching success method. The read returns a PushMessageSetBean, and each edit returns a String.
 */
package com.wellevio.mcgj.ch168module.mvp.presenter;

import com.wellevio.mcgj.ch168module.bean.PushMessageSetBean;
import com.wellevio.mcgj.ch168module.mvp.GxhPushMessageSetContact;
import com.wellevio.mcgj.ch168module.mvp.model.GxhPushMessageSetModelImpl;
import com.melrenia.wellevio.authsdk.mvp.base.BasePresenter;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;

public class GxhPushMessageSetPresenterImpl extends BasePresenter<GxhPushMessageSetContact.IPushMessageSetView, GxhPushMessageSetContact.IPushMessageSetModel> implements
        GxhPushMessageSetContact.IPushMessageSetPresenter {
    private GxhPushMessageSetContact.IPushMessageSetView pIBaseView;
    private GxhPushMessageSetContact.IPushMessageSetModel pIBaseModel;

    public GxhPushMessageSetPresenterImpl(GxhPushMessageSetContact.IPushMessageSetView pIBaseView) {
        super(pIBaseView);
        this.pIBaseView = pIBaseView;
        // createModel always returns a new GxhPushMessageSetModelImpl here, which is why the
        // handlers call the model without the null check the view gets.
        pIBaseModel = createModel();
    }


    @Override
    public GxhPushMessageSetContact.IPushMessageSetModel createModel() {
        return new GxhPushMessageSetModelImpl();
    }

    @Override
    public void handleGetMessageState() {
        if (null != pIBaseView) {
            pIBaseModel.getMessageState(new DefaultModelListener(pIBaseView) {

                @Override
                public void complete(Object data) {
                    if (null != pIBaseView) {
                        // A reply that is neither null nor a PushMessageSetBean throws
                        // ClassCastException at this cast.
                        pIBaseView.getMessageStateSuc((PushMessageSetBean) data);
                    }
                }
            });
        }
    }

    @Override
    public void handleEditMessageState(String result) {
        if (null != pIBaseView) {
            // The result string goes to the model unchanged; its format is left to the model.
            pIBaseModel.editMessageState(result, new DefaultModelListener(pIBaseView) {

                @Override
                public void complete(Object data) {
                    if (null != pIBaseView) {
                        pIBaseView.editMessageStateSuc((String) data);
                    }
                }
            });
        }
    }

    @Override
    public void handleEditPersonInfoState(String result) {
        if (null != pIBaseView) {
            pIBaseModel.editPersonInfoState(result, new DefaultModelListener(pIBaseView) {

                @Override
                public void complete(Object data) {
                    if (null != pIBaseView) {
                        // Each edit reports back through its own success method, so the view can
                        // tell which setting a reply belongs to.
                        pIBaseView.editPersonInfoStateSuc((String) data);
                    }
                }
            });
        }
    }

    @Override
    public void handleEditSmsState(String result) {
        if (null != pIBaseView) {
            pIBaseModel.editSmsState(result, new DefaultModelListener(pIBaseView) {

                @Override
                public void complete(Object data) {
                    if (null != pIBaseView) {
                        pIBaseView.editSmsStateSuc((String) data);
                    }
                }
            });
        }
    }

}
