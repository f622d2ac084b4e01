/*
 * Edits the post of an existing staff member identified by the uid extra, or deletes that member.
 * The name and post extras fill the title and the editable post field, with the cursor placed
 * after the prefilled text. The title bar's save text sends the field's current text with
 * myStaffEdit. The delete button first asks for confirmation in a dialog and then sends
 * myStaffDel. Both requests dismiss the progress dialog when they complete or fail, and show a
 * toast on network failure.
 */
package com.wellevio.mcgj.ch168module.activity.staff;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.google.android.material.appbar.AppBarLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class V40MyBaseStaffEditActivity extends V40ObvaVo168Activity {
    private String uid;
    private String name;
    private String post;
    private EditText postEdit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_my_base_staff_edit);

        // The extras are read without null checks, so the launcher must supply uid, name and post.
        uid = getIntent().getExtras().getString("uid");
        name = getIntent().getExtras().getString("name");
        post = getIntent().getExtras().getString("post");

        showTitle(name);
        initViews();

        showBackButton();
        TextView rightText = (TextView) findViewById(R.id.rightText);
        rightText.setText("保存");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePost();
            }
        });

        TextView postTitle = (TextView) findViewById(R.id.postTitle);
        postTitle.setText("职位名称");

        postEdit = (EditText) findViewById(R.id.postEdit);
        postEdit.setHint("请输入职位名称");
        postEdit.setText(post);
        CharSequence text = postEdit.getText();
        // Moving the selection to the end places the cursor after the prefilled post, so typing
        // adds to it instead of starting at the front.
        if(text instanceof Spannable){
            Selection.setSelection((Spannable) text, text.length());
        }

        Button deleteButton = (Button) findViewById(R.id.delButton);
        deleteButton.setText("删除该员工");
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delStaff();
            }
        });

    }

    /**
     * Shows the name in ctitle and installs the layout's toolbar as the support action bar;
     * onCreate calls it before showBackButton.
     */
    private void initViews(){
        TextView ctitle = (TextView) findViewById(R.id.ctitle);
        ctitle.setText(name);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        TextView txttitle = (TextView) findViewById(R.id.title);
    }

    private void updatePost() {
        showProgressLoading("正在提交...");
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("c", "my");
        params.put("m", "myStaffEdit");
        params.put("uid", uid);
        // The field text is sent untrimmed and unchecked, so an empty post goes to the server
        // as-is.
        params.put("post", postEdit.getText().toString());

        NetCommonUtils.post("", params, new MyAjaxCallBackString(this) {
            @Override
            public void success(String s) {
                try {
                    // The reply is parsed only as a check: if it is not a JSON object, the
                    // exception is printed and showToastFinish is not reached.
                    JSONObject jsonObject = new JSONObject(s);
                    showToastFinish("修改成功");
                } catch (JSONException e) {
                    e.printStackTrace();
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

    private void delStaff() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定删除该业务员");
        // Because the dialog cannot be cancelled, it closes only through its confirm or cancel
        // button.
        builder.setCancelable(false);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showProgressLoading("正在删除...");
                Map<String, Object> params = new HashMap<String, Object>();

                params.put("c", "my");
                params.put("m", "myStaffDel");
                // The delete request carries only the uid taken from the launching intent.
                params.put("uid", uid);

                NetCommonUtils.post("", params, new MyAjaxCallBackString(V40MyBaseStaffEditActivity.this) {
                    @Override
                    public void success(String s) {
                        // Unlike the save reply, this reply is not parsed, so any success callback
                        // leads straight to showToastFinish.
                        showToastFinish("删除成功");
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
        // The cancel listener is empty; the dialog's own button handling dismisses it.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.create().show();
    }





}
