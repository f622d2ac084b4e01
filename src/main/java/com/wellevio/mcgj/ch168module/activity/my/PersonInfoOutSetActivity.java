/*
 * Lets the user ask for their personal information to be exported to an email address they type
 * in. Tapping the header row opens PersonInfoOutSetInfoActivity. Tapping send cleans the typed
 * address, hides the keyboard and shows a two-button confirmation dialog. Only the confirm button
 * calls sendEmail, which posts the address to the server with a loading dialog and toasts showing
 * the outcome. The sendStr field carries the cleaned address from the click handler to the dialog
 * callback.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.wellevio.mcgj.ch168module.view.V40CommonDialog;

import java.util.HashMap;
import java.util.Map;

public class PersonInfoOutSetActivity extends V40ObvaVo168Activity {
    private EditText inputEmailEdit;
    /**
     * Written by the send click handler and read later by the dialog's confirm callback, so the
     * address sent is the one cleaned when send was tapped.
     */
    private String sendStr="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfooutset_layout);
        showTitle("个人信息");
        showBackButton();
        initView();
    }

    private void initView() {
        RelativeLayout layoutHeader= (RelativeLayout) findViewById(R.id.layoutHeader);
        layoutHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(PersonInfoOutSetActivity.this, PersonInfoOutSetInfoActivity.class);
                startActivity(intent);
            }
        });
        inputEmailEdit = (EditText) findViewById(R.id.input_email_edit);
        TextView send_btn = (TextView) findViewById(R.id.send_btn);
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or all-space input stops at the prompt dialog below, so no confirmation
                // dialog opens and no request is sent.
                sendStr = inputEmailEdit.getText().toString().trim();
                if (TextUtils.isEmpty(sendStr)) {
                    showDialog("请输入邮箱");
                    return;
                }
                //去除空格换行等
                if (sendStr != null) {
                    sendStr = sendStr.trim();
                    sendStr = sendStr.replaceAll("\r", "");
                    sendStr = sendStr.replaceAll("\t", "");
                    sendStr = sendStr.replaceAll("\n", "");
                    sendStr = sendStr.replaceAll("\f", "");
                    if (sendStr != "") {
                        //隐藏键盘
                        InputMethodManager imm = (InputMethodManager) inputEmailEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden only when the input method manager reports itself
                        // active.
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(inputEmailEdit.getApplicationWindowToken(), 0);
                        }
                    }
                }
                // The message wraps the address in a font tag with a colour attribute, and the
                // dialog is built with two buttons whose labels are set by the chained calls.
                new V40CommonDialog(PersonInfoOutSetActivity.this, R.style.dialog, "文件将发送至:" + "<font color='#366EFF'>" + sendStr + "</font>" + "涉及个人隐私，请确认邮箱地址是否正确，提交后不可更改", new V40CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        // Any which value other than 1 or 2 does nothing, and the dialog stays
                        // open.
                        switch (which) {
                            //取消按钮
                            case 1:
                                dialog.dismiss();
                                break;
                            //确认按钮
                            case 2:
                                dialog.dismiss();
                                // The dialog is dismissed before the request starts, and the field
                                // value is passed rather than the text box's current contents.
                                sendEmail(sendStr);
                                break;
                        }
                    }
                }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("确认邮箱地址").setButton1Text("取消").setButton2Text("确认正确").show();

            }
        });

    }

    /**
     * Posts c=user, m=exportUserInfo and the address to the empty path through
     * NetCommonUtils.post. success only shows a toast; the loading dialog is hidden in hitLoading
     * and onFailure.
     */
    private void sendEmail(String sendStr) {
        showLoadingDialog();
        Map<String,Object> params=new HashMap<String, Object>();
        params.put("c","user");
        params.put("m","exportUserInfo");
        params.put("email",sendStr);
        NetCommonUtils.post("",  params, new MyAjaxCallBackString(PersonInfoOutSetActivity.this) {
            @Override
            public void success(String result) {
                showToast("申请已提交，预计2天内将个人信息发送至邮箱");
            }
            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                // The same toast is shown whatever errorNo or strMsg the failure carries.
                showToast("网络连接失败");
            }
        });
    }
}
