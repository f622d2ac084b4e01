/*
 * Renders a stock detail list from string maps with three row kinds keyed by "tag". A "tag1" row
 * is a summary card with a title, a count and three label/value pairs. A "sep" row is a spacer.
 * Any other tag produces a check-record row showing the name, the colour with the VIN, and the
 * record text. Every call inflates a new view and tags it with its row map.
 */
package com.wellevio.mcgj.android.sdk.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.inventory.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class MenDianStockDetailAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;

    private Context context;

    private Picasso pi;

    public MenDianStockDetailAdapter(Context context, List<Map<String, String>> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        dataList = list;
        pi = Picasso.with(context);
    }

    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return dataList.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView;
        Map<String, String> item = dataList.get(position);

        // Every map must have a non-null "tag", because equals is called on it directly.
        if (item.get("tag").equals("tag1")) {

            itemView = mInflater.inflate(R.layout.mendian_stock_items2, null);

            TextView itemTitle = (TextView) itemView.findViewById(R.id.itemTitle);
            itemTitle.setText(item.get("title"));
            TextView itemNum = (TextView) itemView.findViewById(R.id.itemNum);
            itemNum.setText(item.get("num"));

            TextView itemContent1 = (TextView) itemView.findViewById(R.id.itemContent1);
            itemContent1.setText(item.get("title1"));
            TextView itemContent2 = (TextView) itemView.findViewById(R.id.itemContent2);
            itemContent2.setText(item.get("title2"));
            TextView itemContent3 = (TextView) itemView.findViewById(R.id.itemContent3);
            itemContent3.setText(item.get("title3"));

            TextView itemNum1 = (TextView) itemView.findViewById(R.id.itemNum1);
            itemNum1.setText(item.get("content1"));
            TextView itemNum2 = (TextView) itemView.findViewById(R.id.itemNum2);
            itemNum2.setText(item.get("content2"));
            TextView itemNum3 = (TextView) itemView.findViewById(R.id.itemNum3);
            itemNum3.setText(item.get("content3"));

            ImageView nextStep = (ImageView) itemView.findViewById(R.id.nextStep);
            // The nextStep image in the summary layout is always hidden here.
            nextStep.setVisibility(View.GONE);

        } else if (item.get("tag").equals("sep")) {

            itemView = mInflater.inflate(R.layout.base_list_items_sep_10, null);

        } else {
            itemView = mInflater.inflate(R.layout.inventory_recycle_item_check_detail, null);
            TextView tvName = itemView.findViewById(R.id.tv_name);
            tvName.setText(item.get("pm_name"));
            TextView tvVinColor = itemView.findViewById(R.id.tv_second_info);
            // Two spaces separate the colour from the VIN; for example, "White" and "ABC" become
            // "White  VIN：ABC". A missing key appears as the text "null" through string
            // concatenation.
            tvVinColor.setText(item.get("color") + "  VIN：" + item.get("vin"));
            TextView checkAddress = itemView.findViewById(R.id.tv_address_info);
            checkAddress.setText(item.get("record"));
        }
        // The row's map is kept as the view's tag, so whatever handles the view can read back the
        // data it shows.
        itemView.setTag(item);

        return itemView;
    }


}
