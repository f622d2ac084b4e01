/*
 * Shows a clue's follow-up records as a timeline. Each row has a tag, a "date | type | source"
 * line, the title, the price, and optional guide price, content and SKU. A step line joins each
 * row to the next one. It is hidden only on the last loaded row when hasNextPage is false, so the
 * caller must keep that flag in step with paging and refresh after changing it.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.NewClueDetailFollowBean;

import java.util.List;

public class NewClueDetailFollowListAdapter extends BaseAdapter {


    private List<NewClueDetailFollowBean.DataBean> mData;

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    public List<NewClueDetailFollowBean.DataBean> getData() {
        return mData;
    }

    public void setData(List<NewClueDetailFollowBean.DataBean> data) {
        mData = data;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    /**
     * Read on every bind to decide whether the last row's step line continues; while true, every
     * row keeps its line because more rows will follow.
     */
    private boolean hasNextPage;

    public NewClueDetailFollowListAdapter(Context context, List<NewClueDetailFollowBean.DataBean> data, boolean hasNextPage) {
        mContext = context;
        mData = data;
        mLayoutInflater = LayoutInflater.from(context);
        this.hasNextPage = hasNextPage;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The bean is read before the row is inflated or reused; the list must contain this
        // position.
        NewClueDetailFollowBean.DataBean bean = mData.get(position);
        ViewHolder vh;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.l_client_follow_items_xiansuo, null);
            vh = new ViewHolder();
            convertView.setTag(vh);
            vh.tagTv = (TextView) convertView.findViewById(R.id.id_tag_title);
            vh.descTv = (TextView) convertView.findViewById(R.id.id_desc);
            vh.dateTv = (TextView) convertView.findViewById(R.id.id_creat_time);
            vh.titleTv = (TextView) convertView.findViewById(R.id.id_title);
            vh.priceTv = (TextView) convertView.findViewById(R.id.id_price);
            vh.guidePriceTv = (TextView) convertView.findViewById(R.id.id_guide_price);
            vh.stepView = convertView.findViewById(R.id.id_step_line);
            vh.skuTv = (TextView) convertView.findViewById(R.id.id_color);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.tagTv.setText(bean.getTag());
        // Joins three fields with " | "; for date D, type T and source S this gives "D | T | S",
        // and a null field prints as "null".
        vh.dateTv.setText(bean.getDate() + " | " + bean.getClueType() + " | " + bean.getClueSource());
        vh.titleTv.setText(bean.getClueTitle());
        vh.priceTv.setText(TextUtils.isEmpty(bean.getPrice()) ? "" : bean.getPrice());
        // The "指导价 " label is added only when a guide price exists, and the field is hidden
        // further down when it is empty.
        vh.guidePriceTv.setText(TextUtils.isEmpty(bean.getGuidePrice()) ? "" : "指导价 " + bean.getGuidePrice());

        // With 5 items and no next page, only position 4 hides its step line; with a next page,
        // all five keep it.
        if (hasNextPage == false && position == mData.size() - 1) {
            vh.stepView.setVisibility(View.GONE);
        } else {
            vh.stepView.setVisibility(View.VISIBLE);
        }

        // Text and visibility are both set on each bind, because a recycled row may come from a
        // record with different content.
        vh.descTv.setVisibility(TextUtils.isEmpty(bean.getContent()) ? View.GONE : View.VISIBLE);
        vh.descTv.setText(TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent());

        vh.skuTv.setText(TextUtils.isEmpty(bean.getSku()) ? "" : bean.getSku());
        vh.skuTv.setVisibility(TextUtils.isEmpty(bean.getSku()) ? View.GONE : View.VISIBLE);

        vh.guidePriceTv.setVisibility(TextUtils.isEmpty(bean.getGuidePrice()) ? View.GONE : View.VISIBLE);

        return convertView;
    }

    class ViewHolder {
        TextView tagTv;
        TextView descTv;
        TextView dateTv;
        TextView titleTv;
        TextView priceTv;
        TextView guidePriceTv;
        View stepView;
        TextView skuTv;
    }
}
