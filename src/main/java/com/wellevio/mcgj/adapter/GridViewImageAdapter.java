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

/**
 * Grid of square image cells. The url "add" shows the add icon and "videocover" shows a fixed
 * cover. Any other url is loaded as a local file unless it contains "http".
 */
public class GridViewImageAdapter extends BaseAdapter{

	private ArrayList<UploadImageResult> mData;
	private Context mContext;
	private Picasso mPicasso;
	private int mViewWidth = 0;
	
	public GridViewImageAdapter(Context pContext,ArrayList<UploadImageResult> pData,Picasso pPicasso) { 
		mContext = pContext;
		mData = pData; 
		mPicasso = pPicasso; 
	}
	
	/**
	 * 设置数据源
	 * @param pData
	 */
	public void setData(ArrayList<UploadImageResult> pData) {
		// The previous list is cleared in place before being replaced, unless pData is that same
		// list. The caller must notify the adapter itself.
		if (mData != pData) {
			mData.clear();
		}
		mData = null; 
		mData = pData;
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

		View mView = convertView;
		if (mView == null) {
			mView = createImageView(mContext); 
		}
		
		String mStrUrl = mData.get(position).getUrl();
		ImageView iv = (ImageView) mView;
		// The cell width is unknown until a view has been measured. Until then, cells are left
		// without an image; the first measured view records the width, and from then on bitmaps
		// are loaded resized to width x width.
		if (mViewWidth == 0) {
			mViewWidth = iv.getMeasuredWidth();
		}
		if (mViewWidth > 0 ) {
			if ("add".equals(mStrUrl)) {
			//添加按钮
				mPicasso.load(R.drawable.base_addimg_icon)
						.placeholder(R.drawable.imgae_loadbg)
						.resize(mViewWidth, mViewWidth)
						.transform(new PicassoRoundTransform())
						.into(iv);
			} else if ("videocover".equals(mStrUrl)) {
			//视频封面
				mPicasso.load(R.drawable.d_video_under_review)
						.placeholder(R.drawable.imgae_loadbg)
						.resize(mViewWidth, mViewWidth)
						.centerCrop()
						.transform(new PicassoRoundTransform())
						.into(iv);
			} else {
			//添加的图片
				if (!mStrUrl.contains("http")) {
					mPicasso.load(new File(mStrUrl))
							.placeholder(R.drawable.imgae_loadbg)
							.resize(mViewWidth, mViewWidth)
							.centerCrop()
							.transform(new PicassoRoundTransform())
							.into(iv);
				} else {
					mPicasso.load(mStrUrl)
							.placeholder(R.drawable.imgae_loadbg)
							.resize(mViewWidth, mViewWidth) 
							.transform(new PicassoRoundTransform())
							.into(iv); 
				}
			}
		} else {
		//获取图片的宽度
			mViewWidth  = iv.getMeasuredWidth(); 
		}
		
		return iv;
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
		iv.setLayoutParams(params);
		iv.setRatio(1.0f);
		return iv;
	}

}
