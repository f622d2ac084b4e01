/*
 * Lets the user type a new revisit type name, sends it to the presenter, and closes with RESULT_OK
 * when the presenter replies 0. onCreate reuses a shared edit-with-button layout. It hides the
 * phone-name row, the separator and the content label, and turns the layout's delete button into
 * the confirm button. The confirm listener checks for empty input before calling addRevisitType,
 * and showRevisitTypeAddResult receives the presenter's reply.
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
import com.wellevio.mcgj.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.mvp.impl.presenter.CustomerRevisitTypeAddPresenterImpl;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.lanvitor.apps.destiny.utils.DensityUtil;

/**
 * 添加回访类型
 */
public class CustomerRevisitTypeAddActivity extends BaseScrollViewActivity implements ClientFollowContact.ICustomerRevisitAddView {

    private EditText nameEdit;
    private TextView nameText;
    private EditText contentEdit;
    private TextView contentText;
    private Button confirmButton;
    private TextView sep2;
    private String mToolbarTitleText;
    private ClientFollowContact.ICustomerRevisitAddPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbarTitleText = "添加回访类型";
        setContentViewAndInitTitle(mToolbarTitleText
                , R.layout.item_edit_info_with_button, true, "", 0, null,null);

        findViewById(R.id.rl_phone_name).setVisibility(View.GONE);
        findViewById(R.id.v_sep).setVisibility(View.GONE);

        nameText = (TextView) findViewById(R.id.nameText);
        nameEdit = (EditText) findViewById(R.id.nameEdit);

        sep2 = (TextView) findViewById(R.id.sep2);

        contentText = (TextView) findViewById(R.id.contentText);
        contentEdit = (EditText) findViewById(R.id.contentEdit);

        // The layout's delete button is repurposed here as the confirm button.
        confirmButton = (Button) findViewById(R.id.delButton);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(new ConfirmButtonOnClickListener());

        contentText.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)contentEdit.getLayoutParams();
        // Sets 20dp margins on both sides, converted to pixels; requestLayout makes the changed
        // params take effect.
        layoutParams.setMargins(DensityUtil.dip2px(this,20),0,DensityUtil.dip2px(this,20),0);
        contentEdit.requestLayout();
        contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        contentEdit.setHint("请输入回访类型");
        mPresenter = new CustomerRevisitTypeAddPresenterImpl(this);
    }

    @Override
    public void showRevisitTypeAddResult(Object obj) {
        // A null or non-zero reply leaves the screen open; the type list screen reloads only when
        // it gets RESULT_OK back.
        if (obj != null && ((int) obj == 0)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    class ConfirmButtonOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            String contentStr = contentEdit.getText().toString();

            // Empty input shows a one-button tip dialog and sends nothing; text made only of
            // spaces is not empty and is sent.
            if(TextUtils.isEmpty(contentStr)){
                showTipsDialog("提示", "回访类型不能为空", new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int onClickBtn) {
                        dialog.dismiss();
                    }
                }, BaseDialog.DIALOG_TYPE_ONEBUTTON,"", "确定");
            }else {
                mPresenter.addRevisitType(contentStr);
            }
        }
    }


}
