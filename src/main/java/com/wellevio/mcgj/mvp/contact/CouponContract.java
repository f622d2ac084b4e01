/*
 * Declares view and presenter pairs for the coupon list, data summary, detail actions and
 * used-coupon verification. One model, ICouponModel, serves all of them through the base
 * IModelListener rather than IModelListener2.
 */
package com.wellevio.mcgj.mvp.contact;

import com.wellevio.mcgj.bean.CouponBean;
import com.wellevio.mcgj.bean.CouponDataBean;
import com.wellevio.mcgj.mvp.base.IBaseModel;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.base.IModelListener;

public interface CouponContract {
    interface ICouponListView extends IBaseView {
        void showCouponList(int status,CouponBean couponBean);
    }

    interface ICouponListPresenter {
        /**
         * The presenter takes page then status, but ICouponModel.getCouponList takes status then
         * page. Both are ints, so swapping them still compiles and sends the wrong values.
         */
        void getCouponList(int page,int status);
    }

    interface ICouponDataView extends IBaseView {
        void showCouponData(CouponDataBean couponDataBean);
    }

    interface ICouponDataPresenter {
        /**
         * The model's getCouponData names its second int page instead of type, so only position
         * links the two.
         */
        void getCouponData(int dataType, int type, int timeType);
    }

    interface ICouponDetailView extends IBaseView {
        void actionComplete();
    }

    interface ICouponDetailPresenter {
        void finishDrawCoupon(int couponId);

        void deleteCoupon(int couponId);
    }

    interface ICouponVerifyListView extends IBaseView {
        void showUsedList(CouponBean couponBean);

        void successNotify(CouponBean.DetailBean detailBean);
    }

    interface ICouponVerifyListPresenter {
        void getUsedList(String keyword, int page);

        void verifyCoupon(int couponId);
    }

    interface ICouponModel extends IBaseModel{
        void getCouponList(int status,int page, IModelListener listener);

        void getCouponData(int dataType, int page, int timeType, IModelListener listener);

        void finishDrawCoupon(int couponId, IModelListener listener);

        void deleteCoupon(int couponId, IModelListener listener);

        void getUsedList(String keyword, int page, IModelListener listener);

        void verifyCoupon(int couponId, IModelListener listener);
    }
}
