/*
 * Binds each car-manager list row to a layout through the base quick adapter, writing five text
 * fields and then styling the award status by its numeric code. Because this work runs in convert
 * for every bound row, every styling branch sets both the colour and the compound drawable. That
 * way no value set for one row carries over to another row that reuses the same view.
 */
package com.wellevio.android.sdk.chdeallib.member.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.member.bean.CarManagerListBean;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 车辆列表adapter
 */
public class CarManagerListAdapter extends BaseQuickAdapter<CarManagerListBean.ListBean, BaseViewHolder> {

    /**
     * The list is handed straight to the base adapter together with the row layout, and each
     * element becomes one row.
     */
    public CarManagerListAdapter(List<CarManagerListBean.ListBean> data) {
        super(R.layout.dealsdk_item_car_manager_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarManagerListBean.ListBean item) {
        helper.setText(R.id.item_car_manager_phone_tv, item.getUname());
        helper.setText(R.id.item_car_manager_time_tv, item.getCreate_time());
        helper.setText(R.id.item_car_manager_money_tv, item.getAward_price());
        helper.setText(R.id.item_car_manager_status_tv, item.getAward_name());
        helper.setText(R.id.item_car_manager_reason_tv, item.getReason());
        // The status TextView is fetched directly because the holder helpers used here set text
        // and colour but not compound drawables.
        TextView awardStatusTv = helper.getView(R.id.item_car_manager_status_tv);
        // Status 1 gets the dark colour, status 2 gets the accent colour plus a left icon, and any
        // other value falls through to red.
        if (item.getAward_status() == 1) {
            helper.setTextColor(R.id.item_car_manager_status_tv,
                    ContextCompat.getColor(mContext, R.color.dealsdk_black_02));
            // Clearing all four drawables matters because a recycled view may still hold the icon
            // from an earlier status-2 row.
            awardStatusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (item.getAward_status() == 2) {
            helper.setTextColor(R.id.item_car_manager_status_tv,
                    ContextCompat.getColor(mContext, R.color.deal_sdk_car_manager_AD0017));
            awardStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dealsdk_car_manager_total_money_icon,
                    0, 0, 0);
        } else {
            helper.setTextColor(R.id.item_car_manager_status_tv,
                    ContextCompat.getColor(mContext, R.color.dealsdk_red_04));
            awardStatusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Only status 3 is passed as true, so the reason row's visibility depends on that single
        // code.
        helper.setGone(R.id.item_car_manager_reason_ll, item.getAward_status() == 3);
    }
}
