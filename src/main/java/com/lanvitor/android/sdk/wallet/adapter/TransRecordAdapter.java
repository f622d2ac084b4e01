/*
 * Shows the bill list on the transaction record home page and opens a detail screen when a row is
 * tapped. getView inflates a row or reuses one, stores the row's Bill in its ViewHolder and binds
 * it through fill. The adapter itself is the click listener for every row. onClick reads the Bill
 * back through the tapped view's tag, so the holder must carry the bill before the row is clicked.
 * The list passed to the constructor is held by reference, and getCount needs it to be non-null.
 */
package com.lanvitor.android.sdk.wallet.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.activity.NewTransDetailActivity;
import com.lanvitor.android.sdk.wallet.api.model.Bill;
import com.lanvitor.android.sdk.wallet.utils.BuryUtil;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.ImageUtil;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

import java.util.List;

/**
 * description : 交易记录首页列表 adapter
 */
public class TransRecordAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Used to read colors in fill and to start the detail activity.
     */
    private Context mContext;
    /**
     * Held by reference, so changes to the caller's list appear after notifyDataSetChanged.
     */
    private List<Bill> mRecordList;
    private LayoutInflater layoutInflater;

    public TransRecordAdapter(Context context, List<Bill> list) {
        this.mContext = context;
        this.mRecordList = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view; //item
        ViewHolder holder; //viewHolder
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated against the parent without attaching it, so the row keeps the layout params
            // from its XML.
            view = layoutInflater.inflate(R.layout.walletsdk_item_trans_record, parent, false);
            holder.loadViews(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final Bill record = mRecordList.get(position);
        // Saved on the holder because onClick finds the bill through the view's tag, not through
        // the position.
        holder.bill = record;
        holder.fill(record);

        // One shared listener for all rows; the clicked view is the row view whose tag is the
        // ViewHolder.
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Taps that CommonUtils.isFastDoubleClick flags are ignored.
        if (!CommonUtils.isFastDoubleClick(v)) {
            ViewHolder holder = (ViewHolder) v.getTag();
            Intent detail = new Intent(mContext, NewTransDetailActivity.class);
            // The Bill is put into the Intent under the key TRANS_RECORD, and the detail activity
            // reads it from there.
            detail.putExtra("TRANS_RECORD", holder.bill);
            mContext.startActivity(detail);
            // The tracking event is recorded only after the detail activity has been started.
            BuryUtil.addBury("DSC_WALLET_BILL_DETAIL_LIST");
        }
    }

    class ViewHolder {
        ImageView iv_business_icon;
        TextView tv_business_type_info, tv_amount, tv_time, tv_state, tv_fee;

        public void loadViews(View v) {
            iv_business_icon = (ImageView) v.findViewById(R.id.iv_business_icon);
            tv_business_type_info = (TextView) v.findViewById(R.id.tv_business_type_info);
            tv_amount = (TextView) v.findViewById(R.id.tv_amount);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            tv_state = (TextView) v.findViewById(R.id.tv_state);
            tv_fee = (TextView) v.findViewById(R.id.tv_fee);
        }

        Bill bill;

        public void fill(Bill record) {
            if (record != null) {
                ImageUtil.load(iv_business_icon, record.getTradeIcon(), R.drawable.ic_trade_default);
                tv_business_type_info.setText(record.getRecordName());
                tv_amount.setText(record.getTransactionMoney() + "元");

                String date = record.getRecordCreatTime();
                // Drops the last three characters; for example, a value ending in ":45" loses that
                // suffix. The string needs at least three characters.
                tv_time.setText(date.substring(0, date.length() - 3));
                // Visibility is set in both branches because a recycled row may still show the
                // previous bill's fee.
                if (!StringUtils.isBlank(record.getRecordNameSfee())) {
                    tv_fee.setVisibility(View.VISIBLE);
                    tv_fee.setText(record.getRecordNameSfee());
                } else {
                    tv_fee.setVisibility(View.GONE);
                }

                // Extra info, when present, takes priority over the status text and is always
                // shown in light grey.
                if (!StringUtils.isBlank(record.getTransactionOtherInfo())) {
                    tv_state.setText(record.getTransactionOtherInfo());
                    tv_state.setTextColor(mContext.getResources().getColor(R.color.text_light_grey));
                } else {
                    tv_state.setText(record.getTransactionInfo());
                    // Status "2" is red, "0" is light blue and "1" uses the default filter color;
                    // other values keep the color already on the recycled view.
                    if ("2".equals(record.getTransactionStatus())) {
                        tv_state.setTextColor(mContext.getResources().getColor(R.color.red));
                    } else if ("0".equals(record.getTransactionStatus())) {
                        tv_state.setTextColor(mContext.getResources().getColor(R.color.text_light_blue));
                    } else if ("1".equals(record.getTransactionStatus())) {
                        tv_state.setTextColor(mContext.getResources().getColor(R.color.text_filter_default));
                    }
                }
            }
        }
    }
}
