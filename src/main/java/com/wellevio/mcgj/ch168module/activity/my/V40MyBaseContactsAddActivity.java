/*
 * Screen that adds, edits or deletes one contact entry, with the mode taken from the intent
 * extras: id "qq" or "weixin" edits a single account number, id "add" creates a new phone entry,
 * and any other id edits an existing entry whose server key is uid. onCreate reads the extras once
 * into fields, derives the toolbar title, builds the layout through initHeader and shapes the
 * form. The save and delete listeners later read those same fields to choose the request. isPerson
 * splits phone entries into a phone-only form that uses the person methods and a form with a
 * contact name that uses the company methods. Each request posts a map of c, m and data keys
 * through NetCommonUtils, and on success showToastFinish is called.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.melrenia.wellevio.authsdk.common.AjaxCallBackString;

import java.util.HashMap;
import java.util.Map;

public class V40MyBaseContactsAddActivity extends V40ObvaVo168ScrollViewActivity {

    /**
     * True sends requests to the person methods and keeps the form to the phone field; false uses
     * the company methods and also shows the name row.
     */
    private boolean isPerson;
    /**
     * Mode key from the extras: "qq", "weixin", "add", or any other value, which means editing an
     * existing entry.
     */
    private String id;
    /**
     * Server key of an existing entry, sent as the "id" parameter only for phone-entry edit and
     * delete, never for qq, weixin or add.
     */
    private String uid;
    /**
     * For qq and weixin this is the account label used in the title, hint and delete text; for
     * company entries it is the contact name that prefills nameEdit.
     */
    private String title;
    /**
     * Stored value used to prefill the input; for qq and weixin an empty string means nothing is
     * stored, so the delete button is not shown.
     */
    private String content;

    private String mToolbarTitleText;
    private TextView nameText;
    private EditText nameEdit;
    private TextView sep2;
    private TextView contentText;
    private EditText contentEdit;
    private Button delButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All five extras are read before initHeader because the toolbar title depends on id,
        // isPerson and title.
        Intent intent_present = getIntent();
        isPerson = intent_present.getExtras().getBoolean("isPerson");
        id = intent_present.getExtras().getString("id");
        uid = intent_present.getExtras().getString("uid");
        title = intent_present.getExtras().getString("title");
        content = intent_present.getExtras().getString("content");

        if (id.equals("qq") || id.equals("weixin")) {
            mToolbarTitleText = "编辑" + title;
        } else {
            if (isPerson) {
                if (id.equals("add")) {
                    mToolbarTitleText = "添加联系电话";
                } else {
                    mToolbarTitleText = "编辑联系电话";
                }
            } else {
                // The person and company branches give the same add and edit titles; company add
                // also clears title so the name field starts empty.
                if (id.equals("add")) {
                    mToolbarTitleText = "添加联系电话";
                    title = "";
                } else {
                    mToolbarTitleText = "编辑联系电话";
                }
            }
        }

        // initHeader passes the layout resource to setContentViewAndInitTitle, and the view
        // lookups below run after it so they can find that layout's views.
        initHeader();

        this.nameText = findViewById(R.id.nameText);
        this.nameEdit = findViewById(R.id.nameEdit);
        this.sep2 = findViewById(R.id.sep2);
        this.contentText = findViewById(R.id.contentText);
        this.contentEdit = findViewById(R.id.contentEdit);
        this.delButton = findViewById(R.id.delButton);
        this.delButton.setOnClickListener(new DelButtonOnClickListener());

        // The delete button is shown only when there is something to delete: a non-empty stored qq
        // or weixin value, or any id other than "add".
        if (id.equals("qq") || id.equals("weixin")) {
            if (!content.equals("")) {
                delButton.setText("删除" + title + "号");
                delButton.setVisibility(View.VISIBLE);
            }
            contentText.setText(title);
            contentEdit.setHint("请输入" + title + "号");
            contentEdit.setText(content);
            // Only the weixin field is switched to plain text input; the qq field keeps whatever
            // input type the layout gives it.
            if (id.equals("weixin")) {
                contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        } else {
            if (isPerson) {
                if (!id.equals("add")) {
                    delButton.setText("删除该联系电话");
                    delButton.setVisibility(View.VISIBLE);
                }
                contentText.setText("电话");
                contentEdit.setHint("请输入手机号或座机号");
                contentEdit.setText(content);
            } else {
                if (id.equals("add")) {
                    title = "";
                } else {
                    delButton.setText("删除该联系人");
                    delButton.setVisibility(View.VISIBLE);
                }
                // Only the company form makes the name row and its separator visible.
                nameText.setVisibility(View.VISIBLE);
                nameEdit.setVisibility(View.VISIBLE);
                sep2.setVisibility(View.VISIBLE);
                nameText.setText("联系人");
                nameEdit.setHint("请输入联系人姓名");
                nameEdit.setText(title);
                contentText.setText("电话");
                contentEdit.setHint("请输入联系人手机号或座机号");
                contentEdit.setText(content);
            }
        }
    }

    /**
     * Sets the page layout and title, then makes the right side of the toolbar a save action: the
     * text view gets the click listener, and the image only shows the save icon.
     */
    private void initHeader() {
        setContentViewAndInitTitle(mToolbarTitleText, R.layout.tk_my_base_contacts_add, 0, true, "", 0, null, null);
        final TextView rightText = findViewById(R.id.rightText);
        rightText.setText(getResources().getString(R.string.save));
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new RightButtonOnClickListener());
        final ImageView img_right = findViewById(R.id.rightImg);
        img_right.setVisibility(View.VISIBLE);
        img_right.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.v40_save_icon));
    }

    /**
     * Save handler: validates the input for the current mode, then posts the matching add or edit
     * request.
     */
    class RightButtonOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Both fields are read in every mode, but qq and weixin use only content_content.
            String content_name = nameEdit.getText().toString();
            String content_content = contentEdit.getText().toString();

            // The qq and weixin requests send only the typed value, with no uid.
            if (id.equals("qq")) {
                if (content_content.length() <= 0) {
                    showDialog("请输入QQ号");
                } else {
                    showProgressLoading("正在提交...");
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("c", "my");
                    params.put("m", "myQQEdit");
                    params.put("qq", content_content);
                    // Success closes the screen with a toast; hitLoading and onFailure both
                    // dismiss the progress indicator shown just above.
                    NetCommonUtils.post("", params, new AjaxCallBackString(V40MyBaseContactsAddActivity.this) {
                        @Override
                        public void success(String t) {
                            showToastFinish("QQ号编辑成功");
                        }

                        @Override
                        public void hitLoading() {
                            disProgressLoading();
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            disProgressLoading();
                            showToast("网络连接失败");
                        }
                    });
                }
            } else if (id.equals("weixin")) {
                if (content_content.length() <= 0) {
                    showDialog("请输入微信号");
                } else {
                    showProgressLoading("正在提交...");
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("c", "my");
                    params.put("m", "myWeixinEdit");
                    params.put("weixin", content_content);
                    NetCommonUtils.post("", params, new AjaxCallBackString(V40MyBaseContactsAddActivity.this) {
                        @Override
                        public void success(String t) {
                            showToastFinish("微信号编辑成功");
                        }

                        @Override
                        public void hitLoading() {
                            disProgressLoading();
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            disProgressLoading();
                            showToast("网络连接失败");
                        }
                    });
                }
            } else {
                // The checks run in order, so a company entry missing both name and phone reports
                // the missing name first; a person entry never requires a name.
                if (!isPerson && content_name.length() <= 0) {
                    showDialog("请输入联系人姓名");
                } else if (isPerson && content_content.length() <= 0) {
                    showDialog("请输入手机号或座机号");
                } else if (!isPerson && content_content.length() <= 0) {
                    showDialog("请输入联系人手机号或座机号");
                } else {
                    showProgressLoading("正在提交...");
                    Map<String, Object> params = new HashMap<String, Object>();
                    // Add and edit send the same phone and name keys, and edit also sends uid as
                    // "id"; m picks person or company and add or edit, e.g. isPerson false with id
                    // "42" gives m=myContactsCompanyEdit.
                    if (id.equals("add")) {
                        params.put("phone", content_content);
                        params.put("name", content_name);
                        if (isPerson) {
                            params.put("c", "my");
                            params.put("m", "myContactsPersonAdd");
                        } else {
                            params.put("c", "my");
                            params.put("m", "myContactsCompanyAdd");
                        }
                    } else {
                        params.put("id", uid);
                        params.put("phone", content_content);
                        params.put("name", content_name);
                        if (isPerson) {
                            params.put("c", "my");
                            params.put("m", "myContactsPersonEdit");
                        } else {
                            params.put("c", "my");
                            params.put("m", "myContactsCompanyEdit");
                        }
                    }
                    NetCommonUtils.post("", params, new AjaxCallBackString(V40MyBaseContactsAddActivity.this) {
                        @Override
                        public void success(String t) {
                            // The success message follows the same id and isPerson split that
                            // built the request.
                            if (id.equals("add")) {
                                if (isPerson) {
                                    showToastFinish("联系电话添加成功");
                                } else {
                                    showToastFinish("联系人添加成功");
                                }
                            } else {
                                if (isPerson) {
                                    showToastFinish("联系电话编辑成功");
                                } else {
                                    showToastFinish("联系人编辑成功");
                                }
                            }
                        }

                        @Override
                        public void hitLoading() {
                            disProgressLoading();
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            disProgressLoading();
                            showToast("网络连接失败");
                        }
                    });
                }
            }
        }
    }

    /**
     * Delete handler: asks for confirmation in a dialog, then posts the delete request for the
     * current mode.
     */
    class DelButtonOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            AlertDialog.Builder builder = new AlertDialog.Builder(V40MyBaseContactsAddActivity.this);
            builder.setTitle("删除");
            if (id.equals("qq")) {
                builder.setMessage("是否确认删除QQ号");
            } else if (id.equals("weixin")) {
                builder.setMessage("是否确认删除微信号");
            } else {
                if (isPerson) {
                    builder.setMessage("是否确认删除该联系电话");
                } else {
                    builder.setMessage("是否确认删除该联系人");
                }
            }
            // With cancel disabled, the dialog closes only through the confirm or cancel button.
            builder.setCancelable(false);
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showProgressLoading("正在删除...");
                    Map<String, Object> params = new HashMap<String, Object>();
                    // The qq and weixin deletes carry no id; phone-entry deletes identify the
                    // entry by uid.
                    if (id.equals("qq")) {
                        params.put("c", "my");
                        params.put("m", "myQQDel");
                    } else if (id.equals("weixin")) {
                        params.put("c", "my");
                        params.put("m", "myWeixinDel");
                    } else {
                        params.put("id", uid);
                        if (isPerson) {
                            params.put("c", "my");
                            params.put("m", "myContactsPersonDel");
                        } else {
                            params.put("c", "my");
                            params.put("m", "myContactsCompanyDel");
                        }
                    }
                    NetCommonUtils.post("", params, new AjaxCallBackString(V40MyBaseContactsAddActivity.this) {
                        @Override
                        public void success(String t) {
                            // The success message follows the same mode split that built the
                            // delete request.
                            if (id.equals("qq")) {
                                showToastFinish("QQ号删除成功");
                            } else if (id.equals("weixin")) {
                                showToastFinish("微信号删除成功");
                            } else {
                                if (isPerson) {
                                    showToastFinish("该联系电话删除成功");
                                } else {
                                    showToastFinish("该联系人删除成功");
                                }
                            }
                        }

                        @Override
                        public void hitLoading() {
                            disProgressLoading();
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            disProgressLoading();
                            showToast("网络连接失败");
                        }
                    });
                }
            });
            // Cancel does nothing beyond closing the dialog.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        }
    }
}
