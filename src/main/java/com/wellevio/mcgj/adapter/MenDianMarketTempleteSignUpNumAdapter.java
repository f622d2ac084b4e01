/*
 * Lists sign-up entries for a marketing template, with one recycled row per
 * MarketTempleteSignUpNum showing name, date, phone and seller. Rows are reused through a tagged
 * ViewHolder. A single NoLineSpan instance removes the underline from phone text that has become
 * Spannable, and tapping the phone records a MobStat event.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.MarketTempleteSignUpNum;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;

/**
 * 营销模版 数量明细
 */

public class MenDianMarketTempleteSignUpNumAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes to the caller's list appear on the next refresh.
     */
    ArrayList<MarketTempleteSignUpNum> mData;
    LayoutInflater mInflater;
    NoLineSpan mNoLineSpan;

    public MenDianMarketTempleteSignUpNumAdapter(Context pContext, ArrayList<MarketTempleteSignUpNum> pData) {
        mInflater = LayoutInflater.from(pContext);
        mData = pData;
        mNoLineSpan = new NoLineSpan();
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
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.mendian_market_sign_up_num_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.mTextView_title = convertView.findViewById(R.id.id_layout_market_sign_up_num_title);
            holder.mTextView_date = convertView.findViewById(R.id.id_layout_market_sign_up_num_date);
            holder.mTextView_phone = convertView.findViewById(R.id.id_layout_market_sign_up_num_phone);
            holder.mTextView_seller = convertView.findViewById(R.id.id_layout_market_sign_up_seller);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MarketTempleteSignUpNum s = mData.get(position);
        holder.mTextView_title.setText(s.getUname());
        if (TextUtils.isEmpty(s.getRemark())) {
        } else {
        }
        holder.mTextView_date.setText(s.getAdate());
        holder.mTextView_phone.setText(s.getUphone());

        //去掉电话号码链接的下划线
        if (holder.mTextView_phone.getText() instanceof android.text.Spannable) {
            // This runs after setText so the span covers the whole new number.
            // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start take the span, but not text
            // added at the end.
            Spannable span = (Spannable) holder.mTextView_phone.getText();
            span.setSpan(mNoLineSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // A new listener is set on every bind and replaces the one left from the view's previous
        // row.
        holder.mTextView_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("CH168_APP_PROMOTION_ENTRYTEL");
            }
        });
        holder.mTextView_seller.setText(s.getSeller());
        return convertView;
    }

    static class ViewHolder {
        TextView mTextView_title;
        TextView mTextView_date;
        TextView mTextView_phone;
        TextView mTextView_seller;
    }

    /**
     * Skips the base underline drawing and only paints the text in the link color, so link-styled
     * phone text keeps its color without an underline.
     */
    class NoLineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }
}
