/*
 * Adapts a list of string maps to a pick list. A "tag" of "sep" marks a disabled spacer, and every
 * other entry shows its "name" value, blue at the position given to setSelectItem and gray
 * otherwise. Every map must contain a "tag" key, because isEnabled and getView both call equals on
 * its value.
 */
package com.wellevio.mcgj.adapter;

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

public class CommonPickAdapter extends BaseAdapter {
    private RelativeLayout.LayoutParams params;
    private LayoutInflater  mInflater;
    private Context context;
    private List<Map<String, String>> dataList;
    /**
     * -1 means no selection, because no position matches it.
     */
    private int selectItem = -1;

    public CommonPickAdapter(Context context, List<Map<String, String>> dataList) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
    }

    public int getCount() {
        return this.dataList.size();
    }

    public Object getItem(int position) {
        return this.dataList.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public boolean isEnabled(int position) {
        Map<String, String> itemInfo = dataList.get(position);
        if(itemInfo.get("tag").equals("sep")) {
            return false;
        }
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated for each row and convertView is ignored, so spacer and entry rows
        // never share a recycled layout.
        View view = null;
        Map<String, String> itemInfo = dataList.get(position);
        if(itemInfo.get("tag").equals("sep")) {
            view = this.mInflater.inflate(R.layout.base_list_items_sep_10, null);
        }else {
            view = this.mInflater.inflate(R.layout.base_list_items_selected, null);
            TextView tvUserName = (TextView)view.findViewById(R.id.itemTitle);
            tvUserName.setText((String)itemInfo.get("name"));
            if(selectItem == position) {
                tvUserName.setTextColor(view.getResources().getColorStateList(R.color.base_font_blue));
            }else {
                tvUserName.setTextColor(view.getResources().getColorStateList(R.color.base_font_gray));
            }
        }
        // Both spacers and entries get their map as the tag, for use by click handlers.
        view.setTag(itemInfo);
        return view;
    }
    /**
     * Only stores the index. The caller must refresh the list for the colours to change.
     */
    public void setSelectItem(int pos){
        this.selectItem = pos;
    }

}
