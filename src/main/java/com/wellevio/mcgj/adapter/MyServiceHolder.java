/*
 * Caches the image, title, time and divider views of one service row so binding does not search
 * the layout again. It tags the item view with itself, but MyServiceRecyclerViewAdapter replaces
 * that tag with the row map on every bind.
 */
package com.wellevio.mcgj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;

class MyServiceHolder extends RecyclerView.ViewHolder {

    public TextView line1;
    public ImageView itemIcon;
    public TextView  itemTitle;
    public TextView  itemTime;

    public MyServiceHolder(View itemView) {
        super(itemView);
        itemIcon = (ImageView) itemView.findViewById(R.id.itemImg);
        itemTitle = (TextView) itemView.findViewById(R.id.itemTitle);
        itemTime = (TextView) itemView.findViewById(R.id.itemTime);

        line1 = (TextView) itemView.findViewById(R.id.line1);
        itemView.setTag(this);
    }
}
