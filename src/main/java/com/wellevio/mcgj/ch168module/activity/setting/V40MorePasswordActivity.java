/*
 * Lets the signed-in user change their password on a titled scrolling screen with three fields:
 * old password, new password and the new password repeated. Tapping the submit button reads and
 * trims all three fields and hides the soft keyboard. It then checks the values in a fixed order
 * and stops at the first failure with a dialog. Input that passes is posted as user/passwdEdit
 * with a progress indicator shown. Success shows a toast and calls logout(); failure dismisses the
 * indicator and shows a network-error toast.
 */
package com.wellevio.mcgj.ch168module.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.my.V40ObvaVo168ScrollViewActivity;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;

import java.util.HashMap;
import java.util.Map;

public class V40MorePasswordActivity extends V40ObvaVo168ScrollViewActivity {

    private String mToolbarTitleText;
    private InputMethodManager imm;

    /**
     * Builds the layout through the base class using mToolbarTitleText, so that field must be set
     * before this runs, then hides the toolbar's right-hand text and image.
     */
    private void initHeader() {
        setContentViewAndInitTitle(mToolbarTitleText, R.layout.tk_more_password, 0, true, "", 0, null, null);

        final TextView rightText = (TextView) findViewById(R.id.rightText);
        rightText.setVisibility(View.GONE);
        final ImageView rightImg = (ImageView) findViewById(R.id.rightImg);
        rightImg.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before initHeader because initHeader passes it to the base class as the toolbar
        // title.
        this.mToolbarTitleText = "修改密码";
        initHeader();

        Button submitButton = (Button) findViewById(R.id.submitButton);
        submitButton.setText("确认修改");
        submitButton.setOnClickListener(new submitButtonOnClickListener());

    }

    class submitButtonOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final EditText oldPwdEdit = (EditText) findViewById(R.id.oldPwd);
            final String oldPwd = oldPwdEdit.getText().toString().trim();
            final EditText newPwdEdit = (EditText) findViewById(R.id.newPwd);
            final String newPwd = newPwdEdit.getText().toString().trim();
            final EditText newPwd2Edit = (EditText) findViewById(R.id.newPwd2);
            final String newPwd2 = newPwd2Edit.getText().toString().trim();

            // Runs before validation, so the keyboard is hidden whether the input fails with a
            // dialog or goes on to the loader.
            imm = (InputMethodManager) oldPwdEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(oldPwdEdit.getApplicationWindowToken(), 0);
            }
            imm = (InputMethodManager) newPwdEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(newPwdEdit.getApplicationWindowToken(), 0);
            }
            imm = (InputMethodManager) newPwd2Edit.getContext().getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(newPwd2Edit.getApplicationWindowToken(), 0);
            }


            // Empty checks come first, then the minimum length of 6, then the match check. Because
            // values are trimmed, an input of only spaces counts as empty. Example: old "a", new
            // "abc12", repeat "abc12" passes the empty checks and stops at the length check, since
            // 5 < 6.
            if (oldPwd.equals("")) {
                showDialog("请输入旧密码");
                return;
            } else if (newPwd.equals("")) {
                showDialog("请输入新密码");
                return;
            } else if (newPwd2.equals("")) {
                showDialog("请输入重复新密码");
                return;
            } else if (newPwd.length() < 6) {
                showDialog("新密码至少6位");
                return;
            } else if (!newPwd.equals(newPwd2)) {
                showDialog("两次新密码不同");
                return;
            } else if (newPwd2.length() < 6) {
                showDialog("重复新密码至少6位");
                return;
            }

            // Reached only when every check passed; focus is cleared on all three fields before
            // the request starts.
            oldPwdEdit.clearFocus();
            newPwdEdit.clearFocus();
            newPwd2Edit.clearFocus();

            showProgressLoading("正在提交...");

            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("c", "user");
            objectMap.put("m", "passwdEdit");
            objectMap.put("oldPwd", oldPwd);
            objectMap.put("newPwd", newPwd);
            objectMap.put("newPwd2", newPwd2);

            // The three trimmed strings go out unchanged under the keys oldPwd, newPwd and
            // newPwd2, alongside the c/m routing pair.
            NetCommonUtils.post("", objectMap, new MyAjaxCallBackString(V40MorePasswordActivity.this) {
                @Override
                public void hitLoading() {
                    disProgressLoading();
                }

                @Override
                public void success(String response) {
                    showToast("密码修改成功，请用新密码重新登录！");
                    logout();
                }

                // Shows the same message whatever the throwable, code or server text, leaving the
                // entered values in place for another try.
                @Override
                public void onFailure(Throwable t, int strMsg, String errorMsg) {
                    disProgressLoading();
                    showToast("网络连接失败");
                }
            });

        }
    }

}
