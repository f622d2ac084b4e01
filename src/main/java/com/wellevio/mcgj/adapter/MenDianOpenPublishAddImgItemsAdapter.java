/*
 * Feeds an image picker with one cell per map plus one empty cell at the end, all inflated from
 * one layout. Filled cells show their "imgUrl" with rounded corners, center-cropped and resized to
 * the ImageView's layout size. They also show a delete icon and store their map as view tag. The
 * last cell keeps the layout defaults.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class MenDianOpenPublishAddImgItemsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> listData;
	private Context context;
	public MenDianOpenPublishAddImgItemsAdapter(Context context, List<Map<String, String>> listData) {
		mInflater = LayoutInflater.from(context);
		this.listData = listData;
		this.context = context;
	}

	@Override
	public int getCount() {
		return listData.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 队列中项目是否可点击
	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = mInflater.inflate(R.layout.mendian_open_publish_items_addimg_items, null);
		// Only the extra last position, which equals the list size, skips binding. With two
		// images, positions 0 and 1 are bound and position 2 stays blank.
		if (position != listData.size()) {
			Map<String, String> itemMap = listData.get(position);
			convertView.setTag(itemMap);

			ImageView itemImg = (ImageView) convertView.findViewById(R.id.itemImg);
			// An empty "imgUrl" leaves the image unset, but the delete icon below is still shown.
			if(itemMap.get("imgUrl").length() > 0){
				try {
					// resize takes the width and height from the layout params. If this request
					// chain throws, the catch retries with a plain load that has no transform or
					// resize.
					Picasso.with(context).load(itemMap.get("imgUrl")).transform(new PicassoRoundTransform()).centerCrop().resize(itemImg.getLayoutParams().width,itemImg.getLayoutParams().height).into(itemImg);
				} catch (Exception e) {
					Picasso.with(context).load(itemMap.get("imgUrl")).into(itemImg);
				}
			}

			ImageView itemDel = (ImageView) convertView.findViewById(R.id.itemDel);
			itemDel.setVisibility(View.VISIBLE);

		}
		return convertView;
	}

}
