/*
 * Shows image groups, each row being a title above a nested grid filled from that group's list by
 * a MenDianMultiShareImgSelectImgItemsAdapter. A tap in any grid goes to the hosting
 * MenDianMultiShareImgSelect2Activity as clickListItem(position within the grid, group position),
 * so the context must be that activity. Every getView call inflates a new row and creates a new
 * inner adapter, so a grid shows its group's list as it was when the row was built.
 */
package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.MenDianMultiShareImgSelect2Activity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.view.MyGridView;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MenDianMultiShareImgSelect2Adapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<SimpeGroupItem> listData;//结果集列表
	private Context context;
	
	public MenDianMultiShareImgSelect2Adapter(Context context,List<SimpeGroupItem> listData){
		
		this.mInflater=LayoutInflater.from(context);
		this.context=context;
		this.listData=listData;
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
	public boolean isEnabled(int position) {
		return true;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SimpeGroupItem itemInfo=listData.get(position);
		
		convertView=mInflater.inflate(R.layout.mendian_multi_share_img_select, null);
		TextView itemTitle=(TextView)convertView.findViewById(R.id.itemTitle);
		itemTitle.setText(itemInfo.getTitle());
		
		MyGridView Grid1=(MyGridView)convertView.findViewById(R.id.itemGrid);
		
		MenDianMultiShareImgSelectImgItemsAdapter adapter=new MenDianMultiShareImgSelectImgItemsAdapter(context, itemInfo.getListData());
		// The group index is captured here because the grid's own click reports only the item's
		// position within that grid.
		Grid1.setOnItemClickListener(new Gist1OnItemClickListener(position));
		Grid1.setAdapter(adapter);
		
		return convertView;
	}
	
	class Gist1OnItemClickListener implements AdapterView.OnItemClickListener{
		
		private int listPosition;
		
		public Gist1OnItemClickListener(int position){
			listPosition=position;
		}
		
		/**
		 * The context is cast to the activity on each tap, so a different context fails here with
		 * ClassCastException and not at construction.
		 */
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			Map<String, String> tag=(Map)v.getTag();
			((MenDianMultiShareImgSelect2Activity)context).clickListItem(position, listPosition);
		}
	}
	
}
