/*
 * Supplies the rows of a list of account-closing reasons from a list of string maps. Each row
 * shows the map's "value", and its check icon is set by comparing the map's "key" with the
 * reasonType fixed at construction. Recycled views are reused, so every call to getView sets the
 * text, the icon and the tag again. Because reasonType is final, showing a different choice means
 * building a new adapter.
 */
package com.wellevio.mcgj.ch168module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.R;

import java.util.List;
import java.util.Map;

/**
 * The reasons for closing the account, one row per map ("key", "value"); the row whose key is the
 * chosen reasonType is checked. Every row view carries its map as tag.
 */
public class CancelInfoReasonAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied: after the caller edits this list it must call
     * notifyDataSetChanged so that getCount and getView agree.
     */
    private final List<Map<String, String>> dataList;
    private final String reasonType;
    private final LayoutInflater inflater;

    public CancelInfoReasonAdapter(Context context, List<Map<String, String>> dataList, String reasonType) {
        this.dataList = dataList;
        this.reasonType = reasonType;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, String> item = dataList.get(position);
        // A recycled view keeps the state of its previous row; the text, icon and tag set below
        // overwrite all of it.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.tk_my_check_items, parent, false);
        ((TextView) view.findViewById(R.id.itemContent)).setText(item.get("value"));
        // A null key never matches, and a null reasonType matches nothing; for example, key "2"
        // with reasonType "2" is drawn selected.
        boolean selected = item.get("key") != null && item.get("key").equals(reasonType);
        ((ImageView) view.findViewById(R.id.itemSelect)).setImageResource(
                selected ? R.drawable.icon_batch_selected : R.drawable.icon_batch_unselected);
        // The click handler reads the chosen map back from this tag.
        view.setTag(item);
        return view;
    }
}
