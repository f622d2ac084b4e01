/*
 * Feeds a filter list whose rows are either section titles or selectable entries, decided by each
 * CommonBean's name. Items named "sepTitle" render as a title showing the bean's value. All other
 * items render as a 44dp entry showing the name, coloured red at the position given to
 * setSelectItem. isEnabled makes "sep" and "sepTitle" items unclickable, and each getView call
 * inflates a fresh view tagged with its bean.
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
import com.wellevio.mcgj.bean.CommonBean;

import java.util.List;

public class CommonFilterOneAdapter extends BaseAdapter {
    private RelativeLayout.LayoutParams params;
    private LayoutInflater  mInflater;
    private Context context;
    private List<CommonBean> dataList;
    /**
     * -1 means nothing is selected, because no position matches it.
     */
    private int selectItem = -1;
    private String key;

    public CommonFilterOneAdapter(Context context, List<CommonBean> dataList, String key) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
        this.key = key;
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
        CommonBean itemInfo = dataList.get(position);
        // Items named "sep" or "sepTitle" are disabled; a null name throws NullPointerException.
        if(itemInfo.getName().equals("sep") || itemInfo.getName().equals("sepTitle")) {
            return false;
        }
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and every row is inflated anew. This lets title and entry rows
        // use different layouts without any view-type handling.
        View view = null;
        CommonBean itemInfo = dataList.get(position);
        if(itemInfo.getName().equals("sepTitle")) {
            view = this.mInflater.inflate(R.layout.base_list_items_tag_22, null);
            TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
            itemContent.setText(itemInfo.getValue());
        }else {
            view = this.mInflater.inflate(R.layout.common_item_drawer_list_44dp, null);
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(itemInfo.getName());
            TextView line1 = (TextView) view.findViewById(R.id.line1);
            TextView line2 = (TextView) view.findViewById(R.id.line2);
            // On entry rows only the second divider is shown.
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
            if(selectItem == position) {
                itemContent.setTextColor(view.getResources().getColorStateList(R.color.base_font_red));
            }else {
                itemContent.setTextColor(view.getResources().getColorStateList(R.color.base_font_gray));
            }
        }
        // The bean is stored as the view's tag so click handlers can read the tapped item from the
        // view.
        view.setTag(itemInfo);
        return view;
    }
    /**
     * Only stores the index. The caller must call notifyDataSetChanged to recolour the rows.
     */
    public void setSelectItem(int pos) {
        this.selectItem = pos;
    }
}
