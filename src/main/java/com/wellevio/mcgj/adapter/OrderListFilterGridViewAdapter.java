/*
 * Shows CommonBean filter options as grid cells: a green filled background with white text when
 * selected, a faded background with gray text otherwise. Cells are recycled through ViewHolder, so
 * each bind sets both the background and the colour. Every getView also recomputes a cell width
 * from the parent's width, and getItemWidth returns it. setData swaps the list without notifying,
 * so the caller must call notifyDataSetChanged.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CommonBean;
import com.lanvitor.apps.destiny.utils.DensityUtil;

import java.util.ArrayList;

/***订单列表 新的筛选 GridView Adapter**/
public class OrderListFilterGridViewAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * Stays 0 until getView has run at least once.
     */
    private int itemWidth;//条目的宽度

    private ArrayList<CommonBean> mData;//数据

    /**
     * Read only when a cell is first inflated. A change through setItemLayoutResId affects only
     * cells created afterwards.
     */
    private int itemLayoutResId = R.layout.item_order_list_filter_order_type_gridview;//默认布局

    public OrderListFilterGridViewAdapter(Context context, ArrayList<CommonBean> pData) {
        mInflater = LayoutInflater.from(context);
        mData = pData;
    }


    public void setData(ArrayList<CommonBean> pData) {
        mData = pData;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(itemLayoutResId, null);
            holder = new ViewHolder();
            holder.mTextView = convertView.findViewById(R.id.id_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommonBean commonBean = mData.get(position);
        // Both branches set the background and the text colour, so a recycled cell never keeps the
        // previous option's look.
        if (commonBean.isSelected()) {
            holder.mTextView.setBackground(mInflater.getContext().getResources().getDrawable(R.drawable.shape_btn_green));
            holder.mTextView.setTextColor(mInflater.getContext().getResources().getColor(R.color.base_font_white));
        } else {
            holder.mTextView.setBackground(mInflater.getContext().getResources().getDrawable(R.drawable.shape_btn_green_alpha));
            holder.mTextView.setTextColor(mInflater.getContext().getResources().getColor(R.color.base_font_gray));

        }
        holder.mTextView.setText(commonBean.getName());
        // Splits the parent width into four columns after 42dp of spacing. For example, a 1080px
        // parent at density 3 loses 126px, giving (1080 − 126) / 4 = 238px.
        itemWidth = (parent.getWidth() - DensityUtil.dip2px(parent.getContext(), 42)) / 4;
        return convertView;
    }

    static class ViewHolder {
        private TextView mTextView;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    private void setItemLayoutResId(int itemLayoutResId) {
        this.itemLayoutResId = itemLayoutResId;
    }
}
