/*
 * Defines the contract for clue list and clue detail screens. Presenters take request arguments
 * and return nothing. The single INewClueModel, which extends IBaseModel, does the requests and
 * reports through IModelListener2. Views expose one callback per outcome, such as showClueDetail,
 * allotClueComplete or giveUpClueComplete.
 */
package com.wellevio.mcgj.mvp.contact;

import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.bean.NewClueAssignedBean;
import com.wellevio.mcgj.bean.NewClueBean;
import com.wellevio.mcgj.bean.NewClueDetailBean;
import com.wellevio.mcgj.bean.NewClueDetailFollowBean;
import com.wellevio.mcgj.mvp.base.IBaseModel;
import com.wellevio.mcgj.mvp.base.IBaseView;

public interface NewClueContact {

    interface INewClueListView extends IBaseView {
        //显示线索列表
        void showClueList();
        //线索分配成功
        void allotClueComplete();
    }

    /**
     * Both the list and detail presenters declare allotClue with the same username and clueId
     * arguments, so a clue can be assigned from either screen.
     */
    interface INewClueListPresenter {

        //获取线索列表
        void getClueList(String statisticsName, String keyword, NewClueBean.DataBean filterData);
        //分配线索
        void allotClue(String username, String clueId);
    }

    interface INewClueDetailView extends IBaseView {
        //显示跟进详情
        void showClueDetailFollow(NewClueDetailFollowBean detailFollowBean);
        //显示线索详情
        void showClueDetail(NewClueDetailBean detailBean);
        //线索分配成功
        void allotClueComplete();
        //线索放弃成功
        void giveUpClueComplete();
    }

    interface INewClueDetailPresenter {

        //获取线索详情
        void getClueDetail(String clueId);

        //获取跟进详情
        void getNewClueDetailFollow(String clueId, String followId);

        //分配线索
        void allotClue(String username, String clueId);

        //放弃线索
        void giveUpClue(String clueId);
    }


    interface INewClueModel extends IBaseModel {
        void getClueList(String statisticsName, String keyword, NewClueBean.DataBean filterData, IModelListener2 listener);

        void allotClue(String username, String clueId, IModelListener2 listener);

        void getClueDetail(String clueId, IModelListener2 listener);

        /**
         * A follow-up is addressed by both clueId and followId, while the other detail calls need
         * only clueId.
         */
        void getNewClueDetailFollow(String clueId, String followId, IModelListener2 listener);

        void giveUpClue(String clueId, IModelListener2 listener);

        /**
         * Filters with NewClueAssignedBean.DataBean, unlike getClueList, which takes
         * NewClueBean.DataBean.
         */
        void getAssignedClueList(String keyword, NewClueAssignedBean.DataBean filterData, IModelListener2 listener);
    }
}
