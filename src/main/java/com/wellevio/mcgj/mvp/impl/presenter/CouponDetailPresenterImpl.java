/*
 * Presenter for the coupon detail screen. It ends claiming for a coupon, or deletes one, by id
 * through a single CouponModelImpl. Both operations finish the same way, by calling actionComplete
 * on the view, so that callback alone does not tell the view which action finished.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.CouponContract;
import com.wellevio.mcgj.mvp.impl.model.CouponModelImpl;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener;

//优惠券详情
public class CouponDetailPresenterImpl extends BasePresenter implements CouponContract.ICouponDetailPresenter {

    private CouponContract.ICouponDetailView mIBaseView;

    private CouponContract.ICouponModel mCouponDetail;

    public CouponDetailPresenterImpl(IBaseView pIBaseView) {
        onAttachView(pIBaseView);
        mIBaseView = (CouponContract.ICouponDetailView) getViewInterface();
        mCouponDetail = new CouponModelImpl();
    }

    //结束领取优惠券
    @Override
    public void finishDrawCoupon(int id) {
        // The start override only calls super.start(), so this request starts exactly as with the
        // plain listener.
        mCouponDetail.finishDrawCoupon(id, new DefaultModelListener(mIBaseView) {
            @Override
            public void complete(Object obj) {
                mIBaseView.actionComplete();
            }

            @Override
            public void start() {
                super.start();
            }
        });
    }
    //删除优惠券
    @Override
    public void deleteCoupon(int id) {
        // Deletion keeps the default start and reports through the same actionComplete as
        // finishDrawCoupon.
        mCouponDetail.deleteCoupon(id, new DefaultModelListener(mIBaseView) {
            @Override
            public void complete(Object obj) {
                mIBaseView.actionComplete();
            }
        });
    }

}
