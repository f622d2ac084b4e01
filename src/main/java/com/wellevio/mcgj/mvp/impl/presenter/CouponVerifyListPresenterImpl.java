/*
 * Presenter for coupon verification. It lists used coupons for a mobile number page by page and
 * verifies a single coupon by id, both through one CouponModelImpl. A list result arrives as a
 * whole CouponBean, while a verification result arrives as one CouponBean.DetailBean.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.bean.CouponBean;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.CouponContract;
import com.wellevio.mcgj.mvp.impl.model.CouponModelImpl;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener;

public class CouponVerifyListPresenterImpl extends BasePresenter implements CouponContract.ICouponVerifyListPresenter{

    private CouponContract.ICouponVerifyListView mIBaseView;

    private CouponContract.ICouponModel mIModel;

    public CouponVerifyListPresenterImpl(IBaseView pIBaseView) {
        onAttachView(pIBaseView);
        mIBaseView = (CouponContract.ICouponVerifyListView) getViewInterface();
        mIModel = new CouponModelImpl();
    }

    @Override
    public void getUsedList(String mobile, int page) {
        mIModel.getUsedList(mobile, page, new DefaultModelListener(mIBaseView){
            @Override
            public void complete(Object obj) {
                mIBaseView.showUsedList((CouponBean)obj);
            }
        });
    }

    @Override
    public void verifyCoupon(int id) {
        mIModel.verifyCoupon(id,new DefaultModelListener(mIBaseView){
            @Override
            public void complete(Object obj) {
                // Verification must return a CouponBean.DetailBean, not a CouponBean, or the cast
                // throws.
                mIBaseView.successNotify((CouponBean.DetailBean)obj);
            }

            @Override
            public void start() {
                // Replaces the default start. It shows the submitting prompt through mBaseView and
                // never calls super.start().
                mBaseView.showStart("提交中...");
            }
        });
    }

}
