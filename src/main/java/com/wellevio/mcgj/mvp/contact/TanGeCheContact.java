package com.wellevio.mcgj.mvp.contact;

import com.wellevio.mcgj.bean.MenDianStockNotOutListBean;
import com.wellevio.mcgj.mvp.base.IBaseModel;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.base.IModelListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * description: 探个车列表
 */

public interface TanGeCheContact {

    /**
     * The two show methods carry different shapes: a list of string maps for the car-model search
     * and a typed bean for the stock search. A caller must pick the one that matches its request.
     */
    interface ITanGeCheListView extends IBaseView{
        /**
         * 跟据车型显示探个车列表
         * @param data
         */
        void showTanGeCheListWithCarModel(ArrayList<Map<String, String>> data);

        /**
         * 跟据库存显示探个车列表
         * @param data
         */
        void showTanGeCheListWithStock(MenDianStockNotOutListBean data);
    }

    interface ITanGeCheListPresenter{

        /**
         * 跟据车型获取探个车列表
         * @param brandCheId
         * @param modelCheId
         * @param specificationCheId
         * @param searchType
         * @param requestTag
         */
        void getTanGeCheListWithCarModel(int brandCheId, int modelCheId, int specificationCheId, int searchType, int requestTag);

        /**
         * 跟据库存获取探个车列表
         * @param storeId
         * @param status
         * @param id
         * @param keyword
         * @param keywordType
         * @param timeType
         * @param requestTag
         */
        void getTanGeCheListWithStock(int storeId, int status, int id, String keyword, int keywordType, int timeType, int requestTag);
    }

    /**
     * The model reports through IModelListener, not IModelListener2. The requestTag rides along so
     * the caller can match responses to requests.
     */
    interface ITanGeCheModel extends IBaseModel{
        /**
         * 跟据车型获取探个车列表
         * @param brandCheId
         * @param modelCheId
         * @param specificationCheId
         * @param searchType
         * @param requestTag
         */
        void getTanGeCheListWithCarModel(int brandCheId, int modelCheId, int specificationCheId, int searchType, int requestTag, IModelListener listener);

        /**
         * 跟据库存获取探个车列表
         * @param storeId
         * @param status
         * @param id
         * @param keyword
         * @param keywordType
         * @param timeType
         * @param requestTag
         */
        void getTanGeCheListWithStock(int storeId, int status, int id, String keyword, int keywordType, int timeType, int requestTag, IModelListener listener);
    }
}
