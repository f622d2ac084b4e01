/*
 * Abstract header for the indexed city picker, where every row shows one fixed label supplied by a
 * subclass. The item passed to bind is ignored for display: the text always comes from getName().
 * Null index and title are passed to the base class, and the view type is fixed at 1.
 */
package com.wellevio.android.sdk.chdeallib.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableHeaderAdapter;

import java.util.List;

public abstract class ChooseCityHeaderAdapter<M> extends IndexableHeaderAdapter<M> {

    private Context mContext;

    /**
     * 初始化
     *
     * @param obj     文本内容对应的实体类
     */
    public ChooseCityHeaderAdapter(Context context, List<M> obj) {
        // Null rather than empty index and title are passed to the base class.
        super(null, null, obj);
        this.mContext = context;
    }

    /**
     * 返回自定义ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dealsdk_choose_city_header_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * item的数据绑定
     *
     * @param holder 自定义的ViewHolder
     * @param item  init中的实体对象
     */
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, M item) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The label comes from getName() and not from the item, so every row in this header shows
        // the same text.
        TextView textView = (TextView) viewHolder.getView(R.id.tv_name);
        textView.setText(getName());

    }

    @Override
    public int getItemViewType() {
        return 1;
    }


    /**
     * Holder that caches the name text view of the header layout.
     */
    private class ViewHolder extends BaseViewHolder {
        TextView nameTv;
        ViewHolder(View view) {
            super(view);
            nameTv = (TextView) getView(R.id.tv_name);
        }
    }

    /**
     * Returns the single label shown on every row of this header.
     */
    protected abstract String getName();
}
