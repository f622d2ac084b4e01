/*
 * Feeds a grid of CommonBean entries in which a bean's name picks one of three cell kinds. "empty"
 * gives a blank spacer view, "filter" gives a filter cell whose text is the bean's value, and any
 * other name gives a selectable tag cell styled by isSelected. getItemViewType and getView apply
 * the same name test, so the list only hands getView a recycled view of the same kind, which is
 * why the holder fields can be relied on. Taps go to an optional clickListenr, and then the whole
 * grid is redrawn.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;

import java.util.ArrayList;

public class CustomerQuickEnterAdapter extends BaseAdapter {
    /**
     * Public and returned by getData by reference, so outside code may edit it; changes show only
     * after notifyDataSetChanged.
     */
    public ArrayList<CommonBean> mData;

    private LayoutInflater mInflater;
    private clickListenr mListenr;

    public ArrayList<CommonBean> getData() {
        return mData;
    }

    public CustomerQuickEnterAdapter(Context content, ArrayList<CommonBean> mData) {
        this.mInflater = LayoutInflater.from(content);
        this.mData = mData;
    }

    public void setData(ArrayList<CommonBean> mData) {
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

    @Override
    public int getViewTypeCount() {
        // Must stay in step with getItemViewType, which returns 0, 1 or 2, because view recycling
        // requires every type to fall below this count.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        CommonBean bean = mData.get(position);
        if ("empty".equals(bean.getName())) {
            return 1;
        } else if ("filter".equals(bean.getName())) {
            return 2;
        }
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final CommonBean bean = mData.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            if ("empty".equals(bean.getName())) {
                // Spacer and filter cells keep an empty holder; their holder fields stay null and
                // are never read for those cells.
                convertView = new View(mInflater.getContext());
            } else if ("filter".equals(bean.getName())) {
                convertView = mInflater.inflate(R.layout.l_more_filter_customer_manager, null);
            } else {
                convertView = mInflater.inflate(R.layout.l_item_gridview_level, null);
                holder.mTextView = (TextView) convertView.findViewById(R.id.id_name);
                holder.ivTag = (ImageView) convertView.findViewById(R.id.ivTag);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if ("filter".equals(bean.getName())) {
            // The filter layout's text view is not cached in the holder, so it is looked up again
            // on every bind.
            TextView textView = convertView.findViewById(R.id.id_name);
            textView.setText(bean.getValue());
        } else if("empty".equals(bean.getName())){
            //不显示
        }else{
            // Both states set the tag icon, background and text colour, so a recycled cell drops
            // the look of its previous bean.
            if (bean.isSelected()) {
                holder.ivTag.setVisibility(View.VISIBLE);
                holder.mTextView.setBackground(mInflater.getContext().getResources().getDrawable(R.drawable.shape_customer_manager_filter_checked_6dp));
                holder.mTextView.setTextColor(mInflater.getContext().getResources().getColor(R.color.color_264aff));
            } else {
                holder.ivTag.setVisibility(View.GONE);
                holder.mTextView.setBackground(mInflater.getContext().getResources().getDrawable(R.drawable.shape_gray_rect_rad_6dp));
                holder.mTextView.setTextColor(mInflater.getContext().getResources().getColor(R.color.color_111111));
            }
            holder.mTextView.setText(bean.getName());
        }

        // The click listener is attached only when one is already set at bind time; cells bound
        // earlier receive it on their next bind. After the callback, notifyDataSetChanged rebinds
        // every cell, so selection changes made by the listener show immediately.
        if (mListenr != null){
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListenr.click(position);
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    public void setListenr(clickListenr listenr) {
        this.mListenr = listenr;
    }

    /**
     * Receives the tapped position, including taps on spacer and filter cells.
     */
    public interface clickListenr {
        void click(int position);
    }

    static class ViewHolder {
        private TextView mTextView;
        private ImageView ivTag;

    }

}
