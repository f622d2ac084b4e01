/*
 * Runs the first step of a two-step colour pick and returns both colours to whoever started it. On
 * creation it fetches colour data for the "mid" extra from info/ajaxGetColor. It lists the
 * exterior colours with a custom-entry row, and keeps the inside-colour list as JSON text. Picking
 * a colour, or typing one on the custom-entry screen, starts
 * MenDianPublishCarPickInsideColorActivity. That screen's result is copied onto the launching
 * intent and returned with RESULT_OK.
 */
package com.wellevio.mcgj.carmode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.wellevio.mcgj.CustomActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.SimpleListWithCustom2Adapter;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenDianPublishCarPickColorActivity extends BaseListViewActivity {

    private Intent intent;
    private String mid;
    private View progressBar;

    /**
     * Holds the inside-colour list as JSON text taken from the response's "i" value. It stays
     * empty until the request succeeds, and toNext forwards whatever it holds.
     */
    private String insideColorJson = "";

    @Override
    protected boolean canPullToRefresh() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        // Presetting a cancelled result on the incoming intent means leaving by back or the title
        // bar reports RESULT_CANCELED. Only the request-code-2 branch of onActivityResult replaces
        // it with RESULT_OK.
        setResult(RESULT_CANCELED, intent);

        mid = intent.getExtras().getString("mid");

        setContentViewAndInitTitle("选择外观颜色", true);

        progressBar = this.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        mListView.setDividerHeight(0);

        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        paramsMap.put("mid", mid);

        // The request sends the session map plus "mid". The progress bar shown above is hidden in
        // both onSuccess and onFailure.
        NetUtils.get("info/ajaxGetColor", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jsonData = new JSONObject(t);
                    // An error code of 1 stores the server message as the logout reason and ends
                    // the session, 0 builds the list, and any other code shows the message in a
                    // dialog.
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {

                        JSONObject jsonData2 = jsonData.getJSONObject("data");
                        JSONArray colorList = jsonData2.getJSONArray("o");

                        // getString on this value yields its JSON text, which the inside-colour
                        // screen parses back into an array.
                        insideColorJson = jsonData2.getString("i");

                        // Each exterior colour becomes a row marked "color" with its text under
                        // "t". Three fixed rows follow: a separator, the custom-entry row marked
                        // "1" and a footer, so two colours give five rows.
                        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < colorList.length(); i++) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("c", "color");
                            map.put("t", colorList.getString(i));
                            dataList.add(map);
                        }

                        Map<String, String> map = new HashMap<String, String>();
                        map.put("c", "sep");
                        dataList.add(map);

                        map = new HashMap<String, String>();
                        map.put("c", "1");
                        map.put("t", "自定义外观颜色");
                        dataList.add(map);

                        map = new HashMap<String, String>();
                        map.put("c", "footer");
                        dataList.add(map);

                        SimpleListWithCustom2Adapter adapter = new SimpleListWithCustom2Adapter(MenDianPublishCarPickColorActivity.this, dataList);
                        mListView.setAdapter(adapter);
                        // The click listener is attached only once the rows exist, so nothing can
                        // be picked before the response arrives.
                        mListView.setOnItemClickListener(new List1OnItemClickListener());
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                progressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Starts the inside-colour step with the chosen exterior colour and the stored inside-colour
     * JSON. Request code 2 routes that step's result back to onActivityResult.
     */
    private void toNext(String color) {
        Intent intent = new Intent(this, MenDianPublishCarPickInsideColorActivity.class);
        intent.putExtra("color", color);
        intent.putExtra("insideColorJson", insideColorJson);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 is the custom-text screen: its typed text under "content" becomes the exterior
        // colour and moves on to the inside-colour step. Request 2 is that step: its colour pair
        // is copied onto the launching intent and returned. Any non-OK result is ignored, leaving
        // the preset cancel in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                toNext(data.getExtras().getString("content"));
            } else if (requestCode == 2) {
                intent.putExtra("color", data.getExtras().getString("color"));
                intent.putExtra("insideColor", data.getExtras().getString("insideColor"));
                setResult(RESULT_OK, this.intent);
                finish();
            }
        }
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            // The row view's tag decides the action. "1" opens the free-text screen with a "count"
            // extra of 10, and any other tag is taken as the chosen colour itself.
            String tag = (String) v.getTag();
            if (tag.equals("1")) {
                Intent intent = new Intent(MenDianPublishCarPickColorActivity.this, CustomActivity.class);
                intent.putExtra("title", "外观颜色");
                intent.putExtra("hint", "请输入自定义外观颜色");
                intent.putExtra("count", 10);
                startActivityForResult(intent, 1);
            } else {
                toNext(tag);
            }
        }
    }

}
