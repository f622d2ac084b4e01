/*
 * Base activity for hybrid pages that adds title, back button, dialog, toast and phone-dial
 * helpers on top of McgjBaseActivity. The title and back button helpers look up the views with ids
 * title and leftButton, and each lookup sits in a catch-all, so a layout without them makes the
 * helper do nothing. The back button goes through finished, which asks the optional
 * onCanFinishListener before closing. callPhone shows a confirm dialog and opens the dialer only
 * after the positive button.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.squareup.picasso.Picasso;

public class McgjHybirdBaseActivity extends McgjBaseActivity {

    //用于图片加载
    public Picasso mPicasso;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        mPicasso = Picasso.with(this);
    }

    /**
     * 顶部标题
     *
     * @param title
     */
    protected void showTitle(String title) {
        // A null or empty title leaves the view as it was instead of hiding it, and any exception,
        // such as a missing view, is swallowed.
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
     * 显示弹窗
     *
     * @param msg
     */
    public void showDialog(String msg) {
        // The dialog is not cancelable, so the user must press the positive button. Its listener
        // is empty, and pressing it simply closes the dialog.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage(msg);
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog mAlertDialog = builder.create();
            mAlertDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * 显示toast
     *
     * @param msg
     */
    public void showToast(String msg) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(msg)) {
            McgjToastUtil.show(this, msg);
        }
    }

    /**
     * 显示返回按钮
     */
    protected void showBackButton() {
        this.showBackButton(null);
    }

    /**
     * 显示返回按钮
     *
     * @param text
     */
    protected void showBackButton(String text) {
        this.showBackButton(text, null);
    }


    /**
     * 显示返回按钮
     *
     * @param text
     * @param loadingMonitor
     */
    protected void showBackButton(String text, ColorStateList loadingMonitor) {
        try {
            Button leftButton = (Button) findViewById(R.id.leftButton);
            // A null text keeps the button's current label and icons. A non-null text replaces the
            // label and clears all four compound drawables.
            if (text != null) {
                leftButton.setText(text);
                //不需要图片 设置在四周
                leftButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(this.getBackButtonListener());
            leftButton.setTextColor(loadingMonitor);

        } catch (Exception ex) {
        }
    }

    /**
     * 获得后退按钮事件
     */
    protected View.OnClickListener getBackButtonListener() {
        // A new listener is created on each call. It delegates to finished, so the
        // OnCanFinishListener check also applies to the back button.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finished(v);
            }
        };
    }

    /**
     * 结束该Activity
     *
     * @param v 点击结束的按钮
     */
    public void finished(View v) {
        // With no listener the page just closes. With a listener, canFinish decides: true runs
        // beforeFinish and then finish, while false passes the click to interceptFinish and keeps
        // the page open.
        if (this.onCanFinishListener == null) {
            finish();
            return;
        }
        if (this.onCanFinishListener.canFinish()) {
            this.onCanFinishListener.beforeFinish(v);
            finish();
        } else {
            this.onCanFinishListener.interceptFinish(v);
        }
    }


    /**
     * Null by default. Subclasses set it to veto closing or to prepare for it.
     */
    protected OnCanFinishListener onCanFinishListener;


    public void callPhone() {
        // Uses the string resource service_phone_button as the number to show and dial.
        callPhone(getResources().getString(R.string.service_phone_button));
    }

    public void callPhone(final String phoneNumber) {
        final McgjCommonDialog dialog = new McgjCommonDialog(this);
        dialog.setTitle("拨打电话");
        dialog.setContent(phoneNumber);
        dialog.setStyleType(1);
        dialog.setNegativeButton("取消");
        dialog.setPositiveButton("呼叫");
        dialog.setListener(new McgjCommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog commonDialog, boolean isOkButtonClick) {
                // The dialog is dismissed for both buttons, and only the positive button goes on
                // to dial.
                commonDialog.dismiss();
                if (!isOkButtonClick) {
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so the app needs no call permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * 返回按钮点击时决定能否结束页面
     */
    public interface OnCanFinishListener {

        /**
         * Asked on every back click, and its result picks between beforeFinish and
         * interceptFinish.
         */
        public boolean canFinish();

        /**
         * Receives the clicked view when closing is refused, and the page stays open.
         */
        public void interceptFinish(View v);

        /**
         * Runs just before finish when closing is allowed.
         */
        public void beforeFinish(View v);
    }

}
