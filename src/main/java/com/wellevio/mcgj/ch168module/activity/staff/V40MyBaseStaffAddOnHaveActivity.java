/*
 * Shows a confirmation screen for adding an existing person as staff, using the uid, name, phone,
 * avatar, post and role passed in the launching intent's extras. Tapping the post row or the role
 * row opens a picker screen for a result, and onActivityResult writes the choice back into the
 * displayed text and the role fields. Tapping submit calls toAdd, which sends the post currently
 * shown, the uid and role_id as a myEmployeeAdd request, then closes the screen with RESULT_OK on
 * success.
 */
package com.wellevio.mcgj.ch168module.activity.staff;

import android.content.Intent;
import android.os.Bundle;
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

public class V40MyBaseStaffAddOnHaveActivity extends V40ObvaVo168Activity {
    private TextView postText;
    private TextView roleText;
    /**
     * The empty defaults last only until onCreate overwrites every one of these fields from the
     * intent extras.
     */
    private String name = "";
    private String phone = "";
    private String post = "";
    private String avatar = "";
    private String uid = "";
    private String role_id = "";
    private String role_name="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_mendian_yuangongguanli_addnext2);

        // The extra keyed "title" becomes the name and the extra keyed "name" becomes the phone.
        uid = getIntent().getExtras().getString("uid");
        name = getIntent().getExtras().getString("title");
        phone = getIntent().getExtras().getString("name");
        avatar = getIntent().getExtras().getString("avatar");
        post = getIntent().getExtras().getString("post");
        role_id = getIntent().getExtras().getString("role_id");
        role_name = getIntent().getExtras().getString("role_name");



        showTitle("添加员工");
        showBackButton();

        postText = (TextView) findViewById(R.id.postText);
        postText.setText(post);

        roleText = (TextView) findViewById(R.id.roleText);
        roleText.setText(role_name);

        ImageView avatarImg = (ImageView) findViewById(R.id.itemAvatar);
        TextView itemName = (TextView) findViewById(R.id.itemName);
        itemName.setText(name);
        TextView itePhone = (TextView) findViewById(R.id.itePhone);
        itePhone.setText(phone);
        // The avatar is loaded only when a non-empty URL was passed; otherwise the image view
        // keeps whatever its layout sets.
        if(avatar!=null&&!avatar.equals("")){
            mPicasso.load(avatar).into(avatarImg);
        }

        Button button = (Button) findViewById(R.id.submitButton);
        button.setText("确认添加");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAdd();
            }
        });
        RelativeLayout aRlay = (RelativeLayout) findViewById(R.id.layout_post);
        aRlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(V40MyBaseStaffAddOnHaveActivity.this, V40MyBaseStaffAddPostActivity.class);
                // Request code 1 is what onActivityResult uses to route the returned text into
                // postText.
                startActivityForResult(intent, 1);
            }
        });
        RelativeLayout rRlay = (RelativeLayout) findViewById(R.id.layout_Role);
        rRlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(V40MyBaseStaffAddOnHaveActivity.this, V40MyBaseStaffAddRoleActivity.class);
                // Request code 2 is what onActivityResult uses to route the returned id and name
                // into the role fields.
                startActivityForResult(intent, 2);
            }
        });

        // With no role id passed in, the role row is hidden, so toAdd sends an empty role.
        if (role_id.equals("")) {
            rRlay.setVisibility(View.GONE);
        }
    }


    public void toAdd() {
        // The post is read back from the text view because the post picker's result only updates
        // postText, not the post field.
        post = postText.getText().toString().trim();
        showProgressLoading("正在提交...");
        Map<String, Object> param = new HashMap<>();
        param.put("c", "my");
        param.put("m", "myEmployeeAdd");
        param.put("post", post);
        param.put("uid", uid);
        param.put("role", role_id);

        // success returns RESULT_OK to the launching screen before finishing; hitLoading and
        // onFailure both dismiss the progress dialog opened above.
        NetCommonUtils.post("", param, new MyAjaxCallBackString(V40MyBaseStaffAddOnHaveActivity.this) {
            @Override
            public void success(String t) {
                setResult(RESULT_OK);
                showToast("添加成功!");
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
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other result code, such as a cancelled picker, leaves the current post and role
        // untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                postText.setText(intent.getExtras().getString("content"));
            } else if (requestCode == 2) {
                // role_id is kept in the field so the next toAdd call sends the newly chosen role.
                role_id = intent.getExtras().getString("role_id");
                role_name = intent.getExtras().getString("role_name");
                roleText.setText(intent.getExtras().getString("role_name"));
            }
        }
    }
}
