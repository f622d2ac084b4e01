/*
 * Declares the vehicle order list contract. Its View receives the loaded list entities and a
 * button operation's success flag through empty default methods, so implementers override only
 * what they use.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.contract;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderTypeListMultiItemEntity;

import java.util.List;

public interface VehicleOrderListContract {

    interface Model {
    }

    interface View extends IBaseView {
        default void onRequestVehicleOrderListComplete(List<OrderTypeListMultiItemEntity> orderTypeListMultiItemEntities) {

        }

        default void onRequestButtonOperationComplete(boolean isSuccess) {

        }
    }

    interface Presenter {

    }
}
