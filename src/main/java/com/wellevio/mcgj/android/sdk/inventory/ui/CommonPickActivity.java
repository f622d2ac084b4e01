/*
 * Shows a single-choice list loaded from the server and returns the picked name to the caller. The
 * launching Intent must carry a "type" extra, "status" or "carAddress", which picks the request to
 * run, plus a "title". An optional "currentItem" is passed to the status list. The activity
 * replies with the same Intent it was started with: it is marked cancelled at first, then switched
 * to RESULT_OK with a "content" extra when a row is tapped or a child result with request code 1
 * comes back.
 */
package com.wellevio.mcgj.android.sdk.inventory.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.inventory.adapter.CommonPickAdapter;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.old.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonPickActivity extends V40ObvaVo168Activity {
    /**
     * Kept so every result reuses the caller's own Intent, which means its original extras come
     * back alongside "content".
     */
    private Intent intent;
    private ListView list1;
    private String pID;
    private String mCurrentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pick);
        intent = getIntent();
        // Set cancelled up front so that leaving by back or by the close layout reports
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED, intent);
        // getExtras() is null when the Intent has no extras, so a missing bundle throws here. A
        // type other than the two checked below starts no request, so the loading view shown later
        // stays up.
        String type = intent.getExtras().getString("type");
        String title = intent.getExtras().getString("title");
        showTitle(title);
        mCurrentItem = intent.getStringExtra("currentItem");

        list1 = (ListView) findViewById(R.id.list1);
        // Zero divider height removes the lines between rows.
        list1.setDividerHeight(0);
        RelativeLayout layoutFinish = (RelativeLayout) findViewById(R.id.layout_finish);
        layoutFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (type.equals("status")) {
            initView1();
        } else if (type.equals("carAddress")) {
            initView2();
        }
        // Each success callback hides this loading view. On failure the error callback hides it
        // and runs the shared error handler.
        showPageLoadingView(null);
    }

    private void initView1() {
        Map<String, String> map = new HashMap<>();
        addDisposable(McgjHttpRequestWithYilu
                .postFormEncryptDefault("depot/getStockStatus", map, String.class,
                        new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                hidePageLoadingView();
                                JSONObject json = new JSONObject(s);
                                // Status rows come from a plain string array. For example,
                                // {"l":["A","B"]} gives two rows named A and B, each with tag
                                // "status", an empty id and isOn "0".
                                JSONArray childs = json.getJSONArray("l");
                                List<Map<String, String>> mdata = new ArrayList<Map<String, String>>();
                                for (int i = 0; i < childs.length(); i++) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("tag", "status");
                                    map.put("id", "");
                                    map.put("name", childs.getString(i));
                                    map.put("isOn", "0");
                                    mdata.add(map);
                                }
                                CommonPickAdapter adapter = new CommonPickAdapter(CommonPickActivity.this, mdata);
                                // Only the status list is told the current item; the car-address
                                // list below gets none.
                                adapter.setCurrentItem(mCurrentItem);
                                list1.setAdapter(adapter);
                                list1.setOnItemClickListener(new List1OnItemClickListener());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hidePageLoadingView();
                                McgjResponseThrowableHandle.handleParseException(throwable);
                            }
                        }));

    }

    private void initView2() {
        Map<String, String> map = new HashMap<>();
        addDisposable(McgjHttpRequestWithYilu
                .postFormEncryptDefault("depot/getCarStock", map, String.class,
                        new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                hidePageLoadingView();
                                JSONObject json = new JSONObject(s);
                                JSONArray childs = json.getJSONArray("l");
                                List<Map<String, String>> mdata = new ArrayList<Map<String, String>>();
                                for (int i = 0; i < childs.length(); i++) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    // Each entry must be an object with an "id", because getString
                                    // throws when it is absent. A missing "stock_name" becomes an
                                    // empty name through optString.
                                    JSONObject item = (JSONObject) childs.get(i);
                                    map.put("tag", "carAddress");
                                    map.put("id", item.getString("id"));
                                    map.put("name", item.optString("stock_name"));
                                    map.put("isOn", "0");
                                    mdata.add(map);
                                }
                                CommonPickAdapter adapter = new CommonPickAdapter(CommonPickActivity.this, mdata);
                                list1.setAdapter(adapter);
                                list1.setOnItemClickListener(new List2OnItemClickListener());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hidePageLoadingView();
                                McgjResponseThrowableHandle.handleParseException(throwable);
                            }
                        }));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child result with request code 1 and RESULT_OK is forwarded: its "content" is copied
        // into this activity's result and the activity closes. data must carry extras, or
        // getExtras() returns null and this throws.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                intent.putExtra("content", data.getExtras().getString("content"));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Relies on each row view's tag being the row Map; any other tag type throws
            // ClassCastException.
            Map<String, String> map = (Map<String, String>) view.getTag();
            intent.putExtra("content", map.get("name"));
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    class List2OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Works the same as the status listener: the car-address choice returns its name, not
            // its id.
            Map<String, String> map = (Map<String, String>) view.getTag();
            intent.putExtra("content", map.get("name"));
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void finish() {
        // Every exit above calls finish, so each close plays the transparent transition.
        super.finish();
        overridePendingTransition(R.anim.mcgj_activity_transparent_amin_in, R.anim.mcgj_activity_transparent_amin_out);
    }
}
