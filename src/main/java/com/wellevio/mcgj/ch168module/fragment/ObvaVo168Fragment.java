/*
 * Base fragment that gives subclasses shared dialog, loading, toast and footer helpers, plus
 * default IBaseView callbacks. The host activity is cached in `activity`, refreshed in onCreate
 * and onActivityCreated, and most helpers use it as their context. The loading dialog opened
 * through UILoadingDialog is hidden again by end, showError, showFailed, logout and onDestroy, so
 * subclasses that show loading before a request depend on these callbacks to remove it. Page
 * analytics start in onResume and end in onPause under a fixed page name.
 */
package com.wellevio.mcgj.ch168module.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.utils.OnCallBackListener;
import com.wellevio.mcgj.ch168module.utils.ToastUtil;
import com.wellevio.mcgj.ch168module.view.PageBottomButtonFactory;
import com.wellevio.mcgj.ch168module.view.V40CommonDialog;
import com.wellevio.uilibrary.view.loading.UILoadingDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.umeng.analytics.MobclickAgent;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseView;

public class ObvaVo168Fragment extends Fragment implements IBaseView{
    /**
     * Null until onCreate runs, so helpers that use it must not be called earlier.
     */
    protected Activity activity;
    protected ProgressBar mProgressBar;
    protected PopupWindow menuWindow;
    protected OnCallBackListener<String> onCallBackListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();


    }

    protected void showProgressLoading(String msg) {
        UILoadingDialog.showLoading(activity,"2",msg,true);
    }

    protected void disProgressLoading() {
        // Errors raised while hiding are caught and printed, so callers such as end and onDestroy
        // carry on regardless.
        try {
            UILoadingDialog.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every subclass reports the same page name, so analytics cannot tell these fragments
        // apart.
        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    @Override
    public void logout() {
        disProgressLoading();
    }

    protected void showDialog(String msg) {
        try {
            // One-button dialog whose button only dismisses it. Any exception while building or
            // showing it is swallowed, and nothing appears.
            new V40CommonDialog(activity, R.style.dialog, msg, (dialog, which) -> dialog.dismiss(), V40CommonDialog.DIALOG_TYPE_ONEBUTTON).setTitle("提示").setButton2Text("确定").show();
        } catch (Exception ex) {

        }
    }
    protected void showDialog(String title,String msg) {
        try {
            AlertDialog.Builder builder=new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(msg);
            // Back cannot dismiss this dialog. The positive button's handler is empty, and
            // AlertDialog closes itself on a button click, so that button is the only way out.
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        } catch (Exception ex) {

        }
    }

    protected void showDialog(String title,String content,String button1Txt,String button2Txt,V40CommonDialog.OnCloseListener onCloseListener) {
        try {
            // The caller's listener receives the button clicks; exceptions are swallowed as in the
            // other overloads.
            new V40CommonDialog(activity, R.style.dialog, content, onCloseListener, V40CommonDialog.DIALOG_TYPE_TWOBUTTON)
                    .setTitle(title)
                    .setButton1Text(button1Txt)
                    .setButton2Text(button2Txt)
                    .show();
        } catch (Exception ex) {

        }
    }
    protected void showLoading(String hint) {
        showProgressLoading(hint);
    }

    protected void hideLoading() {
        disProgressLoading();
    }
    public void showLoadingDialog(String msg){
        // Passes msg in the slot that the two-argument overload calls title, with a fixed
        // "正在加载..." message.
        UILoadingDialog.showLoading(activity,msg,"正在加载...",true);
    }public void showLoadingDialog(String title,String msg){
        UILoadingDialog.showLoading(activity,title,msg,true);
    }
    public void hideLoadingDialog(){
        UILoadingDialog.hideLoading();
    }
    public  void showToast(String msg){
        Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
    }
    public  int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. Example: 10dp
        // at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void end() {
        disProgressLoading();
    }

    @Override
    public void showError(String errorMsg) {
        disProgressLoading();
        // Errors hide the loading dialog and then show a modal one-button dialog. Failures in
        // showFailed only show a toast.
        showDialog(errorMsg);
    }

    @Override
    public void showFailed(String msg) {
        disProgressLoading();
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the loading dialog when the fragment is destroyed, so one it opened does not
        // outlive it.
        disProgressLoading();
    }
    public void hiddenProgressBar() {
        try {
            // mProgressBar is never assigned here. It acts only once a subclass has set it, and
            // only when the bar is currently visible.
            if (mProgressBar != null) {
                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {

        }
    }
    public void setOnCallBackListener(OnCallBackListener<String> onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }
    protected void showFooterButtonLayout(ViewGroup container, int type, int[] images, String[] title,
                                          int[] color, boolean[] isCompartDraw, PageBottomButtonFactory.OnMoreItemClickListener listener){
        // Thin pass-through to PageBottomButtonFactory; the arrays are expected to line up per
        // button, one label, colour and flag each.
        PageBottomButtonFactory.createButton(container,type, images, title, color,isCompartDraw,listener);
    }


    /**
     * Holds the popup built by the last call to the seven-argument showDialog, replaced on each
     * call, so callers can reach or dismiss it.
     */
    public  BasePopupView basePopupView;

    /**
     * @param title         标题
     * @param msg           消息
     * @param cancle        取消
     * @param confirm       确定
     * @param confirmR      确定监听
     * @param cancleR       取消监听
     * @param single        是否单按钮
     */
    public  void showDialog(String title, String msg, String cancle, String confirm, OnConfirmListener confirmR, OnCancelListener cancleR, boolean single){
        // Empty or null texts fall back to "提示", "取消" and "确定", or to an empty message. The
        // confirm layout comes from the chdeallib resources, and the callbacks only log lifecycle
        // events.
        basePopupView = new XPopup.Builder(getContext()).setPopupCallback(new SimpleCallback(){
                    @Override
                    public void onCreated() {
                        LogUtils.e("tag","弹窗创建了");
                    }

                    @Override
                    public void onShow() {
                        LogUtils.e("tag","onShow");
                    }

                    @Override
                    public void onDismiss() {
                        LogUtils.e("tag","onDismiss");
                    }
                })
                .asConfirm(
                        TextUtils.isEmpty(title) ? "提示" : title,
                        TextUtils.isEmpty(msg) ? "" : msg,
                        TextUtils.isEmpty(cancle) ? "取消" : cancle,
                        TextUtils.isEmpty(confirm) ? "确定" : confirm,
                        confirmR,
                        cancleR,
                        single ).bindLayout(com.wellevio.android.sdk.chdeallib.R.layout.dealsdk_common_query_dialog_layout)
                .show();
    }

    /**
     * Empty hooks that subclasses may override.
     */
    public void afterShow(){
    }

    public void onFullScreenAndStatusBar(){

    }

    @Override
    public void showStart() {
    }


}
