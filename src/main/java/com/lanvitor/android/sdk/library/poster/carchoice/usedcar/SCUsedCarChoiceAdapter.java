package com.lanvitor.android.sdk.library.poster.carchoice.usedcar;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.android.sdk.fcadapter.FCAdapter;
import com.lanvitor.android.sdk.fcadapter.holder.FCViewHolder;
import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.poster.carchoice.interfaces.OnSelectCarListener;
import com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar.UsedCar;

import java.util.List;

/**
 * Binds each used car's picture, name and price to a list row and reports a tapped row's car to
 * the listener set from outside. FCAdapter supplies the row layout, the data list and paging, and
 * bindData fills one recycled row at a time. Taps are ignored while no listener is set.
 */
public class SCUsedCarChoiceAdapter extends FCAdapter<UsedCar> {

    private OnSelectCarListener mOnSelectCarListener;

    public SCUsedCarChoiceAdapter(List<UsedCar> data) {
        super(R.layout.creative_poster_item_sc_used_car_choice_view, data);
    }

    public void setOnSelectCarListener(OnSelectCarListener onSelectCarListener) {
        mOnSelectCarListener = onSelectCarListener;
    }

    @Override
    protected void bindData(FCViewHolder fcViewHolder, final UsedCar usedCar) {
        SimpleDraweeView carImage = (SimpleDraweeView) fcViewHolder.getView(R.id.dv_view_car_image);
        carImage.setImageURI(usedCar.getPicUrl());

        fcViewHolder.setText(R.id.tv_car_title, usedCar.getName());
        fcViewHolder.setText(R.id.tv_car_price, usedCar.getPrice());
        // The click listener is set again on each bind because rows are recycled, so a tap always
        // reports the car currently shown in that row.
        fcViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnSelectCarListener) {
                    mOnSelectCarListener.onSelectedCarFinished(usedCar);
                }
            }
        });
    }
}
