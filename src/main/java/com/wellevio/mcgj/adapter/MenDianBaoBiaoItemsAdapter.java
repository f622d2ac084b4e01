/*
 * Grid adapter for one report group's metrics, where each map supplies a "title" label and a
 * "value" number for one cell. All cells are disabled, and a new view is inflated on every call.
 */
package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.R;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MenDianBaoBiaoItemsAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;
	
	public MenDianBaoBiaoItemsAdapter(Context context, List<Map<String, String>> dataList) {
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
	
	@Override
	public boolean isEnabled(int position) {
		// Cells are disabled so the grid only displays values.
		return false;//禁用item点击
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemInfo=dataList.get(position);
		
		convertView = mInflater.inflate(R.layout.mendian_baobiao_grid_items, null);
		
		TextView itemContent=(TextView)convertView.findViewById(R.id.itemContent);
		itemContent.setText(itemInfo.get("title"));
		
		TextView itemNum=(TextView)convertView.findViewById(R.id.itemNum);
		itemNum.setText(itemInfo.get("value"));
        
        // Only these two titles get the red value color; because views are never reused, other
        // cells keep the layout's default color.
        if(itemInfo.get("title").equals("今日电话量") ||
        		itemInfo.get("title").equals("今日车源访问数")){
        	itemNum.setTextColor(convertView.getResources().getColorStateList(R.color.base_font_red2));
		} 
       
        // The tag holds the cell's whole map.
        convertView.setTag(itemInfo);
		
		return convertView;
	}
	
}
