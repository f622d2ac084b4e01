/*
 * Collects a single revisit type name and submits it through the presenter. It reuses a generic
 * edit layout, hides the rows it does not need, and turns the layout's delete button into a
 * confirm button. Empty input shows a one-button tip and sends nothing. When the presenter reports
 * result 0, the screen returns RESULT_OK and closes, which the type list screen takes as a signal
 * to reload.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter.CustomerRevisitTypeAddPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.old.common.BaseScrollViewActivity;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BaseDialog;

public class CustomerRevisitTypeAddActivity extends BaseScrollViewActivity implements ClientFollowContact.ICustomerRevisitAddView {
    private TextView nameText;
    private EditText nameEdit;
    private TextView contentText;
    private EditText contentEdit;
    private Button confirmButton;
    private ClientFollowContact.ICustomerRevisitAddPresenter mPresenter;
    private String mToolbarTitleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbarTitleText = "添加回访类型";
        setContentViewAndInitTitle(mToolbarTitleText, R.layout.item_edit_info_with_button, true, "", 0, null, null);
        // Hides the shared layout's phone name row and its separator, which this form does not
        // use.
        findViewById(R.id.rl_phone_name).setVisibility(View.GONE);
        findViewById(R.id.v_sep).setVisibility(View.GONE);
        nameText = (TextView) findViewById(R.id.nameText);
        nameEdit = (EditText) findViewById(R.id.nameEdit);
        sep2 = (TextView) findViewById(R.id.sep2);
        contentText = (TextView) findViewById(R.id.contentText);
        contentEdit = (EditText) findViewById(R.id.contentEdit);
        // The layout's delete button is reused as the confirm button, with new text and a new
        // listener.
        confirmButton = (Button) findViewById(R.id.delButton);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(new ConfirmButtonOnClickListener());
        contentText.setVisibility(View.GONE);
        // The cast requires contentEdit's parent in this layout to be a RelativeLayout; the 20dp
        // side margins stand in for the hidden label.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentEdit.getLayoutParams();
        lp.setMargins(SysUtils.Dp2Px(this, 20), 0, SysUtils.Dp2Px(this, 20), 0);
        // The margins were changed on the existing params object rather than set again, so
        // requestLayout is needed to apply them.
        contentEdit.requestLayout();
        contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        contentEdit.setHint("请输入回访类型");
        // The presenter is created last, and confirm relies on it; taps only arrive after onCreate
        // returns.
        mPresenter = new CustomerRevisitTypeAddPresenterImpl(this);
    }


    class ConfirmButtonOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String content = contentEdit.getText().toString();
            // TextUtils.isEmpty is true only for null or zero length, so text made only of spaces
            // passes this check and is sent.
            if (TextUtils.isEmpty(content)) {
                // The one-button tip just closes itself; the user stays on the form to type a
                // value.
                showTipsDialog("", "回访类型不能为空", new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog d, int confirm) {
                        d.dismiss();
                    }
                }, BaseDialog.DIALOG_TYPE_ONEBUTTON, "", "确定");
                return;
            }

            mPresenter.addRevisitType(content);
        }
    }

    private TextView sep2;

    @Override
    public void showRevisitTypeAddResult(Object result) {
        if (result == null) return;
        // Any non-zero result keeps the screen open with the typed text still in place.
        if ((Integer) result == 0) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
