/*
 * Backs the photo picker with one cell per image map plus one add-photo cell at the end, all
 * inflated from the same layout. Image cells load "imgUrl" through Picasso and show their
 * "content" caption only when it is not blank. They show the cover marker when "top" is "1".
 */
package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("InflateParams")
public class MenDianPublishCarPickPhotoAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<Map<String, String>> imgList;
	private Context context;
	private Picasso pi;

	public MenDianPublishCarPickPhotoAdapter(Context context, ArrayList<Map<String, String>> imgList) {
		mInflater = LayoutInflater.from(context);
		this.imgList = imgList;
		this.context = context;
		pi = Picasso.with(context);
	}

	@Override
	public int getCount() {
		// With four images the count is 5, and position 4 is the add-photo cell.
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

		// Only the extra position equal to the list size skips binding, so the add cell keeps the
		// layout's default look.
		if (position == imgList.size()) {
			// 最后一个添加照片按钮
			convertView = mInflater.inflate(R.layout.mendian_kuhu_add_items_addimg_items, null);

		} else {
			Map<String, String> itemMap = imgList.get(position);
			convertView = mInflater.inflate(R.layout.mendian_kuhu_add_items_addimg_items, null);
			ImageView itemImg = (ImageView) convertView.findViewById(R.id.itemImg);
			Picasso.with(context).load(itemMap.get("imgUrl")).into(itemImg);
			
			TextView itemContent = (TextView) convertView.findViewById(R.id.itemContent);
			// Blank content, checked after trim, leaves the caption at its layout visibility. The
			// map must hold "content" and "top" as well as "imgUrl".
			if(itemMap.get("content").trim().equals("")){
			}else{
				itemContent.setText(itemMap.get("content"));
				itemContent.setVisibility(View.VISIBLE);
			}

			
			ImageView itemFengMian = (ImageView) convertView.findViewById(R.id.itemFengMian);
			// The marker is set both ways, so each cell's cover state depends only on its own
			// "top" value.
			if(itemMap.get("top").equals("1")){
				itemFengMian.setVisibility(View.VISIBLE);
			}else{
				itemFengMian.setVisibility(View.GONE);
			}
			
		}

		return convertView;
	}

}
