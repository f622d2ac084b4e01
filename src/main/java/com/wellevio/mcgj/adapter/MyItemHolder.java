package com.wellevio.mcgj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;

/**
 * A row of MyItemRecyclerViewAdapter's menu: its icon, its title and the divider under it.
 */
class MyItemHolder extends RecyclerView.ViewHolder {

    public ImageView itemIcon;
    public TextView itemTitle;
    public View line1;

    public MyItemHolder(View itemView) {
        super(itemView);
        itemIcon = (ImageView) itemView.findViewById(R.id.itemIcon);
        itemTitle = (TextView) itemView.findViewById(R.id.itemTitle);
        line1 = itemView.findViewById(R.id.line1);
    }
}
