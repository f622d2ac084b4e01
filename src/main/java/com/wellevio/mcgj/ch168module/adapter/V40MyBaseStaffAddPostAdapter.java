/*
 * Builds the rows for the job and role lists from maps whose "c" picks the layout. isEnabled uses
 * the same test, so gap and footer rows take no clicks while choice rows do. A new view is
 * inflated for every row, and the tag holds the map for the click handler.
 */
package com.wellevio.mcgj.ch168module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the job and role choices; each map's "c" picks the row: "sep" a gap, "footer" the end
 * space, anything else a choice showing its "t" text. Every row view carries its map as tag.
 */
public class V40MyBaseStaffAddPostAdapter extends BaseAdapter {

    /**
     * Read directly, not copied: after edits the caller must call notifyDataSetChanged.
     */
    private final List<Map<String, String>> dataList;
    private final LayoutInflater inflater;

    public V40MyBaseStaffAddPostAdapter(Context context, List<Map<String, String>> dataList) {
        this.dataList = dataList;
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
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // A null "c" counts as a choice row, so it is enabled.
        String c = dataList.get(position).get("c");
        return !"sep".equals(c) && !"footer".equals(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, String> item = dataList.get(position);
        String c = item.get("c");
        View view;
        // This test must stay in step with isEnabled, or a gap could become clickable.
        if ("sep".equals(c)) {
            view = inflater.inflate(R.layout.tk_base_list_items_sep_10, parent, false);
        } else if ("footer".equals(c)) {
            view = inflater.inflate(R.layout.tk_base_list_items_footer_80, parent, false);
        } else {
            view = inflater.inflate(R.layout.tk_more_items, parent, false);
            ((TextView) view.findViewById(R.id.itemContent)).setText(item.get("t"));
            // Each choice row shows its divider, whatever the layout's default visibility is.
            view.findViewById(R.id.line1).setVisibility(View.VISIBLE);
        }
        // Set on every kind of row, including the gap and footer rows.
        view.setTag(item);
        return view;
    }
}
