/*
 * Feeds a ListView-style widget with customer source names, one TextView row per SourceBean. A
 * name is drawn in the primary colour when its bean reports itself selected and in the title
 * colour otherwise. setData swaps the list and setCollapsed cuts it to its first five entries, and
 * both redraw at once. Rows are recycled through a ViewHolder kept in the row's tag, so each bind
 * sets text, visibility and colour again.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.bean.CustomerSourceBean;

import java.util.List;

public class CustomerSourceAdapter extends BaseAdapter {

    private List<CustomerSourceBean.SourceBean> mData;
    private LayoutInflater mInflater;
    /**
     * When true, getCount caps the rows at five, while getItem and getView still index the full
     * list.
     */
    private boolean isCollapsed = false;


    public CustomerSourceAdapter(Context context, List<CustomerSourceBean.SourceBean> sourceList) {
        mInflater = LayoutInflater.from(context);
        this.mData = sourceList;
    }

    public void setData(List<CustomerSourceBean.SourceBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setCollapsed(boolean collapsed) {
        this.isCollapsed = collapsed;
        notifyDataSetChanged();
    }

    /**
     * For example, eight sources give 5 rows when collapsed and three give 3; when expanded, all
     * eight show.
     */
    @Override
    public int getCount() {
        // when collapsed, show at most 5 items
        return isCollapsed ? Math.min(5, mData.size()) : mData.size();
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
            convertView = mInflater.inflate(R.layout.l_customer_staff_item, null);
            holder = new ViewHolder();
            holder.mTextView_name = (TextView) convertView.findViewById(R.id.id_name);
            // The holder rides in the tag, so recycled rows skip the findViewById lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CustomerSourceBean.SourceBean mSourceBean = mData.get(position);

        holder.mTextView_name.setText(mSourceBean.getSourceName());
        holder.mTextView_name.setVisibility(View.VISIBLE);

        // Both branches set a colour because a recycled row keeps whatever colour its last item
        // had.
        if (mSourceBean.isSelected()) {
            holder.mTextView_name.setTextColor(mInflater.getContext().getResources().getColor(R.color.ui_primary_color_0055FF));
        } else {
            holder.mTextView_name.setTextColor(mInflater.getContext().getResources().getColor(R.color.ui_text_title_color_1B1C33));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView mTextView_name;
    }
}
