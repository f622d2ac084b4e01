/*
 * Builds the list of icon-and-title entries for a car choice screen. productSpecialCarData pairs
 * two drawable resources with two titles by index and hands them to fillData, which wraps each
 * pair in a new SimpleItem.
 */
package com.lanvitor.android.sdk.library.poster.model.carchoice.carentry;

import com.lanvitor.android.sdk.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：简单的每一项<p>
 */
public class SimpleItem {
    private int mIcon;
    private String mTitle;

    public static List<SimpleItem> productSpecialCarData() {
        final int[] icons = new int[]{
                R.drawable.creative_poster_choice_used_car_icon,
                R.drawable.creative_poster_choice_tangeche_car_icon
        };
        final String[] titles = new String[]{"选择在库车", "选择弹个车新车"};
        return fillData(icons, titles);
    }

    private static List<SimpleItem> fillData(int[] icons, String[] titles) {
        ArrayList<SimpleItem> list = new ArrayList<>();
        // The loop is bounded by icons.length, so titles must have at least as many entries or
        // indexing throws ArrayIndexOutOfBoundsException; both arrays here hold two.
        for (int i = 0; i < icons.length; i++) {
            SimpleItem si = new SimpleItem();
            si.setIcon(icons[i]);
            si.setTitle(titles[i]);
            list.add(si);
        }
        return list;
    }

    public int getIcon() {
        return mIcon;
    }

    public void setIcon(int icon) {
        mIcon = icon;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
