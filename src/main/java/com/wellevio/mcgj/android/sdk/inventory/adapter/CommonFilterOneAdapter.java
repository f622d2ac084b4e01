/*
 * Adapts a list of CommonBean rows for a filter list. A bean whose name is "sepTitle" becomes a
 * header row showing its value. Any other bean becomes a plain row showing its name. The row at
 * the position stored by setSelectItem is drawn in the link colour. isEnabled makes "sep" and
 * "sepTitle" rows unclickable.
 */
package com.wellevio.mcgj.android.sdk.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;

import java.util.List;

public class CommonFilterOneAdapter extends BaseAdapter {
	private Context context;
	private List<CommonBean> dataList;
	private LayoutInflater mInflater;
	private RelativeLayout.LayoutParams params;
	/**
	 * Position drawn in the link colour; -1 matches no row, so nothing is highlighted until
	 * setSelectItem is called.
	 */
	private int selectItem = -1;
	private String key;
	public CommonFilterOneAdapter(Context context, List<CommonBean> list, String tag) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		dataList = list;
		key = tag;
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
		// Rows named "sep" or "sepTitle" are disabled. A bean with a null name throws here.
		if (!dataList.get(position).getName().equals("sep") && !dataList.get(position).getName().equals("sepTitle"))
			return true;
		else
			return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CommonBean map = dataList.get(position);

		// convertView is ignored, so every call inflates a new row view.
		View itemView = null;
		// Header rows use a separate layout, show the bean's value rather than its name, and skip
		// selection colouring.
		if (map.getName().equals("sepTitle")) {
			itemView = mInflater.inflate(R.layout.base_list_items_tag_22, null);
			TextView name = (TextView) itemView.findViewById(R.id.itemContent);
			name.setText(map.getValue());
		} else {
			itemView = mInflater.inflate(R.layout.common_item_drawer_list_44dp, null);
			TextView name = (TextView) itemView.findViewById(R.id.itemContent);
			name.setText(map.getName());
			// Only an exact position match is highlighted; e.g. after setSelectItem(2), row 2 gets
			// the link colour and every other row the base font colour.
			if (selectItem == position) {

				name.setTextColor(itemView.getResources().getColorStateList(R.color.ui_link_color_0055FF));
			} else {
				name.setTextColor(itemView.getResources().getColorStateList(R.color.ui_base_font_black_1B1C33));
			}
		}
		// Storing the bean as the view's tag lets code holding only the row view read back its
		// data.
		itemView.setTag(map);
		return itemView;
	}
	/**
	 * This only stores the position; the list redraws with the new colour only after the caller
	 * refreshes it, e.g. with notifyDataSetChanged.
	 */
	public void setSelectItem(int id){
		selectItem = id;
	}

}
