/*
 * Binds a list of OrderBean images into RecyclerView tiles loaded with Picasso, rounded and
 * center-cropped to the tile's layout size, and reports tile taps by position through
 * ItemClickCallBack.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.PicassoRoundTransform;
import com.wellevio.mcgj.android.sdk.old.bean.OrderBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {


    private Context context;

    private List<OrderBean.ImgBean> datas = null;
    private ItemClickCallBack clickCallBack;


    public PhotoAdapter(Context context, List<OrderBean.ImgBean> datas) {

        this.context = context;
        this.datas = datas;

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
        OrderBean.ImgBean data = datas.get(position);
        if (data != null ) {
            // Loading a null path makes Picasso cancel any request on the view and show the
            // placeholder, here the add-image one; a real URL shows the default list placeholder
            // while it loads.
            if (TextUtils.isEmpty( data.getUrl())) {
                // resize takes the tile's layout params, so the item layout must give
                // add_photo_image fixed pixel width and height; match_parent and wrap_content are
                // negative values, and Picasso rejects them.
                Picasso.with(context).load((String) null).transform(new PicassoRoundTransform()).resize(holder.addPhoto.getLayoutParams().width, holder.addPhoto.getLayoutParams().height).placeholder(R.mipmap.mendian_open_addimg).centerCrop().into(holder.addPhoto);
            } else {
                Picasso.with(context).load(data.getUrl()).transform(new PicassoRoundTransform()).resize(holder.addPhoto.getLayoutParams().width, holder.addPhoto.getLayoutParams().height).placeholder(R.mipmap.mendian_list_moren).centerCrop().into(holder.addPhoto);
            }
        }


        // setClickCallBack must run before any tile can be tapped, because the callback is called
        // directly; the position passed is the one captured at this bind.
        holder.addPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallBack.onItemClick(position);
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
