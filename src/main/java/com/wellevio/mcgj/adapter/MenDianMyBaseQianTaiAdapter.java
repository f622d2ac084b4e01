/*
 * Renders a mixed list in which each row map's "tag" picks the layout: tag titles, titles, a
 * footer, an empty-state row, "list" rows with a logo, and any other tag as a row with a resized
 * main image. Selectable rows show a check image when "isSelected" is "1" and hide their line1
 * divider when "show" is "1". Only "list" and "list2" rows are enabled, and every inflated row
 * stores its map as view tag so click handlers can read it back.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.utils.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class MenDianMyBaseQianTaiAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> listData;
	private Picasso pi;

	public MenDianMyBaseQianTaiAdapter(Context context, List<Map<String, String>> listData) {
		this.mInflater = LayoutInflater.from(context);
		this.listData = listData;
		pi = Picasso.with(context);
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

	// 队列中项目是否可点击
	@Override
	public boolean isEnabled(int position) {

		// Every row map needs a "tag" entry, because get returning null would throw here. Title,
		// footer and empty-state rows report themselves as disabled, so the list ignores taps on
		// them.
		if (listData.get(position).get("tag").equals("list") || listData.get(position).get("tag").equals("list2")) {
			return true;
		}
		return false;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Map<String, String> itemMap = listData.get(position);
		// The tags are tested in order, and any tag not matched by an earlier branch, "list2"
		// included, falls through to the car-series layout in the final else.
		if (itemMap.get("tag").equals("tagTitle")) {
			// 标签
			convertView = mInflater.inflate(R.layout.base_list_items_tagtitle, null);

			TextView itemContent = (TextView) convertView.findViewById(R.id.itemContent);
			itemContent.setText(itemMap.get("content"));

		} else if (itemMap.get("tag").equals("title")) {
			// 标题
			convertView = mInflater.inflate(R.layout.base_list_items_title2, null);
			TextView itemContent = (TextView) convertView.findViewById(R.id.itemTitle);
			itemContent.setText(itemMap.get("content"));

		} else if (itemMap.get("tag").equals("footer")) {
			// 尾部
			convertView = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		} else if (itemMap.get("tag").equals("none")) {
			// 没有任何弹头或车系
			convertView = mInflater.inflate(R.layout.mendian_my_base_qiantai_items_none, null);
			TextView itemContent = (TextView) convertView.findViewById(R.id.itemContent);
			itemContent.setText("还没有设置任何品牌或车系～");
		} else if (itemMap.get("tag").equals("list")) {
			// 弹头

			convertView = mInflater.inflate(R.layout.mendian_mybase_qiantai_choicepb, null);
			// 弹头logo
			ImageView itemImage = (ImageView) convertView.findViewById(R.id.itemImage);
			// An empty "pic" hides the logo instead of loading it. These rows also read
			// "isSelected", "name" and "show", so the map must contain all of them.
			if (!itemMap.get("pic").equals("")) {
				pi.load(itemMap.get("pic")).into(itemImage);
			} else {
				itemImage.setVisibility(View.GONE);
			}

			ImageView itemSelected = (ImageView) convertView.findViewById(R.id.itemSelected);
			if (itemMap.get("isSelected").equals("1")) {
				itemSelected.setVisibility(View.VISIBLE);
			} else {
				itemSelected.setVisibility(View.GONE);
			}

			// 弹头名称
			TextView itemContent = (TextView) convertView.findViewById(R.id.itemContent);
			itemContent.setText(itemMap.get("name"));

			// There is no else branch, so when "show" is anything but "1", line1 keeps the
			// visibility set in the layout.
			if (itemMap.get("show").equals("1")) {
				TextView line1 = (TextView) convertView.findViewById(R.id.line1);
				line1.setVisibility(View.GONE);
			}

		} else {
			// 车系

			convertView = mInflater.inflate(R.layout.mendian_mybase_qiantai_choiceps, null);
			// 车系主图
			ImageView itemImg = (ImageView) convertView.findViewById(R.id.itemImg);
			if (!itemMap.get("pic").equals("")) {
				// The image is resized to 70 by 52 dp, converted to pixels by ViewUtils.dip2px
				// using the parent's context, before it is placed in itemImg.
				pi.load(itemMap.get("pic")).resize(ViewUtils.dip2px(parent.getContext(), 70), ViewUtils.dip2px(parent.getContext(), 52)).into(itemImg);
			} else {
				itemImg.setVisibility(View.GONE);
			}

			ImageView itemSelected = (ImageView) convertView.findViewById(R.id.itemSelected);
			if (itemMap.get("isSelected").equals("1")) {
				itemSelected.setVisibility(View.VISIBLE);
			} else {
				itemSelected.setVisibility(View.GONE);
			}
			// 车系名称
			TextView itemContent = (TextView) convertView.findViewById(R.id.itemContent);
			// Series rows take their label from "psname", while "list" rows use "name".
			itemContent.setText(itemMap.get("psname"));
			if (itemMap.get("show").equals("1")) {
				TextView line1 = (TextView) convertView.findViewById(R.id.line1);
				line1.setVisibility(View.GONE);
			}

		}
		// The tag is set after every branch, header and footer rows included, so each row's view
		// carries its source map.
		convertView.setTag(itemMap);
		return convertView;
	}

}
