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

import java.util.List;
import java.util.Map;

/**
 * The brands of the poster list's brand filter ("全部" first): each row shows "name" and carries
 * its map ("id", "name_1", "name") as tag, which the screen hands back as the picked brand.
 */
@SuppressLint("InflateParams")
public class MenDianHaiBaoListFilterAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> listData;

	public MenDianHaiBaoListFilterAdapter(Context context, List<Map<String, String>> list) {
		this.mInflater = LayoutInflater.from(context);
		this.listData = list;
	}

	@Override
	public int getCount() {
		return listData.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemInfo = listData.get(position);
		convertView = mInflater.inflate(R.layout.common_item_with_selected_icon_52, null);
		TextView itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
		itemTitle.setText(itemInfo.get("name"));
		ImageView itemSelected = (ImageView) convertView.findViewById(R.id.itemSelected);
		itemSelected.setVisibility(View.GONE);
		convertView.setTag(itemInfo);
		return convertView;
	}
}
