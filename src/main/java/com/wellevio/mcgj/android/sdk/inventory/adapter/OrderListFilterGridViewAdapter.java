/*
 * Fills a grid of filter options from a list of CommonBean. Each option is drawn as a text button
 * whose background and text colour show whether its bean is selected. Views are recycled through a
 * ViewHolder kept in each view's tag. Each getView call also records a column width from the
 * grid's current width, which callers read through getItemWidth.
 */
package com.wellevio.mcgj.android.sdk.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;

import java.util.ArrayList;

public class OrderListFilterGridViewAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<CommonBean> mData;
    private int itemLayoutResId = R.layout.item_order_list_filter_order_type_gridview;
    private int itemWidth;

    public OrderListFilterGridViewAdapter(Context context, ArrayList<CommonBean> mData) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = mData;
    }

    /**
     * This replaces only the list reference. The grid shows the new data after the caller calls
     * notifyDataSetChanged.
     */
    public void setData(ArrayList<CommonBean> mData) {
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new view and holder are made only when no recycled view is passed in. A recycled view
        // brings its holder back from its tag and keeps its old style, which is why both branches
        // below set the background and text colour every time.
        if (convertView == null) {
            convertView = mInflater.inflate(itemLayoutResId, null);
            viewHolder = new ViewHolder();
            viewHolder.mTextView = (TextView) convertView.findViewById(R.id.id_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CommonBean item = mData.get(position);
        if (item.isSelected()) {
            viewHolder.mTextView.setBackground(mInflater.getContext().getResources().getDrawable(R.drawable.shape_btn_blue));
            viewHolder.mTextView.setTextColor(mInflater.getContext().getResources().getColor(R.color.ui_base_background_white_ffffff));
        } else {
            viewHolder.mTextView.setBackground(mInflater.getContext().getResources().getDrawable(R.drawable.shape_btn_gray));
            viewHolder.mTextView.setTextColor(mInflater.getContext().getResources().getColor(R.color.base_font_gray));
        }
        viewHolder.mTextView.setText(item.getName());

        // This is the width of four columns after 42dp of spacing. For example, a 1080px grid at
        // density 3 gives (1080 - 126) / 4 = 238px, and integer division drops any remainder.
        // While the grid has width 0, the result is negative: (0 - 126) / 4 = -31.
        itemWidth = (parent.getWidth() - SizeUtils.dp2px(42)) / 4;

        return convertView;
    }

    /**
     * Returns the width from the latest getView call, or 0 if getView has not run yet.
     */
    public int getItemWidth() {
        return itemWidth;
    }

    private void setItemLayoutResId(int itemLayoutResId) {
        this.itemLayoutResId = itemLayoutResId;
    }

    static class ViewHolder {
        private TextView mTextView;
    }

}
