/*
 * Submits feedback text with uploaded images, and uploads single pictures into a caller-owned
 * result list, through a feedback model the presenter builds. The constructor takes a general
 * IBaseView but casts what getViewInterface returns to the feedback-view interface. Both calls
 * show a progress message on start. submit then reports completion, while uploadPic stores the
 * result in the list.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.bean.UploadImageResult;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.FeedBackContact;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;
import com.wellevio.mcgj.mvp.impl.model.FeedBackModelImpl;

import java.util.ArrayList;

public class FeedBackPresenterImpl extends BasePresenter implements FeedBackContact.IFeedBackPresenter {

    private FeedBackContact.IFeedBackView mIFeedBackView;
    private FeedBackContact.IFeedBackModel mFeedBackModel;

    public FeedBackPresenterImpl(IBaseView pIBaseView) {
        onAttachView(pIBaseView);
        this.mIFeedBackView = (FeedBackContact.IFeedBackView) getViewInterface();
        this.mFeedBackModel = new FeedBackModelImpl();
    }


    @Override
    public void submit(String msg, ArrayList<UploadImageResult> pData) {
        mFeedBackModel.submit(msg, pData, new DefaultModelListener2(mIFeedBackView) {

            @Override
            public void start() {
                mBaseView.showStart("提交中...");
            }


            @Override
            public void complete(Object pCashList) {
                mIFeedBackView.submitFinish();
            }
        });
    }

    @Override
    public void uploadPic(final   int  position, String pPath, final ArrayList<UploadImageResult> pData) {
        mFeedBackModel.uploadImage(new DefaultModelListener2(mIFeedBackView) {

            @Override
            public void start() {
                mBaseView.showStart("上传中...");
            }

            @Override
            public void complete(Object result) {
                UploadImageResult  uir = (UploadImageResult)result;
                // position must lie in 0 to pData.size()-1, or set throws
                // IndexOutOfBoundsException. For example, with three entries, position 1 replaces
                // the middle one and the view is then told index 1.
                pData.set(position,uir);
                mIFeedBackView.uploadPicComplete(position);
            }


        },pPath);
    }
}
