/*
 * Runs the second step of the colour pick. It receives the exterior colour and the inside-colour
 * JSON from the first step and lists those colours with a custom-entry row. Picking a row, or
 * typing a colour on the custom-entry screen, puts both colours on the launching intent and
 * returns RESULT_OK. The first step then hands that pair back to its own caller.
 */
package com.wellevio.mcgj.carmode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.wellevio.mcgj.CustomActivity;
import com.wellevio.mcgj.adapter.SimpleListWithCustom2Adapter;
import com.wellevio.mcgj.common.BaseListViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MenDianPublishCarPickInsideColorActivity extends BaseListViewActivity {

    private Intent intent;

    /**
     * JSON array text of inside colours, passed by the exterior-colour step and parsed once in
     * onCreate.
     */
    private String insideColorJson;

    /**
     * The exterior colour chosen in the first step, carried through unchanged into the result.
     */
    private String color;

    @Override
    protected boolean canPullToRefresh() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        setResult(RESULT_CANCELED, intent);

        color = intent.getExtras().getString("color");
        insideColorJson = intent.getExtras().getString("insideColorJson");

        setContentViewAndInitTitle("选择内饰颜色", true);

        mListView.setDividerHeight(0);

        try {

            // Rows are built as in the exterior list: each inside colour as a "color" row, then a
            // separator, the custom row marked "1" and a footer. A parse failure leaves the list
            // without an adapter.
            JSONArray insideColorList = new JSONArray(insideColorJson);

            List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

            for (int i = 0; i < insideColorList.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("c", "color");
                map.put("t", insideColorList.getString(i));
                dataList.add(map);
            }

            Map<String, String> map = new HashMap<String, String>();
            map.put("c", "sep");
            dataList.add(map);

            map = new HashMap<String, String>();
            map.put("c", "1");
            map.put("t", "自定义内饰颜色");
            dataList.add(map);

            map = new HashMap<String, String>();
            map.put("c", "footer");
            dataList.add(map);

            SimpleListWithCustom2Adapter adapter = new SimpleListWithCustom2Adapter(MenDianPublishCarPickInsideColorActivity.this, dataList);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new List1OnItemClickListener());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            // A tag of "1" opens the free-text screen with a "count" extra of 10, and any other
            // tag is taken as the inside colour.
            String tag = (String) v.getTag();
            if (tag.equals("1")) {
                Intent intent = new Intent(MenDianPublishCarPickInsideColorActivity.this, CustomActivity.class);
                intent.putExtra("title", "内饰颜色");
                intent.putExtra("hint", "请输入自定义内饰颜色");
                intent.putExtra("count", 10);
                startActivityForResult(intent, 1);
            } else {
                toNext(tag);
            }
        }
    }

    /**
     * Both colours are written onto the launching intent, so the first step reads the exterior
     * colour from this result and not from its own state.
     */
    private void toNext(String insideColor) {

        intent.putExtra("color", color);
        intent.putExtra("insideColor", insideColor);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1, the custom-text screen, is handled. Its "content" text becomes the
        // inside colour, and a cancelled entry leaves this list open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                toNext(data.getExtras().getString("content"));
            }
        }
    }
}
