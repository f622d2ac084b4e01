/*
 * Renders a shop detail made of typed blocks, choosing a text, image or video layout from each
 * ShopeDetailBean's type field. setData replaces the whole list and redraws it. Before setData is
 * called, the adapter holds an empty list and shows nothing. In image blocks, Glide loads the
 * bitmap from the bean's show URL into a UniformScaleTransformation target built around the row's
 * ImageView, and text blocks show the bean's value.
 */
package com.wellevio.mcgj.android.sdk.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellevio.mcgj.android.sdk.store.bean.ShopeBean;
import com.wellevio.mcgj.android.sdk.store.utils.UniformScaleTransformation;
import com.wellevio.mcgj.mcgjcouponbusiness.R;

import java.util.ArrayList;
import java.util.List;

public class ShopeAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    /**
     * This starts as an empty list so getItemCount returns 0 before any data arrives.
     */
    private List<ShopeBean.ShopeDetailBean> dataList = new ArrayList<>();
    private Context context;

    public ShopeAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The type field is used directly as the view type: 1 is text, 2 is image and 3 is video.
        return dataList.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = mInflater.inflate(R.layout.item_shope_text_layout, parent, false);
            TextViewHolder viewHolder = new TextViewHolder(view);
            return viewHolder;
        } else if (viewType == 2) {
            View view = mInflater.inflate(R.layout.item_shope_image_layout, parent, false);
            ImageViewHolder viewHolder = new ImageViewHolder(view);
            return viewHolder;
        } else if (viewType == 3) {
            View view = mInflater.inflate(R.layout.item_shope_video_layout, parent, false);
            VideoViewHolder viewHolder = new VideoViewHolder(view);
            return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShopeBean.ShopeDetailBean bean = dataList.get(position);
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            TextViewHolder titleViewHolder = (TextViewHolder) holder;
            String title = bean.getValue();
            titleViewHolder.itemContent.setText(title);
        } else if (itemViewType == 2) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            String url = bean.getShow();
            if (!TextUtils.isEmpty(url)) {
                // The image is loaded as a bitmap into a UniformScaleTransformation target wrapped
                // around the ImageView, rather than straight into the view.
                Glide.with(context).asBitmap().load(url).into(new UniformScaleTransformation(imageViewHolder.itemContent));
                // The view is made visible in this branch and hidden in the other, because a
                // reused holder may have been hidden for an earlier block.
                imageViewHolder.itemContent.setVisibility(View.VISIBLE);
            } else {
                imageViewHolder.itemContent.setVisibility(View.GONE);
            }
        } else if (itemViewType == 3) {
            VideoViewHolder imageViewHolder = (VideoViewHolder) holder;
        }
    }


    public void setData(List<ShopeBean.ShopeDetailBean> dataList) {
        // The list is stored by reference, not copied, so later outside changes to it show up on
        // the next redraw.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a block's id changes when the list is replaced or
        // reordered.
        return position;
    }

    static class TextViewHolder extends RecyclerView.ViewHolder {
        TextView itemContent;

        public TextViewHolder(View view) {
            super(view);
            itemContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView itemContent;

        public ImageViewHolder(View view) {
            super(view);
            itemContent = (ImageView) view.findViewById(R.id.iv_src);
        }
    }

    /**
     * Video rows reuse the iv_src id, but onBindViewHolder sets nothing on them.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView itemContent;

        public VideoViewHolder(View view) {
            super(view);
            itemContent = (ImageView) view.findViewById(R.id.iv_src);
        }
    }
}
