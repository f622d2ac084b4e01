/*
 * A concrete, raw-typed BaseQuickAdapter that forwards a row layout resource id and a data list to
 * the base constructor, and overrides onBindViewHolder and convert with empty bodies.
 */
package com.wellevio.android.sdk.chdeallib.deal.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;

import java.util.List;

public class BaseAdapter extends BaseQuickAdapter {
    public BaseAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }
}
