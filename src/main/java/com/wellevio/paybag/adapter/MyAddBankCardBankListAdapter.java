/*
 * Feeds a ListView from a list of maps, where each row is either a section header ("tag" "sep",
 * showing "title") or a bank showing "name", "iconUrl" and "desc". Two view types keep a recycled
 * header view from being handed to a bank row, and a bank view from being handed to a header row.
 * Each row's view carries its map as its tag, so a click handler can read the bank back from the
 * view. The list is held, not copied, so callers change it and then notify.
 */
package com.wellevio.paybag.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.wellevio.paybag.R;

import java.util.List;
import java.util.Map;

/**
 * The banks that cards may come from: a "sep" row first, then one row a bank ("tag" "list": name,
 * iconUrl, desc).
 */
public class MyAddBankCardBankListAdapter extends android.widget.BaseAdapter {

    private final Context mContext;
    private final List<Map<String, String>> mData;

    public MyAddBankCardBankListAdapter(Context context, List<Map<String, String>> data) {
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
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // This must match the test in getView, so type 1 always gets the header layout. Any other
        // tag, or a missing one, counts as a bank row.
        return "sep".equals(mData.get(position).get("tag")) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, String> item = mData.get(position);
        if ("sep".equals(item.get("tag"))) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.pay_bag_bank_sep_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.sepTitle)).setText(item.get("title"));
        } else {
            // The ListView passes back only a view of the same type, so a non-null convertView
            // already has the bank layout.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.pay_bag_support_bank_item, parent, false);
            }
            ImageView icon = convertView.findViewById(R.id.itemImg);
            if (!TextUtils.isEmpty(item.get("iconUrl"))) {
                Picasso.with(mContext).load(item.get("iconUrl")).into(icon);
            } else {
                // Clearing the icon stops a recycled row from showing the previous bank's image.
                icon.setImageDrawable(null);
            }
            ((TextView) convertView.findViewById(R.id.itemTitle)).setText(item.get("name"));
            ((TextView) convertView.findViewById(R.id.itemDesc)).setText(item.get("desc"));
        }
        // The tag is set on every bind, so a reused view always points at the map it now shows.
        convertView.setTag(item);
        return convertView;
    }
}
