/*
 * Base activity that screens extend for a shared title bar, loading overlays, toasts and dialogs.
 * It sets up a full-screen, light status bar before the parent onCreate, and it holds one optional
 * presenter that it detaches on destroy. Back presses from the hardware key and from the title-bar
 * back button both go through finished, which asks an optional OnCanFinishListener whether to
 * close. The IBaseView callbacks end and showError hide both loading indicators, and showError
 * then shows the error in a one-button tip dialog. Every activity start passes through the
 * overridden startActivityForResult, which drops a repeat launch of the same target within half a
 * second.
 */
package com.wellevio.mcgj.android.sdk.old.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.old.R;
import com.wellevio.mcgj.android.sdk.old.bean.UpperRightMenu;
import com.wellevio.mcgj.android.sdk.old.commonlib.utils.ToastUtil;
import com.wellevio.mcgj.android.sdk.old.commonlib.widget.SwitchView;
import com.wellevio.mcgj.android.sdk.old.utils.ViewUtils;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BaseDialog;
import com.wellevio.mcgj.android.sdk.old.view.dialog.UpperRightMenuBean;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class ObvaVo168BaseActivity extends McgjBaseActivity implements IBaseView {

    private static final String TAG = "CheHang168BaseActivity";
    /**
     * Fragment tag for the upper-right menu. Both showUpperRightMenu paths show the menu under
     * this tag in the support fragment manager.
     */
    protected static final String mUpperRightMenuTag = "upper_right_menu";

    /**
     * Created in onCreate with this activity as context, so it stays null until onCreate has run.
     */
    public Picasso mPicasso;
    /**
     * Holds the last dialog built by any showTipsDialog overload. Each call dismisses the one held
     * here before replacing it, so only the newest tip dialog is tracked.
     */
    private McgjCommonDialog mTips_dialog;

    public boolean mShowProgress = true;
    /**
     * Content container that the loading overlay is added to. showLoading sets it, and hideLoading
     * removes the overlay from it only when it is non-null.
     */
    protected ViewGroup root;
    /**
     * Loading overlay inflated on the first showLoading call and reused by later calls.
     * updateLoadingText also edits its text.
     */
    protected View view;
    /**
     * Optional gate used by finished. When it is null, back actions close the activity directly.
     */
    protected OnCanFinishListener onCanFinishListener;
    AlertDialog mDialog_positive;
    private TextView mButton_right;
    private TextView mButton_second_right;

    /**
     * Filled by getCurrentDate. The month is zero-based, as Calendar returns it, which matches
     * what DatePickerDialog expects.
     */
    public int mYear, mMonth, mDay;

    private ImageView mRightImageView;

    /**
     * Progress view that a subclass assigns. The show and hide progress methods return without
     * doing anything while it is null.
     */
    protected View mProgressBar;

    /**
     * Only presenter this activity knows about. It is notified once, in onDestroy.
     */
    private BasePresenter mPresenter;

    protected String msg;
    private UpperRightMenu mUpperRightMenu;

    /**
     * 默认沉浸式
     *
     * @return
     */
    public boolean isFullScreen() {
        // A subclass returns false to skip the full-screen status-bar setup in onCreate.
        return true;
    }

    /**
     * 默认状态栏为浅色
     *
     * @return
     */
    public boolean isLight() {
        // Passed to SysUtils as the light-status-bar flag. It is read only when isFullScreen
        // returns true.
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // This runs before super.onCreate, so the status-bar style is applied before the parent
        // class does its own creation work.
        if (isFullScreen()) {
            SysUtils.fullScreenAndWhileStatusBar(this, isLight());
        }
        super.onCreate(bundle);

        Log.i("Aty", this.getClass().getSimpleName());
        mPicasso = Picasso.with(this);
    }

    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Replaces any earlier presenter reference without notifying it. Only the presenter held at
     * destroy time receives onDetachedFromPresenter.
     */
    public void attachPresenter(BasePresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The detach happens after super.onDestroy. It is skipped when no presenter was ever
        // attached.
        if (mPresenter != null) {
            mPresenter.onDetachedFromPresenter();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void showStart(String call) {

    }

    @Override
    public void end() {
        // Hides both loading styles, because a caller may have used either the progress bar or the
        // overlay.
        hiddenProgressBar();
        hideLoading();
    }

    @Override
    public void showError(String error) {
        // Loading indicators are cleared first so the error dialog is not shown under a running
        // overlay.
        end();
        defaultShowTipsDialog(error);
    }

    @Override
    public void logout() {

    }

    protected void showBackButton() {
        showBackButton(null);
    }

    protected void showBackButton(String buttonName) {
        showBackButton(buttonName, null);
    }

    /**
     * Looks up the shared title bar's left button. Any exception, including one from a layout
     * without that button, is swallowed, so the call does nothing on such screens.
     */
    protected void showBackButton(String buttonName, ColorStateList color) {
        try {
            Button backButton = (Button) findViewById(R.id.leftButton);

            // A custom label replaces the default icon. All compound drawables are cleared when
            // text is given.
            if (buttonName != null) {
                backButton.setText(buttonName);
                backButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(getBackButtonListener());
            backButton.setTextColor(color);

        } catch (Exception e) {
        }
    }

    public void setOnCanFinishListener(OnCanFinishListener onCanFinishListener) {
        this.onCanFinishListener = onCanFinishListener;
    }

    /**
     * Each call returns a new listener that routes the click view into finished.
     */
    protected View.OnClickListener getBackButtonListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                finished(v);
            }
        };
    }

    /**
     * Closing order: with no listener, the activity finishes at once. Otherwise canFinish decides.
     * If true, beforeFinish runs and then finish. If false, interceptFinish runs and the activity
     * stays open. The view is null when the hardware back key triggered this method.
     */
    public void finished(View v) {

        if (onCanFinishListener == null) {
            finish();
        } else {
            if (onCanFinishListener.canFinish()) {
                onCanFinishListener.beforeFinish(v);
                finish();
            } else {
                onCanFinishListener.interceptFinish(v);
            }
        }
    }

    protected void showTitle(String titleName) {
        try {
            TextView title = (TextView) findViewById(R.id.title);
            // A null or empty title leaves the title view exactly as it was, including its
            // visibility.
            if (!TextUtils.isEmpty(titleName)) {
                title.setVisibility(View.VISIBLE);
                title.setText(titleName);
            }
        } catch (Exception e) {
        }
    }

    public ImageView getRightImageView() {
        return mRightImageView;
    }

    /**
     * Shares mRightImageView with showRightSecondImageView, so getRightImageView returns whichever
     * image view was shown last. A null listener keeps any listener already set.
     */
    public void showRightImageView(int drawable, View.OnClickListener onClickListener) {
        try {
            mRightImageView = (ImageView) findViewById(R.id.rightImg);
            mRightImageView.setVisibility(View.VISIBLE);
            mRightImageView.setImageResource(drawable);
            if (onClickListener != null)
                mRightImageView.setOnClickListener(onClickListener);

        } catch (Exception e) {
        }
    }

    /**
     * Uses the second right image slot but stores it in the same field as showRightImageView.
     */
    public void showRightSecondImageView(int drawable, View.OnClickListener onClickListener) {
        try {
            mRightImageView = (ImageView) findViewById(R.id.rightSecondImg);
            mRightImageView.setVisibility(View.VISIBLE);
            mRightImageView.setImageResource(drawable);
            if (onClickListener != null)
                mRightImageView.setOnClickListener(onClickListener);

        } catch (Exception e) {
        }
    }

    /**
     * Stores the button so getRightButtonText, setRightButtonText and getButton_right can use it
     * later. A null listener keeps the previous one.
     */
    public void showRightButton(String buttonName, View.OnClickListener onClickListener) {
        try {
            mButton_right = (TextView) findViewById(R.id.rightButton);
            mButton_right.setText(buttonName);
            mButton_right.setVisibility(View.VISIBLE);
            if (onClickListener != null)
                mButton_right.setOnClickListener(onClickListener);
        } catch (Exception e) {
        }
    }

    /**
     * Swaps text for an icon drawn at the end side of the right button. This method has no try
     * block, so a missing view or drawable throws to the caller.
     */
    public void transformRightButton(int drawableId) {
        mButton_right = (TextView) findViewById(R.id.rightButton);
        mButton_right.setText("");
        mButton_right.setVisibility(View.VISIBLE);
        mButton_right.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(this, drawableId), null);
    }

    public void showRightSecondButton(String buttonName, View.OnClickListener onClickListener) {
        try {
            mButton_second_right = (TextView) findViewById(R.id.rightSecondButton);
            mButton_second_right.setText(buttonName);
            mButton_second_right.setVisibility(View.VISIBLE);
            if (onClickListener != null)
                mButton_second_right.setOnClickListener(onClickListener);
        } catch (Exception e) {
        }
    }

    /**
     * Returns an empty string until one of the right-button lookups has stored the view, because
     * the null field throws inside the try block.
     */
    public String getRightButtonText() {
        try {
            String text = mButton_right.getText().toString();
            return text;
        } catch (Exception e) {
        }
        return "";
    }

    public TextView getButton_right() {
        return mButton_right;
    }

    /**
     * Has an effect only after the right button has been looked up by showRightButton,
     * transformRightButton or hiddenRightButton.
     */
    public void setRightButtonText(String text) {
        try {
            mButton_right.setText(text);
        } catch (Exception e) {
        }
    }

    public void hiddenRightButton() {
        try {
            mButton_right = (TextView) findViewById(R.id.rightButton);
            mButton_right.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    public void hiddenRightSecondButton() {
        try {
            mButton_second_right = (TextView) findViewById(R.id.rightSecondButton);
            mButton_second_right.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Acts only on the release of the Enter key, so one key press triggers it once. It hides the
     * soft keyboard when the input method is active and then calls the clickDoneButtonDo hook.
     */
    public void clickDoneButton(View v, int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }

            clickDoneButtonDo();
        }
    }

    /**
     * Hook for subclasses; it is empty here.
     */
    public void clickDoneButtonDo() {
    }

    /**
     * Hook for subclasses that receive a list item as a map; it is empty here.
     */
    public void clickListItem(Map<String, String> map) {
    }

    /**
     * 隐藏软键盘
     *
     * @param
     */
    public void hideKeyboard(Activity activity, View v) {
        // Hides the keyboard using the window token of the given view. The view must be attached
        // for the token to be valid.
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 隐藏软键盘
     *
     * @param me
     * @param editText
     * @param activity
     */
    public void hideKeyboard(MotionEvent me, View editText, Activity activity) {
        try {
            // Views that are not EditText instances are ignored.
            if (editText != null && editText instanceof EditText) {
                int[] location = {0, 0};
                editText.getLocationOnScreen(location);
                // The field's bounds come from its location on the screen, with width and height
                // added. Touches outside these bounds hide the keyboard.
                int left = location[0], top = location[1], right = left
                        + editText.getWidth(), bootom = top + editText.getHeight();
                // 判断焦点位置坐标是否不在输入框内，如果不在，则隐藏键盘
                if (me.getRawX() < left || me.getRawX() > right
                        || me.getRawY() < top || me.getRawY() > bootom) {
                    // Example: a field at screen position (100, 200) with size 300x80 covers x
                    // from 100 to 400 and y from 200 to 280. A touch at (50, 250) hides the
                    // keyboard, and a touch at (150, 250) keeps it. HIDE_NOT_ALWAYS leaves a
                    // keyboard that was shown with SHOW_FORCED open.
                    IBinder token = editText.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(token,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //======================================事件===================================
    public void showDialog(String msg) {
        // Single-button notice whose only action is to dismiss. Construction failures are
        // swallowed.
        try {
            McgjCommonDialog dialog = new McgjCommonDialog(ObvaVo168BaseActivity.this);
            dialog.setTitle("提示");
            dialog.setContent(msg);
            dialog.setPositiveButton("确定");
            dialog.setListener(new McgjCommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean isPositiveClick) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
    }

    protected void showDialog(String title, String msg) {
        try {
            McgjCommonDialog dialog = new McgjCommonDialog(ObvaVo168BaseActivity.this);
            dialog.setTitle(title);
            dialog.setContent(msg);
            dialog.setPositiveButton("确定");
            dialog.setListener(new McgjCommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean isPositiveClick) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Two-button version that returns the dialog. A positive click calls the listener with which
     * set to 1 and does not dismiss the dialog, so the listener or the caller must dismiss it. A
     * negative click only dismisses. This method has no try block, so construction errors reach
     * the caller.
     */
    protected Dialog showDialog(String title, String msg, DialogInterface.OnClickListener onClickListener) {
        McgjCommonDialog dialog = new McgjCommonDialog(ObvaVo168BaseActivity.this);
        dialog.setTitle(title);
        dialog.setContent(msg);
        dialog.setPositiveButton("确定");
        dialog.setNegativeButton("取消");
        dialog.setListener(new McgjCommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean isPositiveClick) {
                if (isPositiveClick) {
                    if (onClickListener != null)
                        onClickListener.onClick(dialog, 1);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    protected void showDialogFinish(String msg) {
        McgjCommonDialog dialog = new McgjCommonDialog(ObvaVo168BaseActivity.this);
        dialog.setTitle("提示");
        dialog.setContent(msg);
        // The dialog cannot be cancelled, so the button is the only way out, and pressing it
        // always ends the activity.
        dialog.setCancelable(false);
        dialog.setPositiveButton("确定");
        dialog.setListener(new McgjCommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean isPositiveClick) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    protected void showDialogFinish(String title, String msg) {
        McgjCommonDialog dialog = new McgjCommonDialog(ObvaVo168BaseActivity.this);
        dialog.setTitle(title);
        dialog.setContent(msg);
        dialog.setCancelable(false);
        dialog.setPositiveButton("确定");
        dialog.setListener(new McgjCommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean isPositiveClick) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Changes visibility only when the view is not already visible.
     */
    public void showProgressBar() {
        try {
            if (null == mProgressBar)
                return;
            if (mProgressBar.getVisibility() != View.VISIBLE)
                mProgressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * The message is applied only when the bar goes from hidden to visible. Calling this while the
     * bar is already showing leaves the old text.
     */
    public void showProgressBar(String msg) {
        try {
            if (null == mProgressBar)
                return;
            if (mProgressBar.getVisibility() != View.VISIBLE) {
                mProgressBar.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(msg)) {
                    TextView msgTv = (TextView) mProgressBar
                            .findViewById(R.id.id_loadingtext);
                    msgTv.setText(msg);
                }
            }
        } catch (Exception e) {
        }
    }

    public void hiddenProgressBar() {
        try {
            if (null == mProgressBar)
                return;
            if (mProgressBar.getVisibility() == View.VISIBLE)
                mProgressBar.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Edits the overlay from showLoading, not mProgressBar. It does nothing before the first
     * showLoading call, and an empty message keeps the current text.
     */
    public void updateLoadingText(String msg) {
        try {
            if (this.view != null) {
                TextView msgTv = (TextView) this.view.findViewById(R.id.id_loadingtext);
                if (!TextUtils.isEmpty(msg)) {
                    msgTv.setText(msg);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * isNoMsg chooses between two loading variants in the shared overlay. If the overlay is still
     * attached from an earlier call, addView throws because the view already has a parent. That
     * exception is swallowed, and the earlier overlay stays in place.
     */
    public void showLoading(String msg, boolean isNoMsg) {
        try {
            root = (ViewGroup) findViewById(android.R.id.content);
            if (this.view == null) {
                this.view = LayoutInflater
                        .from(ObvaVo168BaseActivity.this).inflate(
                                R.layout.l_loading_new, null);
            }
            if (isNoMsg) {
                this.view.findViewById(R.id.id_loading2).setVisibility(View.VISIBLE);
            } else {
                this.view.findViewById(R.id.id_loading).setVisibility(View.VISIBLE);
                TextView msgTv = (TextView) this.view.findViewById(R.id.id_loadingtext);
                if (!TextUtils.isEmpty(msg)) {
                    msgTv.setText(msg);
                    msgTv.setVisibility(View.VISIBLE);
                } else {
                    msgTv.setVisibility(View.GONE);
                }
            }
            // Full-size layout params make the overlay cover the whole content area.
            FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.view.setLayoutParams(layoutparams);
            // An empty click listener makes the overlay consume taps, so views beneath it do not
            // receive clicks while loading.
            this.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            root.addView(this.view);
        } catch (Exception e) {
        }
    }

    protected void showLoading(String msg) {
        showLoading(msg, false);
    }

    /**
     * Resets both variants to GONE before removing the overlay, so the next showLoading shows only
     * the variant it chooses.
     */
    public void hideLoading() {
        if (root != null && this.view != null) {
            try {
                this.view.findViewById(R.id.id_loading).setVisibility(View.GONE);
                this.view.findViewById(R.id.id_loading2).setVisibility(View.GONE);
                root.removeView(this.view);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Null or empty text shows nothing.
     */
    public void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.show(this, text);
        }
    }

    protected void showToastFinish(String text) {
        showToast(text);
        // Finishing 400 ms later lets the toast appear first. new Handler() binds to the calling
        // thread's looper, so this must be called on a thread that has one, such as the main
        // thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                finish();
            }
        }, 400);
    }

    /**
     * Rounds to the nearest pixel. Example: density 2.0 and 10.3 dip give 20.6 + 0.5 = 21.1, which
     * becomes 21.
     */
    public int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Activity routes startActivity through startActivityForResult(intent, requestCode, options),
     * so every overload here passes the repeat-launch check below.
     */
    public void startActivity(Class<?> clz) {
        Intent intent = new Intent(this, clz);
        startActivity(intent);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        this.startActivity(intent);
    }

    public void startActivityForResult(Class<?> clz, Bundle bundle,
                                       int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clz);

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        this.startActivityForResult(intent, requestCode);
    }

    /**
     * 用于压栈，判断两个相同的activity跳转的中间时间间隔,默认0.5秒
     */
    private String mActivityJumpTag;
    private long mActivityJumpTime;

    /**
     * Empty button labels fall back to the defaults. Both listeners are called without a null
     * check and receive which set to 0. The dialog is not dismissed here, so the listeners must do
     * it.
     */
    public void showPositiveDialog(String title, String msg, String PositiveBtn, String NegativeBtn,
                                   DialogInterface.OnClickListener confirm_listener, DialogInterface.OnClickListener cancel_listener) {
        try {
            McgjCommonDialog dialog = new McgjCommonDialog(ObvaVo168BaseActivity.this);
            dialog.setTitle(title);
            dialog.setContent(msg);
            dialog.setCancelable(true);
            dialog.setPositiveButton(TextUtils.isEmpty(PositiveBtn) ? "确定" : PositiveBtn);
            dialog.setNegativeButton(TextUtils.isEmpty(NegativeBtn) ? "取消" : NegativeBtn);
            dialog.setListener(new McgjCommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean isPositiveClick) {
                    if (isPositiveClick) {
                        confirm_listener.onClick(dialog, 0);
                    } else {
                        cancel_listener.onClick(dialog, 0);
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Same flow as showPositiveDialog with fixed title and labels. Both listeners must be non-null
     * and are responsible for dismissing.
     */
    public void showDefaultPositiveDialog(String msg, DialogInterface.OnClickListener PositiveBtnListener, DialogInterface.OnClickListener NegativeBtnListener) {
        try {
            McgjCommonDialog dialog = new McgjCommonDialog(ObvaVo168BaseActivity.this);
            dialog.setTitle("提示");
            dialog.setContent(msg);
            dialog.setPositiveButton("确定");
            dialog.setCancelable(true);
            dialog.setNegativeButton("取消");
            dialog.setListener(new McgjCommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean isPositiveClick) {
                    if (isPositiveClick) {
                        PositiveBtnListener.onClick(dialog, 0);
                    } else {
                        NegativeBtnListener.onClick(dialog, 0);
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
    }

    //=============================================================================

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * 获取当前日期
     */
    public void getCurrentDate() {
        // 初始化当前日期
        Calendar calendar = Calendar.getInstance();
        // Month is zero-based: January is 0.
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 显示日期选择框
     *
     * @param onDateSetListener     日期选择事件监听
     * @param isLimitCurrentMaxDate 是否限制最大时间为当前时间
     * @param isLimitCurrentMinDate 是否限制最小时间为当前时间
     */
    public void showDateDialog(DatePickerDialog.OnDateSetListener onDateSetListener, boolean isLimitCurrentMaxDate, boolean isLimitCurrentMinDate) {
        // The picker opens on today's date, using the fields just refreshed.
        getCurrentDate();

        DatePickerDialog datepicker = new DatePickerDialog(ObvaVo168BaseActivity.this, DatePickerDialog.THEME_HOLO_LIGHT,
                onDateSetListener, mYear, mMonth, mDay);

        if (isLimitCurrentMaxDate) {
            // The limit is one second before now. If both flags are true, min and max fall on the
            // same moment, so only today can be picked.
            datepicker.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        }

        if (isLimitCurrentMinDate) {
            datepicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }

        datepicker.show();
    }

    /**
     * arrayList 转逗号分隔
     *
     * @param arrayList
     * @return
     */
    public String toCommaParams(ArrayList<String> arrayList) {
        // Example: ["a", "b", "c"] gives "a,b,c". An empty list gives an empty string, and a null
        // element is appended as the text "null".
        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < arrayList.size(); i++) {
            if (i == 0) {
                stringBuffer.append(arrayList.get(i));
            } else {
                stringBuffer.append(",");
                stringBuffer.append(arrayList.get(i));
            }
        }

        return stringBuffer.toString();
    }

    /**
     * 防止快速点击,跳转相同的类
     *
     * @param intent
     * @param requestCode
     * @param options
     */
    @Override
    public void startActivityForResult(android.content.Intent intent, int requestCode, Bundle options) {
        // When the check rejects the intent, the start is dropped silently and no result will
        // arrive for that request code.
        boolean startSelfCheck = startActivitySelfCheck(intent);
        if (startSelfCheck) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    /**
     * The key is the explicit component class name, or otherwise the action. An intent with
     * neither is always allowed and leaves the stored tag and time unchanged.
     */
    protected boolean startActivitySelfCheck(Intent intent) {
        CharSequence tagLevel1 = null;
        if (null != intent.getComponent()) {
            tagLevel1 = intent.getComponent().getClassName();
        } else if (null != intent.getAction()){
            tagLevel1 = intent.getAction();
        } else {
            return true;
        }

        // A launch is blocked when the key matches the previous one and the previous attempt was
        // within 500 ms.
        boolean needStartNewActivity = !(tagLevel1.equals(mActivityJumpTag) && mActivityJumpTime >= (SystemClock.uptimeMillis() - 500));

        // Tag and time are updated even when the launch is blocked, so steady repeats keep
        // blocking. Example: A starts at 0 ms, is blocked at 300 and again at 700 (300 is within
        // 500 of 700), and starts again at 1300.
        mActivityJumpTag = tagLevel1.toString();
        mActivityJumpTime = SystemClock.uptimeMillis();
        return needStartNewActivity;
    }

    /**
     * Static, so the 1000 ms window is shared by every instance of this class and its subclasses,
     * across screens.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Only an accepted click updates the timestamp. Example: after a click at 0, calls at 400 and
     * 900 return true, and a call at 1000 returns false and becomes the new start of the window.
     */
    protected boolean isRepeatClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (timeD >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return false;
        } else {
            return true;
        }
    }

    /**
     * 提示弹窗
     *
     * @param title
     * @param msg
     * @param listener
     * @param dialogType
     * @param leftButtonText
     * @param rightButtonText
     * @param isHTML
     */
    public void showTipsDialog(String title, String msg, com.wellevio.mcgj.android.sdk.old.view.dialog.BaseDialog.OnCloseListener listener, int dialogType, String leftButtonText, String rightButtonText, boolean isHTML) {
        // Dismisses the previous tip dialog, swallowing failures such as an already detached
        // window, before building a new one.
        if (mTips_dialog != null) {
            try {
                mTips_dialog.dismiss();
            } catch (Exception e) {
            }
        }
        try {
            mTips_dialog = new McgjCommonDialog(ObvaVo168BaseActivity.this);
            mTips_dialog.setTitle(title);
            mTips_dialog.setContent(msg);
            mTips_dialog.setPositiveButton(rightButtonText);
            mTips_dialog.setNegativeButton(leftButtonText);
            mTips_dialog.setListener(new McgjCommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean isPositiveClick) {
                    if (listener != null) {
                        // Maps buttons to the listener's which value: positive gives 2 and
                        // negative gives 1. The dialog is not dismissed here, so the listener must
                        // do it.
                        listener.onClick(dialog, isPositiveClick ? 2 : 1);
                    }
                }
            });
            mTips_dialog.show();

        } catch (Exception e) {
        }
    }

    /**
     * 小样式1
     *
     * @param title
     * @param msg
     * @param listener
     * @param dialogType
     * @param leftButtonText
     * @param rightButtonText
     * @param isHTML
     * @param dialogStyleType
     */
    public void showTipsDialog(String title, String msg, com.wellevio.mcgj.android.sdk.old.view.dialog.BaseDialog.OnCloseListener listener, int dialogType, String leftButtonText, String rightButtonText, boolean isHTML, int dialogStyleType) {
        if (mTips_dialog != null) {
            try {
                mTips_dialog.dismiss();
            } catch (Exception e) {
            }
        }
        try {

            mTips_dialog = new McgjCommonDialog(ObvaVo168BaseActivity.this);
            mTips_dialog.setTitle(title);
            // Maps dialogStyleType 2 to style 1 and every other value to style 0.
            mTips_dialog.setStyleType(dialogStyleType == 2 ? 1 : 0);
            mTips_dialog.setContent(msg);

            mTips_dialog.setPositiveButton(rightButtonText);
            mTips_dialog.setNegativeButton(leftButtonText);
            mTips_dialog.setListener(new McgjCommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean isPositiveClick) {
                    if (listener != null) {
                        listener.onClick(dialog, isPositiveClick ? 2 : 1);
                    }
                }
            });
            mTips_dialog.show();

        } catch (Exception e) {
        }
    }

    /**
     * 小样式2
     *
     * @param title
     * @param msg
     * @param listener
     * @param dialogType
     * @param leftButtonText
     * @param rightButtonText
     * @param isHTML
     * @param isGoneClose
     */
    public void showTipsDialog(String title, String msg, com.wellevio.mcgj.android.sdk.old.view.dialog.BaseDialog.OnCloseListener listener, int dialogType, String leftButtonText, String rightButtonText, boolean isHTML, boolean isGoneClose) {
        if (mTips_dialog != null) {
            try {
                mTips_dialog.dismiss();
            } catch (Exception e) {
            }
        }
        try {
            mTips_dialog = new McgjCommonDialog(ObvaVo168BaseActivity.this);
            mTips_dialog.setTitle(title);
            mTips_dialog.setContent(msg);

            mTips_dialog.setPositiveButton(rightButtonText);
            mTips_dialog.setNegativeButton(leftButtonText);
            // isGoneClose sets whether the dialog can be cancelled, for example by the back key.
            mTips_dialog
                    .setCancelable(isGoneClose);
            mTips_dialog.setListener(new McgjCommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean isPositiveClick) {
                    if (listener != null) {
                        listener.onClick(dialog, isPositiveClick ? 2 : 1);
                    }
                }
            });
            mTips_dialog.show();

        } catch (Exception e) {
        }
    }

    /**
     * 小样式3
     *
     * @param title
     * @param msg
     * @param listener
     * @param dialogType
     * @param leftButtonText
     * @param rightButtonText
     */
    public void showTipsDialog(String title, String msg, com.wellevio.mcgj.android.sdk.old.view.dialog.BaseDialog.OnCloseListener listener, int dialogType, String leftButtonText, String rightButtonText) {
        // Same button mapping as the other overloads, with the dialog's default cancel behaviour.
        if (mTips_dialog != null) {
            try {
                mTips_dialog.dismiss();
            } catch (Exception e) {
            }
        }
        try {
            mTips_dialog = new McgjCommonDialog(ObvaVo168BaseActivity.this);
            mTips_dialog.setTitle(title);
            mTips_dialog.setContent(msg);
            mTips_dialog.setPositiveButton(rightButtonText);
            mTips_dialog.setNegativeButton(leftButtonText);

            mTips_dialog.setListener(new McgjCommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean isPositiveClick) {
                    if (listener != null) {
                        listener.onClick(dialog, isPositiveClick ? 2 : 1);
                    }
                }
            });
            mTips_dialog.show();

        } catch (Exception e) {
        }
    }


    /**
     * 提示
     *
     * @param msg
     */
    public void showTipsDialogWithTipIcon(final String msg) {
        // Passes an empty title and left label. The supplied listener dismisses on either button.
        showTipsDialog("",
                msg,
                new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        dialog.dismiss();
                    }
                },
                BaseDialog.DIALOG_TYPE_ONEBUTTON,
                "", "知道了",
                true);
    }

    /**
     * 提示
     *
     * @param msg
     */
    public void defaultShowTipsDialog(final String msg) {
        // Same one-button flow as showTipsDialogWithTipIcon, with a different button label and
        // isHTML false. Any button dismisses.
        showTipsDialog("",
                msg,
                new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        dialog.dismiss();
                    }
                },
                BaseDialog.DIALOG_TYPE_ONEBUTTON,
                "", "确定",
                false);
    }

    /**
     * Here the caller's listener replaces the default, so it must dismiss the dialog itself.
     */
    public void defaultShowTipsDialog(final String msg, BaseDialog.OnCloseListener listener) {
        showTipsDialog("",
                msg,
                listener,
                BaseDialog.DIALOG_TYPE_ONEBUTTON,
                "", "确定",
                false);
    }

    /**
     * Makes the same call as the two-argument defaultShowTipsDialog.
     */
    public void defaultShowTipsDialogNoTitle(final String msg, BaseDialog.OnCloseListener listener) {
        showTipsDialog("",
                msg,
                listener,
                BaseDialog.DIALOG_TYPE_ONEBUTTON,
                "", "确定",
                false);
    }

    /**
     * A subclass returns false to let the back key fall through to the parent's handling.
     */
    public boolean isNeedProcessKeyDown() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on key down. finished gets a null view, and returning false reports the
        // event as not consumed while the parent's handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && isNeedProcessKeyDown()) {
            LogUtils.i(TAG, "按下了back键   onKeyDown()");
            finished(null);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Needs a laid-out EditText, because getLayout is null before layout and would throw here.
     */
    public boolean canVerticalScroll(EditText editText) {
        // 滚动的距离
        int scrollY = editText.getScrollY();
        // 文字总高度
        int scrollRange = editText.getLayout().getHeight();
        // 控件内容的可见高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        // 底部剩余的高度(隐藏的内容)(getScrollY表示从顶部滑动到目前位置的距离，大于0则说明有文字被隐藏了一部分)
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference != 0) {
            //大于0,底部隐藏的还有内容（竖向还可以滚动）
            //小于0，底部没有隐藏任何内容（竖向不可以滚动）
            //等于0，整体自适应（竖向不可以滚动）
            return (scrollY > 0) || (scrollY < scrollDifference - 1);
        }
        return false;
    }

    /**
     * Returns the view's own drawing-cache bitmap rather than a separate bitmap. The cache is left
     * enabled afterwards.
     */
    public Bitmap viewSaveToImage(View view) {
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        return bmp;
    }

    /**
     * Lays the view out at the origin at its current size and draws it into a new ARGB_8888
     * bitmap. A width or height of zero makes createBitmap throw.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    /**
     * Converts the dp sizes to pixels with ViewUtils and reapplies the params so the new size
     * takes effect. It throws if the layout has no right image view.
     */
    public void changeRightImgSize(int widthDp, int heightDp) {

        ImageView rightImg = (ImageView) findViewById(R.id.rightImg);

        android.view.ViewGroup.LayoutParams layoutParams = rightImg.getLayoutParams();

        layoutParams.width = ViewUtils.dip2px(this, widthDp);
        layoutParams.height = ViewUtils.dip2px(this, heightDp);
        rightImg.setLayoutParams(layoutParams);
    }

    /**
     * 点击输入框以外区域时是否清除焦点并关闭键盘
     *
     * @return
     */
    protected boolean optionsETClearFocusHideKeyboard() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs only on ACTION_DOWN and only when the subclass enables the hook.
        if (optionsETClearFocusHideKeyboard() && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);

                // Compares raw screen coordinates with the field's global visible rectangle. A
                // touch outside it clears focus and hides the keyboard.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                }
            }
        }

        // The event is always passed on, so the touched view still receives it after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(ev);
    }

    public void callPhone() {
        // Uses the phone number from the service_phone_button string resource.
        callPhone(getResources().getString(R.string.service_phone_button));
    }

    /**
     * 拨打电话
     *
     * @param phone
     */
    public void callPhone(String phone) {
        // The dialog cannot be cancelled. The call is started through PermissionCheckUtil only on
        // the positive button, and the dialog is dismissed after either button.
        McgjCommonDialog dialog = new McgjCommonDialog(ObvaVo168BaseActivity.this);
        dialog.setTitle("拨打电话");
        dialog.setContent(phone);
        dialog.setPositiveButton("呼叫");
        dialog.setCancelable(false);
        dialog.setNegativeButton("取消");
        dialog.setListener(new McgjCommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean isPositiveClick) {
                if (isPositiveClick) {
                    PermissionCheckUtil.checkSystemCallPhoneAndStart(ObvaVo168BaseActivity.this,
                            phone);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 展示气泡弹窗
     *
     * @param
     */
    @Deprecated
    public void showUpperRightMenu(ArrayList<UpperRightMenuBean> list, UpperRightMenu.MenuClickListener menuClickListener) {
        showUpperRightMenu(list, null, menuClickListener);
    }

    /**
     * 展示气泡弹窗
     *
     * @param
     */
    @Deprecated
    public void showUpperRightMenu(ArrayList<UpperRightMenuBean> list, View anchorView,
                                   UpperRightMenu.MenuClickListener menuClickListener) {
        // A visible menu is dismissed before the new one replaces the field, so only one menu is
        // tracked under the shared tag.
        if (mUpperRightMenu != null && mUpperRightMenu.isVisible()) {
            mUpperRightMenu.dismiss();
        }
        mUpperRightMenu = new UpperRightMenu().init(list, anchorView, menuClickListener);
        mUpperRightMenu.show(getSupportFragmentManager(), mUpperRightMenuTag);
    }

    /**
     * Same replace-then-show flow, with the menu built by the caller's builder.
     */
    public void showUpperRightMenu(UpperRightMenu.Builder builder) {
        if (mUpperRightMenu != null && mUpperRightMenu.isVisible()) {
            mUpperRightMenu.dismiss();
        }
        mUpperRightMenu = builder.build();
        mUpperRightMenu.show(getSupportFragmentManager(), mUpperRightMenuTag);
    }

    /**
     * Does nothing when the layout has no shadow view.
     */
    public void hideToolbarLine() {
        View viewById = findViewById(R.id.id_shadow);
        if (viewById != null) {
            viewById.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the title and shows the two-label switch in its place. It throws if the layout lacks
     * either view.
     */
    public void initToolbarSwitchView(String leftText, String rightText, SwitchView.onClickCheckedListener onClickCheckedListener) {
        findViewById(R.id.title).setVisibility(View.GONE);
        SwitchView switchView = (SwitchView) findViewById(R.id.switchview);
        switchView.setVisibility(View.VISIBLE);
        switchView.setTextLeft(leftText);
        switchView.setTextRight(rightText);
        switchView.setOnClickCheckedListener(onClickCheckedListener);
    }

    /**
     * Contract used by finished: canFinish is asked first. A true result is followed by
     * beforeFinish and then finish, and a false result calls interceptFinish instead.
     */
    public interface OnCanFinishListener {
        /**
         * 是否需要执行后续finish操作
         *
         * @return
         */
        public boolean canFinish();

        /**
         * 用于拦截返回事件
         */
        public void interceptFinish(View v);

        /**
         * 所有finish事件之前
         */
        public void beforeFinish(View v);
    }
}
