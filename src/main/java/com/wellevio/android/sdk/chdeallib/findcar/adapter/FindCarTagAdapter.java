/*
 * Turns each tag bean into a TextView labelled with its name for a FlowLayout. Callers can refresh
 * the tags and restore a selection by position.
 */
package com.wellevio.android.sdk.chdeallib.findcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.FindCarPriceInfoBean;
import com.wellevio.android.sdk.chdeallib.view.tablayout.FlowLayout;
import com.wellevio.android.sdk.chdeallib.view.tablayout.TagAdapter;

import java.util.List;
import java.util.Set;

public class FindCarTagAdapter extends TagAdapter<FindCarPriceInfoBean.PriceLimitBean.ListBean> {

    private Context context;

    public FindCarTagAdapter(Context context, List<FindCarPriceInfoBean.PriceLimitBean.ListBean> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, FindCarPriceInfoBean.PriceLimitBean.ListBean s) {
        // Inflated without a parent, so the layout's root must be a TextView for the cast to
        // succeed.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.dealsdk_choose_find_car_remark_layout, null);
        tv.setText(s.getName());
        return tv;
    }

    public void notifyDataChanged(Set<Integer>selectList) {
        // The base refresh runs first, then the given positions are applied as the selection.
        super.notifyDataChanged();
        setSelectedList(selectList);
    }
}
