/*
 * Shows a bank list whose rows are string maps, with the "tag" key choosing the row kind. "sep"
 * gives a separator, "title" gives a section caption taken from "t", and any other value gives a
 * bank row with its "name" and an optional "iconUrl" image. isEnabled checks the same two tag
 * values, so only bank rows can be clicked. Every row, whatever its kind, holds its map as the
 * view tag.
 */
package com.wellevio.android.sdk.chdeallib.deal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class SdkMyAddBankCardBankListAdapter extends android.widget.BaseAdapter {
    private List<Map<String, String>> dataList;
    private LayoutInflater mInflater;
    private Context context;
    private int selectItem = -1;

    public SdkMyAddBankCardBankListAdapter(Context context, List<Map<String, String>> dataList) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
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
        // Each map must have a "tag" entry; a missing key returns null, and the equals call then
        // throws a NullPointerException.
        return !dataList.get(position).get("tag").equals("sep") && !dataList.get(position).get("tag").equals("title");
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, String> item = dataList.get(position);
        View view;
        if (item.get("tag").equals("sep")) {
            view = mInflater.inflate(R.layout.dealsdk_common_list_items_sep, null);
        } else if (item.get("tag").equals("title")) {
            view = mInflater.inflate(R.layout.dealsdk_list_items_tagtitle, null);
            TextView textView = (TextView) view.findViewById(R.id.itemContent);
            textView.setText(item.get("t"));
        }
        else {
            // Bank rows always hide line1 and show line2.
            view = mInflater.inflate(R.layout.dealsdk_diankuan_publish_bank_items, null);
            TextView textView = (TextView) view.findViewById(R.id.itemContent);
            textView.setText(item.get("name"));
            TextView line1 = (TextView) view.findViewById(R.id.line1);
            TextView line2 = (TextView) view.findViewById(R.id.line2);

            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);

            ImageView imageView = (ImageView) view.findViewById(R.id.itemImage);
            String imageUrl = item.get("iconUrl");
            // When the URL is null or empty, the image view is hidden so the name takes the row on
            // its own.
            if (TextUtils.isEmpty(imageUrl)) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                // Any exception thrown while starting the Picasso load is swallowed, and the row
                // stays shown with an empty image view.
                try {
                    Picasso.with(context).load(imageUrl).into(imageView);
                } catch (Exception e) {
                }
            }
        }

        // Separators and captions get their map as the tag too, not only bank rows.
        view.setTag(item);
        return view;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
