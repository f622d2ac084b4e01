/*
 * Builds its screen in code and walks up to three levels in one ListView. load asks for a level,
 * show turns the answer into rows, and onPick stores the choice and then either loads the next
 * level or returns. mLevel (1 brand, 2 series, 3 model) is the cursor all three use. mRows stays
 * parallel to the adapter's names, so a clicked position maps back to its id and code.
 */
package com.wellevio.mcgj.android.sdk.ch168.carbrandselector;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.wellevio.mcgj.android.sdk.ch168.carbrandselector.bean.SelectResult;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Cascading car picker started by CarBrandSelector: brand, then series, then model, down to
 * "selector_level". Each level posts its api ("brand_api", "serie_api", "model_api") and lists the
 * groups' "l" rows; the pick goes back under "select_result".
 */
public class CarBrandSelectorActivity extends FragmentActivity {

    private final SelectResult mResult = new SelectResult();
    private final List<String[]> mRows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mBlankView;
    private int mLevel = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("page_title"))) {
            setTitle(getIntent().getStringExtra("page_title"));
        }
        ListView listView = new ListView(this);
        mBlankView = new TextView(this);
        mBlankView.setText(getIntent().getStringExtra("blank_data_text"));
        // setEmptyView only switches visibility, so the blank view is also added to the frame
        // below.
        listView.setEmptyView(mBlankView);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onPick(mRows.get(position)));
        android.widget.FrameLayout root = new android.widget.FrameLayout(this);
        root.addView(listView);
        root.addView(mBlankView);
        setContentView(root);
        load();
    }

    private void load() {
        String[] keys = {"brand", "serie", "model"};
        // For example, level 2 reads serie_api, serie_show_total and extra_serie_param.
        String key = keys[mLevel - 1];
        Map<String, Object> params = new HashMap<>();
        // Extra params go in first, so a pbid or psid among them is overwritten by the parent that
        // was picked.
        putExtraParams(params, getIntent().getStringExtra("extra_" + key + "_param"));
        if (mLevel == 2) {
            params.put("pbid", mResult.getPbId());
        } else if (mLevel == 3) {
            params.put("psid", mResult.getPsId());
        }
        String api = getIntent().getStringExtra(key + "_api");
        boolean showTotal = getIntent().getBooleanExtra(key + "_show_total", false);
        // Either callback ends in show, so a failed request still rebuilds the list, from a null
        // response.
        McgjHttpRequestWithYilu.postFormEncryptJson(api, params, s -> show(String.valueOf(s), showTotal),
                throwable -> show(null, showTotal));
    }

    private static void putExtraParams(Map<String, Object> params, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String name = it.next();
                params.put(name, object.opt(name));
            }
        } catch (Exception ignored) {
        }
    }

    /** Rows are {id, name, code}; a "不限" row (empty id) comes first when the level shows a total. */
    private void show(String response, boolean showTotal) {
        mRows.clear();
        if (showTotal) {
            mRows.add(new String[]{"", "不限", ""});
        }
        try {
            JSONObject object = new JSONObject(response);
            JSONArray groups = object.optJSONArray("data");
            // Rows are read only when error is 200; any other code or a missing data array gives
            // no server rows.
            for (int i = 0; object.optInt("error") == 200 && groups != null && i < groups.length(); i++) {
                JSONArray items = groups.getJSONObject(i).optJSONArray("l");
                for (int j = 0; items != null && j < items.length(); j++) {
                    JSONObject item = items.getJSONObject(j);
                    // Each value falls back across the key names the levels use: id from pbid,
                    // then id, then mid; name from name, then t, then sname; if all are missing
                    // the result is an empty string.
                    String id = item.optString("pbid", item.optString("id", item.optString("mid")));
                    String name = item.optString("name", item.optString("t", item.optString("sname")));
                    mRows.add(new String[]{id, name, item.optString("code")});
                }
            }
        } catch (Exception ignored) {
            // An unreadable answer leaves only the fixed rows.
        }
        mAdapter.clear();
        for (String[] row : mRows) {
            mAdapter.add(row[1]);
        }
        // Shown only when there are no rows at all, so a level with the total row never shows the
        // blank text.
        mBlankView.setVisibility(mRows.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    private void onPick(String[] row) {
        boolean total = TextUtils.isEmpty(row[0]);
        String name = total ? null : row[1];
        String id = total ? null : row[0];
        String code = total ? null : row[2];
        if (mLevel == 1) {
            mResult.setPbId(id);
            mResult.setPbName(name);
            mResult.setBrandCode(code);
        } else if (mLevel == 2) {
            mResult.setPsId(id);
            mResult.setPsName(name);
            mResult.setSerieCode(code);
        } else {
            mResult.setPmId(id);
            mResult.setPmName(name);
            mResult.setModelCode(code);
        }
        // "不限" ends the cascade at this level.
        if (!total && mLevel < getIntent().getIntExtra("selector_level", 3)) {
            // For example, with selector_level 2 a brand pick loads the series, and a series pick
            // returns because 2 is not below 2.
            mLevel++;
            mRows.clear();
            mAdapter.clear();
            load();
            return;
        }
        // Levels not reached, or ended with the total row, stay null in the result.
        setResult(RESULT_OK, new Intent().putExtra("select_result", mResult));
        finish();
    }
}
