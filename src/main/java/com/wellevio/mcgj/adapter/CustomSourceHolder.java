/*
 * Holds the name text and delete button of one row for a RecyclerView adapter, looking each view
 * up once when the row is created.
 */
package com.wellevio.mcgj.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wellevio.mcgj.R;

class CustomSourceHolder extends RecyclerView.ViewHolder{

    public TextView tvName;
    public ImageButton ibDelete;

    public CustomSourceHolder(View itemView) {
        super(itemView);
        ibDelete = (ImageButton)itemView.findViewById(R.id.id_delete);
        tvName = (TextView)itemView.findViewById(R.id.id_name);
        // Stores itself as the row's tag so that code holding only the item view can get the
        // holder back.
        itemView.setTag(this);
    }

}
