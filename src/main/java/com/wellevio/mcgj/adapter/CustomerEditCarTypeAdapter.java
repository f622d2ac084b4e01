/*
 * Fills a grid of car model choices, recycling cell views through a ViewHolder kept in the view's
 * tag. Each cell shows the first non-empty value among the model's mname, psname and pbname,
 * checked in that order.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CarModelBean;

import java.util.List;

/**
 * 客户编辑车型
 */

public class CustomerEditCarTypeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<CarModelBean> mData;


    public CustomerEditCarTypeAdapter(Context context, List<CarModelBean> pData){
        this.mInflater = LayoutInflater.from(context);
        this.mData = pData;
    }

    @Override
    public int getCount() {
        // The list must not be null, because size is called on it directly.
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
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.l_item_gridview_car_type,null);
            // The holder is tagged before its field is filled in. This works because the tag
            // refers to the same object, which the next line completes.
            convertView.setTag(viewHolder = new ViewHolder());
            viewHolder.mTextView_title = (TextView) convertView.findViewById(R.id.id_title);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CarModelBean carModel = mData.get(position);
        // TextUtils.isEmpty treats null and "" alike. For example, an empty mname with psname "X"
        // shows "X". When both are empty, pbname is shown as it is, even if it is empty.
        if(!TextUtils.isEmpty(carModel.getMname())){
            viewHolder.mTextView_title.setText(carModel.getMname());
        }else if(!TextUtils.isEmpty(carModel.getPsname())){
            viewHolder.mTextView_title.setText(carModel.getPsname());
        }else {
            viewHolder.mTextView_title.setText(carModel.getPbname());
        }
        return convertView;
    }

    static class ViewHolder{
        TextView mTextView_title;
    }

}
