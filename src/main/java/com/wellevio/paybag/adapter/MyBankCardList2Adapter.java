/*
 * Feeds the card-picking ListView from a list of maps, using three view types chosen by "tag": a
 * header row, an add row and, for any other tag, a card row bound by BankCardRows. Each row's view
 * is tagged with its map, so the screen's click handler can read the card back. The add row calls
 * onAdd, which here casts the context to MyBankCardList2Activity. A subclass overrides onAdd to
 * reach another screen, so the context must be the screen that onAdd expects.
 */
package com.wellevio.paybag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellevio.paybag.R;
import com.wellevio.paybag.activity.pay.money.MyBankCardList2Activity;

import java.util.List;
import java.util.Map;

/**
 * 选择银行卡的列表：卡片行（"tag" 为 "list"），分组标题行（"sep"），最后一行添加银行卡（"add"，点击回到页面的 toAdd）。
 * 每行的 tag 是它的数据 map，页面点击时从中取卡的信息；"show" 为 "0" 的卡片行不画分隔线。
 */
public class MyBankCardList2Adapter extends android.widget.BaseAdapter {

    /**
     * These are the view types. The ListView needs them to stay between 0 and getViewTypeCount()
     * minus 1, which is 0 to 2.
     */
    private static final int TYPE_CARD = 0;
    private static final int TYPE_SEP = 1;
    private static final int TYPE_ADD = 2;

    protected final Context mContext;
    private final List<Map<String, String>> mData;

    public MyBankCardList2Adapter(Context context, List<Map<String, String>> data) {
        mContext = context;
        mData = data;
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
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        String tag = mData.get(position).get("tag");
        // A "list" tag, any other tag or a missing tag all fall through to TYPE_CARD.
        return "sep".equals(tag) ? TYPE_SEP : "add".equals(tag) ? TYPE_ADD : TYPE_CARD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, String> item = mData.get(position);
        // The switch uses the same type the ListView used for recycling, so a non-null convertView
        // already has the right layout.
        switch (getItemViewType(position)) {
            case TYPE_SEP:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.pay_bag_bank_sep_item, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.sepTitle)).setText(item.get("title"));
                break;
            case TYPE_ADD:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.pay_bag_bank_card_add_item, parent, false);
                }
                // A new listener is set on each bind and replaces the last one on the reused view.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAdd();
                    }
                });
                break;
            default:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.pay_bag_bank_card_item, parent, false);
                }
                // bindCard masks the number, for example "6222021234567890" becomes "6222  ****
                // ****  ****  7890", and uses "isDeep" to pick the background.
                BankCardRows.bindCard(mContext, convertView, item);
                // A "show" of "0" hides the divider, and any other value or none shows it. It is
                // set on every bind because views are recycled.
                convertView.findViewById(R.id.itemLine).setVisibility("0".equals(item.get("show")) ? View.GONE : View.VISIBLE);
                break;
        }
        // The tag is set for every type, so a click on a header or the add row also finds its map.
        convertView.setTag(item);
        return convertView;
    }

    /** The "add" row was tapped. */
    protected void onAdd() {
        ((MyBankCardList2Activity) mContext).toAdd();
    }
}
