/*
 * Lists bank search results, with one row per map showing its "name" value. Each row holds its map
 * as the view tag, so a click handler can read the chosen entry, and every position is enabled.
 */
package com.wellevio.android.sdk.chdeallib.deal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;

import java.util.List;
import java.util.Map;

public class SdkSearchBankAdapter extends android.widget.BaseAdapter {
    private List<Map<String, String>> dataList;
    private LayoutInflater mInflater;
    private Context context;

    public SdkSearchBankAdapter(Context context, List<Map<String, String>> dataList) {
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.context = context;
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int arg0) {
        return dataList.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, String> item = dataList.get(position);
        // A new row is inflated with a null parent on every call.
        View view = mInflater.inflate(R.layout.deal_sdk_search_bank_item, null);
        view.setTag(item);

        TextView title = (TextView) view.findViewById(R.id.itemContent);
        // A map without "name" yields null, and TextView shows null as empty text.
        title.setText(item.get("name"));

        return view;
    }
}
