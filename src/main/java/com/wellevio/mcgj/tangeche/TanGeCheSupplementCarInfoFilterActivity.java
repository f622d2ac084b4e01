/*
 * Shows a fixed list chosen by the type extra, 1 for emission standards and 2 for seat counts, and
 * returns the name of the tapped entry. TanGeCheSupplementCarInfoActivity opens it for requests 20
 * and 21 and reads the "standard" or "loadNum" extra from the result. The title is set only after
 * the lists are built, because it depends on type.
 */
package com.wellevio.mcgj.tangeche;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.wellevio.mcgj.adapter.CommonBeanAdapter;
import com.wellevio.mcgj.bean.CommonBean;
import com.wellevio.mcgj.common.BaseListViewActivity;

import java.util.ArrayList;

public class TanGeCheSupplementCarInfoFilterActivity extends BaseListViewActivity {

    /**
     * Only the list that matches type is filled; the other stays empty.
     */
    private ArrayList<CommonBean> paifang = new ArrayList<>();
    private ArrayList<CommonBean> hezai = new ArrayList<>();
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        type = getIntent().getIntExtra("type", 0);
        String title = "";
        CommonBeanAdapter commonBeanAdapter = null;
        // Any type other than 1 or 2 gives an empty title, no adapter and no click handler, so
        // nothing is ever returned.
        if (type == 1) {
            title = "排放标准";
            paifang.add(new CommonBean("国一", "1"));
            paifang.add(new CommonBean("国二", "2"));
            paifang.add(new CommonBean("国三", "3"));
            paifang.add(new CommonBean("国四", "4"));
            paifang.add(new CommonBean("国五", "5"));
            paifang.add(new CommonBean("国六", "6"));
            commonBeanAdapter = new CommonBeanAdapter(this, paifang);
        } else if (type == 2) {
            title = "核载人数";
            hezai.add(new CommonBean("两座", "1"));
            hezai.add(new CommonBean("三座", "2"));
            hezai.add(new CommonBean("四座", "3"));
            hezai.add(new CommonBean("五座", "4"));
            hezai.add(new CommonBean("六座", "5"));
            hezai.add(new CommonBean("七座", "6"));
            hezai.add(new CommonBean("八座", "7"));
            hezai.add(new CommonBean("八座以上", "8"));
            commonBeanAdapter = new CommonBeanAdapter(this, hezai);
        }
        setContentViewAndInitTitle(title, 0, 0, true);
        if (commonBeanAdapter != null) {
            mListView.setAdapter(commonBeanAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row id, cast to int, indexes the list, so the adapter's ids must equal
                    // list positions. A row with id -1 is ignored and the screen stays open. For
                    // example, id 2 with type 1 returns the third standard and then closes the
                    // screen.
                    if (-1 != id) {
                        if (type == 1) {
                            setResult(RESULT_OK, new Intent().putExtra("standard", paifang.get((int) id).getName()));
                        } else if (type == 2) {
                            setResult(RESULT_OK, new Intent().putExtra("loadNum", hezai.get((int) id).getName()));
                        }
                        finish();
                    }
                }
            });
        }
    }
}
