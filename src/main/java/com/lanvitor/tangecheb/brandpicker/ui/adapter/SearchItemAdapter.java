/*
 * Feeds the indexable list with brands: title rows carry the index letter, content rows carry a
 * brand's name and logo. The one brand whose value equals the selection code is drawn in the
 * accent colour and all others in black. Changing the selection code redraws every row.
 */
package com.lanvitor.tangecheb.brandpicker.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.tangecheb.brandpicker.R;
import com.lanvitor.tangecheb.brandpicker.data.vo.BrandVO;
import com.squareup.picasso.Picasso;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * 品牌列表：按首字母分组，选中的品牌高亮
 */
public class SearchItemAdapter extends IndexableAdapter<BrandVO> {

    private final Context mContext;
    /**
     * Compared against each brand's value in onBindContentViewHolder to decide which row is
     * highlighted.
     */
    private String mSelectionCode = "";

    public SearchItemAdapter(Context context) {
        this.mContext = context;
    }

    public void setSelectionCode(String code) {
        this.mSelectionCode = code;
        // A full refresh is used because both the previously and the newly highlighted rows must
        // be redrawn, and their positions are not tracked here.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.brandpicker_item_second_title, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.brandpicker_item_first_content, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TitleViewHolder) holder).tvTitle.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, BrandVO entity) {
        ContentViewHolder contentHolder = (ContentViewHolder) holder;
        contentHolder.tvName.setText(entity.showName);
        // For example, with selection code "A1", a brand whose value is "A1" gets
        // style_colorAccent2 and any other brand gets style_black_1. TextUtils.equals also treats
        // two nulls as equal.
        contentHolder.tvName.setTextColor(ContextCompat.getColor(mContext,
                TextUtils.equals(entity.value, mSelectionCode) ? R.color.style_colorAccent2 : R.color.style_black_1));
        if (!TextUtils.isEmpty(entity.imageUrl)) {
            Picasso.with(mContext).load(entity.imageUrl).into(contentHolder.ivLogo);
        } else {
            // Rows are recycled, so a pending load for the brand previously shown here is
            // cancelled and the old logo cleared; otherwise a brand without an image could show
            // another brand's logo.
            Picasso.with(mContext).cancelRequest(contentHolder.ivLogo);
            contentHolder.ivLogo.setImageDrawable(null);
        }
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        TitleViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    private static class ContentViewHolder extends RecyclerView.ViewHolder {

        ImageView ivLogo;
        TextView tvName;

        ContentViewHolder(View itemView) {
            super(itemView);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
