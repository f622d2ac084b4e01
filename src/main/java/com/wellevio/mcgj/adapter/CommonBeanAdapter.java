/*
 * Backs an AdapterView with a list of CommonBean items, one name per row, coloured orange when the
 * item is selected and gray otherwise. Rows are recycled: a view is inflated only when none is
 * passed in, and its ViewHolder is kept in the view's tag.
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

import java.util.List;

/**
 * 公共bean
 */

public class CommonBeanAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<CommonBean> mData;

    public CommonBeanAdapter(Context context, List<CommonBean> pData){
        this.mInflater = LayoutInflater.from(context);
        this.mData = pData;
    }

    /**
     * Swaps the list without notifying the view, so the caller must call notifyDataSetChanged for
     * the change to appear.
     */
    public void setData(List<CommonBean> pData){
        this.mData = pData;
    }

    @Override
    public int getCount() {
        // The list must not be null here, because size is called on it directly.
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
        ViewHolder viewholder;
        if(convertView == null){
            // The row is inflated without a parent, so the layout parameters of the row layout's
            // root are not applied.
            convertView = mInflater.inflate(R.layout.l_customer_staff_item,null);
            viewholder = new ViewHolder();
            viewholder.mTextView_name = (TextView) convertView.findViewById(R.id.id_name);
            convertView.setTag(viewholder);
        }else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        CommonBean commonBean = mData.get(position);
        viewholder.mTextView_name.setText(commonBean.getName());
        // Visibility is set on every bind, so a recycled row cannot carry a hidden state over.
        viewholder.mTextView_name.setVisibility(View.VISIBLE);
        if(commonBean.isSelected()){
            viewholder.mTextView_name.setTextColor(mInflater.getContext().getResources().getColor(R.color.base_common_orange));
        }else {
            viewholder.mTextView_name.setTextColor(mInflater.getContext().getResources().getColor(R.color.base_font_gray));
        }
        return convertView;
    }

    static class ViewHolder{
        TextView mTextView_name;
    }
}
