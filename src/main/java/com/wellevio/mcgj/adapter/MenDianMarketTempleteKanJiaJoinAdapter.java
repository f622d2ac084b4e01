/*
 * Fills the rows of the bargain join list through a ViewHolder kept in each row view's tag. A row
 * is inflated only when no convertView is offered. At that point the layout's content area is made
 * visible and its verify view is hidden, and both settings stay with the view when it is recycled.
 * On every call, reused or new, the phone, count and amount are rebound from the bean at that
 * position.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.MarketTempleteKanJiaJoinBean;

import java.util.List;

/**
 * The people who joined a bargain activity: each row the phone, the number of bids and the
 * amount. The list is kept by reference; changes show after notifyDataSetChanged.
 */
public class MenDianMarketTempleteKanJiaJoinAdapter extends BaseAdapter {

    /**
     * This is the caller's list itself, not a copy; the row count and the bound beans always
     * reflect its current contents.
     */
    private List<MarketTempleteKanJiaJoinBean> mData;
    private LayoutInflater layoutInflater;

    public MenDianMarketTempleteKanJiaJoinAdapter(Context context, List<MarketTempleteKanJiaJoinBean> data) {
        mData = data;
        layoutInflater = LayoutInflater.from(context);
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
        // A recycled view already has its content shown and its verify view hidden, so only the
        // holder has to be fetched.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // The header layout is reused for data rows; the two visibility changes below turn it
            // into a content row.
            convertView = layoutInflater.inflate(R.layout.l_item_kanjia_join_num_header, null);
            convertView.findViewById(R.id.id_content).setVisibility(View.VISIBLE);
            holder = new ViewHolder();
            holder.mTextView_phone = (TextView) convertView.findViewById(R.id.id_phone);
            holder.mTextView_count = (TextView) convertView.findViewById(R.id.id_count);
            holder.mTextView_money = (TextView) convertView.findViewById(R.id.id_money);
            convertView.findViewById(R.id.tv_verify).setVisibility(View.GONE);
            convertView.setTag(holder);
        }
        // All three texts are set on every call, so a reused row never keeps the values of the
        // bean it showed before.
        MarketTempleteKanJiaJoinBean item = mData.get(position);
        holder.mTextView_phone.setText(item.getMobile());
        holder.mTextView_count.setText(item.getApplyCount());
        holder.mTextView_money.setText(item.getApplyMoney());
        return convertView;
    }

    /**
     * Caches the three text views so they are looked up once per inflated view, not once per bind.
     */
    static class ViewHolder {
        TextView mTextView_phone;
        TextView mTextView_count;
        TextView mTextView_money;
    }
}
