/*
 * Extends the quick adapter with a raw element type. Both convert and onBindViewHolder have empty
 * bodies, so binding writes nothing into the rows built from the given layout.
 */
package com.wellevio.android.sdk.chdeallib.findcar.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;

import java.util.List;

public class MyFIndCarAdapter extends BaseQuickAdapter {
    public MyFIndCarAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
