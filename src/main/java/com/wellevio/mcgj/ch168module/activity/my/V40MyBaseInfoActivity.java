/*
 * A base page for one profile entry. Subclasses call showInfo after super.onCreate, because
 * showInfo uses the views found there.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;

/**
 * A profile entry shown on its own page: a title, the entry's "content" drawn in its "color"
 * ("#rrggbb", as the profile list draws it) and a tip below.
 */
public abstract class V40MyBaseInfoActivity extends V40ObvaVo168Activity {

    protected TextView infoContent;
    protected TextView infoTips;
    protected TextView infoAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_v40_my_base_info_layout);
        showBackButton();
        infoContent = findViewById(R.id.tv_info_content);
        infoTips = findViewById(R.id.tv_info_tips);
        infoAction = findViewById(R.id.tv_info_action);
        String color = getIntent().getStringExtra("color");
        if (!TextUtils.isEmpty(color)) {
            try {
                // Color.parseColor throws IllegalArgumentException for a colour it cannot read;
                // that is only logged, and the text keeps the layout's colour.
                infoContent.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The title is set on the title bar and also as the page's heading.
     */
    protected void showInfo(String title, String content, String tips) {
        showTitle(title);
        ((TextView) findViewById(R.id.tv_info_title)).setText(title);
        infoContent.setText(content);
        infoTips.setText(tips);
    }
}
