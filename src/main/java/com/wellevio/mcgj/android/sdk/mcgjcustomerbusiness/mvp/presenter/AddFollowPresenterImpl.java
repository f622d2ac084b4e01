/*
 * Presenter for the add-follow-up screen. It loads the follow page, fetches default revisit
 * entries, uploads images one at a time and submits the follow-up, each through
 * ClientFollowModelImpl with a DefaultModelListener2 that casts the result for the view. The
 * constructor attaches the view and reads it back, and each non-null Disposable goes to the base
 * presenter. Loading the follow page shows no start message, revisit uses the default one, and
 * upload and submit show their own.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.AddFollowBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.FollowPageBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.ClientFollowModelImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.DefaultModelListener2;
import com.wellevio.mcgj.android.sdk.old.bean.OrderBean;
import com.wellevio.mcgj.android.sdk.old.bean.UploadImageResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class AddFollowPresenterImpl extends BasePresenter implements ClientFollowContact.IAddFollowPresenter {
    private ClientFollowContact.IAddFollowView mView;
    private ClientFollowContact.IClientFollowModel mClientFollowModel;

    public AddFollowPresenterImpl(ClientFollowContact.IAddFollowView view) {
        onAttachView(view);
        // The view is read back from the base class after attaching; if that view isn't an
        // IAddFollowView, the cast throws.
        this.mView = (ClientFollowContact.IAddFollowView) getViewInterface();
        mClientFollowModel = new ClientFollowModelImpl();
    }

    @Override
    public void getFollowPage(String customerId) {
        addDisposable(mClientFollowModel.getFollowPage(customerId, new DefaultModelListener2(mView) {
            @Override
            public void complete(Object object) {
                mView.getFollowPageComplete((FollowPageBean) object);
            }

            // Left empty so the follow page loads without a start message; end still calls the
            // view's end because isEnded stays true.
            @Override
            public void start() {
            }
        }));
    }

    @Override
    public void addFollow(AddFollowBean addFollowBean, String customerId, String orderId, OrderBean.CarInfoBean carInfoBean, String repair_shop_id, long preFollowDate, String preContent) {
        addDisposable(mClientFollowModel.addFollow(addFollowBean, customerId, orderId, carInfoBean, repair_shop_id, preFollowDate, preContent, new DefaultModelListener2(mView) {
            @Override
            public void complete(Object object) {
                mView.addFollowComplete((String) object);
            }

            @Override
            public void start() {
                mView.showStart("提交中...");
            }
        }));
    }

    @Override
    public void uploadImageData(int index, String byte64, ArrayList<UploadImageResult> uploadImages) {
        addDisposable(mClientFollowModel.uploadImage2(new DefaultModelListener2(mView) {
            @Override
            public void start() {
                mView.showStart("上传中...");
            }

            @Override
            public void complete(Object object) {
                // Writes into the caller's list, which must already have a slot at index; index 2
                // needs a size of at least 3.
                uploadImages.set(index, (UploadImageResult) object);
                mView.uploadImageComplete(index);
            }

            @Override
            public void error(String error) {
                // Completion is still reported for this index after the error is shown, so the
                // view can move on while that slot keeps its previous value.
                super.error(error);
                mView.uploadImageComplete(index);
            }
        }, byte64));
    }

    @Override
    public void getDefRevisit(String customerId, long lastVisitTime) {
        addDisposable(mClientFollowModel.getDefRevisit(customerId, lastVisitTime, new DefaultModelListener2(mView) {
            @Override
            public void complete(Object object) {
                mView.showDefRevisit((ArrayList) object);
            }
        }));
    }

    @Override
    protected void addDisposable(Disposable disposable) {
        // A model may hand back null, and this check keeps null out of the base class.
        if (disposable == null) {
            return;
        }
        super.addDisposable(disposable);
    }


    @Override
    public void onDestroy() {
        onDetachedFromPresenter();
    }
}
