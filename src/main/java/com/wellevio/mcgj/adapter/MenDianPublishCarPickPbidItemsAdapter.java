/*
 * Renders one group's car-series rows for the nested list shown by
 * MenDianPublishCarPickPbidAdapter. Rows with a "sep" id become spacers, and other rows show
 * "name" with a next arrow when "show" is "1". The enabled state also follows "show". Bound rows
 * store their map as view tag, which the outer adapter's listener forwards to the activity.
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
public class MenDianPublishCarPickPbidItemsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;

	public MenDianPublishCarPickPbidItemsAdapter(Context context, List<Map<String, String>> dataList) {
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
		
		// Every row needs a "show" key, spacers included, because isEnabled reads it at every
		// position without checking "id" first.
		if(dataList.get(position).get("show").equals("1")){
			return true;
		}else{
			return false;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemMap = dataList.get(position);
		
		if(itemMap.get("id").equals("sep")){
			convertView = mInflater.inflate(R.layout.base_list_items_sep_10, null);
		}else{
			convertView = mInflater.inflate(R.layout.base_list_items_simple, null);
			// Spacer rows get no tag, so only series rows carry a map for the click listener.
			convertView.setTag(itemMap);
			// 第一行车系名称
			TextView contentText = (TextView) convertView.findViewById(R.id.itemContent);
			contentText.setText(itemMap.get("name"));
			// 可点击展示R.id.nextStep
			ImageView nextStep = (ImageView) convertView.findViewById(R.id.nextStep);
			// The arrow and the enabled state both follow "show", so an arrow appears on exactly
			// the rows that can be tapped.
			if(itemMap.get("show").equals("1")){
				nextStep.setVisibility(View.VISIBLE);
			}else{
				nextStep.setVisibility(View.GONE);
			}
			
			// A row whose id is "add" also gets the closing divider, even when it is not the last
			// row.
			if (position == (dataList.size() - 1) || itemMap.get("id").equals("add")) {
				// 最后一个，隐藏line1显示line2
				TextView line1 = (TextView) convertView.findViewById(R.id.line1);
				TextView line2 = (TextView) convertView.findViewById(R.id.line2);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

}
