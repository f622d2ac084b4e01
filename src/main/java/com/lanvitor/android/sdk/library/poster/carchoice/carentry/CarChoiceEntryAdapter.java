/*
 * Shows the car-choice entry rows, binding each SimpleItem's icon and title into the
 * creative_poster_item_choice_car layout.
 */
package com.lanvitor.android.sdk.library.poster.carchoice.carentry;

import com.lanvitor.android.sdk.fcadapter.FCAdapter;
import com.lanvitor.android.sdk.fcadapter.holder.FCViewHolder;
import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.poster.model.carchoice.carentry.SimpleItem;

import java.util.List;

public class CarChoiceEntryAdapter extends FCAdapter<SimpleItem> {
    public CarChoiceEntryAdapter(List<SimpleItem> data) {
        super(R.layout.creative_poster_item_choice_car, data);
    }

    @Override
    protected void bindData(FCViewHolder fcViewHolder, SimpleItem simpleItem) {
        // getIcon is passed as the image resource id and getTitle as the row text.
        fcViewHolder.setImageResource(R.id.iv_icon, simpleItem.getIcon());
        fcViewHolder.setText(R.id.tv_title, simpleItem.getTitle());
    }
}
