/*
 * Binds an indexed brand list where letter headers show their index title. Each content row shows
 * a SettingChooseReportBranchBean.ListBean.LBean's picture, loaded with Glide, and its name. Both
 * row kinds are inflated by one LayoutInflater made from the constructor's Context, and Glide also
 * uses that Context.
 */
package com.wellevio.android.sdk.chdeallib.findcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.SettingChooseReportBranchBean;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableAdapter;

public class SettingChooseReportBranchAdapter extends IndexableAdapter<SettingChooseReportBranchBean.ListBean.LBean> {
    private Context context;
    private LayoutInflater mInflater;

    public SettingChooseReportBranchAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Headers use dealsdk_item_new_order_info_layout, which must contain a title_txt TextView
        // for IndexVH.
        View view = mInflater.inflate(R.layout.dealsdk_item_new_order_info_layout, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.dealsdk_item_setting_choose_report_branch_layout, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH indexVH = (IndexVH) holder;
        indexVH.title_txt.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, SettingChooseReportBranchBean.ListBean.LBean entity) {
        ContentVH contentHV = (ContentVH) holder;

        // Glide.with(context) ties the request to that context's lifecycle. The picture is
        // centre-cropped into the icon view, and a new load replaces any earlier request on the
        // same view when a holder is rebound.
        Glide.with(context)
                .load(entity.getPic())
                .centerCrop()
                .into(contentHV.branch_icon_iv);
        contentHV.model_name_txt.setText(entity.getName());
    }

    /**
     * Holds the header's text view, found once per inflated header.
     */
    private class IndexVH extends RecyclerView.ViewHolder {
        private TextView title_txt;

        IndexVH(View itemView) {
            super(itemView);
            title_txt = itemView.findViewById(R.id.title_txt);
        }
    }

    /**
     * Caches the icon and name views so each bind skips findViewById.
     */
    private class ContentVH extends RecyclerView.ViewHolder {
        private ImageView branch_icon_iv;
        private TextView model_name_txt;

        ContentVH(View itemView) {
            super(itemView);
            branch_icon_iv = itemView.findViewById(R.id.branch_icon_iv);
            model_name_txt = itemView.findViewById(R.id.model_name_txt);
        }
    }
}
