/*
 * Turns a list of string maps into stock detail rows, picking a layout by "tag". "tag1" gives a
 * summary row with a title, a count and three title/value pairs, "sep" gives a spacer, and any
 * other tag gives a car row. Each call inflates a new view and stores the row's map as its tag.
 * Nothing is shared between rows, and no taps are handled here.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class MenDianStockDetailAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Every map needs a "tag" key; the other keys depend on the row kind.
     */
    private List<Map<String, String>> dataList;
    private Picasso pi;

    public MenDianStockDetailAdapter(Context context, List<Map<String, String>> dataList) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
        pi = Picasso.with(context);
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public boolean isEnabled(int position) {
        return true;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final Map<String, String> itemInfo = dataList.get(position);
        // Only the exact values "tag1" and "sep" get special layouts; every other tag value falls
        // through to the car row.
        if (itemInfo.get("tag").equals("tag1")) {
            convertView = mInflater.inflate(R.layout.mendian_stock_items2, null);

            final TextView itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
            itemTitle.setText(itemInfo.get("title"));

            final TextView itemNum = (TextView) convertView.findViewById(R.id.itemNum);
            itemNum.setText(itemInfo.get("num"));

            // title1 to title3 fill the label views and content1 to content3 the matching number
            // views, paired by index.
            final TextView itemContent1 = (TextView) convertView.findViewById(R.id.itemContent1);
            itemContent1.setText(itemInfo.get("title1"));

            final TextView itemContent2 = (TextView) convertView.findViewById(R.id.itemContent2);
            itemContent2.setText(itemInfo.get("title2"));

            final TextView itemContent3 = (TextView) convertView.findViewById(R.id.itemContent3);
            itemContent3.setText(itemInfo.get("title3"));

            final TextView itemNum1 = (TextView) convertView.findViewById(R.id.itemNum1);
            itemNum1.setText(itemInfo.get("content1"));

            final TextView itemNum2 = (TextView) convertView.findViewById(R.id.itemNum2);
            itemNum2.setText(itemInfo.get("content2"));

            final TextView itemNum3 = (TextView) convertView.findViewById(R.id.itemNum3);
            itemNum3.setText(itemInfo.get("content3"));

            final ImageView nextStep = (ImageView) convertView.findViewById(R.id.nextStep);
            // The arrow from the shared layout is hidden on this summary row.
            nextStep.setVisibility(View.GONE);

        } else if (itemInfo.get("tag").equals("sep")) {
            convertView = mInflater.inflate(R.layout.base_list_items_sep_10, null);
        } else {
            convertView = mInflater.inflate(R.layout.mendian_stock_list_items, null);

            final TextView itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
            itemTitle.setText(itemInfo.get("pm_name"));

            final TextView itemColor = (TextView) convertView.findViewById(R.id.itemColor);
            // Colour and VIN share one line, e.g. colour "Red" and vin "ABC" give "Red  VIN：ABC";
            // a missing key is printed as "null" by string concatenation.
            itemColor.setText(itemInfo.get("color") + "  VIN：" + itemInfo.get("vin"));

            final TextView itemVin = (TextView) convertView.findViewById(R.id.itemVin);
            // The separate VIN view is hidden because the VIN already appears on the colour line.
            itemVin.setVisibility(View.GONE);

            final TextView itemAddress = (TextView) convertView.findViewById(R.id.itemAddress);
            // The address view is reused to show the "record" value.
            itemAddress.setText(itemInfo.get("record"));

            final LinearLayout layoutButton = (LinearLayout) convertView.findViewById(R.id.layout_Button);
            // The action buttons of the shared list-item layout are hidden, so these rows are
            // read-only.
            layoutButton.setVisibility(View.GONE);


        }

        convertView.setTag(itemInfo);

        return convertView;
    }

}
