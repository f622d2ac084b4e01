/*
 * Opens the add-staff flow: it validates the phone number entered, looks the number up on the
 * server, and routes the user by the result. No match opens the screen for a new user, a match
 * whose isstaff is "0" opens the screen for an existing user, and any other match only shows a
 * dialog. Both follow-up screens use request code 0x01, and when either returns RESULT_OK this
 * screen passes OK on to its own caller and closes.
 */
package com.wellevio.mcgj.ch168module.activity.staff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40MyBaseStaffAddActivity extends V40ObvaVo168Activity{


    private String phone = "";
    private EditText edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_mendian_yuangongguanli_add);
        showTitle("添加员工");

        showBackButton();

        edit = (EditText) findViewById(R.id.edit);

        Button button = (Button) findViewById(R.id.submitButton);

        button.setText("下一步");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAdd();
            }
        });
    }

    public void isAdd() {
        // Only the length of the trimmed text is checked here. Empty input gets the first prompt,
        // and any length other than 11, such as 10 characters, gets the second.
        phone = edit.getText().toString().trim();
        if (phone.length() <= 0) {
            showDialog("请输入员工手机号");
            return;
        }
        if (phone.length() != 11) {
            showDialog("请输入正确手机号");
            return;
        }
        showProgressLoading("正在发布...");
        final Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("c", "my");
        paramsMap.put("m", "myEmployeeFind");
        paramsMap.put("key", phone);

        NetCommonUtils.post("", paramsMap, new MyAjaxCallBackString(V40MyBaseStaffAddActivity.this) {
            @Override
            public void success(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The "l" array holds the matched users, and "isRore" is passed on unchanged
                    // to the new-user screen. A missing "l" or any missing required field throws a
                    // JSONException, which is caught below and only printed, so no screen opens.
                    JSONArray array = jsonObject.getJSONArray("l");
                    String isRole = jsonObject.optString("isRore");
                    List<Map<String,String>> lists = new ArrayList<>();

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = (JSONObject)array.get(i);
                        Map<String,String> map = new HashMap<String, String>();
                        map.put("uid",object.getString("uid"));
                        map.put("avatar",object.getString("avatar"));
                        map.put("title",object.getString("title"));
                        map.put("name",object.getString("name"));
                        map.put("isstaff",object.getString("isstaff"));
                        map.put("post",object.getString("post"));

                        // Only the first role is used, and a missing or empty role array stores ""
                        // for both role keys.
                        JSONArray roleArray = object.optJSONArray("user_role");
                        if(roleArray != null && roleArray.length() > 0){
                            JSONObject roleObject = roleArray.getJSONObject(0);
                            map.put("role_id", roleObject.optString("role_id"));
                            map.put("role_name", roleObject.optString("role_name"));
                        }else{
                            map.put("role_id", "");
                            map.put("role_name", "");
                        }
                        lists.add(map);
                    }
                    // Only the first match is looked at. For example, a first entry with isstaff
                    // "0" opens the existing-user screen, "1" shows the already-a-staff-member
                    // dialog, and an empty array opens the new-user screen.
                    if(lists.size() > 0) {
                        if(lists.get(0).get("isstaff").equals("0")){
                            Intent intent = new Intent(V40MyBaseStaffAddActivity.this,V40MyBaseStaffAddOnHaveActivity.class);
                            intent.putExtra("name",lists.get(0).get("name"));
                            intent.putExtra("title",lists.get(0).get("title"));
                            intent.putExtra("avatar",lists.get(0).get("avatar"));
                            intent.putExtra("uid",lists.get(0).get("uid"));
                            intent.putExtra("isstaff",lists.get(0).get("isstaff"));
                            intent.putExtra("post",lists.get(0).get("post"));
                            intent.putExtra("phone", phone);
                            intent.putExtra("role_name",lists.get(0).get("role_name"));
                            intent.putExtra("role_id",lists.get(0).get("role_id"));
                            // Both screens share request code 0x01, so onActivityResult handles
                            // their results the same way.
                            startActivityForResult(intent, 0x01);
                        }else{
                            showDialog("该用户已经是您的员工了");
                        }
                    }else{
                        Intent intent = new Intent(V40MyBaseStaffAddActivity.this,V40MyBaseStaffAddUnHaveActivity.class);
                        intent.putExtra("phone", phone);
                        intent.putExtra("isRore", isRole);
                        startActivityForResult(intent, 0x01);
                    }

                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for 0x01 is passed on. A cancelled follow-up leaves the user on this
        // screen, where they can enter another number.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 0x01:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
