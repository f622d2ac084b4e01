/*
 * Base fragment that inflates its layout once and runs the same setup hooks as the activity base.
 * It adds a one-time lazyInit that fires only when the fragment is both visible to the user and
 * has its view created. The host activity is cached on attach and cleared on detach; dialogs,
 * loading and the back button use it, so they need the fragment to be attached. onDestroyView
 * resets the created and loaded flags, so lazyInit runs again for the next view.
 */
package com.wellevio.android.sdk.chdeallib.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBasePolicy;
import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.wellevio.android.sdk.chdeallib.utils.SysUtils;
import com.wellevio.android.sdk.chdeallib.view.dialog.LCustomAlertDialog;
import com.wellevio.uilibrary.view.loading.UILoadingDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

public abstract class BaseFragment extends LifecycleFragment implements IBasePolicy {
    /**
     * Null when the host is not an AppCompatActivity, and again after onDetach.
     */
    protected AppCompatActivity activity;
    private View viewRoot;
    /**
     * hasLoaded and isCreated together with isVisibleToUser gate lazyInit; all three must line up
     * for it to run.
     */
    private boolean hasLoaded = false;
    private boolean isCreated = false;
    private ImageView leftBack,rightIv ;
    private TextView titleTxt;
    private boolean isVisibleToUser = false;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            this.activity = (AppCompatActivity) context;
        }
        // initData runs on attach, before any view exists.
        initData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity=null;
    }

    public <T extends View> T findViewById(int id){
        // An id of -1, or no root view yet, gives null instead of a lookup.
        if(id == -1){
            return null;
        }
        if(viewRoot!=null){
            return viewRoot.findViewById(id);
        }
        return null;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated only once and kept across onDestroyView, so a recreated view reuses
        // the same widgets while init, initListener and requestApi still run every time.
        if(viewRoot == null){
            viewRoot = inflater.inflate(getLayoutId(),container,false);
        }
        init();
        initListener();
        requestApi();
        return viewRoot;
    }

    private void init() {
        isCreated = true;
        initTitleLayout();
        initView(viewRoot);
        // Checked here as well, so a fragment marked visible before its view existed loads as soon
        // as the view is ready.
        lazyLoad();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.i("TAG","setUserVisibleHint: ");
        this.isVisibleToUser = isVisibleToUser;
        // The hint may arrive before or after onCreateView. If it arrives before, lazyLoad returns
        // because isCreated is false, and init loads later; if it arrives after, it loads here.
        // Either order gives one lazyInit per created view.
        lazyLoad();
    }

    private void lazyLoad(){
        if(isVisibleToUser && !hasLoaded  && isCreated){
            lazyInit();
            hasLoaded = true;
        }

    }

    private void initTitleLayout() {
        leftBack = viewRoot.findViewById(R.id.left_back_iv);
        if(leftBack != null){
            leftBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the whole host activity; this needs activity to be non-null.
                    activity.finish();
                }
            });
        }
        titleTxt = viewRoot.findViewById(R.id.title_txt);
        rightIv = viewRoot.findViewById(R.id.right_iv);
    }

    protected void setTitleTxt(String title) {
        if(titleTxt != null){
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }
    }

    protected void setRightButton(int res, View.OnClickListener onClickListener) {
        if(rightIv != null){
            rightIv.setVisibility(View.VISIBLE);
            rightIv.setImageDrawable(getResources().getDrawable(res));
            rightIv.setOnClickListener(onClickListener);
        }
    }
    protected void showDialog(String msg) {
        try {
            LCustomAlertDialog.showDialog2(activity, "提示", msg, 16, "确定", null);
        } catch (Exception e) {

        }
    }
    public ConfirmPopupView showDialog(String title, String msg, String cancleText, String confirmText, final OnConfirmListener onConfirmListener, OnCancelListener onCancelListener,final boolean isAutoDismiss) {
        // Uses the cached activity, so call it only while the fragment is attached.
        int maxHeight = SysUtils.getScreenHeight(activity);
        ConfirmPopupView confirmPopupView = new XPopup.Builder(activity)
                .maxHeight(7 * maxHeight / 10)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated() {
                        LogUtils.e("tag", "弹窗创建了");
                    }

                    @Override
                    public void onShow() {
                        LogUtils.e("tag", "onShow");
                    }

                    @Override
                    public void onDismiss() {
                        LogUtils.e("tag", "onDismiss");
                    }

                    @Override
                    public boolean onBackPressed() {
                        LogUtils.e("tag", "我拦截的返回按键，按返回键XPopup不会关闭了");
                        return true;
                    }
                }).asConfirm(TextUtils.isEmpty(title) ? "提示" : title, TextUtils.isEmpty(msg) ? "" : msg,
                        TextUtils.isEmpty(cancleText) ? "取消" : cancleText, TextUtils.isEmpty(confirmText) ? "确定" : confirmText,
                        onConfirmListener, onCancelListener, isAutoDismiss).bindLayout(R.layout.dealsdk_common_dialog_layout);
        confirmPopupView.show();
        return confirmPopupView;

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreated = false;
        // Resetting both flags lets lazyInit run again once a new view is created and visible.
        hasLoaded = false;
    }

    protected void showProgressLoading(String title) {
        // Always uses style "1", whatever the title.
        UILoadingDialog.showLoading(activity, "1",title,true);
    }

    protected void disProgressLoading() {
        try {
            UILoadingDialog.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void requestApi();
    /**
     * Runs once per created view, the first time it is visible; it does nothing unless overridden.
     */
    public void lazyInit() {

    }
}
