/*
 * Backs a single-choice popup list. getView shows each CommonBean's name and, for the selected
 * bean, a highlight colour and a visible check image. setSelected records the choice in flags on
 * the beans themselves, so the selection state lives in the data, not in the adapter.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.android.sdk.promotionmarket.R;

import java.util.List;

public class MarketPopWindowAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * This is the caller's list, and getCount, getItem and getView all read it directly.
     */
    private List<CommonBean> mData;

    public MarketPopWindowAdapter(Context context, List<CommonBean> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    /**
     * Clears every flag and then sets the one at position, which leaves exactly one bean selected.
     * It does not call notifyDataSetChanged, so the caller must refresh the list before the change
     * shows.
     */
    public void setSelected(int position) {
        for (int i = 0; i < getCount(); i++) {
            CommonBean bean = (CommonBean) getItem(i);
            bean.setSelected(false);

        }

        CommonBean bean = (CommonBean) getItem(position);
        bean.setSelected(true);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Each recycled row keeps its ViewHolder in its tag, so findViewById runs only when a row
        // is first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.l_item_popwindow_market, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.id_name);
            holder.duihao = (ImageView) convertView.findViewById(R.id.id_duihao);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommonBean bean = mData.get(position);
        holder.name.setText(bean.getName());
        // Both branches set the colour and the visibility, because a recycled row may still show
        // the previous item's state.
        if (bean.isSelected()) {
            holder.name.setTextColor(mInflater.getContext().getResources().getColor(R.color.ui_primary_color_0055FF));
            holder.duihao.setVisibility(View.VISIBLE);
        } else {
            holder.name.setTextColor(mInflater.getContext().getResources().getColor(R.color.ui_base_font_black_1B1C33));
            holder.duihao.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        ImageView duihao;
    }
}
