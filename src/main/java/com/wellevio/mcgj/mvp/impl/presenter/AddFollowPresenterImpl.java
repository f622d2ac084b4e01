/*
 * Presenter for the add-follow screen. Each call forwards its arguments to a ClientFollowModelImpl
 * and relays the result to the attached view through a DefaultModelListener2, casting the untyped
 * result to the type that view method expects. Submits and image uploads show a progress message
 * from start.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.bean.AddFollowBean;
import com.wellevio.mcgj.bean.FollowPageBean;
import com.wellevio.mcgj.bean.OrderBean;
import com.wellevio.mcgj.bean.UploadImageResult;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.mvp.impl.model.ClientFollowModelImpl;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;

import java.util.ArrayList;

public class AddFollowPresenterImpl extends BasePresenter implements ClientFollowContact.IAddFollowPresenter {

    private ClientFollowContact.IAddFollowView mView;
    private ClientFollowContact.IClientFollowModel mClientFollowModel;

    public AddFollowPresenterImpl(ClientFollowContact.IAddFollowView view) {
        onAttachView(view);
        // The view is read back after onAttachView and cast to IAddFollowView; an object that does
        // not implement it fails with ClassCastException.
        mView = (ClientFollowContact.IAddFollowView) getViewInterface();
        mClientFollowModel = new ClientFollowModelImpl();
    }

    @Override
    public void getFollowPage() {
        mClientFollowModel.getFollowPage(new DefaultModelListener2(mView) {
            // start is overridden with an empty body, so this page load runs no start handling of
            // its own.
            @Override
            public void start() {

            }

            @Override
            public void complete(Object o) {
                mView.getFollowPageComplete((FollowPageBean) o);
            }
        });
    }

    @Override
    public void addFollow(AddFollowBean pBean, String audios, String revisitJson, OrderBean.CarInfoBean carInfoBean, String price, long takeTime, String mRevisitTime) {
        mClientFollowModel.addFollow(pBean, audios, revisitJson, carInfoBean, price, takeTime, mRevisitTime, new DefaultModelListener2(mView) {
            @Override
            public void start() {
                mView.showStart("提交中...");
            }

            @Override
            public void complete(Object o) {
                mView.addFollowComplete((String) o);
            }
        });
    }

    @Override
    public void uploadImageData(final int pPosition, String pUrl, final ArrayList<UploadImageResult> pData) {
        mClientFollowModel.uploadImage2(new DefaultModelListener2(mView) {
            @Override
            public void start() {
                mView.showStart("上传中...");
            }

            @Override
            public void complete(Object o) {
                // Stores the upload result at pPosition, so pData must already hold that index or
                // ArrayList.set throws IndexOutOfBoundsException.
                pData.set(pPosition, (UploadImageResult) o);
                mView.uploadImageComplete(pPosition);
            }

            @Override
            public void error(String msg) {
                // The view is told that the position finished on failure too, after the default
                // error handling runs, so it can refresh that slot either way.
                super.error(msg);
                mView.uploadImageComplete(pPosition);
            }
        }, pUrl);
    }

    @Override
    public void getDefRevisit(String customerId, long time) {
        mClientFollowModel.getDefRevisit(customerId, time, new DefaultModelListener2(mView) {
            @Override
            public void complete(Object o) {
                // The raw ArrayList is passed on unchecked; its element type is whatever the model
                // produced.
                mView.showDefRevisit((ArrayList) o);
            }
        });
    }
}
