/*
 * Shows titled groups of car series, with one footer row after the groups. Each row holds a
 * caption and an inner ListView bound to MenDianPublishCarPickPbidItemsAdapter with that group's
 * list data. Outer rows are disabled, so clicks arrive only through the inner lists' listener,
 * which hands the inner row's tag map to the host activity's clickListItem.
 */
package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MenDianPublishCarPickPbidAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<SimpeGroupItem> listData;

	public MenDianPublishCarPickPbidAdapter(Context context, List<SimpeGroupItem> listData) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.listData = listData;
	}

	@Override
	public int getCount() {
		// The footer adds one position: positions 0 to size minus 1 are groups, and position size
		// is the footer.
		return listData.size() + 1;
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
		// Every outer row is disabled, so the group containers and the footer never take selection
		// themselves.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == listData.size()) {

			// 尾部
			convertView = mInflater.inflate(R.layout.base_list_items_footer_80, null);

		}else{
			
			convertView = mInflater.inflate(R.layout.base_list_items_list_tag, null);
			SimpeGroupItem groupItem = (SimpeGroupItem) listData.get(position);
			TextView itemContent = (TextView) convertView.findViewById(R.id.itemContent);
			itemContent.setText(groupItem.getTitle());
			// An empty title collapses the caption view, so the group starts directly with its
			// list.
			if(groupItem.getTitle().equals("")){
				itemContent.setVisibility(View.GONE);
			}
			// Each bind creates a new inner adapter and a new listener. The inner adapter decides
			// from each row's "show" value which rows are enabled and can reach this listener.
			MenDianPublishCarPickPbidItemsAdapter adapter1 = new MenDianPublishCarPickPbidItemsAdapter(context, groupItem.getListData());
			ListView list1 = (ListView) convertView.findViewById(R.id.itemList);
			list1.setAdapter(adapter1);
			list1.setOnItemClickListener(new List1OnItemClickListener());

		}
		
		return convertView;
	}

	/**
	 * Passes the map that MenDianPublishCarPickPbidItemsAdapter set as the view tag to the host
	 * activity, which must be a ObvaVo168BaseActivity.
	 */
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Map<String, String> tag = (Map<String, String>) view.getTag();
			((ObvaVo168BaseActivity) context).clickListItem(tag);
		}

	}

}
