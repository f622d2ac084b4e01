/*
 * Shows a bottom popup with two choices and passes the chosen one to an AuthClickListener as CHECK
 * or UPLOAD. initPopupContent finds the views in the inflated layout and routes all four of their
 * clicks to onClick, which dismisses the popup before it calls the listener.
 */
package com.wellevio.android.sdk.chdeallib.deal.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.lxj.xpopup.core.BottomPopupView;

public class AuthClickDialog extends BottomPopupView implements View.OnClickListener {
    RelativeLayout rlTotal;
    TextView tvCheck;
    TextView tvUpload;
    TextView tvCandel;

    public AuthClickDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dealsdk_dialog_auth_click;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        rlTotal = bottomPopupContainer.findViewById(R.id.rl_dialog_auth_total);
        tvCheck = bottomPopupContainer.findViewById(R.id.tv_dialog_auth_check);
        tvUpload = bottomPopupContainer.findViewById(R.id.tv_dialog_auth_upload);
        tvCandel = bottomPopupContainer.findViewById(R.id.tv_dialog_auth_cancel);

        rlTotal.setOnClickListener(this);
        tvCheck.setOnClickListener(this);
        tvUpload.setOnClickListener(this);
        tvCandel.setOnClickListener(this);
    }

    public static final int CHECK = 0;
    public static final int UPLOAD = 1;

    @Override
    public void onClick(View v) {
        // When Util.checkClick() returns false, the click is dropped and the popup stays open.
        if (!Util.checkClick()) {
            return;
        }
        // Every accepted click closes the popup. A click on the whole layout or on the tvCandel
        // view ends here with no callback.
        dismiss();
        if (v.getId() == R.id.tv_dialog_auth_check) {
            if (null != listener) {
                listener.authClick(CHECK);
            }
        } else if (v.getId() == R.id.tv_dialog_auth_upload) {
            if (null != listener) {
                listener.authClick(UPLOAD);
            }
        }
    }

    /**
     * Package-private and null until setListener is called. With a null listener, both choices
     * only dismiss the popup.
     */
    AuthClickListener listener;

    public interface AuthClickListener {
        public void authClick(int clickType);
    }

    public void setListener(AuthClickListener listener) {
        this.listener = listener;
    }
}
