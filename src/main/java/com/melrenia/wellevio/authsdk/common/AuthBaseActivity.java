/*
 * Base activity for SDK screens: onCreate switches to full screen with a white status bar, and the
 * IBaseView callbacks let presenters report errors, failures and logout. It offers helpers for the
 * header (title, back button, right text), one-button dialogs, a loading dialog, toasts, image
 * picking and the current date. The loading dialog is driven through static UILoadingDialog calls;
 * showError, showFailed, logout and onStop each hide it. The dialog helpers catch any exception
 * thrown while building or showing the dialog, so a failed dialog leaves the screen unchanged.
 */
package com.melrenia.wellevio.authsdk.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obvavo.permissions.PermissionCheckUtil;
import com.melrenia.wellevio.authsdk.AuthMultiImageSelectorActivity;
import com.melrenia.wellevio.authsdk.R;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseView;
import com.melrenia.wellevio.authsdk.utils.AuthToastUtil;
import com.melrenia.wellevio.authsdk.utils.SysUtils;
import com.melrenia.wellevio.authsdk.view.loading.UILoadingDialog;
import com.wellevio.paybag.view.V40CommonDialog;

import java.util.Calendar;
import java.util.Map;

public class AuthBaseActivity extends AppCompatActivity implements IBaseView {

    private static final String TAG = "AuthBaseActivity";

    public static final int REQUEST_CODE_TO_SAFETY_CHECK_ONLY = 1001;


    /**
     * Filled only by getCurrentDate; mMonth follows Calendar and is zero-based, so January is 0
     * and December is 11.
     */
    public int mYear;
    public int mMonth;
    public int mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Act", this.getClass().getSimpleName());
        SysUtils.fullScreenAndWhileStatusBar(AuthBaseActivity.this,true);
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
    public void showError(String msg) {
        // Errors get a blocking dialog while failures get a short toast; both hide the loading
        // dialog first.
        disProgressLoading();
        showDialog(msg);
    }

    @Override
    public void showFailed(String msg) {
        disProgressLoading();
        AuthToastUtil.show(this,msg);
    }


    @Override
    public void logout() {
        disProgressLoading();
        finish();
    }

    protected void showTitle(String title) {
        // Layouts without R.id.title make findViewById return null, and the resulting exception is
        // caught; a null or empty title leaves the view as it was.
        try {
            TextView titleView = (TextView) findViewById(R.id.title);
            if (!TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Sets up the default back behaviour, then swaps the background only when resId is above 100;
     * 100 or less, such as 0, keeps the layout's background.
     */
    protected void showBackButton(final int resId) {
        showBackButton(null);
        Button backView = (Button) findViewById(R.id.leftButton);
        if (resId > 100) {
            backView.setBackgroundDrawable(getResources().getDrawable(resId));
        }
    }

    /**
     * 显示返回按钮
     */
    protected void showBackButton(final OnButtonClickListener listener) {
        Button backView = (Button) findViewById(R.id.leftButton);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener that returns true keeps the page open; a null listener or a false
                // result finishes the activity.
                if (listener != null && listener.onClick(v)) return;
                finish();
            }
        });
    }

    public interface OnButtonClickListener {
        /**
         * 点击事件
         *
         * @param v
         * @return 为 true 时不关闭页面
         */
        boolean onClick(View v);
    }

    protected void showBackButton() {
        showBackButton(null);
    }

    protected void showRightTv(String name,View.OnClickListener listener){
        // Unlike showTitle, this has no try block, so the layout must contain tv_right.
        TextView header_right_tv= (TextView) findViewById(R.id.tv_right);
        header_right_tv.setText(name);
        header_right_tv.setVisibility(View.VISIBLE);
        header_right_tv.setOnClickListener(listener);
    }
    /**
     * The callback runs at click time, after the dialog is dismissed and outside this try block,
     * so a null listener is not covered by the catch.
     */
    protected void showDialog(String content, final OnCallBackListener onCallBackListener) {
        try {
            V40CommonDialog bj = new V40CommonDialog(this, R.style.dialog, content, new V40CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int confirm) {
                    dialog.dismiss();
                    onCallBackListener.onCallBack();
                }
            }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON).setTitle("提示").setButton2Text("确定");
            bj.show();
        } catch (Exception e) {

        }

    }

    protected void showDialog(String title, String content, final OnCallBackListener onCallBackListener) {
        try {
            V40CommonDialog bj = new V40CommonDialog(this, R.style.dialog, content, new V40CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int confirm) {
                    dialog.dismiss();
                    onCallBackListener.onCallBack();
                }
            }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON).setTitle(title).setButton2Text("确定");
            bj.show();
        } catch (Exception e) {

        }
    }

    /**
     * One-button dialog with the default title that only dismisses itself.
     */
    protected void showDialog(String content) {
        try {
            V40CommonDialog bj = new V40CommonDialog(this, R.style.dialog, content, new V40CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int confirm) {
                    dialog.dismiss();
                }
            }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON).setTitle("提示").setButton2Text("确定");
            bj.show();
        } catch (Exception e) {

        }


    }

    /**
     * 按照传入的title进行展示
     *
     * @param title
     * @param content
     */
    protected void showDialog(String title, String content) {
        try {
            V40CommonDialog bj = new V40CommonDialog(this, R.style.dialog, content, new V40CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int confirm) {
                    dialog.dismiss();
                }
            }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON).setTitle(title).setButton2Text("确定");
            bj.show();
        } catch (Exception e) {

        }
    }

    /**
     * Same dialog, but confirming it also finishes the activity.
     */
    protected void showDialogFinish(String content) {
        try {
            V40CommonDialog bj = new V40CommonDialog(this, R.style.dialog, content, new V40CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int confirm) {
                    dialog.dismiss();
                    finish();
                }
            }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON).setTitle("提示").setButton2Text("确定");
            bj.show();
        } catch (Exception e) {

        }
    }

    /**
     * 弹出照片
     *
     * @param num 数量上限
     */
    public void photoDo(final int REQUEST_IMAGE, final int num) {
        // The selector opens only after camera permission is granted; the chosen images come back
        // through onActivityResult with the given REQUEST_IMAGE code, capped at num items.
        PermissionCheckUtil.checkSystemCameraAndStart(AuthBaseActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
            @Override
            public void onSuccess() {
                //system camera and  is granted
                Intent intent = new Intent(AuthBaseActivity.this, AuthMultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", num);
                intent.putExtra("select_count_mode", 1);
                startActivityForResult(intent, REQUEST_IMAGE);
            }

        });
    }

    protected void showProgressLoading(String msg) {
        // Only the exact default loading text selects style "1"; every other message, including
        // null, uses style "2".
        if ("正在加载...".equals(msg)) {
            UILoadingDialog.showLoading(this, "1", msg, true);
        } else {
            UILoadingDialog.showLoading(this, "2", msg, true);
        }

    }

    /**
     * Called from several paths; with no dialog showing, any exception is only printed.
     */
    protected void disProgressLoading() {
        try {
            UILoadingDialog.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(String msg) {
        // Null or empty messages are skipped here, while showToastCenter has no such check and
        // uses the application context and a long duration.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastCenter(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
        //设置toast显示的位置
        toast.setGravity(Gravity.CENTER, 0, 0);
        //显示toast
        toast.show();

    }

    protected void showToastFinish(String msg) {
        showToast(msg);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread; finish() follows 400 ms later.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 400);
    }

    public interface OnCallBackListener {
        void onCallBack();
    }

    public int dip2px(Context context, float dpValue) {
        // The 0.5 rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so
        // 5 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public void getCurrentDate() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    public void clickListItem(Map<String, String> item) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        disProgressLoading();
    }

    @Override
    public void showStart() {

    }

    /**
     * Empty default; subclasses override it, as the download screen does to close its loading
     * dialog.
     */
    @Override
    public void end() {

    }

    @Override
    public Context getContext() {
        return this;
    }


}
