/*
 * Lets a store employee's post title, role set and release switch be edited and then saved to the
 * server. onCreate reads the employee's details from the launching intent's extras and wires two
 * pickers: the post row opens MenDianStaffAddPostActivity under request code 1, and the role row
 * opens MenDianStaffJurisActivity under request code 10002. onActivityResult writes each picker's
 * answer back into the screen: the post text, or the role names shown plus role_show. The save
 * button calls updatePost, which reads the current post text, role_show and switch state at that
 * moment and posts them to my/myEmployeeEdit. So role_show is the state shared between the role
 * picker's result and the save request.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.wellevio.mcgj.bean.JurisBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.view.picassoTransform.MyCircleTransform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店员工管理－改职务
 */
public class MenDianStaffEditActivity extends BaseScrollViewActivity {
    /**
     * Employee id taken from the "uid" extra; sent with the save request and passed on to the role
     * picker.
     */
    private String uid;
    private String post;
    /**
     * Role names for display only; shown in jurisdiction_text_tv at start and never sent to the
     * server.
     */
    private String role_str;
    /**
     * Value sent as the "role" parameter; it starts from the "role_show" extra and is replaced by
     * the comma-joined T values after a role selection.
     */
    private String role_show;
    private TextView postText;
    private TextView jurisdiction_text_tv;
    private Switch permission_switch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("员工管理", R.layout.mendian_staff_edit, true);

        uid = getIntent().getExtras().getString("uid");
        post = getIntent().getExtras().getString("post");
        role_show = getIntent().getExtras().getString("role_show");
        role_str = getIntent().getExtras().getString("role_str");


        Button updateButton = (Button) findViewById(R.id.updateButton);
        updateButton.setText("保存");
        updateButton.setVisibility(View.VISIBLE);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePost();
            }
        });

        TextView postTitle = (TextView) findViewById(R.id.postTitle);
        postTitle.setText("职位名称");
        postText = (TextView) findViewById(R.id.postText);
        postText.setText(post);
        jurisdiction_text_tv = (TextView) findViewById(R.id.jurisdiction_text_tv);
        jurisdiction_text_tv.setText(role_str);
        // When the post view's text is a Spannable, the cursor is placed after its last character
        // so that editing continues at the end; text that is not a Spannable skips this step.
        CharSequence text = postText.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }


        ImageView itemAvatar = (ImageView) findViewById(R.id.itemAvatar);
        TextView itemName = (TextView) findViewById(R.id.itemName);
        itemName.setText(getIntent().getExtras().getString("title"));
        TextView itePhone = (TextView) findViewById(R.id.itePhone);
        itePhone.setText(getIntent().getExtras().getString("phone"));

        //头像处理
        if (getIntent().getExtras().getString("avatar") != null && !getIntent().getExtras().getString("avatar").equals("")) {
            mPicasso.load(getIntent().getExtras().getString("avatar"))
                    .transform(new MyCircleTransform())
                    .into(itemAvatar);
        }

        RelativeLayout layout_post = (RelativeLayout) findViewById(R.id.layout_post);
        layout_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenDianStaffEditActivity.this, MenDianStaffAddPostActivity.class);
                // Request code 1 is matched in onActivityResult, which reads the "content" extra
                // as the new post name.
                startActivityForResult(intent, 1);

            }
        });

        findViewById(R.id.jurisdiction_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenDianStaffEditActivity.this, MenDianStaffJurisActivity.class);
                intent.putExtra("uid", uid);
                // Request code 10002 is matched in onActivityResult, which expects a "selectors"
                // list of JurisBean.
                startActivityForResult(intent, 10002);
            }
        });

        permission_switch = (Switch) findViewById(R.id.permission_switch);
        // The switch is on only when the "isRelease" extra is exactly "1"; a missing extra or any
        // other value leaves it off.
        permission_switch.setChecked("1".equals(getIntent().getExtras().getString("isRelease")));
    }


    /**
     * 门店员工修改职务
     */
    private void updatePost() {
        showLoading("提交中...");
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // The post is read from the view at save time, so it includes any value returned by the
        // post picker.
        params.put("post", postText.getText().toString());
        params.put("role", role_show);
        // The checked state is sent as "1" or "0", the same form that is read from the isRelease
        // extra.
        params.put("isRelease", permission_switch.isChecked() ? "1" : "0");

        NetUtils.post("my/myEmployeeEdit", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                hideLoading();
                try {
                    JSONObject jsonData = new JSONObject(t);
                    // An error of 1 stores the server message and logs out, 0 means success, and
                    // any other value shows the message in a dialog.
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();

                    } else if (jsonData.getInt("error") == 0) {
                        // RESULT_OK is set before finish, so the screen that started this one
                        // learns that the edit went through.
                        setResult(RESULT_OK);
                        showToast("修改成功");
                        finish();

                    } else {
                        showDialog(jsonData.getString("msg"));
                    }

                } catch (JSONException e) {
                    // A response that cannot be parsed is only logged; the loading indicator has
                    // already been hidden.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the post and role fields keep their current values.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                String content = data.getExtras().getString("content");
                postText.setText(content);
            } else if (requestCode == 10002) {
                List<JurisBean> list = (List<JurisBean>) data.getSerializableExtra("selectors");
                StringBuilder juris = new StringBuilder();
                StringBuilder juris_id = new StringBuilder();
                int index = 0;
                for (JurisBean jurisBean : list) {
                    juris.append(jurisBean.getV());
                    juris_id.append(jurisBean.getT());
                    // The separators go only between items. For example, beans with V "A","B","C"
                    // and T "1","2","3" give "A、B、C" and "1,2,3". An empty list gives two empty
                    // strings, so role_show becomes "".
                    if (index < list.size() - 1) {
                        juris.append("、");
                        juris_id.append(",");
                    }
                    index++;
                }
                jurisdiction_text_tv.setText(juris.toString());
                role_show = juris_id.toString();

            }

        }

    }

}
