/*
 * Backs a photo list with one cell per image map plus one extra cell at the end, and every cell is
 * inflated from the same layout. Cells before the end load the map's "imgUrl" through Picasso. The
 * extra last cell is left unbound and serves as the add-photo button.
 */
package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wellevio.mcgj.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("InflateParams")
public class MenDianMyBasePickPhotoAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<Map<String, String>> imgList;
	private Context context;
	private Picasso pi;

	public MenDianMyBasePickPhotoAdapter(Context context, ArrayList<Map<String, String>> imgList) {
		mInflater = LayoutInflater.from(context);
		this.imgList = imgList;
		this.context = context;
		pi = Picasso.with(context);
	}

	@Override
	public int getCount() {
		// The extra position is the add-photo cell, so with three images the count is 4 and
		// position 3 is that cell.
		return imgList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return "";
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		

		// Position equals the list size only for that extra cell, so image positions run from 0 to
		// size minus 1.
		if (position == imgList.size()) {
			// 最后一个添加照片按钮
			convertView = mInflater.inflate(R.layout.mendian_kuhu_add_items_addimg_items, null);

		} else {
			Map<String, String> itemMap = imgList.get(position);
			// A new view is inflated on every call and convertView is never reused, so no state
			// carries over between cells.
			convertView = mInflater.inflate(R.layout.mendian_kuhu_add_items_addimg_items, null);
			ImageView itemImg = (ImageView) convertView.findViewById(R.id.itemImg);
			Picasso.with(context).load(itemMap.get("imgUrl")).into(itemImg);


		}

		return convertView;
	}

}
