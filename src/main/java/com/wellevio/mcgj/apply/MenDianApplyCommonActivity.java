/*
 * Shows a list of options passed in as the "list" extra and returns the choice to the caller,
 * either as a single pick or as a multi-select confirmed with the OK icon. Each option map carries
 * "value", "text" and an "isOn" flag, and missing flags are set to "0". When type is "1", taps
 * toggle isOn and refresh MenDianApplyCommonAdapter. The "from" extra selects the shape of the
 * result. The incoming intent is reused as the result intent, except for "moreservice", which
 * builds a new one.
 */
package com.wellevio.mcgj.apply;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MenDianApplyCommonActivity extends V40ObvaVo168Activity {
    private View progressBar;
    private ListView list1;
    private MenDianApplyCommonAdapter adapter;
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    private String type;
    private String from;
    private String content;
    private Intent intent;
    private String id;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_popcar_companytype);
        intent = getIntent();
        // Taps toggle isOn in these maps in place, and the OK handler reads the flags back from
        // the same list.
        dataList = (ArrayList<Map<String, String>>) intent.getExtras().getSerializable("list");
        try {
            // Both selected extras are optional; only the text is passed to the adapter.
            content = intent.getExtras().getString("selected_text");
            id = intent.getExtras().getString("selected_id");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        type = intent.getExtras().getString("type");
        from = intent.getExtras().getString("from");
        // The result defaults to canceled with the incoming intent, so closing through
        // layout_finish or back reports canceled.
        setResult(RESULT_CANCELED, intent);

        // Every row gets an isOn value here, so the equals("1") checks below never read a missing
        // flag.
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.isEmpty(dataList.get(i).get("isOn"))) {
                dataList.get(i).put("isOn", "0");
            }
        }
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        RelativeLayout layout_finish = (RelativeLayout) findViewById(R.id.layout_finish);
        layout_finish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView itemOK = (ImageView) findViewById(R.id.itemOK);
        itemOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // from must be present whenever the OK icon can be tapped. "mainOperateType"
                // returns the checked values as contentIdList and their texts joined into one
                // string.
                if (from.equals("mainOperateType")) {

                    ArrayList<String> contentIdList = new ArrayList<>();
                    ArrayList<String> contentStrList = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).get("isOn").equals("1")) {
                            contentIdList.add(dataList.get(i).get("value"));
                            contentStrList.add(dataList.get(i).get("text"));
                        }
                    }
                    intent.putExtra("from", from);
                    intent.putExtra("contentIdList", contentIdList);
                    // For example, checked texts A and B give "[A, B]", which becomes "A, B" once
                    // the brackets are removed; with nothing checked the text is "". Brackets
                    // inside a text are removed as well.
                    intent.putExtra("text", contentStrList.toString().replace("[","")
                        .replace("]",""));
                    setResult(RESULT_OK, intent);
                    finish();
                }else if(from.equals("moreservice")){
                    // For each checked option whose text matches one of three labels, a matching
                    // flag extra is set to "1"; unchecked options and other texts add nothing, so
                    // the caller sees those extras as absent.
                    intent = new Intent();
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).get("isOn").equals("1")) {
                            switch (dataList.get(i).get("text")){
                                case "新零售":
                                    intent.putExtra("retail","1");
                                    break;
                                case "消费贷":
                                    intent.putExtra("spendLoan","1");
                                    break;
                                case "买车168":
                                    intent.putExtra("mc168","1");
                                    break;
                            }
                        }
                    }
                    intent.putExtra("from", from);
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    // Any other from value returns the checked values as pbrandList, with the text
                    // joined the same way as above.
                    ArrayList<String> pbrandList = new ArrayList<>();
                    ArrayList<String> pbrandStrList = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).get("isOn").equals("1")) {
                            pbrandList.add(dataList.get(i).get("value"));
                            pbrandStrList.add(dataList.get(i).get("text"));
                        }
                    }
                    intent.putExtra("from", from);
                    intent.putExtra("pbrandList", pbrandList);
                    intent.putExtra("text", pbrandStrList.toString().replace("[","")
                            .replace("]",""));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // The OK icon is shown only in multi-select mode; otherwise a tap on a row returns at
        // once.
        if (type.equals("1")) {
            itemOK.setVisibility(View.VISIBLE);
        }
        TextView itemTitle = (TextView) findViewById(R.id.itemTitle);
        itemTitle.setText(intent.getExtras().getString("title"));
        initView();
    }

    private void initView() {
        // The data is already in memory, so the spinner shown in onCreate is hidden as soon as the
        // list is built.
        progressBar.setVisibility(View.GONE);
        adapter = new MenDianApplyCommonAdapter(this, dataList, content);
        adapter.setType(type);
        list1.setAdapter(adapter);
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A single pick takes value and text from the clicked view's tag, while
                // multi-select toggles the flag by position in dataList.
                Map<String, String> tagMap = (Map<String, String>) view.getTag();
                if (type.equals("1")) {
                    if (dataList.get(position).get("isOn").equals("1")) {
                        dataList.get(position).put("isOn", "0");
                    } else {
                        dataList.get(position).put("isOn", "1");
                    }
                    // The toggle changes dataList directly, so the adapter is told to redraw the
                    // rows.
                    adapter.notifyDataSetChanged();
                } else {
                    intent.putExtra("from", from);
                    intent.putExtra("content", tagMap.get("value"));
                    intent.putExtra("text", tagMap.get("text"));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
