/*
 * Base screen for the library's activities: it fixes the startup order, wires an optional shared
 * title bar, and offers toast, dialog, loading and photo-picker helpers. onCreate first switches
 * to full screen with white status-bar text. It then calls initData, sets the layout from
 * getLayoutId, binds the title bar and calls initView, attaches listeners, and calls requestApi
 * last. dispatchTouchEvent hides the soft keyboard when a press lands outside the focused
 * EditText, unless isShield is overridden to return false.
 */
package com.wellevio.android.sdk.chdeallib.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBasePolicy;
import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.wellevio.android.sdk.chdeallib.utils.SysUtils;
import com.wellevio.android.sdk.chdeallib.utils.imgs.ChdeallibMultiImageSelectorActivity;
import com.wellevio.android.sdk.chdeallib.view.dialog.LCustomAlertDialog;
import com.wellevio.uilibrary.view.loading.UILoadingDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

public abstract class BaseActivity extends LifecycleActivity implements IBasePolicy {


    /**
     * Title-bar views are looked up by id and stay null when the layout lacks them, which is why
     * every setter checks them first.
     */
    private ImageView leftBack,rightIv ;
    public TextView rightTv;
    private TextView titleTxt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏并且状态栏白字
        SysUtils.fullScreenAndWhileStatusBar(this,true);
        // initData runs before setContentView, so it must not touch views.
        initData();
        setContentView(getLayoutId());
        init();
        initListener();
        requestApi();
    }

    private void init() {
        initTitleLayout();
        // An activity has no separate root view to pass, so initView gets null and subclasses look
        // views up with findViewById.
        initView(null);
    }

    private void initTitleLayout() {
        leftBack = findViewById(R.id.left_back_iv);
        if(leftBack != null){
            leftBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        titleTxt = findViewById(R.id.title_txt);
        rightIv = findViewById(R.id.right_iv);
        rightTv = findViewById(R.id.right_tv);
    }


    public void showDialog(String title, String msg) {
        // Passes null labels and listeners, so the full overload falls back to its default button
        // texts, with isAutoDismiss false.
        showDialog(title,msg,null,null,null,null,false);
    }

    protected void showDialog(String msg) {
        try {
            LCustomAlertDialog.showDialog2(this, "提示", msg, 16, "确定", null);
        } catch (Exception e) {

        }
    }

    protected void showToastFinish(String msg) {
        showToast(msg);
        // finish runs 400 ms after the toast is shown; the Handler posts to the looper of the
        // calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               finish();
            }
        }, 400);
    }

    public void showToast(String msg) {
        // A null or empty message shows no toast at all.
        if (!TextUtils.isEmpty(msg))
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public ConfirmPopupView showDialog(String title, String msg, String cancleText, String confirmText, final OnConfirmListener onConfirmListener, OnCancelListener onCancelListener,final boolean isAutoDismiss) {
        int maxHeight = SysUtils.getScreenHeight(this);
        // The popup is capped at 70% of the screen height. For a 2000 px screen, 7 * 2000 / 10 =
        // 1400 px; multiplying first keeps integer division from dropping the fraction.
        ConfirmPopupView confirmPopupView = new XPopup.Builder(this)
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
                        // Returning true consumes the back key, so the popup stays open and only
                        // its buttons close it.
                        return true;
                    }
                }).asConfirm(TextUtils.isEmpty(title) ? "提示" : title, TextUtils.isEmpty(msg) ? "" : msg,
                        TextUtils.isEmpty(cancleText) ? "取消" : cancleText, TextUtils.isEmpty(confirmText) ? "确定" : confirmText,
                        onConfirmListener, onCancelListener, isAutoDismiss).bindLayout(R.layout.dealsdk_common_dialog_layout);
        confirmPopupView.show();
        return confirmPopupView;

    }

    protected void setTitleTxt(String title) {
        if(titleTxt != null){
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }
    }
    public void setLeftBackOnClickListener(View.OnClickListener onClickListener) {
        if (leftBack != null) {
            leftBack.setOnClickListener(onClickListener);
        }
    }
    protected void setRightButton(int res, View.OnClickListener onClickListener) {
        if(rightIv != null){
            rightIv.setVisibility(View.VISIBLE);
            rightIv.setImageDrawable(getResources().getDrawable(res));
            rightIv.setOnClickListener(onClickListener);
        }
    }
    protected void setRightButton(String text, View.OnClickListener onClickListener){
        setRightButton(text,0,0,onClickListener);
    }

    protected void setRightButton(String text, int textLeftDrawable,int colorRes, View.OnClickListener onClickListener){
        if(rightTv != null){
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText(text);
            // A value of 0 or less means keep the default, which is why the two-argument overload
            // passes 0 for both colorRes and textLeftDrawable.
            if(colorRes>0){
                rightTv.setTextColor(getResources().getColor(colorRes));
            }
            if(textLeftDrawable>0){
                Drawable leftImg = getResources().getDrawable(textLeftDrawable);
                // setCompoundDrawables draws with the bounds as set, so the icon gets fixed 40x40
                // px bounds here.
                leftImg.setBounds(0, 0, 40, 40);
                rightTv.setCompoundDrawables(leftImg, null, null, null);
            }
            rightTv.setOnClickListener(onClickListener);
        }
    }
    protected void showProgressLoading(String title) {
        // Only this exact title string selects loading style "2"; every other title, null
        // included, uses style "1".
        if ("正在提交...".equals(title)) {
            UILoadingDialog.showLoading(this, "2", title, true);
        } else {
            UILoadingDialog.showLoading(this, "1", title, true);
        }
    }

    protected void disProgressLoading() {
        try {
            UILoadingDialog.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * which becomes the request code returned to onActivityResult; the picker opens only after
     * storage permission is granted.
     */
    public void photoDo(int which, final int maxcount) {
        PermissionCheckUtil.checkStoragePermission(this, new PermissionCheckUtil.PermissionCheckCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(BaseActivity.this, ChdeallibMultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                //设置最大照片选择数量
                intent.putExtra("max_select_count", maxcount);
                // 选择模式
                intent.putExtra("select_count_mode", 1);
                startActivityForResult(intent, which);
            }
        });
    }

    /**********************************键盘隐藏部分******************************************************/

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a gesture that starts inside the field keeps the
        // keyboard even if it moves outside.
        if(isShield()){
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View currentFocus = getCurrentFocus();
                // This returns false when nothing is focused, so currentFocus is non-null whenever
                // hideKeyboard is reached.
                if (isShouldHideKeyboard(currentFocus, ev)) {
                    hideKeyboard(currentFocus.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View view, MotionEvent event) {
        if ((view instanceof EditText)) {
            // Bounds are in window coordinates, matching the coordinates an activity-level event
            // carries. For example, a 200x50 field at (100,300) keeps the keyboard for a touch at
            // (150,320) but hides it for (150,360). Edges count as outside because the comparisons
            // are strict.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            //判断触摸点位置不在editText之内
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 点击EditText以外区域关闭软件盘
     *
     * @param token 为了隐藏键盘
     */
    private void hideKeyboard(IBinder token) {
        //软键盘的隐藏
        if (null != getTargetEditText()) {
            // getTargetEditText returns null by default; overriding it makes the listed fields
            // also lose focus when the keyboard hides.
            for (EditText editText : getTargetEditText()) {
                if (null != editText) {
                    editText.clearFocus();
                }
            }
        }
        if (null != token) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (null != im) {
                // With HIDE_NOT_ALWAYS, a keyboard that was shown with SHOW_FORCED stays open.
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 打开键盘方法，自动获取焦点，控制键盘
     */
    public void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first because showSoftInput acts on the view that has input
            // focus.
            v.requestFocus();
            imm.showSoftInput(v, 0);
        }
    }


    /**
     * Override to list fields that should drop focus on an outside tap; null and null entries are
     * skipped.
     */
    protected EditText[] getTargetEditText() {
        return null;
    }
    protected boolean isShield() {//是否开启键盘隐藏功能
        return true;
    }

    /**
     * Called last in onCreate, after views and listeners exist.
     */
    protected abstract void requestApi();


}
