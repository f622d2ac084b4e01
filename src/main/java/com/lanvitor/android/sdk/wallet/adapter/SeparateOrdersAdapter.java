/*
 * Binds a list of trade records to timeline rows, one row per record. Each row shows the payment
 * method and amount, a serial number, the time and a colored status line. getView inflates a row
 * or reuses one and hands it to a ViewHolder, which caches the row's child views and fills them
 * from the record at that position. When the list is null or empty the adapter still reports one
 * row, and fill hides that row with GONE.
 */
package com.lanvitor.android.sdk.wallet.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.model.TradeRecords;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;

import java.util.List;

public class SeparateOrdersAdapter extends BaseAdapter {
    /**
     * Row count reported when there are no records; fill hides that single placeholder row.
     */
    private static final int DEFAULT_COUNT = 1;
    private List<TradeRecords.TradeRecord> mTradeRecords;
    private Activity activity;

    //支付方式
    private static final String PAY_METHOD_BALANCE = "balance";
    /**
     * fill compares these values exactly against getPay_method(), so the match is case-sensitive,
     * and any other value gets a generic label.
     */
    private static final String PAY_METHOD_ZHIFUBAO = "alipay";
    private static final String PAY_METHOD_WEIXIN = "wechat";
    private static final String PAY_METHOD_LAKALA_CC = "lakalacc";
    private static final String PAY_METHOD_LIANLIANPAY = "umpay";
    private static final String PAY_METHOD_POS = "pos";
    private static final String PAY_METHOD_LAKALA_DC = "lakaladc";

    /**
     * Caches the row's child views so a recycled row can be refilled without repeated findViewById
     * calls; one instance is stored as each row's tag.
     */
    public class ViewHolder {
        ImageView ivLineImage;
        TextView tvBankNo, tvpayAmount, tvPayTime, tv_sers_num, tv_state_info;

        public void loadViews(View v) {
            ivLineImage = (ImageView) v.findViewById(R.id.iv_line_image);
            tvBankNo = (TextView) v.findViewById(R.id.tv_bank_no);
            tvpayAmount = (TextView) v.findViewById(R.id.tv_pay_amount);
            tvPayTime = (TextView) v.findViewById(R.id.tv_pay_time);
            tv_state_info = (TextView) v.findViewById(R.id.tv_state_info);
            tv_sers_num = (TextView) v.findViewById(R.id.tv_sers_num);
        }

        public void fill(View v, int position, List<TradeRecords.TradeRecord> tradeRecords) {
            if (tradeRecords != null && tradeRecords.size() > 0) {
                // Position 0 gets the top timeline segment and every later row gets the middle
                // one, so the line starts at the first record.
                if (position == 0) {
                    ivLineImage.setImageResource(R.drawable.timeline_separate_top);
                } else {
                    ivLineImage.setImageResource(R.drawable.timeline_separate_mid);
                }
                TradeRecords.TradeRecord tradeRecord = tradeRecords.get(position);
                String payMethod = tradeRecord.getPay_method();
                String amount = MoneyUtil.toString(tradeRecord.getAmount_yuan());
                // Cleared first because rows are recycled; only the quick-pay branch writes a bank
                // name and tail number back.
                tvBankNo.setText("");

                if (PAY_METHOD_BALANCE.equals(payMethod)) {
                    tvpayAmount.setText("账户余额支付" + amount + "元");
                } else if (PAY_METHOD_LIANLIANPAY.equals(payMethod)) {
                    tvpayAmount.setText("快捷支付" + amount + "元");
                    tvBankNo.setText(tradeRecord.getBank_name() + " 尾号" + tradeRecord.getTail_num());
                } else if (PAY_METHOD_POS.equals(payMethod) || PAY_METHOD_LAKALA_CC.equals(payMethod) || PAY_METHOD_LAKALA_DC.equals(payMethod)) {
                    tvpayAmount.setText("POS支付" + amount + "元");
                } else if (PAY_METHOD_WEIXIN.equals(payMethod)) {
                    tvpayAmount.setText("微信支付" + amount + "元");
                } else if (PAY_METHOD_ZHIFUBAO.equals(payMethod)) {
                    tvpayAmount.setText("支付宝支付" + amount + "元");
                } else {
                    // A null or unrecognised method still shows the amount, with a generic label.
                    tvpayAmount.setText("支付" + amount + "元");
                }

                tv_sers_num.setText("流水号" + tradeRecord.getTrade_code());
                tvPayTime.setText(tradeRecord.getCreated_at());
                tv_state_info.setText(tradeRecord.getStatus_text());

                // Status 20 turns the text green and 10 turns it grey; any other value leaves
                // whatever color the recycled view already had.
                if (tradeRecord.getStatus_info() == 20) {
                    tv_state_info.setTextColor(activity.getResources().getColor(R.color.green));
                } else if (tradeRecord.getStatus_info() == 10) {
                    tv_state_info.setTextColor(activity.getResources().getColor(R.color.chat_font_grey));
                }
            } else {
                // Reached only for the placeholder row that getCount reports when the list is null
                // or empty.
                v.setVisibility(View.GONE);
            }

        }
    }


    public SeparateOrdersAdapter(Activity activity, List<TradeRecords.TradeRecord> tradeRecords) {
        this.mTradeRecords = tradeRecords;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view; //item
        ViewHolder holder; //viewHolder
        if (convertView == null) {
            // Inflated with no parent, so the inflater does not apply the layout root's own layout
            // params.
            view = activity.getLayoutInflater().inflate(R.layout.walletsdk_item_separate_order, null);
            holder = new ViewHolder();
            holder.loadViews(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.fill(view, position, mTradeRecords);
        return view;
    }

    @Override
    public int getCount() {
        // For example, 3 records give 3, and a null or empty list gives 1 placeholder.
        int ret = mTradeRecords != null && mTradeRecords.size() != 0 ? mTradeRecords.size() : DEFAULT_COUNT;

        return ret;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the placeholder row.
        Object ret = mTradeRecords != null && mTradeRecords.size() != 0 ? mTradeRecords.get(position) : null;
        return ret;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position rather than the
        // record.
        return position;
    }
}
