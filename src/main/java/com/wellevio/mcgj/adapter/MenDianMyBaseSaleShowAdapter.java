/*
 * Lists people, one row per map, with a round avatar loaded from "avatar", a name from "title" and
 * a selection mark. The mark's image follows "show", where "1" means selected, and the mark is
 * hidden for rows whose "type" is "1". Each row stores its map as view tag so click handling can
 * find the data.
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
import com.wellevio.mcgj.view.picassoTransform.MyCircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MenDianMyBaseSaleShowAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	List<Map<String, String>> dataList;
	private Context context;
	
	public MenDianMyBaseSaleShowAdapter(Context context, List<Map<String, String>> dataList) {
		mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem does not expose the map, so callers reach a row's data through the view tag that
		// getView sets.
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

		Map<String, String> itemMap = dataList.get(position);
		// Each call inflates a new row and ignores convertView, so every field below is set from
		// the map alone.
		convertView = mInflater.inflate(R.layout.mendian_my_base_saleshow_items, null);

		// 头像
		ImageView itemImg = (ImageView) convertView.findViewById(R.id.itemImg);

		// Each row creates a new MyCircleTransform and applies it to the Picasso request before
		// the image is placed in itemImg.
		Picasso.with(context).load(itemMap.get("avatar")).transform(new MyCircleTransform()).into(itemImg);



		// 选中
		ImageView itemSelected = (ImageView) convertView.findViewById(R.id.itemSelected);
		// Both branches set the image explicitly, so a row never shows the mark state of a
		// previous row.
		if (itemMap.get("show").equals("1")) {
			itemSelected.setImageResource(R.drawable.d_select);
		} else {
			itemSelected.setImageResource(R.drawable.d_not_select);
		}
		//管理者不显示
		if (itemMap.get("type").equals("1")) {
			// Rows of type "1" hide the mark entirely, so their "show" value has no visible
			// effect.
			itemSelected.setVisibility(View.GONE);
		} else {
			itemSelected.setVisibility(View.VISIBLE);
		}

		// 名称
		TextView itemContent = (TextView) convertView.findViewById(R.id.itemContent);
		itemContent.setText(itemMap.get("title"));

		convertView.setTag(itemMap);
		return convertView;
	}

}
