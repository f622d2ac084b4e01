/*
 * Lists car models from maps whose "id" selects the row form. A "sep" id gives a spacer, "footer"
 * gives bottom padding, and "custom" gives a fixed custom-model entry with a next arrow. Any other
 * id gives a model row showing "name" and an optional price. Spacer and footer rows are disabled,
 * and the other rows store their map as view tag for click handlers.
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

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MenDianPublishCarPickMidAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;

	public MenDianPublishCarPickMidAdapter(Context context, List<Map<String, String>> dataList) {
		mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 队列中项目是否可点击
	@Override
	public boolean isEnabled(int position) {
		String id = dataList.get(position).get("id");

		// Every map must hold "id", and a row is clickable unless its id is "sep" or "footer".
		if (id.equals("sep") || id.equals("footer")) {
			return false;
		}
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> infoMap = dataList.get(position);
		String id = infoMap.get("id");
		if (id.equals("sep")) {
				convertView = mInflater.inflate(R.layout.base_list_items_sep_10, null);
		} else if (id.equals("footer")) {
			convertView = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		} else if (id.equals("custom")) {
			convertView = mInflater.inflate(R.layout.base_list_items_simple, null);
			convertView.setTag(infoMap);
			// 标题
			TextView contentText = (TextView) convertView.findViewById(R.id.itemContent);
			contentText.setText("自定义车型");
			// 可点击展示R.id.nextStep
			ImageView nextStep = (ImageView) convertView.findViewById(R.id.nextStep);
			nextStep.setVisibility(View.VISIBLE);

			TextView line1 = (TextView) convertView.findViewById(R.id.line1);
			TextView line2 = (TextView) convertView.findViewById(R.id.line2);
			// Hiding line1 and showing line2 gives the end-of-group divider, the same swap that
			// model rows make when a spacer follows them.
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);
		} else {
			convertView = mInflater.inflate(R.layout.mendian_publish_car_pick_mid_items, null);
			convertView.setTag(infoMap);
			// 标题
			TextView contentText = (TextView) convertView.findViewById(R.id.itemContent);
			contentText.setText(infoMap.get("name"));
			TextView priceText = (TextView) convertView.findViewById(R.id.itemPrice);
			// A price of "0" leaves the price text at its layout default. Any other price gets "万"
			// appended, so "12.5" is shown as 12.5万.
			if (!infoMap.get("price").equals("0")) {
				priceText.setText(infoMap.get("price") + "万");
			}

			// Looks one row ahead, and if the next row is a spacer, this row uses the end-of-group
			// divider. Reading position+1 needs every model row to have a following entry in
			// dataList.
			if(dataList.get(position+1).get("id").equals("sep")){
				TextView line1 = (TextView) convertView.findViewById(R.id.line1);
				TextView line2 = (TextView) convertView.findViewById(R.id.line2);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			}

		}
		return convertView;
	}

}
