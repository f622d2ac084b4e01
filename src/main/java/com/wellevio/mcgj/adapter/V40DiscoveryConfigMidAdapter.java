/*
 * Builds an outer list of titled groups, each row holding a nested ListView fed by
 * V40DiscoveryConfigMidItemsAdapter over that group's items, plus one footer row after the last
 * group. Outer rows are disabled, so taps act only inside the nested lists, and those pass the
 * tapped row's tag map to the host activity's clickListItem. Each getView call inflates a new view
 * and does not use convertView.
 */
package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class V40DiscoveryConfigMidAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<V40SimpeGroupItemHaveTitle> listData;

    public V40DiscoveryConfigMidAdapter(Context ctx, List<V40SimpeGroupItemHaveTitle> list1Data) {
        context = ctx;
        mInflater = LayoutInflater.from(ctx);
        listData = list1Data;
    }

    @Override
    public int getCount() {
        // One extra slot for the footer: with 3 groups, positions 0 to 2 are groups and 3 is the
        // footer.
        return listData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The footer position has no backing group, so it yields null.
        if (position == listData.size()) {
            return null;
        }
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every outer row is disabled, so the outer list takes no clicks or selection of its own.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The footer gets the fixed footer layout and no data.
        if (position == listData.size()) {
            view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        } else {
            view = mInflater.inflate(R.layout.base_list_items_list_tag, null);
            V40SimpeGroupItemHaveTitle groupItem = listData.get(position);
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(groupItem.getTitle());
            // An empty title hides the heading TextView; getTitle must not return null, since
            // equals is called on it.
            if (groupItem.getTitle().equals("")) {
                itemContent.setVisibility(View.GONE);
            }
            V40DiscoveryConfigMidItemsAdapter adapter = new V40DiscoveryConfigMidItemsAdapter(context, groupItem.getListData());
            ListView list1 = (ListView) view.findViewById(R.id.itemList);
            list1.setAdapter(adapter);
            // Each nested list gets its own listener, which passes taps to the host activity
            // through clickListItem.
            list1.setOnItemClickListener(new List1OnItemClickListener());
        }
        return view;
    }
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Each nested row's tag must be a Map<String, String>. The context must be a
            // ObvaVo168BaseActivity, or the cast throws ClassCastException.
            @SuppressWarnings("unchecked")
            Map<String, String> tag = (Map<String, String>) v.getTag();
            ((ObvaVo168BaseActivity) context).clickListItem(tag);
        }
    }
}
