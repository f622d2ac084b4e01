/*
 * Builds its whole layout in code in the constructor. There is one row per entry in list order,
 * then a grey cancel row, all in a white vertical LinearLayout at the bottom of the window at full
 * width. Every row dismisses the dialog first. An entry row then looks up the listener at tap
 * time, so setOnListClickListener may be called after construction, and dispatches by the entry's
 * type. Other types, and taps with no listener, only close the sheet.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.realcar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A bottom sheet listing the installed map apps for navigation, with a cancel row. Tapping the
 * Baidu entry (type 0) or the Amap entry (type 1) closes the sheet and hands the entry to the
 * listener.
 */
public class BottomListDialog extends Dialog {

    /**
     * Rows are built once from this list, so changing it later does not change them; getData
     * returns this same list.
     */
    private final List<NavigationMapBean> data;
    private OnListClickListener onListClickListener;

    public BottomListDialog(Context context, List<NavigationMapBean> data) {
        super(context);
        this.data = data;
        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        for (final NavigationMapBean bean : data) {
            TextView row = row(context, bean.getName(), density);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (onListClickListener == null) {
                        return;
                    }
                    if (bean.getType() == 0) {
                        onListClickListener.onBaiduClick(bean);
                    } else if (bean.getType() == 1) {
                        onListClickListener.onGaodeClick(bean);
                    }
                }
            });
            root.addView(row);
        }
        TextView cancel = row(context, "取消", density);
        cancel.setTextColor(Color.parseColor("#999999"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        setContentView(root);
        // The window can be null; the gravity and full width are applied only when it exists.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    private TextView row(Context context, String text, float density) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(Color.parseColor("#333333"));
        // The row height is 50dp converted to pixels and truncated: at density 2.75 it is 137px.
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
        return row;
    }

    public List<NavigationMapBean> getData() {
        return data;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public BottomListDialog setOnListClickListener(OnListClickListener onListClickListener) {
        this.onListClickListener = onListClickListener;
        return this;
    }

    public interface OnListClickListener {
        void onBaiduClick(NavigationMapBean bdinfo);

        void onGaodeClick(NavigationMapBean gdinfo);
    }
}
