/*
 * Feeds an image picker where each map holds an "imgUrl". One extra cell after the data acts as
 * the "add image" slot. Image cells load their URL through McgjImageLoader, centre-cropped with
 * rounded corners, and show a delete icon. The add cell keeps the layout's defaults.
 */
package com.wellevio.mcgj.android.sdk.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.wellevio.mcgj.android.sdk.imageloader.ImageLoaderOptions;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.inventory.R;

import java.util.List;
import java.util.Map;

public class MenDianOpenPublishAddImgItemsAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> listData;
	private LayoutInflater mInflater;

	public MenDianOpenPublishAddImgItemsAdapter(Context context,
			List<Map<String, String>> data) {

		mInflater = LayoutInflater.from(context);
		this.listData = data;

		this.context = context;
	}

	@Override
	public int getCount() {
		// One extra slot after the data for the add cell; e.g. 3 images give 4 cells: positions 0
		// to 2 are images and 3 is the add cell.
		return listData.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Valid only below listData.size(); the add cell's position is past the end of the list
		// and throws IndexOutOfBoundsException.
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public View getView(int position, View convertView,
			android.view.ViewGroup parent) {

		View itemView = mInflater.inflate(
				R.layout.mendian_open_publish_items_addimg_items, null);
		// The add cell gets no map tag, no image load and no visibility change.
		if (position == listData.size()) {
			// last slot: plain "add image" item
		} else {
			Map<String, String> map = listData.get(position);
			itemView.setTag(map);
			ImageView img = (ImageView) itemView.findViewById(R.id.itemImg);
			// Every image map needs an "imgUrl" key; an empty string leaves the layout's default
			// image, and a missing key throws.
			if(map.get("imgUrl").length()>0){
				// The 4dp corner radius is converted to pixels for the screen density before the
				// rounding is applied.
				McgjImageLoader.getInstance()
						.loadImage(context, map.get("imgUrl"),
								new ImageLoaderOptions.Builder()
										.transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4)))
										.build()).into(img);
			}

			ImageView del = (ImageView) itemView.findViewById(R.id.itemDel);
			// The delete icon is made visible here, only on image cells.
			del.setVisibility(View.VISIBLE);
		}

	
		return itemView;
	}

}
