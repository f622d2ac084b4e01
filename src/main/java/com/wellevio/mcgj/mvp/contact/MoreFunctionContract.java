/*
 * Defines the contract for a function icon screen: the presenter loads icon data and saves a
 * custom home button index. Model results return through IModelListener2 and are then shown
 * through the view callbacks showIconData and customizeSuccess.
 */
package com.wellevio.mcgj.mvp.contact;

import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.mvp.base.IBaseView;

public interface MoreFunctionContract {

    interface IMoreFunctionView extends IBaseView {
        //显示功能数据
        void showIconData(Object iconData);
        //定制主页常用功能按钮
        void customizeSuccess();
    }

    interface IMoreFunctionPresenter {
        //获取功能数据
        void getIconData();
        //定制主页常用功能按钮
        void customizeIndex(String iconIndex);
    }

    interface IMoreFunctionModel {
        //获取功能按钮数据
        void getIconData(IModelListener2 listener);
        //定制主页按钮
        void customizeIndexIconIndex(String iconIndex, IModelListener2 listener);
    }
}
