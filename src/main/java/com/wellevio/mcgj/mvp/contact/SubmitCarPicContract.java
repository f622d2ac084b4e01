/*
 * Defines contracts for submitting car pictures, covering adding, browsing, deleting, and finding
 * related cars. Presenters take request arguments and return nothing. ISubmitCarPic and
 * ISubmicPicRelatedModel do the requests and report back through IModelListener2, and views show
 * results through their callbacks. Picture lists are passed as a SparseArray of SubmitCarPicBean
 * keyed by int.
 */
package com.wellevio.mcgj.mvp.contact;

import android.util.SparseArray;

import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.bean.SubmitCarPicBean;
import com.wellevio.mcgj.bean.UploadImageResult;
import com.wellevio.mcgj.mvp.base.IBaseModel;
import com.wellevio.mcgj.mvp.base.IBaseView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 提交车源相关
 */
public interface SubmitCarPicContract {

    interface ISubmitCarPicView extends IBaseView {
        //显示提交车源图片列表
        void showSubmitCarPicList(SparseArray<SubmitCarPicBean> submitCarPicBeans);
        //视频删除成功
        void delVideoSuccess();
    }

    interface ISubmitCarPicPresenter {
        //整理数据
        void packagePicData(ArrayList<UploadImageResult> images,ArrayList<String> edPics);

        /**
         * The final on i has no effect on callers or implementers, since a parameter's final
         * modifier is not part of an interface method's signature.
         */
        void uploadPic(final int i, String url, ArrayList<UploadImageResult> mImages);
        //获取提交图片的详情
        void getSubmitPicDetail(String id);
        //删除车源提报
        void delSubmitPic(String id);
        //删除提交车源接口的视频
        void delSubmitVideo(String videoId);
        //重新提交
        void addSubmitPic(String ids, String videoId, final ArrayList<UploadImageResult> expectImages,
                          final ArrayList<String> expectExImgs, String memo);
        //批量查询提交车源接口
        void findPicInfos(String imageUrls, SparseArray<SubmitCarPicBean> submitPicBeans);
        //提交车源跳转失效页面后统计
        void doStatistics(int requestTag);
    }

    interface ISubmicPicRelatedModel extends IBaseModel {
        /**
         * Brand, model and series ids are passed as strings with a page number. The presenter
         * method of the same name takes the same arguments without the listener.
         */
        void getSubmitPicRelatedCar(String brandId,String modelId,String serieId,int page,IModelListener2 mIModelListener);
    }

    interface ISubmitCarPicRelatedView extends IBaseView {
        void showPicRelatedCarList(List<Map<String,String>> dataList);
    }

    interface ISubmitPicRelatedPresenter {
        void getSubmitPicRelatedCar(String brandId,String modelId,String serieId,int page);
    }

    /**
     * Model for the submit screens. Unlike ISubmicPicRelatedModel, it does not extend IBaseModel.
     * Every method takes the listener as its first argument except doStatistic, which takes it
     * last.
     */
    interface ISubmitCarPic {
        void delSubmitPic(IModelListener2 mIModelListener,String picIds);

        void delSubmitVideo(IModelListener2 mIModelListener,String videoId);

        void getSubmitPicDetail(IModelListener2 mIModelListener,String adviseId);

        void findPicInfoS(IModelListener2 mIModelListener,String imageUrls,String isAll);

        /**
         * Uploads one file by path, whereas the presenter's uploadPic gets an index, a url and the
         * image list.
         */
        void uploadPic(IModelListener2 mIModelListener,String filePath);

        void doStatistic(int requestTag,IModelListener2 mIModelListener);

        void addSubmitPic(IModelListener2 mIModelListener,String imgIds,
                          ArrayList<UploadImageResult> expectImages,String tripId,ArrayList<String> expectExImgs,String memo);
    }

    interface ISubmitCarPicAddView extends IBaseView {
        //提交车源提报完成
        void addSubmitPicComplete();
        //视频删除成功
        void delVideoSuccess();
        //上传图片
        void uploadPic(int index);

        void uploadPicComplete(int requestTag);
    }

    interface ISubmitCarPicBrowseView extends IBaseView {
        //显示删除车源提报
        void showDelSubmitPic();
        //显示车源提报
        void showSubmitPic(SubmitCarPicBean pic);
    }

}
