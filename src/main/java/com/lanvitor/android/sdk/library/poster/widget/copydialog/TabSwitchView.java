/*
 * Lays out tabs in a horizontal row and keeps one of them marked as selected. setTabItems creates
 * a view for each item, links item and view both ways and selects the first item. Clicks and
 * switchTo both go through onItemClick, which repaints every tab and then notifies the listener.
 * The listener must be set before setTabItems to hear about that first selection.
 */
package com.lanvitor.android.sdk.library.poster.widget.copydialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvitor.fengche.lib.baseview.utils.FCBaseDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class TabSwitchView extends LinearLayout {
    /**
     * Holds the caller's own list, which onItemClick and switchTo walk.
     */
    private List<TabItem> mTabItems = new ArrayList<>();

    private OnChooseListener mListener;
    private Context mContext;

    public TabSwitchView(Context context) {
        this(context, null);
    }

    public TabSwitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.mListener = listener;
    }

    /**
     * An empty list adds no views and selects nothing; otherwise the first item is selected and
     * the listener fires before this returns.
     */
    public void setTabItems(List<TabItem> tabItems) {
        this.mTabItems = tabItems;

        setOrientation(HORIZONTAL);
        for (TabItem tabItem : tabItems) {
            TabSwitchItemView itemView = new TabSwitchItemView(getContext());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabSwitchItemView tsiv = (TabSwitchItemView) v;
                    TabItem tabItem = tsiv.getTabItem();
                    onItemClick(tabItem);
                }
            });
            itemView.setTabItem(tabItem);
            // onItemClick reaches each view through this binding.
            tabItem.bindView(itemView);
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.leftMargin = FCBaseDisplayUtils.dpToPxInt(mContext, 8);
            params.rightMargin = FCBaseDisplayUtils.dpToPxInt(mContext, 8);
            addView(itemView, params);
        }

        if (tabItems.size() > 0) {
            onItemClick(tabItems.get(0));
        }
    }

    private void onItemClick(TabItem clickItem) {
        for (TabItem tabItem : mTabItems) {
            // Items are compared by identity, so only the clicked item's view shows as selected.
            tabItem.bindView.setChoose(tabItem == clickItem);
        }

        if (mListener != null) {
            mListener.onChoose(clickItem);
        }
    }

    /**
     * id must be non-null. The first item with an equal code is selected, and with no match the
     * selection stays as it is.
     */
    public void switchTo(String id) {
        for (TabItem tabItem : mTabItems) {
            if (id.equals(tabItem.getCode())) {
                onItemClick(tabItem);
                break;
            }
        }
    }

    public interface OnChooseListener<T> {
        void onChoose(TabItem<T> item);
    }

    /**
     * Pairs a code used for lookup and a display name with an optional payload, plus the view
     * created for it; that view is null until setTabItems binds it.
     */
    public static class TabItem<T> {
        private String code;
        private String name;
        private T extData;

        private TabSwitchItemView bindView;

        public TabItem(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public TabItem(String code, String name, T extData) {
            this.code = code;
            this.name = name;
            this.extData = extData;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public T getExtData() {
            return extData;
        }

        public void setExtData(T extData) {
            this.extData = extData;
        }

        public void bindView(TabSwitchItemView view) {
            this.bindView = view;
        }

        public TabSwitchItemView getBindView() {
            return bindView;
        }
    }
}
