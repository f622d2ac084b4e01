/*
 * Lists the participants of a bargain campaign, one row each, with phone, apply count, money and a
 * verification marker. Rows are inflated once from a shared header layout, cached in a ViewHolder
 * tag, and rebound on every getView call.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.promotionmarket.R;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteKanJiaJoinBean;

import java.util.List;

public class MenDianMarketTempleteKanJiaJoinAdapter extends BaseAdapter{

    private List<MarketTempleteKanJiaJoinBean> mData;
    private LayoutInflater layoutInflater;

    /**
     * Keeps the given list itself, so later changes to it show after notifyDataSetChanged.
     */
    public MenDianMarketTempleteKanJiaJoinAdapter(Context context, List<MarketTempleteKanJiaJoinBean> data){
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
        ViewHolder holder = null;
        if(convertView!=null){
            holder = (ViewHolder) convertView.getTag();
        }else{
            // The header layout is reused for rows; its content area is switched visible once
            // here, and recycled rows keep that state.
            convertView = layoutInflater.inflate(R.layout.l_item_kanjia_join_num_header,null);

            //显示内容区域
            convertView.findViewById(R.id.id_content).setVisibility(View.VISIBLE);

            holder = new ViewHolder();
            holder.mTextView_phone = (TextView) convertView.findViewById(R.id.id_phone);
            holder.mTextView_count = (TextView) convertView.findViewById(R.id.id_count);
            holder.mTextView_money = (TextView) convertView.findViewById(R.id.id_money);
            holder.mTextView_verify = (TextView) convertView.findViewById(R.id.tv_verify);
            convertView.setTag(holder);
        }

        MarketTempleteKanJiaJoinBean item = mData.get(position);

        holder.mTextView_phone.setText(item.getMobile());
        holder.mTextView_count.setText(item.getApplyCount());
        holder.mTextView_money.setText(item.getApplyMoney());
        // Only status 2 shows the verify marker. It is set both ways on every bind, so a recycled
        // row never keeps the previous participant's marker.
        holder.mTextView_verify.setVisibility(item.getStatus() == 2?View.VISIBLE:View.GONE);

        return convertView;
    }

    static class ViewHolder{
        TextView mTextView_phone;
        TextView mTextView_count;
        TextView mTextView_money;
        TextView mTextView_verify;
    }
}
