/*
 * Lets the user pick one item from a flat JSON array supplied in the "infoTypeList" extra, with no
 * network request. Each array element is shown as its own single-row group through
 * SimpleListGroupAdapter. The chosen id and name are returned on the launching intent with
 * RESULT_OK.
 */
package com.wellevio.mcgj.carmode;

import android.content.Intent;
import android.os.Bundle;

import com.wellevio.mcgj.adapter.SimpeGroupItem;
import com.wellevio.mcgj.adapter.SimpleListGroupAdapter;
import com.wellevio.mcgj.common.BaseListViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenDianPublishCarPickInfoType2Activity extends BaseListViewActivity {

    private Intent intent;

    @Override
    protected boolean canPullToRefresh() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        // Presetting a cancelled result means leaving without a pick reports RESULT_CANCELED.
        setResult(RESULT_CANCELED, intent);

        setContentViewAndInitTitle("选择车源类型", true);
        mListView.setDividerHeight(0);

        try {

            JSONArray arr = new JSONArray(intent.getExtras().getString("infoTypeList"));

            List<SimpeGroupItem> dataList = new ArrayList<SimpeGroupItem>();

            // Each element must be an object with "id" and "name". It becomes a one-row group with
            // a blank title and "show" set to "0". A parse failure leaves the list without an
            // adapter.
            for (int a = 0; a < arr.length(); a++) {

                List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();

                JSONObject jsonInfo = arr.getJSONObject(a);
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", jsonInfo.getString("id"));
                map.put("name", jsonInfo.getString("name"));
                map.put("show", "0");
                groupList.add(map);

                dataList.add(new SimpeGroupItem(" ", groupList));

            }

            SimpleListGroupAdapter adapter = new SimpleListGroupAdapter(this, dataList);
            mListView.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clickListItem(Map<String, String> tag) {
        super.clickListItem(tag);
        // The id arrives as text and must parse as an integer, or parseInt throws
        // NumberFormatException before any result is set.
        int selectId = Integer.parseInt(tag.get("id"));
        intent.putExtra("content", selectId);
        intent.putExtra("name", tag.get("name"));
        setResult(RESULT_OK, intent);
        finish();
    }

}
