/*
 * Wraps BaseQuickAdapter with a raw type and passes the layout and data up, but binds nothing.
 * onBindViewHolder is overridden without calling super, so the base class binding for each
 * position is skipped.
 */
package com.wellevio.android.sdk.chdeallib.findcar.adapter;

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
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }
}
