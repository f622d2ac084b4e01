/*
 * Drives a ListView filter list from maps whose "tag" value picks the row kind: "sep" and "sep1"
 * separators, "zdy" and "info" rows, and default selectable rows labelled by "name". isEnabled and
 * getView read the same tag, so separators are not clickable and every other row is. Default rows
 * take their colour from two pieces of state: the selected position set through setSelectItem and
 * the reason string given at construction.
 */
package com.wellevio.android.sdk.chdeallib.deal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;

import java.util.List;
import java.util.Map;

public class CommonFilterOneAdapter extends android.widget.BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;

    private List<Map<String, String>> dataList;
    private RelativeLayout.LayoutParams params;
    /**
     * -1 matches no position, so until setSelectItem is called no row is blue because of
     * selection.
     */
    private int selectItem = -1;
    private String key;
    /**
     * Name of a row to highlight separately from the selection; may be null.
     */
    private String reason;

    public CommonFilterOneAdapter(Context context, List<Map<String, String>> dataList, String key, String reason) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
        this.key = key;
        this.reason = reason;
    }

    @Override
    public int getCount() {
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
    public boolean isEnabled(int position) {
        // Every map needs a non-null "tag"; a missing one throws NullPointerException here and in
        // getView.
        if (this.dataList.get(position).get("tag").equals("sep") || this.dataList.get(position).get("tag").equals("sep1")) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item;
        Map<String, String> map = this.dataList.get(position);
        if (map.get("tag").equals("sep")) {
            item = mInflater.inflate(R.layout.dealsdk_base_list_items_tag_22, null);
        } else if (map.get("tag").equals("sep1")) {
            item = mInflater.inflate(R.layout.dealsdk_base_list_items_sep_10, null);
        } else if (map.get("tag").equals("zdy")) {
            item = mInflater.inflate(R.layout.dealsdk_publish_common_fliter_next_items, null);
            TextView itemContent = (TextView) item.findViewById(R.id.itemContent);
            itemContent.setText(map.get("name"));
            TextView line1 = (TextView) item.findViewById(R.id.line1);
            TextView line2 = (TextView) item.findViewById(R.id.line2);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
            // zdy rows use a fixed gray and ignore both the selection and the reason.
            itemContent.setTextColor(Color.parseColor("#666666"));
        } else if (map.get("tag").equals("info")) {
            item = mInflater.inflate(R.layout.dealsdk_publish_common_fliter_info_items, null);
        } else {
            item = mInflater.inflate(R.layout.dealsdk_common_slide_list_items_44dp, null);
            TextView itemContent = item.findViewById(R.id.itemContent);
            itemContent.setText(map.get("name"));
            TextView line1 = (TextView) item.findViewById(R.id.line1);
            TextView line2 = (TextView) item.findViewById(R.id.line2);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
            // Example: with selectItem 2 and reason "A", row 2 named "B" is set blue here and the
            // else-if below leaves it blue, while row 0 named "A" is set gray here and turned blue
            // below, so both rows end up blue.
            if (this.selectItem == position) {
                itemContent.setTextColor(item.getResources().getColorStateList(R.color.dealsdk_base_font_blue));
            } else {
                itemContent.setTextColor(item.getResources().getColorStateList(R.color.dealsdk_base_font_gray));
            }
            // The row whose name equals reason turns blue. With a null reason only the selected
            // row is blue.
            if (this.reason != null && this.reason.equals(map.get("name"))) {
                itemContent.setTextColor(item.getResources().getColorStateList(R.color.dealsdk_base_font_blue));
            } else if (this.selectItem != position) {
                itemContent.setTextColor(item.getResources().getColorStateList(R.color.dealsdk_base_font_gray));
            }

        }
        // The row's source map travels with the view, so a click handler can read the chosen entry
        // from the clicked view.
        item.setTag(map);
        return item;
    }

    /**
     * Only stores the position; the new colour shows after the list is redrawn, for instance after
     * notifyDataSetChanged, which this method does not call.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
