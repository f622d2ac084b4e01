/*
 * Collects an email address, cleans it and sends it as the "email" parameter of a GET to
 * "apply/mail", then reports the server's answer. The click handler clears the field after every
 * non-empty attempt, and sendComment shows a loading indicator that is hidden before any response
 * or failure is handled. A JSON "error" of 1 records the server message and logs out; an "error"
 * of 0 with "code" "0" counts as success; every other answer shows the server's "msg".
 */
package com.wellevio.mcgj.apply;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class MenDianApplyBookEmailActivity extends V40ObvaVo168Activity {


    private EditText textEditor;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mendian_apply_book_email);


        textEditor = (EditText) findViewById(R.id.text_editor);

        RelativeLayout layout_action = (RelativeLayout) findViewById(R.id.layout_action);
        layout_action.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String sendStr = textEditor.getText().toString();
                // The empty check runs before trimming, so whitespace-only input passes it.
                if (sendStr.equals("")) {
                    showDialog("请输入邮箱地址");

                } else {

                    if (sendStr != null) {
                        sendStr = sendStr.trim().replaceAll("\r", "").replaceAll("\t", "").replaceAll("\n", "")
                                .replaceAll("\f", "");

                        if (sendStr != "") {

                            InputMethodManager imm =
                                    (InputMethodManager) textEditor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm.isActive()) {
                                imm.hideSoftInputFromWindow(textEditor.getApplicationWindowToken(), 0);
                            }

                            sendComment(sendStr);
                        }
                    }
                    // The field is cleared whether or not a request was sent.
                    textEditor.setText("");

                }
            }
        });

        TextView closeText = (TextView) findViewById(R.id.closeText);
        closeText.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


    /**
     * Checks for an empty address again before any request is made.
     */
    private void sendComment(String sendStr) {
        if (sendStr.equals("")) {
            showDialog("请输入邮箱地址");

        } else {
            showLoading("发送中...");

            // The request carries the parameters from NetUtils.createMapContainCookieU plus the
            // address.
            Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
            paramsMap.put("email", sendStr);

            NetUtils.get("apply/mail", paramsMap, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    hideLoading();
                    try {

                        JSONObject jsonData = new JSONObject(t);

                        // Error 1 stores the server message through global.setOutReason before
                        // logout.
                        if (jsonData.getInt("error") == 1) {

                            global.setOutReason(jsonData.getString("msg"));
                            logout();
                        } else if (jsonData.getInt("error") == 0) {
                            // optString returns "" when "code" is absent, so a missing code shows
                            // the message dialog.
                            if (jsonData.optString("code").equals("0")) {
                                showDialogFinish( "已发送至您邮箱，请登录邮箱查看");
                            } else {
                                showDialog(jsonData.getString("msg"));

                            }
                        } else {
                            showDialog(jsonData.getString("msg"));
                        }


                    } catch (JSONException e) {

                        // A response that is not valid JSON is only printed, and the user sees
                        // nothing besides the loading indicator disappearing.
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    hideLoading();
                    // Any transport failure shows the same network-failure toast.
                    showToast("网络连接失败");
                }

            });
        }
    }


}
