/*
 * Lets the user pick a staff role and returns its id and name to the caller. initView requests
 * myEmployeePost and reads the "role" array from the reply, making one list row per role plus a
 * footer. Tapping a row puts the row's role_name and role_id on the launching intent and finishes
 * with RESULT_OK.
 */
package com.wellevio.mcgj.ch168module.activity.staff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellevio.android.sdk.chdeallib.view.BaseRefreshLayout;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.adapter.V40MyBaseStaffAddPostAdapter;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40MyBaseStaffAddRoleActivity extends V40ObvaVo168Activity {

    private ListView list1;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_base_list_refresh);
        intent = getIntent();
        // The result is preset to cancelled, so backing out returns no role to the caller.
        setResult(RESULT_CANCELED, intent);
        showTitle("选择权限");
        showBackButton();
        final BaseRefreshLayout swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setEnabled(false);

        // The loading dialog stays up until hitLoading or onFailure of the request hides it.
        showLoadingDialog();
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        initView();
    }

    private void initView() {
        Map<String, Object> param = new HashMap<>();
        param.put("c", "my");
        // This is the same request the post picker sends; this screen reads the "role" array from
        // the reply instead of "post".
        param.put("m", "myEmployeePost");
        NetCommonUtils.post("", param,
                new MyAjaxCallBackString(V40MyBaseStaffAddRoleActivity.this) {




                    @Override
                    public void success(String t) {
                        try {
                            JSONObject jsonObject = new JSONObject(t);
                            // The reply must contain l.role as an array of objects; a missing key
                            // throws JSONException, which is caught and printed, and no adapter is
                            // set.
                            JSONArray dataArr = jsonObject.getJSONObject("l").getJSONArray("role");
                            List<Map<String, String>> datas = new ArrayList<>();
                            for (int x = 0; x < dataArr.length(); x++) {
                                Map<String, String> map = new HashMap<>();
                                map.put("c", "staffRole");
                                // optString yields an empty string when an entry lacks role_id or
                                // role_name, so such an entry still produces a row.
                                map.put("role_id", dataArr.getJSONObject(x).optString("role_id"));
                                map.put("t", dataArr.getJSONObject(x).optString("role_name"));
                                datas.add(map);
                            }
                            // A footer row is appended after the roles; for example, three roles
                            // give four rows.
                            Map<String, String> map = new HashMap<>();
                            map.put("c", "footer");
                            datas.add(map);
                            V40MyBaseStaffAddPostAdapter staffAdapter = new V40MyBaseStaffAddPostAdapter(V40MyBaseStaffAddRoleActivity.this, datas);
                            list1.setAdapter(staffAdapter);
                            list1.setOnItemClickListener(new List1OnItemClickListener());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void hitLoading() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        hideLoadingDialog();
                        showToast("网络连接失败");
                    }
                });
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Each row's map comes from the clicked view's tag, and its "t" holds the role name.
            Map<String, String> map = (HashMap<String, String>) view.getTag();
            // The keys role_name and role_id match those the add-staff screen reads in its
            // onActivityResult.
            intent.putExtra("role_name", map.get("t"));
            intent.putExtra("role_id", map.get("role_id"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
