/*
 * Shows the messages of an order as a list of maps, with the "type" key choosing the row. "1"
 * makes a picture message whose image is loaded from "content", and any other value makes a text
 * message. Both kinds show "pdate" and "title". Tapping the picture opens
 * SdkV40PhotoLargeSingeActivity with the map's "content2" value as the "picUrl" extra. A single
 * Picasso instance, made in the constructor, loads the images for all rows.
 */
package com.wellevio.android.sdk.chdeallib.deal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkV40PhotoLargeSingeActivity;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class SdkV40MyOrderInfoMessageAdapter extends android.widget.BaseAdapter {
    private List<Map<String, String>> dataList;
    private Context context;
    private LayoutInflater mInflater;
    private Picasso pi;

    public SdkV40MyOrderInfoMessageAdapter(Context context, List<Map<String, String>> dataList) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
        pi = Picasso.with(context);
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
        // Every row is disabled as a list item, but the image's own click listener set below still
        // fires.
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Map<String, String> item = dataList.get(position);
        View view;
        // Each map must have a "type" entry; a missing key returns null, and the equals call then
        // throws a NullPointerException.
        if (item.get("type").equals("1")) {
            view = mInflater.inflate(R.layout.dealsdk_car_v40_my_order_info_message_items_pic, null);
            TextView pdate = (TextView) view.findViewById(R.id.itemPdate);
            TextView title = (TextView) view.findViewById(R.id.itemTitle);
            ImageView content = (ImageView) view.findViewById(R.id.itemContent);

            pdate.setText(item.get("pdate"));
            title.setText(item.get("title"));

            pi.load(item.get("content")).into(content);

            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SdkV40PhotoLargeSingeActivity.class);
                    // The map is looked up again when the click happens, using the captured
                    // position. If the list changed in the meantime, the extra comes from whatever
                    // map now sits at that position.
                    intent.putExtra("picUrl", dataList.get(position).get("content2"));
                    context.startActivity(intent);
                }
            });
        } else {
            view = mInflater.inflate(R.layout.dealsdk_car_v40_my_order_info_message_items, null);
            TextView pdate = (TextView) view.findViewById(R.id.itemPdate);
            TextView title = (TextView) view.findViewById(R.id.itemTitle);
            TextView content = (TextView) view.findViewById(R.id.itemContent);

            pdate.setText(item.get("pdate"));
            title.setText(item.get("title"));
            content.setText(item.get("content"));
        }

        return view;
    }
}
