/*
 * Hosts a TabSwitchView inside a horizontal scroll view and forwards the setup calls to it. When a
 * tab is chosen, it first notifies the caller's listener and then scrolls so the chosen tab is
 * centred where possible.
 */
package com.lanvitor.android.sdk.library.poster.widget.copydialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import java.util.List;

public class ScrollableTabSwitchView extends HorizontalScrollView {
    private TabSwitchView mTabSwitchView;

    public ScrollableTabSwitchView(Context context) {
        super(context);
        initView();
    }

    public ScrollableTabSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScrollableTabSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The inner view is created here, so every constructor path has it before the forwarding
     * methods run.
     */
    private void initView() {
        mTabSwitchView = new TabSwitchView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mTabSwitchView,params);
    }

    public void setTabItems(List<TabSwitchView.TabItem> tabItems) {
        mTabSwitchView.setTabItems(tabItems);
    }

    @SuppressWarnings("unchecked")
    public void setOnChooseListener(final TabSwitchView.OnChooseListener listener) {
        // Wraps the caller's listener so the scroll follows every choice, including the first tab
        // chosen automatically when items are set.
        mTabSwitchView.setOnChooseListener(new TabSwitchView.OnChooseListener() {
            @Override
            public void onChoose(TabSwitchView.TabItem item) {
                if (listener != null) {
                    listener.onChoose(item);
                }
                View view = item.getBindView();
                // Scroll position that centres the tab: a tab at x 500 and width 100 in a 400 px
                // scroller gives 500 − 150 = 350; a negative result near the start is clamped to
                // 0.
                int dstX = (int) (view.getX() - (getMeasuredWidth() - view.getWidth()) / 2);
                if (dstX >= 0) {
                    smoothScrollTo(dstX, 0);
                } else {
                    smoothScrollTo(0, 0);
                }
            }
        });
    }

    public void switchTo(String id) {
        mTabSwitchView.switchTo(id);
    }
}
