/*
 * Binds an order's detail images into RecyclerView tiles in the same way as PhotoAdapter, but over
 * OrderDetailsBean images. Each non-null item loads its URL with Picasso into a rounded,
 * center-cropped tile, and taps are forwarded by position when a callback is set.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.bean.OrderDetailsBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.PicassoRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShowPhotoAdapter extends RecyclerView.Adapter<ShowPhotoAdapter.ViewHolder> {


    private Context context;

    private List<OrderDetailsBean.ImgBean> datas = null;
    private ItemClickCallBack clickCallBack;


    public ShowPhotoAdapter(Context context, List<OrderDetailsBean.ImgBean> datas) {

        // The list is kept by reference and must be non-null, since getItemCount reads its size
        // directly.
        this.datas = datas;
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_info_recycler_view_item, parent, false);
        ViewHolder itemHolder = new ViewHolder(view);
        return itemHolder;
    }

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        OrderDetailsBean.ImgBean data = datas.get(position);

        if (data != null ) {
            // Same resize rule as PhotoAdapter: the layout params must hold real pixel sizes. A
            // null item shows the default list placeholder instead.
            Picasso.with(context).load(data.getUrl()).transform(new PicassoRoundTransform()).resize(holder.addPhoto.getLayoutParams().width, holder.addPhoto.getLayoutParams().height).placeholder(R.mipmap.mendian_list_moren).centerCrop().into(holder.addPhoto);
        } else {
            // Cancelling first stops a request started for this recycled view's earlier item from
            // finishing later and overwriting the placeholder.
            Picasso.with(context).cancelRequest(holder.addPhoto);
            holder.addPhoto.setImageResource(R.mipmap.mendian_list_moren);
        }

        // The listener is replaced on every bind so the position it reports matches the current
        // item; with no callback set, taps do nothing.
        holder.addPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickCallBack!=null) clickCallBack.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * item view类
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView addPhoto;
        public ViewHolder(View view) {
            super(view);
            addPhoto = (ImageView) view.findViewById(R.id.add_photo_image);
        }
    }

    public interface ItemClickCallBack {
        void onItemClick(int position);
    }
}
