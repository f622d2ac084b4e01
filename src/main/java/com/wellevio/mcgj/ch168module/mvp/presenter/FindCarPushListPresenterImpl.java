/*
 * Loads one page of a find-car push list. handleBuyMessageList reads the page value from the view
 * and asks the model, built by createModel in the constructor, for that page. It then passes the
 * reply to the view.
 */
package com.wellevio.mcgj.ch168module.mvp.presenter;

import com.wellevio.mcgj.ch168module.bean.FindCarPushListBean;
import com.wellevio.mcgj.ch168module.mvp.FindCarPushListContact;
import com.wellevio.mcgj.ch168module.mvp.model.FindCarPushListModelImpl;
import com.melrenia.wellevio.authsdk.mvp.base.BasePresenter;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;

public class FindCarPushListPresenterImpl extends BasePresenter<FindCarPushListContact.FindCarPushListView, FindCarPushListContact.FindCarPushListModel> implements FindCarPushListContact.FindCarPushListPresenter {
    private FindCarPushListContact.FindCarPushListView pIBaseView;
    private FindCarPushListContact.FindCarPushListModel pIBaseModel;

    public FindCarPushListPresenterImpl(FindCarPushListContact.FindCarPushListView pIBaseView) {
        super(pIBaseView);
        this.pIBaseView = pIBaseView;
        pIBaseModel = createModel();
    }

    @Override
    public void handleBuyMessageList() {
        if(null != pIBaseView){
            String page = pIBaseView.getPage();
            if(null != pIBaseModel){
                // The page is handed on as the view returned it, a String, with no parsing or
                // range check here.
                pIBaseModel.getBuyMessageList(page, new DefaultModelListener(pIBaseView) {
                    @Override
                    public void complete(Object data) {
                        // Only a FindCarPushListBean reaches the view; a null or differently typed
                        // reply is dropped silently and the view gets no call.
                        if(data instanceof FindCarPushListBean){
                            if(null != pIBaseView){
                                pIBaseView.getFindCarList((FindCarPushListBean) data);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public FindCarPushListContact.FindCarPushListModel createModel() {
        return new FindCarPushListModelImpl();
    }
}
