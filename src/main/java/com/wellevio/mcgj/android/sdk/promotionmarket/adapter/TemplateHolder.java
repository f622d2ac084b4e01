/*
 * Holds the image, container and name views of one template row, and sizes the image to the width
 * and height passed at creation.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.promotionmarket.R;

class TemplateHolder extends RecyclerView.ViewHolder {
    public ImageView ivImg;
    public RelativeLayout rl;
    public TextView tvName;

    public TemplateHolder(View rootView, int width, int height) {
        super(rootView);
        ivImg = rootView.findViewById(R.id.id_market_template_img);
        rl = rootView.findViewById(R.id.id_market_template_rl);
        tvName = rootView.findViewById(R.id.id_market_template_name);
        // Changes the existing layout params in place, so the image view must already have params,
        // as it does when inflated with a parent.
        ivImg.getLayoutParams().width = width;
        ivImg.getLayoutParams().height = height;
        // Tagging the root with the holder lets code that has only the view get the holder back.
        rootView.setTag(this);
    }
}
