/*
 * Loads the icon data for the extra-functions screen and submits a custom icon order. Both calls
 * go through MoreFunctionModelImpl with a DefaultModelListener2 bound to the view. The load keeps
 * that base listener's start behaviour, while the submit overrides start to show a "提交中..."
 * message.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.MoreFunctionContract;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;
import com.wellevio.mcgj.mvp.impl.model.MoreFunctionModelImpl;

public class MoreFunctionPresenterImpl extends BasePresenter implements MoreFunctionContract.IMoreFunctionPresenter {

    private MoreFunctionContract.IMoreFunctionView mIMoreFunctionView;
    private MoreFunctionContract.IMoreFunctionModel mIMoreFunctionModel;

    public MoreFunctionPresenterImpl(IBaseView view) {
        onAttachView(view);
        mIMoreFunctionView = (MoreFunctionContract.IMoreFunctionView) getViewInterface();
        mIMoreFunctionModel = new MoreFunctionModelImpl();
    }

    @Override
    public void getIconData() {

        // The result is handed to showIconData as a raw Object with no cast, so interpreting it is
        // left to the view.
        mIMoreFunctionModel.getIconData(new DefaultModelListener2(mIMoreFunctionView) {

            @Override
            public void complete(Object obj) {

                mIMoreFunctionView.showIconData(obj);

            }
        });

    }

    @Override
    public void customizeIndex(String icons) {
        // icons is passed unchanged to customizeIndexIconIndex. The result object is discarded,
        // and complete only triggers customizeSuccess.
        mIMoreFunctionModel.customizeIndexIconIndex(icons, new DefaultModelListener2(mIMoreFunctionView) {
            @Override
            public void complete(Object obj) {
                mIMoreFunctionView.customizeSuccess();
            }

            @Override
            public void start() {
                mIMoreFunctionView.showStart("提交中...");
            }
        });
    }
}
