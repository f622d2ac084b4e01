/*
 * Binds a list of order image entries to a RecyclerView, one rounded picture per row inflated from
 * order_info_recycler_view_item. onCreateViewHolder inflates the row, and ViewHolder finds its
 * ImageView. onBindViewHolder loads the entry's URL into that view through Picasso, or shows an
 * add-image placeholder when the URL is empty. It also passes taps, by row position, to the
 * ItemClickCallBack set through setClickCallBack.
 */
package com.wellevio.mcgj.order;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.OrderBean;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    private Context context;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    private ItemClickCallBack clickCallBack;

    /**
     * Holds the caller's list itself, not a copy, so edits to that list show up once the adapter
     * is notified.
     */
    private List<OrderBean.ImgBean> datas = null;

    /**
     * 构造函数
     *
     * @param imgBeans
     */
    public PhotoAdapter(Context context, List<OrderBean.ImgBean> imgBeans) {
        this.context = context;
        datas = imgBeans;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // RecyclerView, which attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.order_info_recycler_view_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // A null entry loads nothing and only gets the click listener below.
        final OrderBean.ImgBean imgBean = datas.get(position);
        if (imgBean != null) {
            if (!TextUtils.isEmpty(imgBean.getUrl())) {
                // The target size comes from the ImageView's layout params in the row layout.
                // Picasso applies resize and centerCrop before the custom round transform,
                // whatever order they are chained in.
                Picasso.with(context).load(imgBean.getUrl())
                        .transform(new PicassoRoundTransform())
                        .resize(viewHolder.addPhoto.getLayoutParams().width, viewHolder.addPhoto.getLayoutParams().height)
                        .placeholder(R.drawable.mendian_list_moren)
                        .centerCrop()
                        .into(viewHolder.addPhoto);
            } else {
                // Taken when the URL is empty. It loads no path, which Picasso would reject when
                // empty, and shows the add-image placeholder drawable.
                Picasso.with(context).load((String) null)
                        .transform(new PicassoRoundTransform())
                        .resize(viewHolder.addPhoto.getLayoutParams().width, viewHolder.addPhoto.getLayoutParams().height)
                        .placeholder(R.drawable.mendian_open_addimg)
                        .centerCrop()
                        .into(viewHolder.addPhoto);
            }

        }
        viewHolder.addPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was last bound.
                clickCallBack.onItemClick(position);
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
