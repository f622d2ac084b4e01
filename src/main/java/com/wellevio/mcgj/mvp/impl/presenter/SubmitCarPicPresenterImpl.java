/*
 * Presenter for the vehicle photo submission screens: it pages the submission list, queues picked
 * image paths for upload, uploads one image at a time by position, and submits, shows or deletes a
 * submission or its video. Each request hands the model an anonymous DefaultModelListener2 whose
 * complete casts the attached view to the contract interface that request serves, so the attached
 * view must implement it. packagePicData and uploadPic work on the same caller-owned list:
 * packagePicData appends placeholder entries and gives the view the first new index, then
 * uploadPic replaces the entry at a position with the upload result.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.wellevio.mcgj.MenDianSubmitCarPicAddActivity;
import com.wellevio.mcgj.MenDianSubmitCarPicListActivity;
import com.wellevio.mcgj.bean.SubmitCarPicBean;
import com.wellevio.mcgj.bean.UploadImageResult;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.SubmitCarPicContract;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;
import com.wellevio.mcgj.mvp.impl.model.SubmitCarPicImpl;

import java.util.ArrayList;

/**
 * 车辆图片提报
 */

public class SubmitCarPicPresenterImpl extends BasePresenter implements SubmitCarPicContract.ISubmitCarPicPresenter {

    /**
     * Model that carries out every request in this class; it is created once in the constructor.
     */
    private SubmitCarPicContract.ISubmitCarPic mISubmitCarPic;

    public SubmitCarPicPresenterImpl(IBaseView pIBaseView) {
        // The view is attached before any request so that the getViewInterface calls made later
        // return it.
        super.onAttachView(pIBaseView);
        mISubmitCarPic = new SubmitCarPicImpl();
    }

    @Override
    public void findPicInfos(String pPage, final SparseArray<SubmitCarPicBean> pData) {
        // Stays empty when pData is null or no loaded item has a date, and is sent to the model as
        // the time argument.
        String time = "";
        if(pData != null){
            // take the date of the last loaded item that has one
            for(int i = pData.size()-1; i > -1;i--){
                // The scan runs from the end, so with five items where only item 2 has a date,
                // items 4 and 3 are skipped and item 2's date is used.
                String date = pData.valueAt(i).getDate();
                if(!TextUtils.isEmpty(date)){
                    time = date;
                    break;
                }
            }
        }
        mISubmitCarPic.findPicInfoS(new DefaultModelListener2(getViewInterface()) {
            @Override
            public void complete(Object obj) {
                // The attached view must implement ISubmitCarPicView.
                SubmitCarPicContract.ISubmitCarPicView iscpv = (SubmitCarPicContract.ISubmitCarPicView) mBaseView;
                try{
                    // Any exception in this block, such as a failed cast, is caught and ignored,
                    // so the view gets no update in that case.
                    SparseArray<SubmitCarPicBean> list = (SparseArray<SubmitCarPicBean>)obj;
                    // With no list passed in, the fetched page is shown on its own.
                    if(pData == null){
                        iscpv.showSubmitCarPicList(list);
                    }else{
                        int length = list.size();
                        // New items are keyed after the current count: with 10 loaded items and 3
                        // fetched, they go in at keys 10, 11 and 12.
                        int index = pData.size();
                        if(length > 0){
                            for(int i = 0;i < length;i++){
                                pData.append(index + i,list.valueAt(i));
                            }
                        }
                        // The fetched list is emptied after copying, and the view is given the
                        // caller's own pData object, now holding both pages.
                        list.clear();
                        iscpv.showSubmitCarPicList(pData);
                    }
                }catch (Exception e){}
            }

        },pPage,time);
    }

    @Override
    public void packagePicData(ArrayList<UploadImageResult> pData, ArrayList<String> pUrls) {
        // pData must not be null; when pUrls is null or empty, nothing is added and the view is
        // not called.
        if(pUrls != null && pUrls.size() > 0) {
            int index = 0;
            if(pData.size() > 0){
                // Taken before appending: 3 existing items give 3, and an empty list gives 0.
                index = pData.size();
            }
            for (String path : pUrls) {
                // Each path becomes a placeholder with empty values in its other two fields, to be
                // replaced by uploadPic at the same position.
                pData.add(new UploadImageResult("", path, ""));
            }
            SubmitCarPicContract.ISubmitCarPicAddView view = (SubmitCarPicContract.ISubmitCarPicAddView) getViewInterface();
            view.uploadPic(index);
        }
    }

    @Override
    public void uploadPic(final int position,String pPath,final ArrayList<UploadImageResult> pData) {
        mISubmitCarPic.uploadPic(new DefaultModelListener2(getViewInterface()) {
            @Override
            public void complete(Object obj) {
                UploadImageResult uir = (UploadImageResult) obj;
                // The placeholder at this position is replaced by the upload result before the
                // view is told which position finished.
                pData.set(position, uir);
                SubmitCarPicContract.ISubmitCarPicAddView view = (SubmitCarPicContract.ISubmitCarPicAddView) mBaseView;
                view.uploadPicComplete(position);
            }

            @Override
            public void start() {
                mBaseView.showStart("上传中...");
            }
        }, pPath);
    }

    @Override
    public void addSubmitPic(String pTitle, String pDate, ArrayList<UploadImageResult> pData,
                             ArrayList<String> carIds, String vid) {
        // The model takes the arguments in a different order from this method: title, data, date,
        // car ids, then video id.
        mISubmitCarPic.addSubmitPic(new DefaultModelListener2(getViewInterface()) {
            @Override
            public void complete(Object obj) {
                SubmitCarPicContract.ISubmitCarPicAddView view = (SubmitCarPicContract.ISubmitCarPicAddView) mBaseView;
                view.addSubmitPicComplete();
            }

            @Override
            public void start() {
                mBaseView.showStart("提交中...");
            }
        },pTitle,pData,pDate,carIds, vid);
    }

    @Override
    public void getSubmitPicDetail(String pDcid) {
        mISubmitCarPic.getSubmitPicDetail(new DefaultModelListener2(getViewInterface()) {
            @Override
            public void complete(Object obj) {
                // Detail and delete results go to the browse view, which the attached view must
                // implement.
                SubmitCarPicContract.ISubmitCarPicBrowseView view = (SubmitCarPicContract.ISubmitCarPicBrowseView) mBaseView;
                view.showSubmitPic((SubmitCarPicBean) obj);
            }
        },pDcid);
    }

    @Override
    public void delSubmitPic(String pId) {
        mISubmitCarPic.delSubmitPic(new DefaultModelListener2(getViewInterface()) {
            @Override
            public void complete(Object obj) {
                SubmitCarPicContract.ISubmitCarPicBrowseView view = (SubmitCarPicContract.ISubmitCarPicBrowseView) mBaseView;
                view.showDelSubmitPic();
            }

            @Override
            public void start() {
                mBaseView.showStart("提交中...");
            }
        },pId);
    }

    @Override
    public void delSubmitVideo(String pVid) {
        mISubmitCarPic.delSubmitVideo(new DefaultModelListener2(getViewInterface()) {
            @Override
            public void complete(Object obj) {
                // The completion is routed by the view's concrete activity class; for any other
                // view nothing is called.
                if(mBaseView instanceof MenDianSubmitCarPicAddActivity){
                    SubmitCarPicContract.ISubmitCarPicAddView view = (SubmitCarPicContract.ISubmitCarPicAddView) mBaseView;
                    view.delVideoSuccess();
                }else if(mBaseView instanceof MenDianSubmitCarPicListActivity){
                    SubmitCarPicContract.ISubmitCarPicView view = (SubmitCarPicContract.ISubmitCarPicView) mBaseView;
                    view.delVideoSuccess();
                }
            }

            @Override
            public void start() {
                mBaseView.showStart("提交中...");
            }
        },pVid);
    }

    @Override
    public void doStatistics(int tplId) {
        // start, complete and end all have empty bodies, so this request calls nothing on the view
        // through them.
        mISubmitCarPic.doStatistic(tplId, new DefaultModelListener2(getViewInterface()) {
            @Override
            public void start() {

            }

            @Override
            public void complete(Object obj) {

            }

            @Override
            public void end() {

            }
        });
    }
}
