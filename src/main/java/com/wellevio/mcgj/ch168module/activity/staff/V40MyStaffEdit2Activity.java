/*
 * Edits the post and role of an existing employee identified by the uid extra. The intent extras
 * fill the header (title as the name, phone, and an optional avatar) and the current post and role
 * texts. Tapping the post or role row opens a picker with request code 1 or 2. onActivityResult
 * writes the choice back into postText, or into role_id and roleText. Save sends uid, the
 * displayed post and role_id with myEmployeeEdit, and on success returns RESULT_OK and closes.
 */
package com.wellevio.mcgj.ch168module.activity.staff;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;

import java.util.HashMap;
import java.util.Map;

public class V40MyStaffEdit2Activity extends V40ObvaVo168Activity {
    private String uid;
    private String post;
    private TextView postText;
    private String storer;
    private TextView roleText;
    /**
     * Starts from the intent extra and is replaced by the role picker's result. An empty starting
     * value hides the role row for the whole visit.
     */
    private String role_id;
    private String role_name;
    private String titleStr = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_mendian_staff_edit);

        // The extras are read without null checks; role_id must be non-null because it is compared
        // with equals further down.
        uid = getIntent().getExtras().getString("uid");
        post = getIntent().getExtras().getString("post");
        titleStr =  getIntent().getExtras().getString("title");
        storer = getIntent().getExtras().getString("storer");
        role_id = getIntent().getExtras().getString("role_id");
        role_name = getIntent().getExtras().getString("role_name");

        showTitle(titleStr);
        showBackButton();
        Button updateButton = (Button) findViewById(R.id.updateButton);
        updateButton.setText("保存");
        updateButton.setVisibility(View.VISIBLE);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePost();
            }
        });

        TextView postTitle = (TextView) findViewById(R.id.postTitle);
        postTitle.setText("职位名称");

        postText = (TextView) findViewById(R.id.postText);
        postText.setText(post);

        roleText=(TextView)findViewById(R.id.roleText);
        roleText.setText(role_name);

        // If the displayed text is spannable, the selection is moved to its end.
        CharSequence text = postText.getText();
        if(text instanceof Spannable){
            Selection.setSelection((Spannable) text, text.length());
        }

        ImageView itemAvatar = (ImageView) findViewById(R.id.itemAvatar);
        TextView itemName = (TextView) findViewById(R.id.itemName);
        TextView itemPhone = (TextView) findViewById(R.id.itePhone);

        itemName.setText(getIntent().getExtras().getString("title"));
        itemPhone.setText(getIntent().getExtras().getString("phone"));

        // The avatar is loaded only when the extra is present and non-empty; otherwise the
        // layout's own image stays.
        if (getIntent().getExtras().getString("avatar") != null && !getIntent().getExtras().getString("avatar").equals("")) {
            mPicasso.load(getIntent().getExtras().getString("avatar")).into(itemAvatar);
        }

        RelativeLayout layoutPost = (RelativeLayout) findViewById(R.id.layout_post);
        layoutPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(V40MyStaffEdit2Activity.this, V40MyBaseStaffAddPostActivity.class);
                // Here request code 1 means the post picker, whereas the add screen uses 1 for the
                // picture check; this class's onActivityResult follows its own numbering.
                startActivityForResult(intent, 1);
            }
        });

        RelativeLayout layout_Role=(RelativeLayout)findViewById(R.id.layout_Role);
        layout_Role.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(V40MyStaffEdit2Activity.this, V40MyBaseStaffAddRoleActivity.class);
                startActivityForResult(intent, 2);
            }
        });
        // With the row hidden, role_id stays empty and save sends an empty role.
        if(role_id.equals("")){
            layout_Role.setVisibility(View.GONE);
        }
    }

    private void updatePost() {
        showProgressLoading("正在提交...");
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("c", "my");
        params.put("m", "myEmployeeEdit");
        params.put("uid", uid);
        // The post is read from postText, so it holds the picker's choice or, if none was made,
        // the original post extra.
        params.put("post", postText.getText().toString());
        params.put("role", role_id);

        NetCommonUtils.post("", params, new MyAjaxCallBackString(this) {
            @Override
            public void success(String s) {
                // RESULT_OK lets the launching screen see that the change was saved before this
                // screen closes.
                setResult(RESULT_OK);
                showToast("修改成功");
                finish();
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

    @Override
    protected void onActivityResult(int resultCode, int resultId, Intent data) {
        super.onActivityResult(resultCode, resultId, data);
        if (resultId != RESULT_OK) {
            return;
        }

        if (resultCode == 1) {
            postText.setText(data.getExtras().getString("content"));
        }else if(resultCode==2){
            role_id=data.getExtras().getString("role_id");
            // role_name is updated in step with roleText, and role_id is what the next save will
            // send.
            role_name=data.getExtras().getString("role_name");
            roleText.setText(data.getExtras().getString("role_name"));
        }
    }
}
