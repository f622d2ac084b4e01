/*
 * Lists the BankCard objects given at construction in walletsdk_item_my_bank_card rows, showing
 * the bank name with a debit-card suffix, the card tail, a summary and an icon. Each row carries
 * its ViewHolder as tag so recycled rows skip the view lookups. The list is kept by reference, so
 * changes made to it by the caller appear after notifyDataSetChanged.
 */
package com.lanvitor.android.sdk.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.model.BankCard;
import com.lanvitor.android.sdk.wallet.utils.ImageUtil;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {

    class ViewHolder {
        TextView tv_card_no;
        TextView tv_bank_name;
        TextView tv_summary;
        ImageView ic_bank;
        BankCard bankCard;
    }

    /**
     * Same list object the caller passed in, not a copy.
     */
    private List<BankCard> mItems;
    private LayoutInflater layoutInflater;

    public BankCardAdapter(Context context, List<BankCard> items) {
        this.mItems = items;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.walletsdk_item_my_bank_card, parent, false);
            holder.tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
            holder.tv_card_no = (TextView) convertView.findViewById(R.id.tv_card_no);
            holder.tv_summary = (TextView) convertView.findViewById(R.id.tv_summary);
            holder.ic_bank = (ImageView) convertView.findViewById(R.id.ic_bank);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BankCard mRealBankCard = mItems.get(position);
        holder.bankCard = mRealBankCard;
        holder.tv_bank_name.setText(mRealBankCard.getBankName() + " 借记卡");
        String carNum = mRealBankCard.getCardNo();
        if (carNum != null) {
            // The tail is everything after the last '*': "6222********1234" gives "尾号1234". With
            // no '*', lastIndexOf returns -1 and the whole number is shown; a null number shows
            // empty text.
            holder.tv_card_no.setText("尾号" + carNum.substring(carNum.lastIndexOf("*") + 1));
        } else {
            holder.tv_card_no.setText("");
        }
        holder.tv_summary.setText(mRealBankCard.getSummary());
        // The icon is loaded through ImageUtil with ic_default_bank passed as the default image.
        ImageUtil.load(holder.ic_bank, mRealBankCard.getIconUrl(), R.drawable.ic_default_bank);
        return convertView;
    }
}
