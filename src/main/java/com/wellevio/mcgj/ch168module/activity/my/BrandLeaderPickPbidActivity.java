/*
 * Loads the brand list into two lists that share indexes, ids in pbids and labels in names. The
 * ListView in multiple choice mode shows the names and keeps the ticks. Saving walks those ticks
 * by index to build the id string. Loading fills and re-ticks the list, and save reads it back.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the brands the user leads ("品牌负责人" of the profile). The brands come from c=my,
 * m=brandAdminPbList ("l": entries with "pbid", "name" and "checked" 1 for a brand already led);
 * the ticked ones are saved with m=brandAdminPbSave as "pbids", joined by commas.
 */
public class BrandLeaderPickPbidActivity extends V40ObvaVo168Activity {

    /**
     * Row i of the list is pbids.get(i) and names.get(i); showData keeps the two lists the same
     * length.
     */
    private ListView listView;
    private final List<String> pbids = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    /**
     * The adapter is backed by names itself, so edits to that list show after
     * notifyDataSetChanged.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_base_list);
        showTitle("品牌负责人");
        showBackButton();
        listView = findViewById(R.id.list1);
        // Multiple choice mode makes the ListView keep a tick for each row, which getCheckedPbids
        // reads.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names);
        listView.setAdapter(adapter);
        showRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Loading starts only after the adapter is attached, because showData notifies it.
        loadData();
    }

    private void loadData() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "brandAdminPbList");
        NetCommonUtils.post("", params, new MyAjaxCallBackString(this) {
            @Override
            public void success(String json) {
                try {
                    // A missing "l" or bad JSON is only logged, and the list stays as it was,
                    // which is empty on the first load.
                    showData(new JSONObject(json).getJSONArray("l"));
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
                // The dialog is closed here before the base class handles the failure.
                hideLoadingDialog();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    void showData(JSONArray list) {
        // Both lists are cleared together so a reload replaces the rows instead of appending to
        // them.
        pbids.clear();
        names.clear();
        List<Integer> checked = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject brand = list.optJSONObject(i);
            // A null entry is skipped in both lists, so the indexes stay aligned.
            if (brand == null) {
                continue;
            }
            pbids.add(brand.optString("pbid"));
            names.add(brand.optString("name"));
            if (brand.optInt("checked") == 1) {
                // Takes the index of the brand just added: with entries A (checked 0) and B
                // (checked 1) the list holds [1].
                checked.add(pbids.size() - 1);
            }
        }
        adapter.notifyDataSetChanged();
        // Old ticks are cleared before the new ones are set, so a row from an earlier load cannot
        // stay ticked.
        listView.clearChoices();
        for (int position : checked) {
            listView.setItemChecked(position, true);
        }
    }

    /** The ticked brands' ids in list order, for example "3,7". */
    String getCheckedPbids() {
        StringBuilder builder = new StringBuilder();
        // With pbids [3, 5, 7] and rows 0 and 2 ticked, the result is "3,7"; with no row ticked it
        // is "".
        for (int i = 0; i < pbids.size(); i++) {
            if (listView.isItemChecked(i)) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(pbids.get(i));
            }
        }
        return builder.toString();
    }

    private void save() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "brandAdminPbSave");
        // When nothing is ticked, an empty "pbids" is sent.
        params.put("pbids", getCheckedPbids());
        NetCommonUtils.post("", params, new MyAjaxCallBackString(this) {
            @Override
            public void success(String json) {
                showToast("保存成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }
}
