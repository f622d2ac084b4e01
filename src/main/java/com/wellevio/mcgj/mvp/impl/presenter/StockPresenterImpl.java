/*
 * Reads a VIN code from an image location and uploads a VIN photo as raw bytes through
 * StockModelImpl. The two requests use different listener bases: the VIN lookup uses
 * DefaultModelListener, while the upload uses DefaultModelListener2. Each overrides only complete,
 * casting the result to the type the view expects.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.bean.UploadImageResult;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.contact.StockContact;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;
import com.wellevio.mcgj.mvp.impl.model.StockModelImpl;

public class StockPresenterImpl extends BasePresenter implements StockContact.IStockPresenter {

    private StockContact.IStockView mIBaseView;
    private StockContact.IStockModel mStockModel;

    public StockPresenterImpl(StockContact.IStockView iStockView) {
        onAttachView(iStockView);
        mIBaseView = (StockContact.IStockView) getViewInterface();
        mStockModel = new StockModelImpl();
    }

    @Override
    public void getVinCode(String dir) {
        // dir goes to getVinCodeByUrl, and the result must be a String for showVinCode.
        mStockModel.getVinCodeByUrl(dir, new DefaultModelListener(mIBaseView) {
            @Override
            public void complete(Object obj) {
                mIBaseView.showVinCode((String) obj);
            }
        });
    }

    @Override
    public void uploadVinPic(byte[] bis) {
        // The listener comes first and the byte array last. The model must return an
        // UploadImageResult or the cast throws.
        mStockModel.uploadByByteArray(new DefaultModelListener2(mIBaseView) {

            @Override
            public void complete(Object obj) {
                mIBaseView.uploadImageComplete((UploadImageResult) obj);
            }
        }, bis);
    }
}
