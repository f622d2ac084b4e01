/*
 * Shows a list of orders from OrderListBean items, one row each with an icon, a name, a count and
 * a dot that shows when the item has messages to mark. Every row is enabled and holds its bean as
 * the view tag, so a click handler can read the order back from the clicked view. A single Picasso
 * instance, made in the constructor, loads all icons.
 */
package com.wellevio.android.sdk.chdeallib.deal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.OrderListBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SdkV40MyOrderListAdapter extends android.widget.BaseAdapter {
    private List<OrderListBean> dataList;
    private LayoutInflater mInflater;
    private Picasso pi;
    private Context context;

    public SdkV40MyOrderListAdapter(Context context, List<OrderListBean> dataList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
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
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderListBean item = dataList.get(position);
        View view;
        view = mInflater.inflate(R.layout.dealsdk_v40_my_order_list_items, null);


        ImageView itemImg = (ImageView) view.findViewById(R.id.itemImg);
        // The icon is loaded only for a non-empty URL; otherwise the image view keeps whatever its
        // layout sets.
        if (!TextUtils.isEmpty(item.getIcon())) {
            pi.load(item.getIcon()).into(itemImg);
        }

        TextView title = (TextView) view.findViewById(R.id.itemTitle);
        title.setText(item.getName());

        TextView content = (TextView) view.findViewById(R.id.itemContent);
        // The count text color is set to #333333 on each bind.
        content.setTextColor(Color.parseColor("#333333"));
        content.setText(item.getCount());

        TextView itemdot = (TextView) view.findViewById(R.id.itemdot);
        // Only the value "0" hides the dot, and any other value shows it; a null messageShow
        // throws a NullPointerException.
        if (item.getMessageShow().equals("0")) {
            itemdot.setVisibility(View.GONE);
        } else {
            itemdot.setVisibility(View.VISIBLE);
        }


        // The bean is set as the tag last, once the row is fully built.
        view.setTag(item);
        return view;
    }
}
