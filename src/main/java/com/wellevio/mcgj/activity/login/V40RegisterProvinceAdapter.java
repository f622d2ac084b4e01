/*
 * Builds the outer list of the province screen: one row per group, each with a title header and a
 * nested ListView of that group's entries drawn by V40RegisterCityAdapter, followed by a single
 * footer row. The outer rows themselves are disabled. A tap on an inner entry becomes a call to
 * V40RegisterProvinceActivity.clickListItem with that entry's map.
 */
package com.wellevio.mcgj.activity.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.V40SimpeGroupItemHaveTitle;

import java.util.List;
import java.util.Map;

/**
 * 选择省份主体布局适配器
 */
public class V40RegisterProvinceAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<V40SimpeGroupItemHaveTitle> listData;
    /**
     * Must be a V40RegisterProvinceActivity, since the inner click listener casts it to one.
     */
    private Context context;

    public V40RegisterProvinceAdapter(Context context, List<V40SimpeGroupItemHaveTitle> listData) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // The extra row is the footer: with 5 groups getCount returns 6, and position 5 draws the
        // footer.
        return listData.size() + 1;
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
    public boolean isEnabled(int position) {
        // Disables every outer row, so only the nested lists handle clicks.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;

        if (position == listData.size()) {
            itemView = mInflater.inflate(R.layout.v40_common_list_items_footer_80, null);
            return itemView;
        } else {
            itemView = mInflater.inflate(R.layout.v40_common_list_items_list_tag_22, null);
        }

        V40SimpeGroupItemHaveTitle data = listData.get(position);

        TextView itemTitle = (TextView) itemView.findViewById(R.id.itemContent);
        itemTitle.setText(data.getTitle());

        // Each group needs a non-null title; a group with an empty title shows its entries without
        // a header.
        if (data.getTitle().equals("")) {
            itemTitle.setVisibility(View.GONE);
        }

        // A new inner adapter and listener are built from the group's own list each time the row
        // is drawn.
        V40RegisterCityAdapter adapter = new V40RegisterCityAdapter(context, data.getListData());
        ListView itemList = (ListView) itemView.findViewById(R.id.itemList);
        itemList.setAdapter(adapter);
        itemList.setOnItemClickListener(new List1OnItemClickListener());

        return itemView;
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The map is the tag that V40RegisterCityAdapter set on the tapped row.
            Map<String, String> item = (Map<String, String>) view.getTag();
            V40RegisterProvinceActivity activity = (V40RegisterProvinceActivity) context;
            activity.clickListItem(item);
        }

    }
}
