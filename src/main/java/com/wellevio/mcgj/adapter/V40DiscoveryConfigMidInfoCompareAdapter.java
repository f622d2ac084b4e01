/*
 * Builds the outer list for the info comparison screen: a header row, one titled group per entry
 * with a nested ListView fed by V40DiscoveryConfigMidInfoCompareItemsAdapter, then a footer. The
 * header reads firstTitle, mname1 and mname2 from the host activity, so the context passed in must
 * be a V40MyConfigMidInfoCompareActivity or the constructor's cast throws ClassCastException.
 * Outer rows are disabled, and no click listener is set on the nested lists here.
 */
package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.V40MyConfigMidInfoCompareActivity;

import java.util.List;

@SuppressLint("InflateParams")
public class V40DiscoveryConfigMidInfoCompareAdapter extends BaseAdapter {

    /**
     * Host activity, kept for the header fields and as context for the nested adapters.
     */
    private V40MyConfigMidInfoCompareActivity exActivity;
    private LayoutInflater mInflater;
    private List<V40SimpeGroupItemHaveTitle> listData;

    public V40DiscoveryConfigMidInfoCompareAdapter(Context ctx, List<V40SimpeGroupItemHaveTitle> list1Data) {
        exActivity = (V40MyConfigMidInfoCompareActivity) ctx;
        mInflater = LayoutInflater.from(ctx);
        listData = list1Data;
    }

    @Override
    public int getCount() {
        // Header plus footer add two rows: with 3 groups, 0 is the header, 1 to 3 map to groups 0
        // to 2, and 4 is the footer.
        return listData.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // Header and footer have no backing group.
        if (position == 0 || position == listData.size() + 1) {
            return null;
        }
        return listData.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // All outer rows are disabled, so only the nested lists handle touches.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Header values are read when the row is bound, so the activity must set them before the
        // list draws.
        if (position == 0) {
            view = mInflater.inflate(R.layout.v40_discovery_config_mid_info_compare_items_mname, null);
            TextView firstTitle = (TextView) view.findViewById(R.id.firstTitle);
            firstTitle.setText(exActivity.firstTitle);
            TextView contentText = (TextView) view.findViewById(R.id.itemContent);
            contentText.setText(exActivity.mname1);
            TextView content2Text = (TextView) view.findViewById(R.id.itemContent2);
            content2Text.setText(exActivity.mname2);
        } else if (position == listData.size() + 1) {
            view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        } else {
            view = mInflater.inflate(R.layout.base_list_items_list_tag, null);
            // Shifted by one because position 0 is taken by the header.
            V40SimpeGroupItemHaveTitle groupItem = listData.get(position - 1);
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(groupItem.getTitle());
            V40DiscoveryConfigMidInfoCompareItemsAdapter adapter = new V40DiscoveryConfigMidInfoCompareItemsAdapter(exActivity, groupItem.getListData());
            ListView list1 = (ListView) view.findViewById(R.id.itemList);
            list1.setAdapter(adapter);
        }
        return view;
    }
}
