/*
 * Grid adapter that shows upload images as rounded, center-cropped square cells and can cap how
 * many cells appear at maxNum. getView picks the source by URL: the literal "add" loads the
 * add-icon drawable, a string without "http" is treated as a local file path, and anything else
 * loads over the network. All images are resized to mViewWidth square. That width is taken from
 * the first measured cell, so no image is loaded until a cell has been laid out.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.UploadImageResult;
import com.wellevio.mcgj.view.FixedRatioImageView;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class GridViewImageAdapter2 extends BaseAdapter{

	/**
	 * -1 means no cap; the constructor turns any value of 0 or less into -1.
	 */
	private int maxNum = -1;
	private ArrayList<UploadImageResult> mData;
	private Context mContext;
	private Picasso mPicasso;
	
	private int mViewWidth = 0;
	
	public GridViewImageAdapter2(Context pContext,ArrayList<UploadImageResult> pData,Picasso pPicasso,int maxNum) {
		mContext = pContext;
		mData = pData; 
		mPicasso = pPicasso;
		if (maxNum<=0){
			this.maxNum = -1;
		}else{
			this.maxNum = maxNum;
		}
	}
	
	public GridViewImageAdapter2(Context pContext,ArrayList<UploadImageResult> pData,Picasso pPicasso) {
		this(pContext,pData,pPicasso,-1);
	}
	
	/**
	 * 设置数据源
	 * @param pData
	 */
	public void setData(ArrayList<UploadImageResult> pData) {
		// The old list is cleared in place before being replaced, unless it is null or the same
		// list as pData. No refresh happens here.
		if (mData != null && mData != pData) {
			mData.clear();
		}
		mData = null; 
		mData = pData;
	}
	
	@Override
	public int getCount() {
		int count=0;
		if (mData==null){
			count=0;
		}else {
			count=mData.size();
		}
		// Example: 12 items with maxNum 9 returns 9, so items at index 9 and above stay in the
		// list but are never shown.
		if (maxNum == -1 || count <= maxNum){
			return count;
		}else {
			return maxNum;
		}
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
		// A recycled view is reused as is; new cells come from createImageView, so every cell is
		// an ImageView.
		ImageView mView = (ImageView) (convertView == null ? createImageView(mContext) : convertView);
		
		String mStrUrl = mData.get(position).getUrl();
		// Until a measured view is bound, cells are left without an image; the first measured view
		// records the width, and from then on images load at that size.
		if (mViewWidth == 0) {
			mViewWidth = mView.getMeasuredWidth();
		}
		if (mViewWidth > 0 ) {
			if ("add".equals(mStrUrl)) {
			//添加按钮
				mPicasso.load(R.drawable.base_addimg_icon)
						.placeholder(R.drawable.imgae_loadbg)
						.resize(mViewWidth, mViewWidth)
						.centerCrop()
						.transform(new PicassoRoundTransform())
						.into(mView);
			}  else {
			//添加的图片
				if (!mStrUrl.contains("http")) {
					// Any URL without the substring "http" anywhere in it is opened as a File
					// path.
					mPicasso.load(new File(mStrUrl))
							.placeholder(R.drawable.imgae_loadbg)
							.resize(mViewWidth, mViewWidth)
							.centerCrop()
							.transform(new PicassoRoundTransform())
							.into(mView);
				} else {
					// A URL containing "http" anywhere goes through Picasso's network loader.
					mPicasso.load(mStrUrl)
							.placeholder(R.drawable.imgae_loadbg)
							.resize(mViewWidth, mViewWidth)
							.centerCrop()
							.transform(new PicassoRoundTransform())
							.into(mView);
				}
			}
		} else {
		//获取图片的宽度
			mViewWidth  = mView.getMeasuredWidth();
		}
		
		return mView;
	}
	
	/**
	 * 创建ImageView
	 * @param pContext
	 * @return
	 */
	View createImageView(Context pContext) {
		FixedRatioImageView iv = new FixedRatioImageView(pContext);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		// The width fills the grid column and the height is left to the view, with a ratio of
		// 1.0f.
		iv.setLayoutParams(params);
		iv.setRatio(1.0f);
		return iv;
	}

}
