/*
 * Serves as a pull-to-refresh header that hosts an inflated layout with a tip label and a
 * NiuProgressBar, and reacts to PtrFrameLayout callbacks. While the user pulls, onUIPositionChange
 * turns the pull percentage into bar progress. Prepare shows a random tip and opens the container,
 * begin switches to the refreshing state, complete collapses the container, and reset returns to
 * normal. mState guards setState so each real transition reconfigures the bar once.
 */
package com.lanvitor.widgets.niuxlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class NiuXListViewHeader extends LinearLayout implements PtrUIHandler {

    private LinearLayout mContainer;
    /**
     * 0:正常
     * 1：准备下拉刷新
     * 2：正在刷新
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;
    private TextView tv_tip;
    private NiuProgressBar niu_progress;
    private int mState = STATE_NORMAL;
    /**
     * Defaults to DefaultPullToRefreshTips and can be replaced through setRefreshTips; it is read
     * only in onUIRefreshPrepare, so a replacement takes effect on the next pull.
     */
    private RefreshTips refreshTips = new DefaultPullToRefreshTips();

    public NiuXListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public NiuXListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The container starts at height 0, so the header stays collapsed until setVisiableHeight
        // gives it room.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.ad_niuxlistview_header, null);
        tv_tip = (TextView) mContainer.findViewById(R.id.tv_tip);
        niu_progress = (NiuProgressBar) mContainer.findViewById(R.id.niu_progress);
        addView(mContainer, lp);
        // Bottom gravity keeps the container against the bottom edge, next to the list content, as
        // the header area grows.
        setGravity(Gravity.BOTTOM);
    }

    public void setHintTextViewColor(int color) {
        tv_tip.setTextColor(color);
    }

    public void setState(int state) {
        // Repeated calls with the current state do nothing, so re-entering READY does not force
        // the bar back to 100 after later setProgress calls.
        if (state == mState) return;

        if (state == STATE_REFRESHING) {
            // Refreshing uses bar mode 2 and every other state uses mode 1; only READY also fills
            // the progress to 100.
            niu_progress.setMode(2);
        } else {
            niu_progress.setMode(1);
            if (state == STATE_READY) {
                niu_progress.setProgress(100);
            }
        }

        mState = state;
    }

    public void setRefreshTips(RefreshTips refreshTips) {
        this.refreshTips = refreshTips;
    }

    public void setProgress(int progress) {
        niu_progress.setProgress(progress);
    }

    public void setHintText(String text) {
        tv_tip.setText(text);
    }

    public int getVisiableHeight() {
        return mContainer.getHeight();
    }

    public void setVisiableHeight(int height) {
        // Negative heights are clamped to 0, so callers can pass a raw drag offset.
        if (height < 0)
            height = 0;

        // This cast holds because initView added the container with LinearLayout.LayoutParams.
        LayoutParams lp = (LinearLayout.LayoutParams) mContainer
                .getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        Log.v("fresh","reset");
        setState(STATE_NORMAL);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        Log.v("fresh","prepare");
        tv_tip.setText(refreshTips.getRandomTip());
        // Opens the container to a fixed 200 pixels, whatever the pull distance.
        setVisiableHeight(200);
        tv_tip.setTextColor(getResources().getColor(R.color.niuxlistview_base_black_1));
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        Log.v("fresh","begin");
        setState(STATE_REFRESHING);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        Log.v("fresh","complete");
        // Only collapses the container; the state stays REFRESHING until onUIReset sets it back to
        // NORMAL.
        setVisiableHeight(0);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        Log.v("fresh","change"+ptrIndicator.getCurrentPercent()+"-"+ptrIndicator.getHeaderHeight()+"-"+ptrIndicator.getCurrentPosY()+"-"+ptrIndicator.getOffsetY()+"-");
        // The int cast truncates, so a percent of 0.756 gives progress 75.
        setProgress((int) (ptrIndicator.getCurrentPercent()*100));
    }
}
