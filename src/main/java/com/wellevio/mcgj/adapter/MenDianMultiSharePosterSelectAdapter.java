/*
 * Shows poster images from a list of ImgListBean items, each with a check marker that reflects the
 * item's isSelect flag. Tapping an image passes its position to the registered CallBack, which is
 * meant to change the selection, and the whole list is then redrawn so the markers follow the new
 * state. setCallBack must be called before the first tap, because the click handler uses mCallBack
 * directly.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.MultiSharePosterBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MenDianMultiSharePosterSelectAdapter extends BaseAdapter {
    private ArrayList<MultiSharePosterBean.ImgListBean> mData;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Receives the position of each tapped image; set through setCallBack.
     */
    private CallBack mCallBack;


    public MenDianMultiSharePosterSelectAdapter(Context context, ArrayList<MultiSharePosterBean.ImgListBean> data) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mData = data;
    }
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setData(ArrayList<MultiSharePosterBean.ImgListBean> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public MultiSharePosterBean.ImgListBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.mendian_multi_share_img_selectimg_items, null);
        ImageView image = (ImageView) view.findViewById(R.id.itemImg);
        ImageView indicator = (ImageView) view.findViewById(R.id.itemSelected);
        // This default is replaced below by the marker chosen from the item's isSelect flag.
        indicator.setImageResource(R.drawable.icon_multi_poster_check_complete);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.checkImage(position);
                // The redraw runs right after the callback returns, so the callback must update
                // the selection synchronously for the new marker to appear.
                notifyDataSetChanged();
            }
        });
        MultiSharePosterBean.ImgListBean item = mData.get(position);

        if (item.isSelect()) {
            indicator.setImageResource(R.drawable.icon_multi_poster_check_complete);
        } else {
            indicator.setImageResource(R.drawable.icon_multi_poster_unselected);
        }
        // Any exception thrown while starting the load is swallowed, leaving the image blank
        // rather than failing the row; the placeholder shows while the load runs.
        try {
            Picasso.with(mContext).load(item.getUrl2())
                    .placeholder(R.drawable.default_error)
                    .into(image);
        } catch (Exception ignored) {
        }
        return view;
    }

    /**
     * Implemented by the host to react to a tap on the image at the given adapter position.
     */
    public interface CallBack {
        void checkImage(int position);
    }
}
