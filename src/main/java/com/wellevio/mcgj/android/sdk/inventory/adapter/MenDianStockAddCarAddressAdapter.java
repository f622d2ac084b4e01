/*
 * Renders a list of address-related rows from string maps, choosing the layout by each map's
 * "tag": separator, footer, title, add entry, plain address, or editable address with a delete
 * icon. Separator, footer and title rows are disabled, and every other tag is enabled. Each
 * returned row carries its map as the view tag. A delete tap is passed to the hosting
 * MenDianStockAddCarAddressActivity's del method.
 */
package com.wellevio.mcgj.android.sdk.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.inventory.ui.MenDianStockAddCarAddressActivity;

import java.util.List;
import java.util.Map;

public class MenDianStockAddCarAddressAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    private Context context;

    public MenDianStockAddCarAddressAdapter(Context context,
            List<Map<String, String>> listData) {
        this.mInflater = LayoutInflater.from(context);
        this.dataList = listData;
        this.context = context;
    }

    public int getCount() {
        return dataList.size();
    }

    public boolean isEnabled(int position) {
        // A map without a "tag" entry throws NullPointerException here.
        if (!dataList.get(position).get("tag").equals("sep") && !dataList.get(position).get("tag").equals("footer")&& !dataList.get(position).get("tag").equals("title")) {
            return true;
        } else {
            return false;
        }
    }

    public Object getItem(int position) {
        // Always returns an empty string. A row's data is reached through the map set as its view
        // tag in getView, or through the list.
        return "";
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new view on every call, and the branch is picked by the map's "tag". A tag that
     * matches no branch leaves convertView as it was passed in.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, String> map = dataList.get(position);
        if (map.get("tag").equals("sep")) {
            convertView = mInflater.inflate(R.layout.base_list_items_sep_10, null);
        } else if (map.get("tag").equals("footer")) {
            convertView = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        } else if (map.get("tag").equals("title")) {
            convertView = mInflater.inflate(R.layout.base_list_items_tagtitle, null);
            TextView itemContent = (TextView) convertView.findViewById(R.id.itemContent);
            itemContent.setText(map.get("content"));
        } else if (map.get("tag").equals("add")) {
            convertView = mInflater.inflate(R.layout.base_list_items_simple, null);
            TextView itemContent = (TextView) convertView.findViewById(R.id.itemContent);
            itemContent.setText(map.get("name"));
        }  else if (map.get("tag").equals("carAddress")) {
            convertView = mInflater.inflate(R.layout.base_list_items_simple, null);
            TextView itemContent = (TextView) convertView.findViewById(R.id.itemContent);
            itemContent.setText(map.get("name"));
            // Plain carAddress rows hide the arrow icon that "add" rows keep.
            ImageView icon = (ImageView) convertView.findViewById(R.id.nextStep);
            icon.setVisibility(View.GONE);
        } else if (map.get("tag").equals("editCarAddress")) {
            convertView = mInflater.inflate(R.layout.mendian_stock_addcar_address_items_edit, null);
            TextView itemContent = (TextView) convertView.findViewById(R.id.itemContent);
            itemContent.setText(map.get("name"));
            ImageView delIcon = (ImageView) convertView.findViewById(R.id.delIcon);
            // The delete icon carries the row's map as its tag, and that icon view is what del
            // receives.
            delIcon.setTag(map);
            delIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((MenDianStockAddCarAddressActivity) context).del(v);
                }
            });
        }
        // Every row gets its full map as the view tag, including separator and footer rows.
        convertView.setTag(map);
        return convertView;
    }

}
