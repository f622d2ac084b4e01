package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;

import java.util.List;
import java.util.Map;

/**
 * The rows of one letter group of the V40 filter lists (brands and kin): the name, and the arrow where
 * "show" is "1"; each row carries its map as tag for the screen's clickListItem. Same rows as the
 * register city list.
 */
public class V40PublishFilterListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;

    public V40PublishFilterListAdapter(Context context, List<Map<String, String>> dataList) {
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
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
        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, so every row starts from the layout's defaults.
        View itemView = mInflater.inflate(R.layout.v40_common_list_items_next, null);

        Map<String, String> data = dataList.get(position);

        // The group adapter's click listener reads this tag back as the clicked item.
        itemView.setTag(data);
        //显示内容
        TextView title = (TextView) itemView.findViewById(R.id.itemTitle);
        title.setText(data.get("name"));

        //箭头
        ImageView nextStep = (ImageView) itemView.findViewById(R.id.nextStep);
        // Every row map must contain "show". A value of "1" shows the arrow and anything else
        // hides it.
        if (data.get("show").equals("1")) {
            nextStep.setVisibility(View.VISIBLE);
        } else {
            nextStep.setVisibility(View.GONE);
        }
        //最后一项显示底部线条
        if (position == dataList.size() - 1) {
            // Only the last row swaps line1 for line2. Other rows keep the layout's default lines.
            TextView line1 = (TextView) itemView.findViewById(R.id.line1);
            TextView line2 = (TextView) itemView.findViewById(R.id.line2);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
        }

        return itemView;
    }
}
