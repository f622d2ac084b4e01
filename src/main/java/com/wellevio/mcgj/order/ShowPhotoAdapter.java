/*
 * Shows an order detail's image entries as rounded pictures in a RecyclerView, one per row of
 * order_info_recycler_view_item. Rows are built in onCreateViewHolder and filled in
 * onBindViewHolder through Picasso. Taps are passed by position to an optional ItemClickCallBack
 * set via setClickCallBack.
 */
package com.wellevio.mcgj.order;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.OrderDetailsBean;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShowPhotoAdapter extends RecyclerView.Adapter<ShowPhotoAdapter.ViewHolder> {
    private Context context;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    private ItemClickCallBack clickCallBack;

    /**
     * Keeps the caller's list reference; getItemCount and binding read that list directly.
     */
    private List<OrderDetailsBean.ImgBean> datas = null;

    /**
     * 构造函数
     *
     * @param imgBeans
     */
    public ShowPhotoAdapter(Context context, List<OrderDetailsBean.ImgBean> imgBeans) {
        datas = imgBeans;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.order_info_recycler_view_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // A null entry still gets a click listener, but no image load; its holder shows the
        // default list placeholder instead.
        final OrderDetailsBean.ImgBean imgBean = datas.get(position);
        if (imgBean != null) {

            // Loads the entry's URL at the ImageView's layout-param size and shows the list
            // placeholder until it arrives. Picasso crops to that box before the round transform
            // runs.
            Picasso.with(context).load(imgBean.getUrl())
                    .transform(new PicassoRoundTransform())
                    .resize(viewHolder.addPhoto.getLayoutParams().width, viewHolder.addPhoto.getLayoutParams().height)
                    .placeholder(R.drawable.mendian_list_moren)
                    .centerCrop()
                    .into(viewHolder.addPhoto);

        } else {
            // Cancelling first stops a load started for an earlier entry bound to this recycled
            // view from replacing the placeholder when it finishes.
            Picasso.with(context).cancelRequest(viewHolder.addPhoto);
            viewHolder.addPhoto.setImageResource(R.drawable.mendian_list_moren);
        }
        viewHolder.addPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional here; with none set, taps do nothing.
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView addPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            addPhoto = (ImageView) itemView.findViewById(R.id.add_photo_image);
        }
    }

    /**
     * 回调接口
     */
    public interface ItemClickCallBack {
        void onItemClick(int position);
    }

}
