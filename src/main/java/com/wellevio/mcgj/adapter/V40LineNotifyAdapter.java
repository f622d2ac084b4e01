/*
 * Shows a flat list of notification entries, one row per map. Each row takes its text from the
 * map's "title", "content" and "time" and shows a dot while the entry is unread. Every row is
 * enabled, and each row view carries its map as the tag.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.R;

import java.util.List;
import java.util.Map;

public class V40LineNotifyAdapter extends BaseAdapter {

    /**
     * infolater
     */
    private LayoutInflater mInflater;
    /**
     * dataList
     */
    private List<Map<String, String>> dataList;

    public V40LineNotifyAdapter(Context context, List<Map<String, String>> dataList) {
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }


    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public int getCount() {
        // One row per entry, with no separator rows.
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Map item = this.dataList.get(position);
        // A fresh view is inflated on every call, so the dot's visibility is always set from this
        // entry alone.
        convertView = mInflater.inflate(R.layout.v40_message_linenotify_items, null);
        TextView itemTitle = (TextView) convertView
                .findViewById(R.id.itemTitle);
        TextView itemContent = (TextView) convertView
                .findViewById(R.id.itemContent);
        TextView itemPdate = (TextView) convertView
                .findViewById(R.id.itemPdate);
        itemTitle.setText((String) item.get("title"));
        itemContent.setText((String) item.get("content"));
        itemPdate.setText((String) item.get("time"));

        TextView itemdot = convertView.findViewById(R.id.itemdot);


        // The dot shows only for isRead exactly "0"; calling equals on the literal means a missing
        // key hides the dot instead of throwing.
        if ("0".equals(item.get("isRead"))) {
            itemdot.setVisibility(View.VISIBLE);
        } else {
            itemdot.setVisibility(View.GONE);
        }
        // The entry's map is kept on the row so it can be read back from the view.
        convertView.setTag(item);
        return convertView;
    }
}
