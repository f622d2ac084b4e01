/*
 * Declares the contract between the order-type list screen and its presenter. The View lists
 * callbacks for tab titles, a custom title view, filter and search UI, refresh messages, and the
 * results of list and button requests. Model and Presenter declare nothing. Every View method has
 * an empty default body, so an implementing screen overrides only the callbacks it needs.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.contract;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderFiltrateTypeBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderTypeListMultiItemEntity;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.SelectOrderTypeBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.rxbus.OrderFiltrateMessage;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.rxbus.RefreshOrderListMessage;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.rxbus.SearchOrderMessage;

import java.util.List;

public interface OrderTypeListContract {

    interface Model {

    }

    interface View extends IBaseView {

        /**
         * Three-title variant; the single-argument overload below sets one title instead.
         */
        default void setupTabTitle(String tabOne, String tabTwo, String tabThree) {

        }

        default void setupTabTitle(String tabTitle) {

        }

        default void initCustomTitleView(List<SelectOrderTypeBean> list) {

        }

        default void removeAppBarLayoutChildView() {

        }

        default void removeTableContainerChildView() {

        }

        default void initFlowLayoutLastPosition() {

        }

        /**
         * Returns false unless overridden, so a view that does not override it always reports
         * itself as not resumed.
         */
        default boolean isOnActivityResume() {
            return false;
        }

        default void setupFiltrateView(OrderFiltrateMessage finishMessage) {

        }

        default void setSearchResultUI(SearchOrderMessage searchMessage) {

        }

        /**
         * 设置筛选按钮数据
         * @param orderFiltrateTypeBeans 筛选数据
         */
        default void setupOrdetFiltrateTypeData(List<OrderFiltrateTypeBean> orderFiltrateTypeBeans) {

        }

        default void onOrderTypeListActivityRefresh(RefreshOrderListMessage finishMessage) {

        }

        default void onSelectOrderTypeComplete(SelectOrderTypeBean selectOrderTypeBean) {

        }

        /**
         * Receives the built list entities for the selected order type, already in the multi-item
         * form the list consumes.
         */
        default void onRequestOrderListForTypeComplete(List<OrderTypeListMultiItemEntity> orderTypeListMultiItemEntities) {

        }

        default void onRequestButtonOperationComplete(boolean isSuccess) {

        }
    }

    interface Presenter {

    }
}
