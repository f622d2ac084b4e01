/*
 * Backs an outer list whose rows each show a group title above a nested ListView of that group's
 * entries, followed by one footer row. getView builds each group row from scratch and hands the
 * group's child list to a V40PublishFilterListAdapter. It also attaches a click listener that
 * passes the tapped child's tag data to the hosting activity. The outer rows themselves are not
 * selectable, so taps are handled only inside the nested lists.
 */
package com.wellevio.mcgj.adapter;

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

public class V40SimpleListGroupForIndexAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<V40SimpeGroupItemHaveTitle> listData;


    public V40SimpleListGroupForIndexAdapter(Context context, List<V40SimpeGroupItemHaveTitle> listData) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    public int getCount() {
        // One slot beyond the groups is reserved for the footer; with 3 groups the count is 4, and
        // position 3 is the footer.
        return listData.size() + 1;
    }

    public Object getItem(int position) {
        return listData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Every outer row, the footer included, reports itself as disabled, so clicks are left to each
     * nested list.
     */
    public boolean isEnabled(int position) {

        return false;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        //每个listItem包含一个标题和一个子List
        View convertView2;

        // The position equal to listData.size() is the extra footer slot counted by getCount, so
        // the footer layout is returned before any group lookup.
        if (position == listData.size()) {
            // return no more data
            convertView2 = mInflater.inflate(R.layout.base_list_items_footer_80, null);
            return convertView2;
        }

        // convertView is never reused, so each call inflates a new row and builds a new nested
        // adapter for it.
        convertView2 = mInflater.inflate(R.layout.base_list_items_list_tag, null);

        V40SimpeGroupItemHaveTitle item = listData.get(position);

        TextView itemContent = (TextView) convertView2.findViewById(R.id.itemContent);
        itemContent.setText(item.getTitle());

        // An empty title hides the header, so that group shows only its list.
        if (item.getTitle().equals("")) {
            itemContent.setVisibility(View.GONE);
        }

        V40PublishFilterListAdapter adapter = new V40PublishFilterListAdapter(context, item.getListData());

        ListView list1 = (ListView) convertView2.findViewById(R.id.itemList);
        list1.setAdapter(adapter);

        // Each nested list gets its own listener instance, which reads the clicked child view's
        // tag rather than the adapter's data.
        list1.setOnItemClickListener(new List1OnItemClickListener());

        return convertView2;

    }


    /**
     * The clicked child's data is read from its view tag, so the inner adapter must set a
     * Map<String, String> tag on each item view. The context must be a ObvaVo168BaseActivity, or
     * the cast throws.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * position and id are not used; only the view's tag reaches clickListItem.
         */
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            //获得data
            Map<String, String> item = (Map<String, String>) view.getTag();
            ((ObvaVo168BaseActivity) context).clickListItem(item);
        }

    }

}
