/*
 * Presenter for the additional car info screen: it loads and saves that info through
 * StockModelImpl and reports each outcome to the attached view.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.bean.TanGeCheAdditionalCarInfoBean;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.contact.StockContact;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener;
import com.wellevio.mcgj.mvp.impl.model.StockModelImpl;

public class AdditionalPresenterImpl extends BasePresenter implements StockContact.ITanGeCheAdditionalPresenter {

    public StockContact.ITanGeCheAdditionalView mView;
    public StockContact.IStockModel mStockModel;

    public AdditionalPresenterImpl(StockContact.ITanGeCheAdditionalView view) {
        onAttachView(view);
        mView = (StockContact.ITanGeCheAdditionalView) getViewInterface();
        mStockModel = new StockModelImpl();
    }

    @Override
    public void getAdditionalInfo(int carId, int type) {
        mStockModel.getAdditionanlInfo(carId, type, new DefaultModelListener(mView) {
            @Override
            public void complete(Object obj) {
                // A null result reaches the view as null, so getAdditionalInfoComplete must handle
                // a missing record.
                TanGeCheAdditionalCarInfoBean info = null;
                if (obj != null) {
                    info = (TanGeCheAdditionalCarInfoBean) obj;
                }
                mView.getAdditionalInfoComplete(info);
            }
        });
    }

    @Override
    public void saveAdditionalInfo(TanGeCheAdditionalCarInfoBean tanGeCheAdditionalCarInfoBean, int type) {
        // The model takes type before the bean, the reverse of this method's parameter order.
        mStockModel.saveAdditionalInfo(type, tanGeCheAdditionalCarInfoBean, new DefaultModelListener(mView) {
            @Override
            public void complete(Object obj) {
                // The returned payload is ignored; the view only learns that saving completed.
                mView.saveAdditionalInfoCompelte();
            }
        });
    }
}
