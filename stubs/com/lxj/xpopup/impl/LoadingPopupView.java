// Stand-in for XPopup 2.x (com.lxj.xpopup), not served by the registry here; own code written from its callers.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

/** A spinner with an optional title in the middle of the window. */
public class LoadingPopupView extends CenterPopupView {
    private CharSequence title;
    private TextView tv_title;

    public LoadingPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void addInnerContent() {
        super.addInnerContent();
        // The spinner and title are built in code here, where XPopup inflates its own loading
        // layout.
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(0xCC333333);
        box.addView(new ProgressBar(getContext()));
        tv_title = new TextView(getContext());
        tv_title.setTextColor(Color.WHITE);
        box.addView(tv_title);
        centerPopupContainer.addView(box);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        setup();
    }

    private void setup() {
        if (tv_title == null) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(GONE);
        } else {
            tv_title.setVisibility(VISIBLE);
            tv_title.setText(title);
        }
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        setup();
        return this;
    }
}
