/*
 * Refresh header shown by McgjPullRefreshLayout: a vertical column with a McgjRefreshView spinner
 * on top and a fixed 12sp label below. It implements QMUI's refresh-view callbacks by passing
 * stop, doRefresh and onPull straight to the spinner, so all animation state lives there.
 */
package com.wellevio.mcgj.android.sdk.uikit.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wellevio.mcgj.android.sdk.uikit.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

public class McgjRefreshLayout extends LinearLayout implements QMUIPullRefreshLayout.IRefreshView {

    private McgjRefreshView mMcgjRefreshView;

    public McgjRefreshLayout(Context context) {
        super(context);
        setupView(context);
    }

    private void setupView(Context context) {
        mMcgjRefreshView = new McgjRefreshView(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Added before the label so the spinner sits above it in the vertical order.
        addView(mMcgjRefreshView);
        TextView text = new TextView(context);
        text.setText("下拉刷新");
        text.setTextColor(ContextCompat.getColor(context, R.color.ui_base_pull_refresh_text_view_B0B1B8));
        text.setTextSize(12);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 3dp above and 6dp below the label, converted to pixels for the current density.
        textLayoutParams.setMargins(0, QMUIDisplayHelper.dp2px(context, 3), 0, QMUIDisplayHelper.dp2px(context, 6));
        text.setLayoutParams(textLayoutParams);
        addView(text);
    }

    /**
     * The label is set once during setup and does not change between the pulling, refreshing and
     * stopped states.
     */
    @Override
    public void stop() {
        mMcgjRefreshView.stop();
    }

    @Override
    public void doRefresh() {
        mMcgjRefreshView.doRefresh();
    }

    @Override
    public void onPull(int currentOffset, int refreshOffset, int pullAngle) {
        mMcgjRefreshView.onPull(currentOffset, refreshOffset, pullAngle);
    }

}
