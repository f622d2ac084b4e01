/*
 * Shows up to three rounded network images, each taken from the "imgUrl" entry of a map in the
 * list. While there are fewer than three, it adds one extra tile after them with no image and with
 * its edit icon hidden. Each getView call inflates a fresh row, loads the image with Picasso into
 * itemImg, shows and raises the edit icon, and stores the item map as the row's tag.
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

/**
 * 我的小程序的listveiw适配器
 *
 */
public class MySmallRoutineAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Map<String, String>> listData;
	private Context context;

	public MySmallRoutineAdapter(Context context, List<Map<String, String>> listData) {
		mInflater = LayoutInflater.from(context);
		this.listData = listData;
		this.context = context;
	}

	@Override
	public int getCount() {
		// With fewer than three items, one extra position is added for the trailing tile: 0 items
		// gives 1, 2 gives 3, and 5 is capped at 3.
		return listData.size() < 3 ? listData.size() + 1 : 3;
	}


	@Override
	public Object getItem(int position) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new row is inflated on every call, so nothing set on an
		// earlier row carries over and no reset of images or visibility is needed.
		convertView = mInflater.inflate(R.layout.mendian_small_routine_items, null);
			// With three or more items the count is capped at 3, so position 0..2 always indexes a
			// real map here.
			if (listData.size() >= 3) {
				Map<String, String> item = listData.get(position);
				ImageView itemImg = (ImageView) convertView.findViewById(R.id.itemImg);
				// 加载网络图片
				Picasso.with(context)
					.load(item.get("imgUrl"))
					.transform(new PicassoRoundTransform())
					//设置圆角
					.resize(itemImg.getLayoutParams().width, itemImg.getLayoutParams().height)
					//设置图片大小
					.centerCrop()
					.into(itemImg);

				ImageView itemEdit = (ImageView) convertView.findViewById(R.id.itemEdit);
				itemEdit.setVisibility(View.VISIBLE);
				itemEdit.bringToFront();

				// The row's tag holds the item map, so code that has the row view can get back to
				// its data.
				convertView.setTag(item);
			} else {
				// The extra slot sits at index size, for example position 2 when there are two
				// items, and gets no image and no edit icon.
				if (position == listData.size()){
					ImageView itemEdit = (ImageView) convertView.findViewById(R.id.itemEdit);
					itemEdit.setVisibility(View.GONE);
				} else {
					Map<String, String> item = listData.get(position);
					ImageView itemImg = (ImageView) convertView.findViewById(R.id.itemImg);
					// 加载网络图片
					Picasso.with(context)
						.load(item.get("imgUrl"))
						.transform(new PicassoRoundTransform())
						//设置圆角
						.resize(itemImg.getLayoutParams().width, itemImg.getLayoutParams().height)
						//设置图片大小
						.centerCrop()
						.into(itemImg);

					ImageView itemEdit = (ImageView) convertView.findViewById(R.id.itemEdit);
					itemEdit.setVisibility(View.VISIBLE);
					itemEdit.bringToFront();

					convertView.setTag(item);
				}
			}

		return convertView;
	}
}
