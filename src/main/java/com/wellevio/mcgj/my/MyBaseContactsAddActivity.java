/*
 * Adds a new contact phone number or edits or deletes an existing one, depending on whether the
 * "id" extra is the sentinel "add". onCreate reads the extras, fills the form and wires three
 * flows. The toolbar save button builds the request parameters and may first ask before replacing
 * the existing common number. The delete button confirms and then posts a deletion. The back
 * action asks for confirmation when an existing number's phone field was typed in. Save and delete
 * read the server's JSON "error" code the same way: 1 logs the user out, 0 shows a toast and
 * finishes, and any other value shows the server message.
 */
package com.wellevio.mcgj.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.common.OnMultiClickListener;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.view.dialog.BaseDialog;

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共：基础的新增的联系人
 */
public class MyBaseContactsAddActivity extends BaseScrollViewActivity {
    private Button delButton;

    private String title;

    private String content;

    private TextView nameText;

    private EditText nameEdit;

    private TextView sep2;

    /**
     * Either the sentinel "add" (new record) or some other value (edit mode); it selects the
     * title, the delete button, the endpoint and the finish rule.
     */
    private String id;

    /**
     * Server-side id of the record being edited; it is sent as the "id" parameter to both the edit
     * and delete endpoints.
     */
    private String uid;

    private boolean isPerson;

    private String mToolbarTitleText;

    private TextView contentText;
    private EditText contentEdit;
    private EditText et_phoneName;
    private Switch sw_commonly_used_phone;
    /**
     * "1" when the record being edited is already the common number; it sets the switch's starting
     * state and feeds the replacement prompt check.
     */
    private String isConstant;
    /**
     * 1 when a common number already exists for the user; defaults to 0 when the extra is absent.
     */
    private int isSetConstant;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // getExtras() must be non-null here, and id must be non-null because later code calls
        // id.equals(...).
        id = intent.getExtras().getString("id");
        uid = intent.getExtras().getString("uid");
        title = intent.getExtras().getString("title");
        content = intent.getExtras().getString("content");

        if (id.equals("add")) {
            mToolbarTitleText = "添加电话";
        } else {
            mToolbarTitleText = "编辑联系电话";
        }

        // The toolbar's right-hand "保存" button runs RightButtonOnClickListener, which is the save
        // flow.
        setContentViewAndInitTitle(mToolbarTitleText, R.layout.my_base_contacts_add, true, "保存", 0, new RightButtonOnClickListener(), null);

        nameText = (TextView) findViewById(R.id.nameText);
        nameEdit = (EditText) findViewById(R.id.nameEdit);
        sep2 = (TextView) findViewById(R.id.sep2);
        contentText = (TextView) findViewById(R.id.contentText);
        contentEdit = (EditText) findViewById(R.id.contentEdit);
        et_phoneName = (EditText) findViewById(R.id.et_phone_name);
        delButton = (Button) findViewById(R.id.delButton);


        delButton.setOnClickListener(new DelButtonOnClickListener());
        sw_commonly_used_phone = (Switch) findViewById(R.id.sw_commonly_used_phone);
        isConstant = getIntent().getStringExtra("isConstant");
        isSetConstant = getIntent().getIntExtra("isSetConstant", 0);
        // The switch starts on only for the exact string "1"; null or any other value leaves it
        // off.
        sw_commonly_used_phone.setChecked("1".equals(isConstant));

        // Deleting only makes sense for an existing record, so the button is revealed only in edit
        // mode.
        if (!id.equals("add")) {
            delButton.setText("删除");
            delButton.setVisibility(View.VISIBLE);
        }

        SpannableStringBuilder styledText = new SpannableStringBuilder("联系电话 *");
        // Characters 5 to 6 of "联系电话 *" are the trailing asterisk, so only the required-field
        // marker is coloured red.
        styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.base_font_red)), 5, 6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(styledText);
        contentEdit.setHint("请输入手机号或座机号");
        contentEdit.setText(content);
        // The watcher is attached after the prefill setText, so loading the existing number does
        // not count as an edit.
        contentEdit.addTextChangedListener(customTextWatcher);
        et_phoneName.setText(getIntent().getStringExtra("pName"));

        // When canFinish returns false, the base activity calls interceptFinish instead of
        // closing, which shows the discard warning.
        setOnCanFinishListener(new ObvaVo168BaseActivity.OnCanFinishListener() {
            @Override
            public void interceptFinish(View v) {
                showTipsDialog("提示", "返回后，编辑内容将不被保存", new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int onClickBtn) {
                        // Only button code 2 leaves the screen; any other button just closes the
                        // dialog and keeps the edits.
                        if (onClickBtn == 2) {
                            finish();
                        }
                        dialog.dismiss();
                    }
                }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定", false);
            }

            @Override
            public void beforeFinish(View v) {

            }

            @Override
            public boolean canFinish() {
                // In add mode the screen always closes directly. In edit mode it closes directly
                // only while the phone field is untouched, for example until the first keystroke
                // in contentEdit.
                return TextUtils.equals("add", id) || !isPhoneEdited;
            }
        });

    }

    class DelButtonOnClickListener implements View.OnClickListener {
        public DelButtonOnClickListener() {

        }

        @Override
        public void onClick(View v) {
            // Button code 2 posts the deletion; any other code only dismisses the dialog.
            showTipsDialog("提示", "确认删除这条联系电话吗？", new BaseDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int onClickBtn) {
                    if (onClickBtn == 2) {
                        showLoading("正在删除...");
                        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
                        paramsMap.put("id", uid);
                        NetUtils.post("my/myContactsCompanyDel", paramsMap, new AjaxCallBack<String>() {
                            @Override
                            public void onSuccess(String t) {
                                hideLoading();
                                try {
                                    JSONObject jsonData = new JSONObject(t);
                                    // Error 1 stores the server message as the logout reason
                                    // before logout(); error 0 finishes with a toast; other codes
                                    // show the message and keep the screen open.
                                    if (jsonData.getInt("error") == 1) {
                                        global.setOutReason(jsonData.getString("msg"));
                                        logout();
                                    } else {
                                        if (jsonData.getInt("error") == 0) {
                                            showToastFinish("该联系电话删除成功");
                                        } else {
                                            showDialog(jsonData.getString("msg"));
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A malformed body is only printed; the loading indicator has
                                    // already been hidden above.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t, int errorNo, String strMsg) {
                                hideLoading();
                                showToast("网络连接失败");
                            }
                        });
                    }
                    dialog.dismiss();
                }
            }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定", false);

        }
    }

    class RightButtonOnClickListener extends OnMultiClickListener {
        @Override
        public void onMultiClick(View v) {
            nameEdit.getText().toString();
            String contentStr = contentEdit.getText().toString();
            // An empty phone number stops the save before any request is built.
            if (contentStr.length() <= 0) {
                showDialog("请输入手机号或座机号");
                return;
            } else {
                final String url;
                final Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
                // Both branches send the same phone, empty name, phone name and switch value; edit
                // mode adds the record id and uses the edit endpoint.
                if (id.equals("add")) {
                    paramsMap.put("phone", contentStr);
                    paramsMap.put("name", "");
                    paramsMap.put("phoneName", et_phoneName.getText().toString());
                    paramsMap.put("isConstant", sw_commonly_used_phone.isChecked() ? "1" : "0");
                    url = "my/myContactsAdd";
                } else {
                    paramsMap.put("id", uid);
                    paramsMap.put("phone", contentStr);
                    paramsMap.put("name", "");
                    paramsMap.put("phoneName", et_phoneName.getText().toString());
                    paramsMap.put("isConstant", sw_commonly_used_phone.isChecked() ? "1" : "0");
                    url = "my/myContactsEdit";
                }
                // The prompt appears only when turning on the common flag would replace another
                // number. Adding with the switch on and isSetConstant 1 prompts; editing a record
                // whose isConstant is already "1" does not, because it is the current common
                // number.
                if (sw_commonly_used_phone.isChecked() && ((id.equals("add") && isSetConstant == 1) || ((!id.equals("add") && isSetConstant == 1 && "0".equals(isConstant))))) {
                    showTipsDialog("提示", "您已设置过常用联系电话，是否替换常用联系电话？", new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int onClickBtn) {
                            if (onClickBtn == 2) {
                                requestApi(paramsMap, url);
                            }
                            dialog.dismiss();
                        }
                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定", false);
                } else {
                    requestApi(paramsMap, url);
                }
            }
        }

        /**
         * Shared by both save paths; the success toast wording depends on the add or edit mode.
         */
        private void requestApi(Map<String, String> paramsMap, String url) {
            showLoading("提交中...");
            NetUtils.post(url, paramsMap, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    hideLoading();
                    try {
                        JSONObject jsonData = new JSONObject(t);
                        if (jsonData.getInt("error") == 1) {
                            global.setOutReason(jsonData.getString("msg"));
                            logout();
                        } else {
                            if (jsonData.getInt("error") == 0) {
                                if (id.equals("add")) {
                                    showToastFinish("联系电话添加成功");
                                } else {
                                    showToastFinish("联系电话编辑成功");
                                }
                            } else {
                                showDialog(jsonData.getString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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

    /**
     * 暂存电话是否被编辑中，默认false
     */
    private boolean isPhoneEdited = false;
    /**
     * Only changes to the phone field set the flag; edits to the phone name field do not affect
     * the back confirmation.
     */
    private TextWatcher customTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The flag is never reset, so even typing a number back to its original value still
            // triggers the warning.
            isPhoneEdited = true;

        }
    };


}
