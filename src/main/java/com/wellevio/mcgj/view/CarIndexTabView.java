package com.wellevio.mcgj.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;

import java.util.List;
import java.util.Map;

/**
 * The home page's hot-show row: one tab a server entry, showing its title; a tap opens the entry's
 * router.
 */
public class CarIndexTabView extends LinearLayout {

    public CarIndexTabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * Each entry is a map as the server sent it (see HotShow); entries that are not maps are
     * skipped.
     */
    public void bind(List dataList) {
        removeAllViews();
        if (dataList == null) {
            return;
        }
        int padding = (int) (getResources().getDisplayMetrics().density * 12);
        for (Object item : dataList) {
            if (!(item instanceof Map)) {
                continue;
            }
            Map<?, ?> entry = (Map<?, ?>) item;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextColor(0xFF333333);
            Object title = entry.get("title");
            tab.setText(title == null ? "" : String.valueOf(title));
            final Object router = entry.get("router");
            tab.setOnClickListener(v -> {
                if (router != null && !TextUtils.isEmpty(String.valueOf(router))) {
                    Router.start(getContext(), String.valueOf(router));
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
