/*
 * Builds rows of a storage address list from string maps, choosing each layout by the map's "tag"
 * and inflating a new view on every call. Separators, the footer and titles are not clickable,
 * while the add, address and editable address rows are. Each row view is tagged with its source
 * map, and the delete icon of editable rows carries the same map. The delete icon hands the
 * clicked view to the activity, which can use that tag to tell which entry to remove.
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
import com.wellevio.mcgj.stock.MenDianStockAddCarAddressActivity;

import java.util.List;
import java.util.Map;

public class MenDianStockAddCarAddressAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;

    public MenDianStockAddCarAddressAdapter(Context context, List<Map<String, String>> dataList) {
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns an empty string, so callers must read row data from the view tag or
        // dataList rather than from getItem.
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disables separators, the footer and title rows; every other tag is clickable, and each
        // map must have a non-null "tag".
        return !dataList.get(position).get("tag").equals("sep") && !dataList.get(position).get("tag").equals("footer") && !dataList.get(position).get("tag").equals("title");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Map<String, String> itemInfo = dataList.get(position);
        if (itemInfo.get("tag").equals("sep")) {
            // The passed-in convertView is replaced with a newly inflated view for every matched
            // tag.
            convertView = mInflater.inflate(R.layout.base_list_items_sep_10, null);
        } else if (itemInfo.get("tag").equals("footer")) {
            convertView = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        } else if (itemInfo.get("tag").equals("title")) {
            convertView = mInflater.inflate(R.layout.base_list_items_tagtitle, null);
            TextView itemContent = (TextView) convertView.findViewById(R.id.itemContent);
            itemContent.setText(itemInfo.get("content"));
        } else if (itemInfo.get("tag").equals("add")) {
            convertView = mInflater.inflate(R.layout.base_list_items_simple, null);
            TextView contentText = (TextView) convertView.findViewById(R.id.itemContent);
            contentText.setText(itemInfo.get("name"));
        } else if (itemInfo.get("tag").equals("carAddress")) {
            convertView = mInflater.inflate(R.layout.base_list_items_simple, null);
            TextView contentText = (TextView) convertView.findViewById(R.id.itemContent);
            contentText.setText(itemInfo.get("name"));
            ((ImageView)convertView.findViewById(R.id.nextStep)).setVisibility(View.GONE);
        } else if (itemInfo.get("tag").equals("editCarAddress")) {
            convertView = mInflater.inflate(R.layout.mendian_stock_addcar_address_items_edit, null);
            TextView contentText = (TextView) convertView.findViewById(R.id.itemContent);
            contentText.setText(itemInfo.get("name"));
            ImageView delIcon = (ImageView) convertView.findViewById(R.id.delIcon);
            // The icon carries the row's map so the activity's del handler can tell which address
            // was tapped.
            delIcon.setTag(itemInfo);
            delIcon.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    ((MenDianStockAddCarAddressActivity)context).del(view);
                }});
        }
        // Tagging the row with its map lets the list's click handler get the row data, since
        // getItem does not supply it.
        convertView.setTag(itemInfo);
        return convertView;
    }
}
