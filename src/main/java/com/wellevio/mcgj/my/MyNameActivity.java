/*
 * Lets the user change their own display name. onCreate reuses a shared edit layout, hides the
 * rows it does not need and configures the single text field, with a 10-character limit and the
 * current name prefilled. The confirm button sends the text to the server. On success it shows a
 * toast, notifies listeners through a local broadcast and returns the new name to the caller as
 * the activity result.
 */
package com.wellevio.mcgj.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.lanvitor.apps.destiny.utils.DensityUtil;

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改姓名
 */
public class MyNameActivity extends BaseScrollViewActivity {
    private Button confirmButton;

    private String title;

    private String content;

    private TextView nameText;

    private EditText nameEdit;

    private TextView sep2;

    private String id;

    private String uid;

    private boolean isPerson;

    private String mToolbarTitleText;

    private TextView contentText;
    private EditText contentEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The current name to prefill; getExtras() must be non-null for this call.
        content = intent.getExtras().getString("content");

        mToolbarTitleText = "修改姓名";
        // No right-hand button text or listener is passed, so the confirm button below is the only
        // way to submit.
        setContentViewAndInitTitle(mToolbarTitleText, R.layout.item_edit_info_with_button, true, "", 0, null, null);


        // The shared layout also carries a phone-name row and separator, which this screen does
        // not use.
        findViewById(R.id.rl_phone_name).setVisibility(View.GONE);
        findViewById(R.id.v_sep).setVisibility(View.GONE);

        nameText = (TextView) findViewById(R.id.nameText);
        nameEdit = (EditText) findViewById(R.id.nameEdit);
        sep2 = (TextView) findViewById(R.id.sep2);
        contentText = (TextView) findViewById(R.id.contentText);
        contentEdit = (EditText) findViewById(R.id.contentEdit);

        // The layout's delete button is reused as the confirm button, with new text and its own
        // click handler.
        confirmButton = (Button) findViewById(R.id.delButton);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText("确认");
        confirmButton.setOnClickListener(new DelButtonOnClickListener());
        contentText.setVisibility(View.GONE);

        // Changing the margins on the existing params object needs requestLayout() to take effect;
        // 20dp is converted to pixels for the current density.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentEdit.getLayoutParams();
        layoutParams.setMargins(DensityUtil.dip2px(this, 20), 0, DensityUtil.dip2px(this, 20), 0);
        contentEdit.requestLayout();


        contentEdit.setMaxLines(1);
        contentEdit.setEms(10);
        // The length filter enforces the "10字以内" hint, so pasted or typed text is cut off at 10
        // characters.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        contentEdit.setHint("请输入姓名(10字以内)");
        contentEdit.setText(content);
        // Places the cursor after the prefilled name so typing appends to it.
        contentEdit.setSelection(contentEdit.getText().length());
    }

    /**
     * Receivers registered locally for this action can refresh any name they display.
     */
    private void sendBroadcastToNotifyDataChange() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        Intent it = new Intent();
        it.setAction("com.wellevio.mcgj.USER_NAME_CHANGED");
        lbm.sendBroadcast(it);
    }

    class DelButtonOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            final String contentStr = contentEdit.getText().toString();
            showLoading("提交中...");
            final String url;
            final Map<String, String> paramsMap = NetUtils.createMapContainCookieU();

            url = "my/editSelfName";
            paramsMap.put("aliasName", contentStr);
            // The name is sent as entered in a GET request, and the server's error code decides
            // the outcome.
            NetUtils.get(url, paramsMap, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    hideLoading();
                    try {
                        JSONObject jsonData = new JSONObject(t);
                        if (jsonData.getInt("error") == 1) {
                            global.setOutReason(jsonData.getString("msg"));
                            logout();
                        } else {
                            // The caller receives RESULT_OK with the new name under "aliasName",
                            // after the broadcast has been sent.
                            if (jsonData.getInt("error") == 0) {
                                showToastFinish("修改成功");
                                sendBroadcastToNotifyDataChange();
                                setResult(RESULT_OK, new Intent().putExtra("aliasName", contentStr));
                                finish();
                            } else {
                                showDialog(jsonData.getString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        // Unlike a network failure, a malformed response body shows "提交失败".
                        e.printStackTrace();
                        showToast("提交失败");
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    hideLoading();
                    showToast("网络连接失败");
                }
            });
        }
    }


}
