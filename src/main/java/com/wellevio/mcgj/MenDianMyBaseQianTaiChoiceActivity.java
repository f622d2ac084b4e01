/*
 * Lets the user pick one of two choice screens and passes that screen's success back to this
 * screen's caller. onCreate sets the result to canceled, lists the two options and starts the
 * tapped option's screen for a result. onActivityResult finishes with RESULT_OK only when that
 * screen answers RESULT_OK under REQUEST_CHOICE.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.wellevio.mcgj.common.BaseListViewActivity;

/**
 * 设置前台展示：选择展示主营品牌还是主营车系，进入对应的选择页；选择页提交成功后带 RESULT_OK 返回。
 */
public class MenDianMyBaseQianTaiChoiceActivity extends BaseListViewActivity {
    private static final int REQUEST_CHOICE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("主营品牌/车系", true);
        // Set before anything else, so leaving with back, or after a choice screen that did not
        // succeed, reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new String[]{"展示主营品牌", "展示主营车系"}));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Class<?> target = position == 0 ? MenDianMyBaseQianTaiChoicePbActivity.class : MenDianMyBaseQianTaiChoicePsActivity.class;
                startActivityForResult(new Intent(MenDianMyBaseQianTaiChoiceActivity.this, target), REQUEST_CHOICE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOICE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
