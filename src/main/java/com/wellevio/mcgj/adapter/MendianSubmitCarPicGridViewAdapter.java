/*
 * Fills a grid with one entry's photos and videos. Each call inflates a new cell and loads its
 * image through the shared Picasso instance with a rounded transform at a fixed 0.75 ratio. Every
 * load is tagged with the list activity's static tag, so Picasso can pause, resume or cancel these
 * requests together.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wellevio.mcgj.MenDianSubmitCarPicListActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.SubmitCarPicBean;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransformWithFixedRatio;
import com.wellevio.mcgj.view.picassoTransform.VideoCoverTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MendianSubmitCarPicGridViewAdapter extends BaseAdapter {
	private Picasso mPicasso;
	private Context mContext;
	/**
	 * The list comes from the parent row's entry, and its size is the cell count.
	 */
	private List<SubmitCarPicBean.ImagesBean> mData;

	private LayoutInflater mInflater;

    private int widthSize = 0;

	public MendianSubmitCarPicGridViewAdapter(List<SubmitCarPicBean.ImagesBean> pData, Context pContext, LayoutInflater pLayoutInflater, Picasso
	        pPicasso) {
        mInflater = pLayoutInflater;
		mData = pData;
		mPicasso = pPicasso;
		mContext = pContext;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        SubmitCarPicBean.ImagesBean item = mData.get(position);
        // Inflating with the parent but without attaching keeps the grid's layout params;
        // convertView is never reused.
        View view = mInflater.inflate(R.layout.item_submit_pic_list, parent, false);
		try {
			// An empty video id means a photo, loaded from its file path. A video with a cover
			// shows that cover with a play button drawn over it, and a no-cover drawable if
			// loading fails. A video without a cover shows the under-review drawable.
			if (TextUtils.isEmpty(item.getVideoId())) {
                mPicasso.load(item.getFilepath())
                        .transform(new PicassoRoundTransformWithFixedRatio(0.75f))
                        .tag(MenDianSubmitCarPicListActivity.mTag)
                        .into((ImageView) view.findViewById(R.id.item_img));
			} else if (!TextUtils.isEmpty(item.getFilepath_s())) {
                mPicasso.load(item.getFilepath_s())
                        .error(R.drawable.d_video_none_cover_default)
                        .transform(new PicassoRoundTransformWithFixedRatio(0.75f))
                        .transform(new VideoCoverTransform(mContext, R.drawable.btn_video_play))
                        .tag(MenDianSubmitCarPicListActivity.mTag)
                        .into((ImageView) view.findViewById(R.id.item_img));
			} else {
                mPicasso.load(R.drawable.d_video_under_review)
                        .transform(new PicassoRoundTransformWithFixedRatio(0.75f))
                        .tag(MenDianSubmitCarPicListActivity.mTag)
                        .into((ImageView) view.findViewById(R.id.item_img));
			}
		} catch (Exception e) {
		}
		// If setting up a load throws, the exception is dropped and the cell is returned without
		// an image.
		return view;

	}


}
