/*
 * Caches the image, container and name views of one template item for a RecyclerView row.
 */
package com.wellevio.mcgj.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;

class TemplateHolder extends RecyclerView.ViewHolder {
    public ImageView ivImg;
    public RelativeLayout rl;
    public TextView tvName;

    public TemplateHolder(View itemView) {
        super(itemView);
        ivImg = itemView.findViewById(R.id.id_market_template_img);
        rl = itemView.findViewById(R.id.id_market_template_rl);
        tvName = itemView.findViewById(R.id.id_market_template_name);
        // Stores the holder on its item view, so code that has only the view can get the holder
        // back through getTag.
        itemView.setTag(this);
    }
}
