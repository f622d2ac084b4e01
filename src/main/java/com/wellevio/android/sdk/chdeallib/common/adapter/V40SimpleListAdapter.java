/*
 * Backs a ListView of simple title rows built from string maps. The "name" key gives the title and
 * the "show" key decides whether the next-step image appears. The last row hides its two line
 * views, and each row is tagged with its map.
 */
package com.wellevio.android.sdk.chdeallib.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;

import java.util.List;
import java.util.Map;

public class V40SimpleListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;

	public V40SimpleListAdapter(Context context, List<Map<String, String>> dataList) {
		this.mInflater = LayoutInflater.from(context);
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

	@Override
	public boolean isEnabled(int position) {
		
		return super.isEnabled(position);
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so the line views start visible each time. Because
		// of this, they only need hiding at the last position and never need resetting elsewhere.
		convertView = mInflater.inflate(R.layout.dealsdk_v40_common_list_items_next, null);
		Map<String, String> map = dataList.get(position);
		convertView.setTag(map);
		((TextView) convertView.findViewById(R.id.itemTitle)).setText(map.get("name"));
		ImageView nextStep=(ImageView) convertView
				.findViewById(R.id.nextStep);
		// Only the exact value "1" shows the next-step image; any other value hides it.
		if(map.get("show").equals("1")){
			nextStep.setVisibility(View.VISIBLE);
		}else{
			nextStep.setVisibility(View.GONE);
		}
		// With four items, only position 3 hides line1 and line2.
		if(position==dataList.size()-1){
			TextView line1=(TextView) convertView
					.findViewById(R.id.line1);
			TextView line2=(TextView) convertView
					.findViewById(R.id.line2);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
		}
		return convertView;
	}

}
