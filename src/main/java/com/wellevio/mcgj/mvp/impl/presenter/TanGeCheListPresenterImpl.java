/*
 * Presenter for a vehicle list screen that loads the list in two ways: by lease and stock filters,
 * or grouped by car model. Each query passes every filter and the page number unchanged to
 * TanGeCheListModelImpl, with a DefaultModelListener whose complete casts the result and hands it
 * to the matching show method.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.bean.MenDianStockNotOutListBean;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.contact.TanGeCheContact;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener;
import com.wellevio.mcgj.mvp.impl.model.TanGeCheListModelImpl;

import java.util.ArrayList;

/**
 * 掏个车相关列表
 */

public class TanGeCheListPresenterImpl extends BasePresenter implements TanGeCheContact.ITanGeCheListPresenter {

    private TanGeCheContact.ITanGeCheListView mView;
    private TanGeCheListModelImpl tanGeCheListModel;

    public TanGeCheListPresenterImpl(TanGeCheContact.ITanGeCheListView view) {
        onAttachView(view);
        // This is read back through getViewInterface, so it must come after onAttachView.
        mView = (TanGeCheContact.ITanGeCheListView) getViewInterface();
        tanGeCheListModel = new TanGeCheListModelImpl();
    }


    @Override
    public void getTanGeCheListWithStock(int lease_status, int pbid, int psid, String keywords, int stock_status, int stock_type, int page) {
        tanGeCheListModel.getTanGeCheListWithStock(lease_status, pbid, psid, keywords, stock_status, stock_type, page,
                new DefaultModelListener(mView) {
                    @Override
                    public void complete(Object obj) {
                        // The result must be a MenDianStockNotOutListBean, or the cast throws
                        // ClassCastException.
                        TanGeCheListPresenterImpl.this.mView.showTanGeCheListWithStock((MenDianStockNotOutListBean) obj);
                    }
                });
    }

    @Override
    public void getTanGeCheListWithCarModel(int type, int leaseStatus, int pbid, int psid, int page) {
        tanGeCheListModel.getTanGeCheListWithCarModel(type, leaseStatus, pbid, psid, page,
                new DefaultModelListener(mView) {
                    @Override
                    public void complete(Object obj) {
                        // The result is passed on as a raw ArrayList with no check on its element
                        // type.
                        TanGeCheListPresenterImpl.this.mView.showTanGeCheListWithCarModel((ArrayList) obj);
                    }
                });
    }
}
