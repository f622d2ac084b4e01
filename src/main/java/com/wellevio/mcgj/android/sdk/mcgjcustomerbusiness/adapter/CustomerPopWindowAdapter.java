/*
 * Shows CommonBean items as single text rows, reusing recycled rows through a ViewHolder in the
 * view tag, and colours each row's text by the bean's selected flag.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;

import java.util.List;

public class CustomerPopWindowAdapter extends BaseAdapter {
    private List<CommonBean> mData;

    private LayoutInflater mInflater;

    /**
     * The list is kept by reference and must not be null, because getCount reads its size.
     */
    public CustomerPopWindowAdapter(Context content,List<CommonBean> mData) {
        this.mInflater = LayoutInflater.from(content);
        this.mData = mData;
    }

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int id) {
        return id;
    }

    /**
     * The colour is set in both branches because a recycled row keeps its previous item's colour.
     * Selection lives only in the beans, so callers change isSelected and then refresh the list.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.l_item_popwindow_customer, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.id_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommonBean bean=mData.get(position);
        holder.name.setText(bean.getName());
        if(bean.isSelected()){
            holder.name.setTextColor( mInflater.getContext().getResources().getColor(R.color.ui_primary_color_0055FF));
        }else{
            holder.name.setTextColor( mInflater.getContext().getResources().getColor(R.color.font_black));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView name;
    }


}
