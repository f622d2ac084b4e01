/*
 * Binds a list of string maps to cells that each show an image loaded by Picasso from the map's
 * "filepath" entry and a selected or unselected marker chosen by its "show" entry. The adapter
 * keeps the caller's list itself, and setData swaps it without notifying, so the caller calls
 * notifyDataSetChanged after replacing or editing the list.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.view.FixedRatioImageView;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class MenDianMultiShareImgSelectImgItemsAdapter extends BaseAdapter {
	private List<Map<String, String>> listData;
	private LayoutInflater mInflater;
	private Context context;


	public MenDianMultiShareImgSelectImgItemsAdapter(Context context, List<Map<String, String>> listData) {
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
	
	public void setData(List<Map<String, String>> listData) {
		this.listData = listData;
	}

	public List<Map<String, String>> getData(){
		return this.listData;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		Map<String,String> itemMap = listData.get(position);
		// convertView is ignored and a new row is inflated on every call, so no state carries over
		// between cells.
		View view = mInflater.inflate(R.layout.mendian_multi_share_img_selectimg_items, null);

		FixedRatioImageView itemImg = (FixedRatioImageView) view.findViewById(R.id.itemImg);
		Picasso.with(context).load(itemMap.get("filepath")).into(itemImg);

		ImageView itemSelected = (ImageView) view.findViewById(R.id.itemSelected);
		// Only the exact string "1" picks the selected drawable and any other value gives
		// unselected; a map without "show" throws NullPointerException here.
		if(itemMap.get("show").equals("1")){
			itemSelected.setImageResource(R.drawable.sale_show_selected);
		}else{
			itemSelected.setImageResource(R.drawable.sale_show_unselected);
		}
		
		return view;
	}
	
	

}
