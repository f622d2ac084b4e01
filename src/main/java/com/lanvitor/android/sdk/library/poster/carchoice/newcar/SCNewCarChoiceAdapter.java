/*
 * Binds each car to a list row showing its image, its model name and optional down payment and
 * monthly payment labels. A tap on a row passes that car to the listener set by the activity. Rows
 * use the item layout given to the superclass and are filled in the bindData hook.
 */
package com.lanvitor.android.sdk.library.poster.carchoice.newcar;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.android.sdk.fcadapter.FCAdapter;
import com.lanvitor.android.sdk.fcadapter.holder.FCViewHolder;
import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.poster.carchoice.interfaces.OnSelectCarListener;
import com.lanvitor.android.sdk.library.poster.model.carchoice.newcar.TGCar;

import java.util.List;

public class SCNewCarChoiceAdapter extends FCAdapter<TGCar> {

    /**
     * Receives the tapped car; while it is null, taps do nothing.
     */
    private OnSelectCarListener mOnSelectCarListener;

    public SCNewCarChoiceAdapter(List<TGCar> data) {
        super(R.layout.creative_poster_item_sc_new_car_choice_view, data);
    }

    public void setOnSelectCarListener(OnSelectCarListener onSelectCarListener) {
        this.mOnSelectCarListener = onSelectCarListener;
    }

    @Override
    protected void bindData(FCViewHolder fcViewHolder, final TGCar tgCar) {
        SimpleDraweeView sdvCarImage = (SimpleDraweeView) fcViewHolder.getView(R.id.sdv_car_image);
        sdvCarImage.setImageURI(tgCar.img);
        TextView tvCarName = (TextView) fcViewHolder.getView(R.id.tv_car_title);
        tvCarName.setText(tgCar.modelName);

        // A label is shown only when its value is non-empty and hidden otherwise, so a recycled
        // row never shows the previous car's label. For example, downPaymentWan "3.5" shows
        // 首付3.5万.
        if(!TextUtils.isEmpty(tgCar.downPaymentWan)){
            fcViewHolder.setVisible(R.id.tv_car_downpayment, true)
                    .setText(R.id.tv_car_downpayment, "首付"+tgCar.downPaymentWan+"万");
        }else{
            fcViewHolder.setVisible(R.id.tv_car_downpayment, false);
        }

        if(!TextUtils.isEmpty(tgCar.installment)){
            fcViewHolder.setVisible(R.id.tv_car_installment, true)
                    .setText(R.id.tv_car_installment, "月供"+tgCar.installment+"元");
        }else{
            fcViewHolder.setVisible(R.id.tv_car_installment, false);
        }

        // The listener is read at click time, so one set after binding still applies.
        fcViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSelectCarListener != null) {
                    mOnSelectCarListener.onSelectedCarFinished(tgCar);
                }
            }
        });
    }
}
