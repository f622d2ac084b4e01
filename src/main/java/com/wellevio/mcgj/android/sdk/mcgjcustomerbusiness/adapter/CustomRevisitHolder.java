/*
 * Holds the name text and delete button of one row and tags the root view with itself, so code
 * that has only the row view can reach the children.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;

class CustomRevisitHolder extends RecyclerView.ViewHolder {
    public TextView tvName;
    public ImageButton ibDelete;

    public CustomRevisitHolder(View itemView) {
        super(itemView);
        ibDelete = (ImageButton) itemView.findViewById(R.id.id_delete);
        tvName = (TextView) itemView.findViewById(R.id.id_name);
        itemView.setTag(this);
    }
}
