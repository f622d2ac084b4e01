package com.wellevio.mcgj.ch168module.activity.staff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.adapter.MyYuanGongGuanLiAdapter;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Staff management: the company's staff ("staff" rows, "no" when there is none), then the
 * applications waiting for review ("weishenhe" rows, "no2" when there is none). A staff row opens
 * V40MyBaseStaffActionActivity (request 3), whose answer edits or deletes that staff member; a
 * pending row is agreed here or refused through MyYuanGongGuanLiDisAgreeActivity. The right
 * button adds staff. Extra "index" "1" scrolls to the pending applications.
 */
public class MyYuanGongGuanLiActivity extends V40ObvaVo168Activity {

    private static final int REQUEST_STAFF_ACTION = 3;
    private static final int REQUEST_REFRESH = 4;

    private ListView listView;
    private MyYuanGongGuanLiAdapter adapter;
    private final List<Map<String, String>> dataList = new ArrayList<>();
    /** Refuse reasons of the last answer, each with "refuse_id" and "refuse". */
    private final ArrayList<Map<String, String>> refuseList = new ArrayList<>();
    private boolean toPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_base_list);
        showTitle("员工管理");
        showBackButton();
        showRightButton("添加", v -> startActivityForResult(new Intent(this, V40MyBaseStaffAddActivity.class), REQUEST_REFRESH));
        findViewById(R.id.rightImg).setVisibility(View.GONE);
        listView = findViewById(R.id.list1);
        listView.setDividerHeight(0);
        adapter = new MyYuanGongGuanLiAdapter(this, dataList, false);
        listView.setAdapter(adapter);
        toPending = "1".equals(getIntent().getStringExtra("index"));
        loadData();
    }

    /**
     * Loads staff and pending applications (c=my, m=myEmployee) and rebuilds the rows.
     */
    public void loadData() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "myEmployee");
        String uid = getIntent().getStringExtra("uid");
        if (uid != null) {
            params.put("uid", uid);
        }
        NetCommonUtils.post("", params, new MyAjaxCallBackString(this) {
            @Override
            public void success(String json) {
                try {
                    showData(new JSONObject(json));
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
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Rows from an answer: l.l holds the staff, l.apply the applications and l.refuse the refuse
     * reasons.
     */
    void showData(JSONObject json) throws JSONException {
        dataList.clear();
        refuseList.clear();
        JSONObject l = json.optJSONObject("l");
        JSONArray staff = l == null ? null : l.optJSONArray("l");
        if (staff == null || staff.length() == 0) {
            dataList.add(row("no"));
        } else {
            for (int i = 0; i < staff.length(); i++) {
                JSONObject o = staff.getJSONObject(i);
                Map<String, String> map = row("staff");
                for (String key : new String[]{"uid", "avatar", "title", "title2", "name", "post", "storer"}) {
                    map.put(key, o.optString(key));
                }
                JSONArray roles = o.optJSONArray("user_role");
                JSONObject role = roles != null && roles.length() > 0 ? roles.getJSONObject(0) : null;
                map.put("role_id", role == null ? "" : role.optString("role_id"));
                map.put("role_name", role == null ? "" : role.optString("role_name"));
                dataList.add(map);
            }
        }
        dataList.add(row("sep"));
        int pendingPosition = dataList.size();
        JSONArray apply = l == null ? null : l.optJSONArray("apply");
        if (apply == null || apply.length() == 0) {
            dataList.add(row("no2"));
        } else {
            for (int i = 0; i < apply.length(); i++) {
                JSONObject o = apply.getJSONObject(i);
                Map<String, String> map = row("weishenhe");
                for (String key : new String[]{"id", "uid", "type", "avatar", "title", "name", "post", "status", "statusDesc", "reject"}) {
                    map.put(key, o.optString(key));
                }
                dataList.add(map);
            }
        }
        JSONArray refuse = l == null ? null : l.optJSONArray("refuse");
        if (refuse != null) {
            for (int i = 0; i < refuse.length(); i++) {
                JSONObject o = refuse.getJSONObject(i);
                Map<String, String> map = new HashMap<>();
                map.put("refuse_id", o.optString("refuse_id"));
                map.put("refuse", o.optString("refuse"));
                refuseList.add(map);
            }
        }
        adapter.notifyDataSetChanged();
        if (toPending) {
            listView.setSelection(pendingPosition);
            toPending = false;
        }
    }

    private static Map<String, String> row(String tag) {
        Map<String, String> map = new HashMap<>();
        map.put("tag", tag);
        return map;
    }

    /**
     * Refuses the application whose row map is the view's tag, with a reason picked on the next
     * screen.
     */
    @SuppressWarnings("unchecked")
    public void toRefuse(View v) {
        Map<String, String> item = (Map<String, String>) v.getTag();
        Intent intent = new Intent(this, MyYuanGongGuanLiDisAgreeActivity.class);
        intent.putExtra("refuseList", (Serializable) new ArrayList<>(refuseList));
        intent.putExtra("id", item.get("id"));
        intent.putExtra("uid", item.get("uid"));
        intent.putExtra("type", item.get("type"));
        startActivityForResult(intent, REQUEST_REFRESH);
    }

    /**
     * Agrees to the application whose row map is the view's tag (c=my, m=AgreeEmployee), then
     * reloads.
     */
    @SuppressWarnings("unchecked")
    public void toAgree(View v) {
        Map<String, String> item = (Map<String, String>) v.getTag();
        showProgressLoading("正在提交...");
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "AgreeEmployee");
        params.put("id", item.get("id"));
        params.put("uid", item.get("uid"));
        params.put("type", item.get("type"));
        NetCommonUtils.post("", params, new MyAjaxCallBackString(this) {
            @Override
            public void success(String json) {
                showToast("已同意");
                loadData();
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
        if (requestCode == REQUEST_STAFF_ACTION) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                // The action screen answers "edit" with the member's title, phone, post and role,
                // which the employee editor reads; "del" goes to the edit screen, which deletes
                // after its own confirmation.
                Intent edit = new Intent(this, "edit".equals(intent.getStringExtra("type"))
                        ? V40MyStaffEdit2Activity.class : V40MyBaseStaffEditActivity.class);
                edit.putExtras(intent);
                startActivityForResult(edit, REQUEST_REFRESH);
            }
        } else if (requestCode == REQUEST_REFRESH) {
            // The add, edit and refuse screens may have changed the lists, whatever they answer.
            loadData();
        }
    }
}
