/*
 * Offers a picker of account-cancellation reasons and returns the choice to its caller as an
 * activity result. It fetches the reason list (c=my, m=CancelUserReason) and fills a ListView
 * through CancelInfoReasonAdapter. Tapping an item records its key in reasonType and shows a text
 * field only for the "其他" entry. The tap then fetches and rebuilds the list so the adapter
 * receives the new selection. Submitting checks the choice and returns RESULT_OK with "reasonType"
 * and "reasonText". Any other way out returns result 0.
 */
package com.wellevio.mcgj.ch168module.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.wellevio.android.sdk.chdeallib.common.CommonOnKeyListener;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.adapter.CancelInfoReasonAdapter;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注销账号理由
 */
public class CancelInfoReasonActivity extends V40ObvaVo168Activity {
    private Intent intent;
    private ListView list1;
    private EditText itemEdit;
    private String reasonType = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same enter/exit animation pair is used here and in finish(), so the screen opens and
        // closes with a matching transition.
        overridePendingTransition(R.anim.v40_activity_in2, R.anim.v40_activity_out2);
        setContentView(R.layout.tk_cancel_info_reason);
        intent = getIntent();
        // The default result is 0 (RESULT_CANCELED) with the launch intent, which the caller
        // ignores. Only toSubmit replaces it.
        setResult(0, intent);
        LinearLayout llContent = (LinearLayout) findViewById(R.id.layout);
        // The empty listener makes this container clickable, so taps on it are consumed and do
        // nothing.
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
        RelativeLayout layout_finish = (RelativeLayout) findViewById(R.id.layout_finish);
        // Like the container above, this area swallows taps without acting on them.
        layout_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
        Button reportClose = (Button) findViewById(R.id.report_close);
        reportClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // Dismissed by hitLoading or onFailure in the request callback.
        showLoadingDialog();
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        itemEdit = (EditText) findViewById(R.id.itemEdit);
        itemEdit.setOnKeyListener(new CommonOnKeyListener());
        initView();
        Button sumbitButton = (Button) findViewById(R.id.sumbitButton);
        sumbitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                toSubmit();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.v40_activity_in2, R.anim.v40_activity_out2);
    }


    private void initView() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "CancelUserReason");
        NetCommonUtils.post("", params, new MyAjaxCallBackString(this) {
            @Override
            public void success(String data) {
                try {
                    JSONObject respoJo;
                    respoJo = new JSONObject(data);
                    // Expects a response shaped like {"l":{"reason":[{"key":...,"value":...}]}}.
                    // On any JSON error the trace is printed and the list is left as it was.
                    JSONObject list = respoJo.getJSONObject("l");
                    JSONArray reasonType = list.getJSONArray("reason");
                    List<Map<String, String>> data1 = new ArrayList<Map<String, String>>();
                    for (int i = 0; i < reasonType.length(); i++) {
                        Map<String, String> data2 = new HashMap<String, String>();
                        data2.put("key", reasonType.getJSONObject(i).getString("key"));
                        data2.put("value", reasonType.getJSONObject(i).getString("value"));
                        data1.add(data2);
                    }
                    // The adapter receives the currently selected key, read from the field and not
                    // from the local array that shares its name.
                    CancelInfoReasonAdapter adapter1 = new CancelInfoReasonAdapter(CancelInfoReasonActivity.this, data1, CancelInfoReasonActivity.this.reasonType);
                    list1.setAdapter(adapter1);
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

    /**
     * 提交理由
     */
    public void toSubmit() {
        // reasonType stays empty until an item is tapped.
        if (TextUtils.isEmpty(reasonType)) {
            showDialog("请选择注销理由");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("reasonType", reasonType);
        // 其他理由
        if (reasonType.equals("4")) {
            if (TextUtils.isEmpty(itemEdit.getText().toString())) {
                showDialog("请输入注销理由");
                return;
            } else if (!(itemEdit.getText().toString().length() >= 2 && itemEdit.getText().toString().length() <= 20)) {
                showDialog("理由最多20个字，最少2个字");
                return;
            } else {
                intent.putExtra("reasonText", itemEdit.getText().toString());
            }
        } else {
            // Non-"其他" reasons always send an empty reasonText, so the caller can read both
            // extras.
            intent.putExtra("reasonText", "");
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Relies on the adapter storing each row's key/value map as the view's tag.
            Map<String, String> map = (HashMap<String, String>) view.getTag();
            reasonType = map.get("key");
            if (map.get("value").equals("其他")) {
                itemEdit.setVisibility(View.VISIBLE);
                itemEdit.setFocusable(true);
                itemEdit.setFocusableInTouchMode(true);
                itemEdit.requestFocus();
                itemEdit.setSelection(itemEdit.length());
            } else {
                // For any other reason the keyboard is hidden and the text field is removed. Text
                // already typed stays in the field but is not sent.
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                itemEdit.setVisibility(View.GONE);
            }
            // Fetches the reasons from the server again and builds a new adapter with the updated
            // reasonType, so every tap costs one request.
            initView();
        }
    }
}
