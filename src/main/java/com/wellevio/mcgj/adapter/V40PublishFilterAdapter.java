/*
 * Group positions each inflate a row whose nested ListView is fed by V40PublishFilterListAdapter
 * over that group's items, and the position equal to listData.size() gets the footer layout. Each
 * getView call inflates a new view rather than using convertView, and a new click listener is
 * attached to every nested list.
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
import com.wellevio.mcgj.common.V40ObvaVo168Activity;

import java.util.List;
import java.util.Map;

/**
 * Outer list of titled filter groups with nested ListViews and a trailing footer. Nested clicks go
 * to the host V40ObvaVo168Activity.
 */
@SuppressLint("InflateParams")
public class V40PublishFilterAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<V40SimpeGroupItemHaveTitle> listData;

    public V40PublishFilterAdapter(Context ctx, List<V40SimpeGroupItemHaveTitle> list1Data) {
        context = ctx;
        mInflater = LayoutInflater.from(ctx);
        listData = list1Data;
    }

    @Override
    public int getCount() {
        // One more than the group count to hold the footer; with 2 groups, position 2 is the
        // footer.
        return listData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the group at a group position; the footer position lies past the end of
        // listData.
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Outer rows are disabled, so clicks are handled only inside the nested lists.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The footer carries no data and gets no nested list.
        if (position == listData.size()) {
            view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        } else {
            view = mInflater.inflate(R.layout.base_list_items_list_tag, null);
            V40SimpeGroupItemHaveTitle groupItem = listData.get(position);
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(groupItem.getTitle());
            V40PublishFilterListAdapter adapter = new V40PublishFilterListAdapter(context, groupItem.getListData());
            ListView list1 = (ListView) view.findViewById(R.id.itemList);
            list1.setAdapter(adapter);
            // Each nested list gets its own listener, which forwards the tapped row's tag to the
            // host activity.
            list1.setOnItemClickListener(new List1OnItemClickListener());
        }
        return view;
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // The tag must be a Map<String, String>. The context must be a V40ObvaVo168Activity,
            // or the cast throws.
            @SuppressWarnings("unchecked")
            Map<String, String> tag = (Map<String, String>) v.getTag();
            ((V40ObvaVo168Activity) context).clickListItem(tag);
        }
    }
}
