/*
 * Shows the import-type options passed in "modeArr" as a list and returns the tapped one. Each
 * entry's "k" and "v" are copied into a row map as "mode" and "name". Tapping a row puts "mode"
 * and "modename" into the incoming intent and finishes with RESULT_OK.
 */
package com.wellevio.android.sdk.chdeallib.common.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.adapter.V40SimpleListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V40FindCarPublishPickMidCustomSelectModeActivity extends BaseActivity {

    @Override
    protected void requestApi() {
    }

    private ListView list1;
    private List<Map<String,String>> modeArr;
    private Intent intent;

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_v40_base_list;
    }

    @Override
    public void initView(View view) {
        intent = this.getIntent();
        // An empty "mode" and RESULT_CANCELED are set before anything else, so leaving without
        // tapping returns cancel with mode "".
        intent.putExtra("mode","");
        modeArr = (List<Map<String,String>>) intent.getSerializableExtra("modeArr");
        this.setResult(RESULT_CANCELED, intent);
        setTitleTxt("选择进口类型");
        list1 = findViewById(R.id.list1);
        list1.setDividerHeight(0);
        List<Map<String,String>> list = new ArrayList<>();
        for(int i=0;i<modeArr.size();i++){
            Map<String,String> map = new HashMap<>();
            map.put("mode",modeArr.get(i).get("k"));
            map.put("name",modeArr.get(i).get("v"));
            // Every row starts with "show" set to "0".
            map.put("show","0");
            list.add(map);
        }
        V40SimpleListAdapter adapter = new V40SimpleListAdapter(this, list);
        list1.setAdapter(adapter);
        list1.setOnItemClickListener(new List1OnItemClickListener());

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            // The row's tag is read as its map, so the returned values are the "mode" and "name"
            // copied in initView.
            Map<String,String> map = (Map<String,String>)itemView.getTag();

            intent.putExtra("mode",map.get("mode"));
            intent.putExtra("modename",map.get("name"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
