/*
 * Reads and updates a single push-message setting. handleGetMessageState fetches the setting and
 * handleEditMessageState sends a new value. Both go through the model made in the constructor and
 * report back to the view through a DefaultModelListener.
 */
package com.wellevio.mcgj.ch168module.mvp.presenter;

import com.wellevio.mcgj.ch168module.mvp.PushMessageSetContact;
import com.wellevio.mcgj.ch168module.mvp.model.PushMessageSetModelImpl;
import com.melrenia.wellevio.authsdk.mvp.base.BasePresenter;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;

public class PushMessageSetPresenterImpl extends BasePresenter<PushMessageSetContact.IPushMessageSetView, PushMessageSetContact.IPushMessageSetModel> implements
        PushMessageSetContact.IPushMessageSetPresenter {
    private PushMessageSetContact.IPushMessageSetView pIBaseView;
    private PushMessageSetContact.IPushMessageSetModel pIBaseModel;

    public PushMessageSetPresenterImpl(PushMessageSetContact.IPushMessageSetView pIBaseView) {
        super(pIBaseView);
        this.pIBaseView = pIBaseView;
        pIBaseModel = createModel();
    }


    @Override
    public PushMessageSetContact.IPushMessageSetModel createModel() {
        return new PushMessageSetModelImpl();
    }

    @Override
    public void handleGetMessageState() {
        if(null != pIBaseView){
            pIBaseModel.getMessageState(new DefaultModelListener(pIBaseView) {

                @Override
                public void complete(Object data) {
                    if(null != pIBaseView){
                        // Here the read reply is cast to String rather than to a bean, so the
                        // model must report the state as a String or this throws
                        // ClassCastException.
                        pIBaseView.getMessageStateSuc((String) data);
                    }
                }
            });
        }
    }

    @Override
    public void handleEditMessageState(String result) {
        if(null != pIBaseView){
            // The new state is passed to the model unchanged; editMessageStateSuc then receives
            // whatever String the model reports back.
            pIBaseModel.editMessageState(result, new DefaultModelListener(pIBaseView) {

                @Override
                public void complete(Object data) {
                    if(null != pIBaseView){
                        pIBaseView.editMessageStateSuc((String) data);
                    }
                }
            });
        }
    }

}
