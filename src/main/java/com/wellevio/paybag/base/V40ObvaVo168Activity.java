package com.wellevio.paybag.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melrenia.wellevio.authsdk.mvp.base.IBaseView;
import com.wellevio.paybag.R;
import com.wellevio.paybag.view.LoadingDialog;
import com.wellevio.paybag.view.V40CommonDialog;

/**
 * Base of the pay bag's screens: the title bar of the layout (ids title and leftButton), the
 * loading dialog, notices, toasts, and logout (closes the screen; the host is told by the answer
 * handler). As an IBaseView, presenters end its loading and show errors (a notice) and failures (a
 * toast).
 */
public class V40ObvaVo168Activity extends AppCompatActivity implements IBaseView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** Shows the title in the bar; an empty title leaves the bar as it is. */
    protected void showTitle(String title) {
        TextView titleView = findViewById(R.id.title);
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    protected void showBackButton() {
        showBackButton(null);
    }

    /** Shows the back button; it finishes the screen unless the listener returns true. */
    protected void showBackButton(final OnButtonClickListener listener) {
        View backView = findViewById(R.id.leftButton);
        if (backView == null) {
            return;
        }
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && listener.onClick(v)) {
                    return;
                }
                finish();
            }
        });
    }

    public interface OnButtonClickListener {
        /** @return true to keep the screen open */
        boolean onClick(View v);
    }

    /** Loading for a first load; style "1" shows the spinner alone. */
    public void showLoadingDialog(String style) {
        LoadingDialog.showLoading(this, "1".equals(style) ? "" : style, true);
    }

    public void hideLoadingDialog() {
        LoadingDialog.disDialog();
    }

    public void showLoading(String msg) {
        LoadingDialog.showLoading(this, msg, true);
    }

    public void hideLoading() {
        LoadingDialog.disDialog();
    }

    /** Loading while something is sent; it cannot be cancelled. */
    protected void showProgressLoading(String msg) {
        LoadingDialog.showLoading(this, msg, false);
    }

    protected void disProgressLoading() {
        LoadingDialog.disDialog();
    }

    /** A one-button notice; a notice that cannot be shown is skipped. */
    protected void showDialog(String msg) {
        try {
            new V40CommonDialog(this, R.style.dialog, msg, new V40CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int button) {
                    dialog.dismiss();
                }
            }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON).setTitle("提示").setButton2Text("确定").show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showStart() {
    }

    @Override
    public void end() {
        disProgressLoading();
    }

    @Override
    public void showError(String msg) {
        disProgressLoading();
        showDialog(msg);
    }

    @Override
    public void showFailed(String msg) {
        disProgressLoading();
        showToast(msg);
    }

    /** The session ended: closes the screen (the answer handler tells the host). */
    @Override
    public void logout() {
        disProgressLoading();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isFinishing()) {
            LoadingDialog.disDialog();
        }
    }
}
