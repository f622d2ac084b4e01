/*
 * Carries the share panel's channels and click handler from the share component to UIDelegate,
 * which builds one row per name.
 */
package com.lanvitor.android.webview.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生分享面板的内容: 各分享渠道的名称和图标, 以及点选后的处理
 */
public class ShareAdapterItem {

    private final List<String> names = new ArrayList<>();
    private final List<Integer> icons = new ArrayList<>();
    private OnShareItemClickListener listener;

    /**
     * Appends to both lists together, so a name and its icon share an index. UIDelegate reads
     * icons at each name's index, so adding to the returned lists directly could break that
     * pairing.
     */
    public ShareAdapterItem addChannel(String name, int iconRes) {
        names.add(name);
        icons.add(iconRes);
        return this;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getNames() {
        return names;
    }

    public List<Integer> getIcons() {
        return icons;
    }

    public OnShareItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnShareItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnShareItemClickListener {
        void onShareItemClick(int position);
    }
}
