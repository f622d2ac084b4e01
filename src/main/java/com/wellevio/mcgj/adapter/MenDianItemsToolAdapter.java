/*
 * Turns a list of module maps into grid cells that each show an icon and a label. The map keys
 * used for the icon code and for the label are fixed per instance when it is built. getView reuses
 * convertView when one is given, and rebinds the icon, label and tag on every call. The icon comes
 * from IndexMenDianModuleDictionaryUtils.getIconDrawable, which takes the code value.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.utils.IndexMenDianModuleDictionaryUtils;

import java.util.List;
import java.util.Map;

/**
 * The store page's tool grid: each module's icon (from its "tag" code) and its "title". The row
 * view's tag is the module's map, which the grid's click listener reads.
 */
public class MenDianItemsToolAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> listData;
    private Context context;
    /**
     * codeKey names the map entry passed to the icon lookup, and titleKey names the entry shown as
     * the label.
     */
    private String codeKey, titleKey;

    public MenDianItemsToolAdapter(Context context, List<Map<String, String>> data) {
        this(context, data, "tag", "title");
    }

    /**
     * Package-private, so only classes in this package can choose other keys; the Guanli grid
     * passes "tag" and "content", and the Own grid passes "code" and "name".
     */
    MenDianItemsToolAdapter(Context context, List<Map<String, String>> data, String codeKey, String titleKey) {
        this.mInflater = LayoutInflater.from(context);
        this.listData = data;
        this.context = context;
        this.codeKey = codeKey;
        this.titleKey = titleKey;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : mInflater.inflate(R.layout.mendian_items_grid_item, parent, false);
        Map<String, String> item = listData.get(position);
        ((ImageView) v.findViewById(R.id.itemIcon)).setImageDrawable(IndexMenDianModuleDictionaryUtils.getIconDrawable(context, item.get(codeKey)));
        ((TextView) v.findViewById(R.id.itemTitle)).setText(item.get(titleKey));
        // The tag is reset on every bind, so a recycled cell never reports the module it showed
        // before.
        v.setTag(item);
        return v;
    }
}
