/*
 * Renders a list of shop detail entries in a RecyclerView, choosing one of three row layouts from
 * each entry's numeric type: 1 for text, 2 for image and 3 for video. The entry list starts empty
 * and is replaced as a whole through setData, which then refreshes every row. Binding fills each
 * row from its entry and wires its buttons to the OnItemClickListener given to the constructor,
 * passing back the row position so the owner can act on the matching entry. Text rows offer both
 * delete and edit, while image and video rows offer only delete.
 */
package com.wellevio.mcgj.android.sdk.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.store.bean.ShopeBean;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺内容编辑适配器
 * 功能：处理文本、图片、视频三种类型的内容展示与编辑
 * 设计：采用多ViewType实现不同内容类型的动态渲染
 */
public class EditShopeAdapter extends RecyclerView.Adapter {

    /**
     * Holds the text row's views; its delete and edit buttons get new click listeners on every
     * bind, replacing those from the row's previous entry.
     */
    static class TextViewHolder extends RecyclerView.ViewHolder {
        TextView itemContent;    // 文本内容展示
        Button bt_del;          // 删除按钮
        Button bt_edit;         // 编辑按钮

        public TextViewHolder(View itemView) {
            super(itemView);
            itemContent = itemView.findViewById(R.id.tv_content);
            bt_del = itemView.findViewById(R.id.bt_del);
            bt_edit = itemView.findViewById(R.id.bt_edit);
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView itemContent;
        Button itemDel;

        public ImageViewHolder(View itemView) {
            super(itemView);
            itemContent = itemView.findViewById(R.id.iv_src);
            itemDel = itemView.findViewById(R.id.bt_del);
        }
    }

    /**
     * Looks up the same view ids as the image row, so the video layout must also define iv_src and
     * bt_del.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView itemContent;
        Button itemDel;

        public VideoViewHolder(View itemView) {
            super(itemView);
            itemContent = itemView.findViewById(R.id.iv_src);
            itemDel = itemView.findViewById(R.id.bt_del);
        }
    }

    /**
     * Starts as an empty list so getItemCount returns 0 before setData is first called.
     */
    private List<ShopeBean.ShopeDetailBean> dataList = new ArrayList<>();
    private LayoutInflater mInflater;   // 布局填充器
    private Context context;            // 上下文环境
    /**
     * May be null; every click handler checks it before calling.
     */
    private OnItemClickListener onItemClickListener;  // 点击事件监听

    public EditShopeAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's type field is used directly as the view type, so 1, 2 and 3 select the
        // layouts inflated in onCreateViewHolder.
        return dataList.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The holder class created for each type must match the cast that onBindViewHolder
        // performs for that same type.
        if (viewType == 1) {
            view = mInflater.inflate(R.layout.item_edit_shope_text_layout, parent, false);
            return new TextViewHolder(view);
        } else if (viewType == 2) {
            view = mInflater.inflate(R.layout.item_edit_shope_image_layout, parent, false);
            return new ImageViewHolder(view);
        } else if (viewType == 3) {
            view = mInflater.inflate(R.layout.item_edit_shope_video_layout, parent, false);
            return new VideoViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShopeBean.ShopeDetailBean detailData = dataList.get(position);
        int itemType = getItemViewType(position);
        
        // 根据ViewType进行对应处理：1 文本，2 图片，3 视频
        switch (itemType) {
            case 1: {
                TextViewHolder viewHolder = (TextViewHolder) holder;
                String val = detailData.getValue();
                // Text rows show the entry's value field, whereas image and video rows read its
                // show field instead.
                viewHolder.itemContent.setText(val);

                // 配置操作按钮
                viewHolder.bt_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // Passes the position captured when this row was bound, not one looked
                            // up at click time.
                            onItemClickListener.deleteView(position);
                        }
                    }
                });
                viewHolder.bt_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.editView(position);
                        }
                    }
                });
                break;
            }

            case 2: {
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                String imgData = detailData.getShow();
                // An empty or null show value hides the image instead of loading it; both branches
                // set visibility so a recycled row never keeps the previous entry's state.
                if (!TextUtils.isEmpty(imgData)) {
                    Picasso.with(context).load(imgData).into(imageViewHolder.itemContent);
                    imageViewHolder.itemContent.setVisibility(View.VISIBLE);
                } else {
                    imageViewHolder.itemContent.setVisibility(View.GONE);
                }
                // 配置删除功能
                imageViewHolder.itemDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.deleteView(position);
                        }
                    }
                });
                break;
            }

            case 3: {
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                String videoData = detailData.getShow();
                if (!TextUtils.isEmpty(videoData)) {
                    // Video rows load the show value into an ImageView with Picasso exactly as
                    // image rows do; this adapter starts no playback.
                    Picasso.with(context).load(videoData).into(videoViewHolder.itemContent);
                    videoViewHolder.itemContent.setVisibility(View.VISIBLE);
                } else {
                    videoViewHolder.itemContent.setVisibility(View.GONE);
                }
                videoViewHolder.itemDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.deleteView(position);
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * 更新数据并刷新界面
     * @param dataList 新的数据集
     */
    public void setData(List<ShopeBean.ShopeDetailBean> dataList) {
        // Keeps the caller's list itself rather than a copy, and notifyDataSetChanged rebinds
        // every visible row because no finer change information is given.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    /**
     * 项目点击事件接口
     */
    public interface OnItemClickListener {
        /**
         * Both callbacks receive the row position; editView can only come from text rows, since
         * image and video rows have no edit button.
         */
        void deleteView(int position);  // 删除操作回调
        void editView(int position);    // 编辑操作回调
    }
}
