/*
 * Shows image folders in a RecyclerView. Each row loads the folder's first image through
 * ImageLoaderUtils and shows the folder's name and image count. Tapping the image passes that
 * folder to the listener set with setOnItemclickListener.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.util.ImageLoaderUtils;
import com.lanvitor.fengche.lib.base.view.photo.PickImageActivity;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<PickImageActivity.ImageFloder> mImgFolders;
    private OnItemClickListener mOnItemClickListener;

    public AlbumAdapter(Context context, List<PickImageActivity.ImageFloder> mImageFloders) {
        inflater = LayoutInflater.from(context);
        // The caller's list is kept as the backing data, so the caller's later edits show up after
        // a notify call.
        mImgFolders = mImageFloders;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.baselib_item_image_bucket, parent,false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        final PickImageActivity.ImageFloder item = mImgFolders.get(position);
        // A loader instance with 3 and LIFO is requested on every bind, and the first image path
        // is loaded into the row's ImageView.
        ImageLoaderUtils.getInstance(3, ImageLoaderUtils.Type.LIFO).loadImage(item.getFirstImagePath(), holder.image);
        //设置文件夹名
        holder.name.setText(item.getName());
        // The count is converted to a String because TextView.setText(int) would treat the number
        // as a resource id.
        holder.count.setText(Integer.toString(item.getCount()));
        holder.image.setOnClickListener( new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The listener is read at click time, so setOnItemclickListener must be called
                // before any image is tapped.
                mOnItemClickListener.onclick(item);
            }
        });
    }

    @Override public int getItemCount() {
        return mImgFolders.size();
    }

    public void setOnItemclickListener(OnItemClickListener onClickListener) {
        mOnItemClickListener = onClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView count;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            count = (TextView) itemView.findViewById(R.id.count);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    /**
     * Receives the folder whose image was tapped.
     */
    public interface OnItemClickListener {
        void onclick(PickImageActivity.ImageFloder imageFolder);
    }
}
