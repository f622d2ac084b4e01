/*
 * Feeds a grid of up to ten media tiles from string maps, each drawn through Picasso with a
 * rounded transform; maps holding "vid" are videos, drawn with a play overlay or a fixed
 * placeholder when "imgUrl" is empty. Below ten items one extra trailing cell is added and left as
 * the bare layout. A badge marks the cover tile, which is position 0, or position 1 when item 0 is
 * a video.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.wellevio.mcgj.view.picassoTransform.VideoCoverTransform;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class MenDianMyBaseImgItemsAdapter extends BaseAdapter {
	private List<Map<String, String>> listData;
	private LayoutInflater mInflater;
	private Context context;


	public MenDianMyBaseImgItemsAdapter(Context context, List<Map<String, String>> listData) {
		mInflater = LayoutInflater.from(context);
		this.listData = listData;
		this.context = context;
	}

	public int getCount() {
		// Fewer than 10 items adds one extra cell; e.g. 3 items give 4 cells with position 3 as
		// the extra one, while 10 or more items give exactly their count.
		return listData.size() < 10 ? listData.size() + 1 : listData.size();
	}

	public Object getItem(int position) {
		return listData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public boolean isEnabled(int position) {
		return true;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = mInflater.inflate(R.layout.mendian_my_base_image_grid_item, null);
		// Below the cap, the position equal to the list size is the extra cell; it gets no tag,
		// image or badge.
		if(listData.size()<10){
			//如果已经添加图片
			if (position != listData.size()) {
				Map<String,String> itemMap = listData.get(position);
				view.setTag(itemMap);
				ImageView itemImg = (ImageView) view.findViewById(R.id.itemImg);
				// Measuring with unspecified sizes yields the view's own width, used below as both
				// sides of a square video cover.
				itemImg.measure(0, 0);
				if (itemMap.containsKey("vid")) {// 视频
					try {
						// A video with no "imgUrl" shows a fixed drawable instead of a network
						// image.
						if (TextUtils.isEmpty(itemMap.get("imgUrl"))) {
							Picasso.with(context).load(R.drawable.d_video_under_review).transform(new PicassoRoundTransform()).into(itemImg);
						}
						else {
							// Video covers are resized square, center-cropped, rounded and then
							// overlaid with the play icon; a failed load shows the no-cover
							// drawable.
							Picasso.with(context).load(itemMap.get("imgUrl")).resize(itemImg.getMeasuredWidth(), itemImg.getMeasuredWidth())
									.centerCrop().transform(new PicassoRoundTransform())
									.transform(new VideoCoverTransform(context, R.drawable.btn_video_play))
									.error(R.drawable.d_video_none_cover_default).into(itemImg);
						}
					}catch (Exception e){
					}
				}else{
					try {
						Picasso.with(context).load(itemMap.get("imgUrl")).transform(new PicassoRoundTransform()).into(itemImg);
					}catch (Exception e){
					}
				}
				ImageView itemFengMian = (ImageView) view.findViewById(R.id.itemFengMian);
				
				if(listData.get(0).containsKey("vid")){// 如果第一张图片是视频
					if (position == 1) {
						itemFengMian.setImageResource(R.drawable.mendian_base_first_img);
						view.findViewById(R.id.itemFengMian).setVisibility(View.VISIBLE);
					}else{
						view.findViewById(R.id.itemFengMian).setVisibility(View.GONE);
					}
				}else{//否则第一张为封面
					if(position == 0){
						itemFengMian.setImageResource(R.drawable.mendian_base_first_img);
						view.findViewById(R.id.itemFengMian).setVisibility(View.VISIBLE);
					}else{
						view.findViewById(R.id.itemFengMian).setVisibility(View.GONE);
					}
				}
			}
		}else{
			// With ten or more items every position is a real item, and video entries load like
			// plain images, without the square resize or play overlay.
			Map<String,String> itemMap = listData.get(position);
			view.setTag(itemMap);
			ImageView itemImg = (ImageView) view.findViewById(R.id.itemImg);
			// Exceptions thrown while starting a load are swallowed, so the tile stays blank
			// rather than failing the grid.
			try {
				Picasso.with(context).load(itemMap.get("imgUrl")).transform(new PicassoRoundTransform()).into(itemImg);
			}catch (Exception e){
			}
			ImageView itemFengMian = (ImageView) view.findViewById(R.id.itemFengMian);
			// With 10 or more items, the badge sits on position 1 when item 0 is a video, else on position 0.
			if(position == (listData.get(0).containsKey("vid") ? 1 : 0)){
				itemFengMian.setImageResource(R.drawable.mendian_base_first_img);
				view.findViewById(R.id.itemFengMian).setVisibility(View.VISIBLE);
			}else{
				view.findViewById(R.id.itemFengMian).setVisibility(View.GONE);
			}
		}

		return view;
	}

}
