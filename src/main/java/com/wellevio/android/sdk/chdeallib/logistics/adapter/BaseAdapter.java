/*
 * Subclasses BaseQuickAdapter with one layout and a raw data list, but both convert and the
 * onBindViewHolder override have empty bodies, so nothing in a row is set here.
 */
package com.wellevio.android.sdk.chdeallib.logistics.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;

import java.util.List;

public class BaseAdapter extends BaseQuickAdapter {


    public BaseAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
