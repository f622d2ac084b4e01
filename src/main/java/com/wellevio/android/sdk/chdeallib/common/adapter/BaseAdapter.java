package com.wellevio.android.sdk.chdeallib.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Both overrides leave their bodies empty, so this class binds nothing to a row itself; only the
 * layout and data reach the base class.
 */
public class BaseAdapter extends BaseQuickAdapter {
    /**
     * @param layoutResId The layout resource id of each item.
     * @param data        The initial item data.
     */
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
