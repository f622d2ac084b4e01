/*
 * Main-screen state held as public LiveData fields that view observers react to. The bottom-bar
 * bean is a single instance: callers change it through the getter, then call onSetupMessageUi to
 * republish it.
 */
package com.wellevio.mcgj.sdk.librarys.main;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.wellevio.mcgj.android.sdk.arch.mvvm.AbstractViewModel;

public class AbstractMainViewModel extends AbstractViewModel {

    public final MutableLiveData<MainBottomTableBean> mMainBottomTableBeanLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> mTableSelectLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> mDscPermissionLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> mMePageLiveData = new MutableLiveData<>();
    public final MutableLiveData<MainTabTaskViewBean> mTaskNewViewLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> mRefreshHomeLiveData = new MutableLiveData<>();

    private final MainBottomTableBean mMainBottomTableBean = new MainBottomTableBean();

    public AbstractMainViewModel(Application application) {
        super(application);
    }

    public void onSetupMessageUi() {
        mMainBottomTableBeanLiveData.setValue(mMainBottomTableBean);
    }

    /**
     * Like the other setValue methods here, this must be called on the main thread.
     */
    public void onTableSelect(int index) {
        mTableSelectLiveData.setValue(index);
    }


    public void onCheckDscPermission() {
        // The 1 is only a signal; setValue notifies active observers even when the value repeats,
        // so each call triggers them.
        mDscPermissionLiveData.setValue(1);
    }

    public void onRefreshMePage() {
        mMePageLiveData.setValue(1);
    }

    public void setupTaskNewRedView(MainTabTaskViewBean bean) {
        mTaskNewViewLiveData.setValue(bean);
    }

    public void onRefreshHomeView() {
        // postValue, unlike the setValue calls here, works off the main thread; several posts made
        // before dispatch collapse into the last one.
        mRefreshHomeLiveData.postValue(1);
    }

    public MainBottomTableBean getMainBottomTableBean() {
        return mMainBottomTableBean;
    }
}
