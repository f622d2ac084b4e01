/*
 * Renders the flat city list of the city-picker screen from a list of string maps, choosing a row
 * layout by each map's "tag" value: "sep" and "sep1" give separator rows that cannot be clicked,
 * and any other tag gives a titled row with an arrow. The host activity calls setSelectItem and
 * then redraws the list, so the selected row's title turns blue and every other title turns gray.
 * Each row view carries its map as its tag, which is how click listeners read the row's data.
 */
package com.wellevio.mcgj.activity.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;

import java.util.List;
import java.util.Map;

/**
 * 城市选择列表适配器
 */
public class V40CommonFilterOneOtherAdapter extends BaseAdapter {
    private RelativeLayout.LayoutParams params;
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    private String key;
    private Context context;
    /**
     * Position of the highlighted row; -1 matches no position, so nothing is highlighted until
     * setSelectItem is called.
     */
    private int selectItem = -1;

    public V40CommonFilterOneOtherAdapter(Context context, List<Map<String, String>> dataList, String key) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
        this.key = key;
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
        // Every map must contain a "tag" entry, because a missing one makes equals throw a
        // NullPointerException here and in getView.
        return !dataList.get(position).get("tag").equals("sep") && !dataList.get(position).get("tag").equals("sep1");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        Map<String, String> data = dataList.get(position);
        if (data.get("tag").equals("sep")) {
            itemView = mInflater.inflate(R.layout.v40_base_list_items_tag_22, null);
        } else if (data.get("tag").equals("sep1")) {
            itemView = mInflater.inflate(R.layout.v40_base_list_items_sep_10, null);
        } else {
            itemView = mInflater.inflate(R.layout.v40_common_slide_list_items_44dp, null);

            // Every ordinary row shows the arrow, hides line1 and shows line2, whatever its
            // position.
            itemView.findViewById(R.id.nextStep).setVisibility(View.VISIBLE);

            TextView title = (TextView) itemView.findViewById(R.id.itemContent);
            title.setText(data.get("name"));
            TextView line1 = (TextView) itemView.findViewById(R.id.line1);
            TextView line2 = (TextView) itemView.findViewById(R.id.line2);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);

            // With selectItem 3, only the row at position 3 gets the blue color; rows 0 to 2 and 4
            // onward stay gray.
            if (selectItem == position) {
                title.setTextColor(itemView.getResources().getColorStateList(R.color.base_font_blue));
            } else
                title.setTextColor(itemView.getResources().getColorStateList(R.color.base_font_gray));
        }
        // Separator rows and ordinary rows both carry their source map, which
        // List1OnItemClickListener in the city activity reads back through view.getTag().
        itemView.setTag(data);
        return itemView;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
