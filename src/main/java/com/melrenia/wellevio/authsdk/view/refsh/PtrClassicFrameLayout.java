package com.melrenia.wellevio.authsdk.view.refsh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A PtrFrameLayout whose header is one line of text telling the pull's state.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private TextView mHeaderText;

    public PtrClassicFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        mHeaderText = new TextView(getContext());
        int padding = (int) (18 * getResources().getDisplayMetrics().density);
        mHeaderText.setPadding(0, padding, 0, padding);
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderText.setTextColor(Color.DKGRAY);
        mHeaderText.setText("下拉刷新");
        setHeaderView(mHeaderText);
    }

    @Override
    protected void onPositionChange(int offset, boolean overRefreshLine) {
        if (mHeaderText != null && !isRefreshing()) {
            mHeaderText.setText(overRefreshLine ? "释放刷新" : "下拉刷新");
        }
    }

    @Override
    protected void onRefreshStateChange(boolean refreshing) {
        if (mHeaderText != null) {
            mHeaderText.setText(refreshing ? "正在刷新..." : "下拉刷新");
        }
    }
}
