/*
 * Builds a two-level list. Each CommonItemHaveTitle becomes a row with a title and a nested
 * ListView backed by RegisterCityAdapter, and one footer row follows the groups. Outer rows are
 * disabled, so only the nested lists react to taps. A tap on a nested row passes that row's tag
 * map to the hosting activity's clickListItem, which requires the context to be an
 * ObvaVo168BaseActivity.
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

/**
 * 登录 省market
 */
public class RegisterProvinceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<CommonItemHaveTitle> listData;

    public RegisterProvinceAdapter(Context context, List<CommonItemHaveTitle> listData) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // The extra 1 is the footer. For example, three groups give four rows, and position 3 is
        // the footer.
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
        // Every outer row is disabled so the outer list never takes clicks or selection for
        // itself.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The position just past the last group is the footer. Rows are inflated fresh on every
        // call, so there is no recycling.
        if (position == listData.size()) {
            view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        } else {
            view = mInflater.inflate(R.layout.base_list_items_list_tag, null);
            CommonItemHaveTitle groupItem = listData.get(position);

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(groupItem.getTitle());

            // An empty title hides the title view, leaving only the nested list.
            if (groupItem.getTitle().equals("")) {
                itemContent.setVisibility(View.GONE);
            }

            // Each bind creates a new nested adapter and a new click listener for that group's
            // cities.
            RegisterCityAdapter adapter = new RegisterCityAdapter(context, groupItem.getListData());
            ListView list1 = (ListView) view.findViewById(R.id.itemList);
            list1.setAdapter(adapter);
            list1.setOnItemClickListener(new List1OnItemClickListener());
        }
        return view;
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // The tapped city row must carry a Map<String, String> tag, and the context must be a
            // ObvaVo168BaseActivity, or the casts fail.
            @SuppressWarnings("unchecked")
            Map<String, String> tag = (Map<String, String>) v.getTag();
            ((ObvaVo168BaseActivity) context).clickListItem(tag);
        }
    }
}
