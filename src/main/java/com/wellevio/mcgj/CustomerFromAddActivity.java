/*
 * Adds one customer source. It reuses a generic edit layout, hiding the phone-name row and the
 * label so one text field and a confirm button remain. Non-empty text goes to
 * CustomerFromEditPresenterImpl. The presenter reports success through
 * showCustomerSourceAddResult, which returns RESULT_OK without extras and closes the screen.
 */
package com.wellevio.mcgj;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.mvp.contact.CustomerContact;
import com.wellevio.mcgj.mvp.impl.presenter.CustomerFromEditPresenterImpl;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.lanvitor.apps.destiny.utils.DensityUtil;

/**
 * 添加客户来源
 *
 */

public class CustomerFromAddActivity extends BaseScrollViewActivity implements CustomerContact.ICustomerFromEditView {
    private EditText contentEdit; // 编辑文本

    private String mToolbarTitleText;

    private TextView contentText;

    private Button confirmButton;

    private TextView nameText;
    private EditText nameEdit;

    private TextView sep2;


    private CustomerContact.ICustomerFromEditPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mToolbarTitleText = "客户来源";
        setContentViewAndInitTitle(mToolbarTitleText, R.layout.item_edit_info_with_button, true, "", 0, null, null);
        findViewById(R.id.rl_phone_name).setVisibility(View.GONE);
        findViewById(R.id.v_sep).setVisibility(View.GONE);

        nameText = (TextView) findViewById(R.id.nameText);
        nameEdit = (EditText) findViewById(R.id.nameEdit);
        sep2 = (TextView) findViewById(R.id.sep2);

        contentText = (TextView) findViewById(R.id.contentText);
        contentEdit = (EditText) findViewById(R.id.contentEdit);
        // The layout's delButton is repurposed as the confirm button.
        confirmButton = (Button) findViewById(R.id.delButton);


        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText("确认");
        confirmButton.setOnClickListener(new ConfirmButtonOnClickListener());

        contentText.setVisibility(View.GONE);
        // With the label hidden, the field gets 20dp side margins instead; requestLayout applies
        // the changed params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentEdit.getLayoutParams();
        layoutParams.setMargins(DensityUtil.dip2px(this, 20), 0, DensityUtil.dip2px(this, 20), 0);
        contentEdit.requestLayout();
        contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);

        contentEdit.setHint("请输入客户来源");

        mPresenter = new CustomerFromEditPresenterImpl(this);
    }


    class ConfirmButtonOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            String contentStr = contentEdit.getText().toString();
            // Empty text never reaches the presenter; the one-button dialog only explains and
            // closes itself.
            if (TextUtils.isEmpty(contentStr)) {
                showTipsDialog("提示", "客户来源不能为空", new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int onClickBtn) {
                        dialog.dismiss();
                    }
                }, BaseDialog.DIALOG_TYPE_ONEBUTTON, "", "确定");
            } else {
                // The screen stays open here and only closes when the presenter calls back.
                mPresenter.addCustomerSource(contentStr);
            }
        }
    }


    /**
     * Only the OK code is returned; no data is attached to the result.
     */
    @Override
    public void showCustomerSourceAddResult() {
        setResult(RESULT_OK);
        finish();
    }
}
