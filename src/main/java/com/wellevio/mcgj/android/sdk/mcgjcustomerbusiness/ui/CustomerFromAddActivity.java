/*
 * Screen for entering one new customer source, built on a shared edit-with-button layout whose
 * unused name row, separator and content label are hidden. The layout's button is turned into a
 * confirm action. Tapping it checks the text: empty text shows a one-button tip dialog and stops,
 * otherwise the text goes to the presenter's addCustomerSource. When the presenter calls
 * showCustomerSourceAddResult, the screen returns RESULT_OK and closes, and the presenter is
 * released in onDestroy.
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
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.CustomerContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter.CustomerFromEditPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.old.common.BaseScrollViewActivity;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BaseDialog;

/**
 * describe：带按钮编辑
 */

public class CustomerFromAddActivity extends BaseScrollViewActivity implements CustomerContact.ICustomerFromEditView {
    private TextView nameText, contentText,sep2;
    private EditText nameEdit, contentEdit;
    private Button confirmButton;
    /**
     * Created last in onCreate with this view as its callback target, so it is set only once the
     * views are bound.
     */
    private CustomerContact.ICustomerFromEditPresenter mPresenter;
    private String mToolbarTitleText;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbarTitleText = "客户来源";

        setContentViewAndInitTitle("客户来源", R.layout.item_edit_info_with_button, true, "", 0, null, null);
        findViewById(R.id.rl_phone_name).setVisibility(View.GONE);
        findViewById(R.id.v_sep).setVisibility(View.GONE);
        nameText = (TextView)findViewById(R.id.nameText);
        nameEdit = (EditText)findViewById(R.id.nameEdit);
        sep2 = (TextView)findViewById(R.id.sep2);
        contentText = (TextView)findViewById(R.id.contentText);
        contentEdit = (EditText)findViewById(R.id.contentEdit);
        // The layout's button with id delButton is reused here: it is made visible, relabelled as
        // a confirm button and given the submit listener.
        confirmButton = (Button)findViewById(R.id.delButton);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText("确认");

        confirmButton.setOnClickListener(new ConfirmButtonOnClickListener());
        contentText.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams)contentEdit.getLayoutParams()).setMargins(SysUtils.Dp2Px(this,20),0,SysUtils.Dp2Px(this,20),0);
        contentEdit.requestLayout();
        contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        contentEdit.setHint("请输入客户来源");
        mPresenter = new CustomerFromEditPresenterImpl(this);
    }

    class ConfirmButtonOnClickListener implements View.OnClickListener {
        public void onClick(final View v) {
            String customerSource = contentEdit.getText().toString();
            // isEmpty is true only for a zero-length string, so text made only of spaces still
            // reaches the presenter.
            if(TextUtils.isEmpty(customerSource)) {
                // The dialog only dismisses itself; the return after it keeps empty input from
                // reaching the presenter.
                showTipsDialog("", "客户来源不能为空", new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int confirm) {
                        dialog.dismiss();

                    }
                }, BaseDialog.DIALOG_TYPE_ONEBUTTON, "", "确定");return;
            }
            // Nothing else happens here; the screen stays open until the presenter reports
            // success.
            mPresenter.addCustomerSource(customerSource);
        }
    }

    @Override
    public void showCustomerSourceAddResult() {
        // CustomerFromEditActivity checks for RESULT_OK on its ADD_CUSTOMER_SOURCE request to
        // reload its lists.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before onCreate reached the presenter's creation.
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
    }
}
