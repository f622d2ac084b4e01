/*
 * Shows a grid of image thumbnails, one cell per map, loading each map's "imgUrl" with Picasso
 * into a newly inflated cell whose delete badge is hidden.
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

public class MenDianStockCarImgItemsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Each map needs a non-null "imgUrl" string.
	 */
	private List<Map<String, String>> listData;
	private Context context;

	public MenDianStockCarImgItemsAdapter(Context context, List<Map<String, String>> listData) {
		mInflater = LayoutInflater.from(context);
		this.listData = listData;
		this.context = context;
	}

	public int getCount() {
		return listData.size();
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

	/**
	 * Returns the backing list itself, so callers see the same maps this adapter draws.
	 */
	public List<Map<String, String>> getListData() {
		return this.listData;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = mInflater.inflate(R.layout.mendian_open_publish_items_addimg_items, null);
		final Map<String, String> itemMap = listData.get(position);
		convertView.setTag(itemMap);

		final ImageView itemImg = (ImageView) convertView.findViewById(R.id.itemImg);

		// The white placeholder is set first, so an empty URL or a pending load shows a blank
		// cell.
		itemImg.setImageResource(R.color.white);
		if (itemMap.get("imgUrl").length() > 0) {
			try {
				// Rounded, centre-cropped and resized to the ImageView's layout width and height.
				// If building this request throws, the catch loads the same URL without transform
				// or resize.
				Picasso.with(context).load(itemMap.get("imgUrl"))
						.transform(new PicassoRoundTransform()).centerCrop()
						.resize(itemImg.getLayoutParams().width, itemImg.getLayoutParams().height).into(itemImg);

			} catch (Exception e) {
				Picasso.with(context).load(itemMap.get("imgUrl")).into(itemImg);
			}

		}

		ImageView itemDel = (ImageView) convertView.findViewById(R.id.itemDel);
		// The delete badge from the shared cell layout is always hidden, so the grid is view-only.
		itemDel.setVisibility(View.GONE);

		return convertView;
	}
}
