/*
 * Presenter that fetches one page of the coupon list, filtered by state, and forwards it to the
 * list view.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.bean.CouponBean;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.CouponContract;
import com.wellevio.mcgj.mvp.impl.model.CouponModelImpl;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener;

public class CouponListPresenterImpl extends BasePresenter implements CouponContract.ICouponListPresenter{

    private CouponContract.ICouponListView mIBaseView;

    private CouponContract.ICouponModel mCouponList;

    public CouponListPresenterImpl(IBaseView pIBaseView) {
        onAttachView(pIBaseView);
        mIBaseView = (CouponContract.ICouponListView) getViewInterface();
        mCouponList = new CouponModelImpl();
    }

    @Override
    public void getCouponList(int state, int page) {
        mCouponList.getCouponList(state, page, new DefaultModelListener(mIBaseView){
            @Override
            public void complete(Object obj) {
                // The state argument goes back to the view along with the CouponBean, so the view
                // can match the page to the state it asked for.
                mIBaseView.showCouponList(state,(CouponBean) obj);
            }
        });
    }

}
