/*
 * Header section for the indexable brand list: one content row holding a 5-column grid of brand
 * entries. Each FindCarFilterHeaderModel carries a list of brand beans. Binding a row gives its
 * grid a new HeaderChildAdapter over that list, which loads each picture with Glide and shows the
 * value text. A tap on an entry is passed to the shared HeaderCallBackListener with type 0.
 */
package com.wellevio.android.sdk.chdeallib.findcar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.FindCarFilterBean;
import com.wellevio.android.sdk.chdeallib.utils.SysUtils;
import com.wellevio.android.sdk.chdeallib.view.GridSpacingItemDecoration;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableHeaderAdapter;

import java.util.List;

/**
 * 常用品牌网格的头部adapter
 */
public class FindCarFilterHeaderAdapter extends IndexableHeaderAdapter<FindCarFilterHeaderAdapter.FindCarFilterHeaderModel> {

    /**
     * May be null, in which case taps on brand entries are ignored.
     */
    HeaderCallBackListener<FindCarFilterBean.PbidBean.LBean> listener;

    public FindCarFilterHeaderAdapter(String index, String indexName, List<FindCarFilterHeaderModel> data, HeaderCallBackListener<FindCarFilterBean.PbidBean.LBean> listener) {
        // Index and indexName are handed to the base header adapter together with the model list.
        super(index,indexName,data);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dealsdk_dialog_findcar_filter_header, parent, false);
        return new HeaderVH(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, FindCarFilterHeaderModel entity) {
        HeaderVH vh = (HeaderVH)holder;
        // A new child adapter per bind swaps in this model's list while the grid's layout manager
        // and decoration stay as set in the holder.
        HeaderChildAdapter headerChildAdapter = new HeaderChildAdapter(entity.historyDatas, listener);
        vh.recyclerView.setAdapter(headerChildAdapter);
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    class HeaderVH extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public HeaderVH(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.commonly_used_pb_recycler_view);

            // Layout manager and spacing are set once per holder; adding the decoration at bind
            // time would stack another spacing on each rebind.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 5);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(SysUtils.Dp2Px(itemView.getContext(), 10f), SysUtils.Dp2Px(itemView.getContext(), 10f), true)); //ItemDecoration
            recyclerView.setLayoutManager(gridLayoutManager); //layout manager
        }
    }


    /**
     * Holds the brand list for one header row; the list is read directly by HeaderChildAdapter and
     * must not be null.
     */
    public static class FindCarFilterHeaderModel {
        public List<FindCarFilterBean.PbidBean.LBean> historyDatas;

        public FindCarFilterHeaderModel(List<FindCarFilterBean.PbidBean.LBean> historyDatas) {
            this.historyDatas = historyDatas;
        }
    }

    class HeaderChildAdapter extends RecyclerView.Adapter<HeaderChildVH> {

        List<FindCarFilterBean.PbidBean.LBean> historyDatas;
        HeaderCallBackListener<FindCarFilterBean.PbidBean.LBean> listener;

        public HeaderChildAdapter(List<FindCarFilterBean.PbidBean.LBean> historyDatas, HeaderCallBackListener<FindCarFilterBean.PbidBean.LBean> listener) {
            this.historyDatas = historyDatas;
            this.listener = listener;
        }

        @NonNull
        @Override
        public HeaderChildVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dealsdk_dialog_findcar_filter_header_child, parent, false);
            return new HeaderChildVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HeaderChildVH holder, int position) {
            // The bean is captured by the click listener, so a tap reports the entry bound at that
            // moment.
            FindCarFilterBean.PbidBean.LBean bean = historyDatas.get(position);
            Glide.with(holder.itemView.getContext()).load(bean.getPic()).into(holder.ivIcon);
            holder.tvName.setText(bean.getV());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener !=null){
                        // Header taps always report type 0.
                        listener.itemClickCallBack(bean,0);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Throws if the model was built with a null list.
            return historyDatas.size();
        }
    }

    class HeaderChildVH extends RecyclerView.ViewHolder{
        public ImageView ivIcon;
        public TextView tvName;

        public HeaderChildVH(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.car_icon_iv);
            tvName = itemView.findViewById(R.id.pb_name_tv);
        }
    }

    /**
     * Receives the tapped item and a type code; this header always sends 0.
     */
    public interface HeaderCallBackListener<T> {
        void itemClickCallBack(T data,int type);
    }
}
