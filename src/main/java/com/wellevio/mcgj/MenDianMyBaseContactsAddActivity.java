/*
 * Lets the user add a new contact phone or edit or delete an existing one, and reports RESULT_OK
 * to the caller once the server accepts the change. The "id" extra picks the mode: "add" creates
 * an entry, and any other value means edit, where "uid" names the server record. Saving checks
 * that the number is not empty and builds the request parameters. If the common-phone switch would
 * replace an existing common phone, it asks for confirmation first, then posts. Delete, shown only
 * in edit mode, confirms and then sends a GET. In edit mode, once the number field has changed,
 * leaving the screen asks for confirmation.
 */
package com.wellevio.mcgj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.common.OnMultiClickListener;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.view.dialog.BaseDialog;

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MenDianMyBaseContactsAddActivity extends BaseScrollViewActivity {

    /**
     * Mode marker: exactly "add" means a new entry, and every other value means edit. It is read
     * with id.equals, so a missing "id" extra throws in onCreate.
     */
    private String id;
    /**
     * Server id of the edited entry, sent as "id" by both the edit and the delete requests; it
     * defaults to an empty string.
     */
    private String uid;
    private String content;
    private String isConstant;
    private EditText nameEdit;
    private EditText contentEdit;
    private TextView nameText;
    private TextView sep2;
    private TextView contentText;
    private Button delButton;
    private String title;
    private String mToolbarTitleText;

    private Switch sw_commonly_used_phone;

    private EditText et_phoneName;

    /**
     * 1 when the caller reports that a common phone is already set, otherwise 0 by default.
     */
    private int isSetConstant;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // getExtras() must be non-null, so every caller has to pass extras, and "id" must be among
        // them.
        id = intent.getExtras().getString("id");
        uid = intent.getExtras().getString("uid", "");
        content = intent.getExtras().getString("content");

        if (id.equals("add")) {
            mToolbarTitleText = "添加电话";
        } else {
            mToolbarTitleText = "编辑联系电话";
        }

        setContentViewAndInitTitle(mToolbarTitleText, (R.layout.my_base_contacts_add) , true, "保存", 0, new RightButtonOnClickListener(), null);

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
        // The switch starts on only when isConstant is exactly "1"; null or any other value leaves
        // it off.
        sw_commonly_used_phone.setChecked(!"1".equals(isConstant) ? false : true);

        // In add mode the delete button keeps whatever visibility the layout gives it.
        if (!id.equals("add")) {
            delButton.setText("删除");
            delButton.setVisibility(View.VISIBLE);
        }

        SpannableStringBuilder style=new SpannableStringBuilder("联系电话 *");
        // The label is four characters, a space at index 4 and the asterisk at index 5, so the
        // span 5..6 colours only the asterisk red.
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.base_font_red)),5,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(style);
        contentEdit.setHint("请输入手机号或座机号");
        // The text is set before the watcher is attached, so the prefilled number does not mark
        // the field as edited.
        contentEdit.setText(content);
        contentEdit.addTextChangedListener(customTextWatcher);
        et_phoneName.setText(getIntent().getStringExtra("pName"));
        setOnCanFinishListener(new ObvaVo168BaseActivity.OnCanFinishListener() {
            @Override
            public boolean canFinish() {
                // Add mode may always close; edit mode closes directly only while the number field
                // is untouched. For example, typing one digit while editing sets isPhoneEdited,
                // and back then goes to interceptFinish and its confirm dialog.
                return TextUtils.equals("add", id) || !isPhoneEdited;
            }

            @Override
            public void beforeFinish(View clickView) {

            }

            @Override
            public void interceptFinish(View clickView) {
                showTipsDialog("提示",
                        "返回后，编辑内容将不被保存",
                        new BaseDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int onClickBtn) {
                                // 2 is the right-hand "confirm" button
                                if (onClickBtn == 2) {
                                    finish();
                                }
                                dialog.dismiss();
                            }
                        }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定",
                        false);
            }
        });
    }

    class RightButtonOnClickListener extends OnMultiClickListener  {
        @Override
        public void onMultiClick(View view) {
            final Map<String, String> paramsMap;
            String name = nameEdit.getText().toString();
            String content = contentEdit.getText().toString();
            // Only an empty number is rejected; the format of the number is not checked before
            // sending.
            if (content.length() <= 0) {
                showDialog("请输入手机号或座机号");
            } else {
                paramsMap = NetUtils.createMapContainCookieU();
                String url ;
                // Both branches send the same phone, phoneName and isConstant ("1" or "0" from the
                // switch). Edit mode adds "id" = uid and uses the edit endpoint.
                if (id.equals("add")) {
                    paramsMap.put("phone", content);
                    paramsMap.put("phoneName", et_phoneName.getText().toString());
                    paramsMap.put("isConstant", sw_commonly_used_phone.isChecked() ? "1" : "0");
                    url = "index/companyPhoneAdd";
                } else {
                    paramsMap.put("id",uid);
                    paramsMap.put("phone", content);
                    paramsMap.put("phoneName", et_phoneName.getText().toString());
                    paramsMap.put("isConstant", sw_commonly_used_phone.isChecked() ? "1" : "0");
                    url = "index/companyPhoneEdit";
                }
                // The replace prompt appears only when the switch is on and a common phone exists
                // (isSetConstant == 1), and either we are adding or the edited entry was not the
                // common one ("0"). For example, editing with isConstant "1", isSetConstant 1 and
                // the switch on skips the prompt, because this entry already holds the role.
                if (sw_commonly_used_phone.isChecked() && ((id.equals("add") && isSetConstant == 1) || (!id.equals("add") && isSetConstant == 1 && "0".equals(isConstant)))) {
                    // The anonymous listener can only capture final locals, so url is copied here.
                    final String requestUrl = url;
                    showTipsDialog("提示",
                            "您已设置过常用联系电话，是否替换常用联系电话？",
                            new BaseDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, int onClickBtn) {
                                    if (onClickBtn == 2) {
                                        requestApi(paramsMap, requestUrl);
                                    }
                                    dialog.dismiss();
                                }
                            }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定",
                            false);
                } else {
                    requestApi(paramsMap, url);
                }

            }
        }

        /**
         * Shows the loading dialog, posts, and hides the loading dialog on both success and
         * failure. On success, "error" 1 stores msg as the logout reason and logs out. "error" 0
         * toasts the result, then after 400 ms sets RESULT_OK and finishes. Any other code shows
         * msg in a dialog. A body that is not JSON only prints the stack trace.
         */
        private void requestApi(Map<String, String> paramsMap, String url) {
            showLoading("提交中...");
            NetUtils.post(url, paramsMap, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    hideLoading();
                    JSONObject jsonData;
                    try {
                        jsonData = new JSONObject(t);
                        if (jsonData.getInt("error") == 1) {
                            global.setOutReason(jsonData.getString("msg"));
                            logout();
                        } else if (jsonData.getInt("error") == 0) {
                            if (id.equals("add")) {
                                showToast("联系电话添加成功");
                                // The screen stays open for 400 ms after the toast before
                                // returning RESULT_OK.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    }
                                }, 400);
                            } else {
                                showToast("联系电话编辑成功");
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    }
                                }, 400);
                            }
                        } else {
                            showDialog(jsonData.getString("msg"));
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

    class DelButtonOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showTipsDialog("提示",
                    "确认删除这条联系电话吗？",
                    new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int onClickBtn) {
                            // Only button 2, the confirm button, starts the delete; cancel just
                            // dismisses.
                            if (onClickBtn == 2) {
                                showLoading("正在删除...");
                                Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
                                // The record is named only by uid and sent as a GET parameter
                                // along with the cookie map.
                                paramsMap.put("id", uid);
                                NetUtils.get("index/companyPhoneDel", paramsMap, new AjaxCallBack<String>() {
                                    @Override
                                    public void onSuccess(String t) {
                                        hideLoading();
                                        JSONObject jsonData;
                                        try {
                                            jsonData = new JSONObject(t);
                                            // The response is handled the same way as the save
                                            // request: 1 means log out, 0 means success then
                                            // finish after 400 ms, and anything else shows msg.
                                            if (jsonData.getInt("error") == 1) {
                                                global.setOutReason(jsonData.getString("msg"));
                                                logout();
                                            } else if (jsonData.getInt("error") == 0) {
                                                showToast("该联系电话删除成功");

                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        setResult(Activity.RESULT_OK);
                                                        finish();
                                                    }
                                                }, 400);
                                            } else {
                                                showDialog(jsonData.getString("msg"));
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
                            // The dialog is dismissed for either button, even while the delete
                            // request is still running.
                            dialog.dismiss();
                        }
                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定",
                    false);

        }


    }


    /**
     * Set only by changes to the number field and never reset. Edits to the name field or the
     * switch do not count as unsaved changes for the back check.
     */
    private boolean isPhoneEdited = false;
    private TextWatcher customTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any change counts, even one that restores the original text.
            isPhoneEdited = true;
        }
    };
}
