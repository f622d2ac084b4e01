/*
 * Shows a grid of poster images to pick from, where an entry whose filepath is "AddImage" appears
 * as an add tile and every other entry shows its image, loaded by Picasso, with a selection mark.
 * The hosting Context must implement CallBack. Taps on the add tile call addLocalImage, and taps
 * on any other image call checkImage with the row position, so the host owns the selection state
 * behind the "show" values. Rows reuse convertView and keep their views in a ViewHolder stored as
 * the view tag.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wellevio.mcgj.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class ShareMiniProgramSelectPosterAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Map<String, String>> mData;
    private CallBack mCallBack;

    public ShareMiniProgramSelectPosterAdapter(Context context, List<Map<String, String>> data) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mData = data;
        // The cast throws ClassCastException when the context does not implement CallBack, so the
        // adapter can only be built by a host that does.
        mCallBack = (CallBack) context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.mendian_multi_share_img_selectimg_items, null);
            viewHolder = new ViewHolder(convertView, position);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled view with no tag gets a new holder, and that holder also tags the view.
            if (viewHolder == null) {
                viewHolder = new ViewHolder(convertView, position);
            }
        }
        // A recycled holder still holds the position of the row it last showed, so the position is
        // reset before binding; the click listener reads mPosition only when tapped.
        viewHolder.mPosition = position;
        viewHolder.bindImage(getItem(position));
        return convertView;
    }

    public interface CallBack {
        void addLocalImage();

        void checkImage(int position);
    }

    class ViewHolder {
        ImageView image;
        ImageView indicator;
        int mPosition;

        ViewHolder(View view, int position) {
            image = (ImageView) view.findViewById(R.id.itemImg);
            indicator = (ImageView) view.findViewById(R.id.itemSelected);
            // The tick set here is only a starting image; bindImage replaces it or hides the
            // indicator on every bind.
            indicator.setImageResource(R.drawable.icon_tick_batch_publish_config);
            mPosition = position;
            view.setTag(this);
        }

        private void bindImage(final Map<String, String> item) {
            // Entries are matched on the filepath value, so an entry without a filepath falls into
            // the image branch.
            if ("AddImage".equals(item.get("filepath"))) {
                image.setImageResource(R.drawable.drawable_add_pic);
                indicator.setVisibility(View.GONE);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCallBack.addLocalImage();
                    }
                });
            } else {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCallBack.checkImage(mPosition);
                    }
                });
                indicator.setVisibility(View.VISIBLE);
                // A "show" value of "1" marks a chosen image with the tick; any other value,
                // including a missing key, shows the unselected icon.
                if ("1".equals(item.get("show"))) {
                    indicator.setImageResource(R.drawable.icon_tick_batch_publish_config);
                } else {
                    indicator.setImageResource(R.drawable.icon_choose_img_unselected);
                }
                // Picasso shows the placeholder until the file loads.
                Picasso.with(mContext).load(item.get("filepath")).placeholder(R.drawable.default_error).into(image);
            }
        }
    }
}
