/*
 * Shows bound bank cards from BankCardListWithChannelDTO, greying out invalid cards and giving
 * valid ones a select icon. Data arrives through updateList, which copies it into the adapter's
 * own list. Each row carries its ViewHolder as tag, and the holder keeps the position of its last
 * bind so the adapter, acting as every row's click listener, can pass taps on to an
 * AdapterView.OnItemClickListener.
 */
package com.lanvitor.android.sdk.wallet.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.network.response_data.BankCardListWithChannelDTO;
import com.lanvitor.android.sdk.wallet.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class BoundedBankCardAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Owned by the adapter; updateList copies into it, so the caller's list can change without
     * affecting rows.
     */
    private final List<BankCardListWithChannelDTO.BankCardDTO> mBoundBankCardList = new ArrayList<BankCardListWithChannelDTO.BankCardDTO>();

    private AdapterView.OnItemClickListener mListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        mListener = l;
    }

    @Override
    public int getCount() {
        return mBoundBankCardList.size();
    }

    @Override
    public BankCardListWithChannelDTO.BankCardDTO getItem(int position) {
        return mBoundBankCardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item id is 0, so the position is what identifies a row to the listener.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.walletsdk_item_bounded_bank_card,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // Set once per inflated row; recycled rows keep it.
            convertView.setOnClickListener(this);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.update(position);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (mListener != null) {
            // The row's parent is cast to AdapterView, so this adapter has to sit in an
            // AdapterView such as a ListView; the position comes from the holder's last bind and
            // the id is always 0.
            mListener.onItemClick((AdapterView<?>) view.getParent(), view, holder.position, getItemId(holder.position));
        }

    }

    /**
     * A null list just clears the rows; the redraw happens either way.
     */
    public void updateList(List<BankCardListWithChannelDTO.BankCardDTO> list) {
        mBoundBankCardList.clear();
        if (list != null) {
            mBoundBankCardList.addAll(list);
        }
        notifyDataSetChanged();
    }

    private final class ViewHolder {
        /**
         * Rewritten on every bind, so it matches the item a recycled row is showing now.
         */
        int position;

        private final TextView tv_bank_name;
        private final ImageView iv_ic_bank;
        private final TextView tv_card_no;
        private final TextView tv_tip;
        private final ImageView iv_bind_bank_select;
        private final View divider;

        public ViewHolder(View view) {
            this.tv_bank_name = (TextView) view.findViewById(R.id.tv_bank_name);
            this.iv_ic_bank = (ImageView) view.findViewById(R.id.iv_ic_bank);
            this.tv_card_no = (TextView) view.findViewById(R.id.tv_card_no);
            this.tv_tip = (TextView) view.findViewById(R.id.tv_tip);
            this.iv_bind_bank_select = (ImageView) view.findViewById(R.id.iv_bind_bank_select);
            this.divider = view.findViewById(R.id.divider);
        }

        public void update(int position) {
            this.position = position;
            BankCardListWithChannelDTO.BankCardDTO bank = mBoundBankCardList.get(position);
            tv_bank_name.setText(bank.bank_name);
            tv_card_no.setText("尾号" + bank.tail_num);
            ImageUtil.load(iv_ic_bank, bank.iconUrl, R.drawable.ic_default_bank);
            // Valid card: full opacity, dark name, select icon shown, tip hidden; invalid card:
            // icon at 20% opacity, light grey name, tip shown, no select icon. Both branches set
            // all four views so a recycled row never keeps the previous card's look.
            if (bank.is_valid) {
                iv_ic_bank.setAlpha(1f);
                tv_bank_name.setTextColor(Color.parseColor("#333333"));
                tv_tip.setVisibility(View.GONE);
                iv_bind_bank_select.setVisibility(View.VISIBLE);
            } else {
                iv_ic_bank.setAlpha(0.2f);
                tv_bank_name.setTextColor(Color.parseColor("#CCCCCC"));
                tv_tip.setVisibility(View.VISIBLE);
                iv_bind_bank_select.setVisibility(View.GONE);
            }
            // Divider on every row except the last.
            divider.setVisibility(position != getCount() - 1 ? View.VISIBLE : View.GONE);
        }
    }
}
