/*
 * Loads and submits the store calculator settings through MenDianBaseModelImpl and reports each
 * request's stages to the attached view. Each public method hands the model an anonymous
 * IModelListener. Its start callback shows a progress message, complete pushes the result to the
 * view, and error and logout are forwarded unchanged. The end and loading callbacks are left
 * empty, so this presenter itself does nothing when a request finishes or reports progress. The
 * view passed to the constructor must also implement MenDianBaseContact.IMenDianBaseView, because
 * both complete callbacks cast to it.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.bean.MenDianCalculatorBean;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.base.IModelListener;
import com.wellevio.mcgj.mvp.contact.MenDianBaseContact;
import com.wellevio.mcgj.mvp.impl.model.MenDianBaseModelImpl;

public class MenDianBasePresenterImpl extends BasePresenter implements MenDianBaseContact.IMenDianBasePresenter {

    /**
     * Created once in the constructor and reused for every request.
     */
    private MenDianBaseContact.IMenDianBaseModel mMenDianBaseModel;

    public MenDianBasePresenterImpl(IBaseView pBaseView) {
        // The view is attached before any request can be made, so getViewInterface() in the
        // callbacks returns this view.
        onAttachView(pBaseView);
        mMenDianBaseModel = new MenDianBaseModelImpl();
    }


    @Override
    public void findCalculator() {
        // The listener is passed as the only argument, and whatever the model delivers to complete
        // must be a MenDianCalculatorBean or the cast throws.
        mMenDianBaseModel.findCalculator(new IModelListener(){

            @Override
            public void start() {
                getViewInterface().showStart("加载中...");
            }

            @Override
            public void end() {

            }

            @Override
            public void loading(String... key) {

            }

            // Relies on the attached view implementing IMenDianBaseView; the constructor only
            // requires IBaseView, so a view without it fails here with ClassCastException.
            @Override
            public void complete(Object obj) {
                ((MenDianBaseContact.IMenDianBaseView) getViewInterface()).showMenDianBase((MenDianCalculatorBean) obj);
            }

            @Override
            public void error(String error) {
                getViewInterface().showError(error);
            }

            @Override
            public void logout() {
                getViewInterface().logout();
            }
        });
    }

    @Override
    public void addCalculator(String fee, String lv1, String lv2, String lv3, String lv4, String lv5) {
        // The listener goes first and the fee and five level strings follow in the same order they
        // arrived. The result object is ignored and only addFinish is signalled.
        mMenDianBaseModel.addCalculator(new IModelListener(){

            @Override
            public void start() {
                getViewInterface().showStart("提交中...");
            }

            @Override
            public void end() {

            }

            @Override
            public void loading(String... key) {

            }

            @Override
            public void complete(Object obj) {
                ((MenDianBaseContact.IMenDianBaseView) getViewInterface()).addFinish();
            }

            @Override
            public void error(String error) {
                getViewInterface().showError(error);
            }

            @Override
            public void logout() {
                getViewInterface().logout();
            }
        },fee,lv1,lv2,lv3,lv4,lv5);
    }


}
