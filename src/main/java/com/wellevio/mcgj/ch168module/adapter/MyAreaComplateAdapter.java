/*
 * Builds the rows of the area choice from maps whose "tag" selects one of three layouts. An area
 * row's check state is found by comparing its "name" with the activity's selectName, which is read
 * afresh on each getView. After selectName changes, notifyDataSetChanged redraws the checks. A new
 * view is inflated for every row.
 */
package com.wellevio.mcgj.ch168module.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.my.MyAreaComplateActivity;

import java.util.List;
import java.util.Map;

/**
 * Rows of the area choice: "sep" shows the list's title, "list" one area (checked when its name is
 * the activity's selectName), "footer" closes the list. Every row view carries its map as tag.
 */
public class MyAreaComplateAdapter extends BaseAdapter {

    /**
     * Kept so getView can read selectName live; the adapter never writes to it.
     */
    private final MyAreaComplateActivity activity;
    private final List<Map<String, String>> dataList;
    private final LayoutInflater inflater;

    public MyAreaComplateAdapter(MyAreaComplateActivity activity, List<Map<String, String>> dataList) {
        this.activity = activity;
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(activity);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, String> item = dataList.get(position);
        // Any tag other than "sep" or "footer", null included, falls through to the area-row
        // layout.
        String tag = item.get("tag");
        View view;
        if ("sep".equals(tag)) {
            // convertView is ignored here: a view inflated for one kind of row is never refilled
            // as another.
            view = inflater.inflate(R.layout.tk_my_area_complate_title, parent, false);
            ((TextView) view.findViewById(R.id.itemTitle)).setText(item.get("title"));
        } else if ("footer".equals(tag)) {
            view = inflater.inflate(R.layout.tk_base_list_items_footer_80, parent, false);
        } else {
            view = inflater.inflate(R.layout.tk_my_check_items, parent, false);
            ((TextView) view.findViewById(R.id.itemContent)).setText(item.get("name"));
            // A null name is never checked; with selectName "Beijing", only the row whose name is
            // "Beijing" shows the selected icon.
            boolean selected = item.get("name") != null && item.get("name").equals(activity.selectName);
            ((ImageView) view.findViewById(R.id.itemSelect)).setImageResource(
                    selected ? R.drawable.icon_batch_selected : R.drawable.icon_batch_unselected);
        }
        // Header and footer rows carry their map too, so a click handler must check "tag" before
        // treating a row as an area.
        view.setTag(item);
        return view;
    }
}
