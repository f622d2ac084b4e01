/*
 * Presenter for a customer's follow-up screen. It loads the follow list and detail, posts comments
 * and replies, counts calls, deletes the customer and fetches archive lists, each through
 * ClientFollowModelImpl. Each request gets a DefaultModelListener2 whose complete casts the
 * model's result to the type the view expects and calls the matching view method. The view is
 * attached in the constructor and read back from the base class, and every non-null Disposable is
 * handed to the base presenter for tracking.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.ClientFollowDetailBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.ClientFollowListBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.ClientFollowModelImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.DefaultModelListener2;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ClientFollowPresenterImpl extends BasePresenter implements ClientFollowContact.IClientFollowPresenter {

    private ClientFollowContact.IClientFollowView mIBaseView;
    private ClientFollowContact.IClientFollowModel mIClientFollowModel;

    public ClientFollowPresenterImpl(ClientFollowContact.IClientFollowView view) {

        onAttachView(view);
        // The cast requires the attached view to implement IClientFollowView, or construction
        // fails.
        this.mIBaseView = (ClientFollowContact.IClientFollowView) getViewInterface();
        this.mIClientFollowModel = new ClientFollowModelImpl();
    }

    @Override
    protected void addDisposable(Disposable disposable) {
        // Skips null results from the model so that the base class only receives real disposables.
        if (disposable == null) {
            return;
        }
        super.addDisposable(disposable);
    }

    @Override
    public void getClientFollowDetail(String customerId, String followId, String loginCameFrom, String customer_staff_id) {
        addDisposable(mIClientFollowModel.getClientFollowDetail(customerId, followId, loginCameFrom, customer_staff_id, new DefaultModelListener2(mIBaseView) {
            // Returning false means end never calls the view's end for this request, so the
            // loading indicator shown by start stays up and hiding it is left to other code.
            @Override
            public boolean isEnded() {
                return false;
            }

            @Override
            public void complete(Object object) {
                mIBaseView.showClientFollowDetail((ClientFollowDetailBean) object);
            }
        }));
    }

    @Override
    public void getClientFollowList(String customerId, String repair_shop_id, String orderId, String page, String socketId) {
        addDisposable(mIClientFollowModel.getClientFollowList(customerId, repair_shop_id, orderId, page, socketId, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object object) {
                // The cast throws if the model delivers anything other than a
                // ClientFollowListBean.
                mIBaseView.showClientFollowList((ClientFollowListBean) object);
            }
        }));
    }

    @Override
    public void commentRecord(String followId, String content) {
        addDisposable(mIClientFollowModel.commentRecord(followId, content, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object object) {
                mIBaseView.sendTextComplete();
            }

            // Comments and replies share this message and both finish with sendTextComplete, so
            // the view can't tell which of the two finished.
            @Override
            public void start() {
                mIBaseView.showStart("提交中...");
            }
        }));
    }

    @Override
    public void replyComment(String followId, String content, String who_id) {
        addDisposable(mIClientFollowModel.replyComment(followId, content, who_id, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object object) {
                mIBaseView.sendTextComplete();
            }

            @Override
            public void start() {
                mIBaseView.showStart("提交中...");
            }
        }));
    }

    @Override
    public void statisticsCallNum(String customerId, String telphone, String method) {
        addDisposable(mIClientFollowModel.statisticsCallNum(customerId, telphone, method, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object object) {
                mIBaseView.statisticsComplete();
            }
        }));
    }

    @Override
    public void deleteCustomer(String customerId) {
        addDisposable(mIClientFollowModel.deleteCustomer(customerId, new DefaultModelListener2(mIBaseView) {
            // Reaches the view through the inherited mBaseView cast to IClientFollowView; it is
            // the same object as mIBaseView, because mIBaseView is passed to the listener's
            // constructor.
            @Override
            public void complete(Object object) {
                ((ClientFollowContact.IClientFollowView) mBaseView).deleteComplete();
            }
        }));
    }

    @Override
    public void getArchivesList(String customerId) {
        addDisposable(mIClientFollowModel.getArchivesList(customerId, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object object) {
                // A raw List is handed on unchecked, so the element type rests on what the model
                // delivers.
                mIBaseView.onGetArchivesList((List) object);
            }
        }));
    }


    /**
     * Detaching is left entirely to BasePresenter.
     */
    @Override
    public void onDestroy() {
        onDetachedFromPresenter();
    }
}
