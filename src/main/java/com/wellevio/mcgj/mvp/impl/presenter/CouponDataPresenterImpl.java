/*
 * Presenter that loads one page of coupon data for a coupon id and state and hands it to the
 * coupon-data view. The model makes the request, and only the anonymous listener's complete
 * callback passes the data on.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.bean.CouponDataBean;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.CouponContract;
import com.wellevio.mcgj.mvp.impl.model.CouponModelImpl;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener;

public class CouponDataPresenterImpl extends BasePresenter implements CouponContract.ICouponDataPresenter{

    private CouponContract.ICouponDataView mIBaseView;

    private CouponContract.ICouponModel mCouponDate;

    public CouponDataPresenterImpl(IBaseView pBaseView) {
        onAttachView(pBaseView);
        // onAttachView runs before getViewInterface. The cast needs the returned view to implement
        // ICouponDataView, or construction fails with ClassCastException.
        mIBaseView = (CouponContract.ICouponDataView) getViewInterface();
        mCouponDate = new CouponModelImpl();
    }

    @Override
    public void getCouponData(int id, int state, int page) {
        mCouponDate.getCouponData(id,state,page,new DefaultModelListener(mIBaseView){
            @Override
            public void complete(Object obj) {
                // The model's result must be a CouponDataBean, or this cast throws.
                mIBaseView.showCouponData((CouponDataBean) obj);
            }
        });
    }

}
