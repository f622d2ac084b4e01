/*
 * Groups the view, presenter and model interfaces for several screens: a sales list, one-tap batch
 * publishing, its history and history detail screens, and a batch publish mode setting. Presenter
 * methods take only request arguments and return nothing, so results reach a screen through view
 * callbacks. Model methods instead receive a listener that carries the outcome back. The sales
 * list model uses IModelListener, while the batch publish model uses IModelListener2.
 */
package com.wellevio.mcgj.mvp.contact;

import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.bean.CommonBean;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.base.IModelListener;

import java.util.List;

public interface ModelSaleContract {

    interface IMenDianListAttributionView extends IBaseView {
        //显示门店下的销售列表
        void showSaleList(List<CommonBean> saleList);
    }

    interface IMenDianListAttributionPresenter {
        //获取门店下的销售列表
        void getSaleList(String ids);
    }

    interface IMenDianListAttributionModel {
        /**
         * Takes the same ids string as the presenter method plus a listener, because the list
         * comes back through the callback rather than as a return value.
         */
        void getSaleList(String ids, IModelListener listener);
    }

    //一键批量推送
    interface IBatchPublishView extends IBaseView {
        //显示上期内容
        void showLastContent(Object lastContent);
        //显示提交结果
        void showSubmitResult(Object baseResponseBean, int resultStatus);
        //显示提交进度
        void showSubmitProgressDialog(int soFarBytes);
        //关闭提交进度
        void closeSubmitProgressDialog();
    }

    /**
     * The resultStatus passed to submitBatchPublish matches a same-named int parameter in the
     * view's showSubmitResult callback.
     */
    interface IBatchPublishPresenter {
        //获取上期内容
        void getLastContent();
        //提交发布
        void submitBatchPublish(String content, int resultStatus);
    }

    /**
     * One model holds the requests for the batch publish, history and config presenters, so the
     * history list, publish info and mode setting calls all live here next to the last content and
     * submit calls.
     */
    interface IBatchPublishModel {
        //获取上期内容
        void getLastContent(IModelListener2 listener);
        //提交发布
        void submitBatchPublish(String content, int resultStatus, IModelListener2 listener);
        //一键批量推送历史列表
        void getHistoryList(int page, IModelListener2 listener);
        //获取发布内容
        void getPublishInfo(int id, IModelListener2 listener);
        //设置一键批量模式
        void setBatchPublishMode(int mode, IModelListener2 listener);
    }

    //历史记录Activity
    interface IHistoryListView extends IBaseView {
        //显示列表
        void showHistoryList(Object list);
    }

    /**
     * Mirrors getHistoryList and getPublishInfo in IBatchPublishModel, which take the same page
     * and id arguments plus a listener.
     */
    interface IBatchPublishHistoryPresenter {
        //获取列表
        void getHistoryList(int page);
        //获取发布内容
        void getPublishInfo(int id);
    }

    //历史记录详情Activity
    interface IHistoryDetailView extends IBaseView {
        //显示历史记录详情
        void showHistoryDetail(Object historyDetail);
    }


    //一键发布Activity
    interface IBatchPublishConfigView extends IBaseView {
        /**
         * Carries no data, only the signal that the mode change succeeded.
         */
        void setModeSuccess();
    }

    interface IBatchPublishConfigPresenter {
        /**
         * The mode value is the same int that IBatchPublishModel.setBatchPublishMode takes.
         */
        void setBatchPublishMode(int mode);
    }
}
