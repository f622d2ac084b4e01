/*
 * Shows a list of PoiItem places, one row each. On every getView it reads the chosen row from the
 * screen's selectPostion. After that field changes, the list must be refreshed, for example with
 * notifyDataSetChanged, for the mark to move.
 */
package com.wellevio.mcgj.apply;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.wellevio.mcgj.R;

import java.util.List;

/**
 * The places found around the store's address. Each row carries its PoiItem as the tag (the
 * screen reads it on a tap); the row at the screen's selectPostion is marked as chosen.
 */
public class MenDianApplyAddressAdapter extends BaseAdapter {
	private final MenDianApplyAddressActivity activity;
	private final List<PoiItem> datalist;

	public MenDianApplyAddressAdapter(MenDianApplyAddressActivity activity, List<PoiItem> datalist) {
		this.activity = activity;
		this.datalist = datalist;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getItem and getView are not reached for it.
		return datalist == null ? 0 : datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiItem item = datalist.get(position);
		View view = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.mendian_apply_address_items, parent, false);
		// Set on every bind, so a recycled row carries the tag of its current item rather than its
		// previous one.
		view.setTag(item);
		TextView title = (TextView) view.findViewById(R.id.itemTitle);
		TextView content = (TextView) view.findViewById(R.id.itemContent);
		View selected = view.findViewById(R.id.itemSelected);
		title.setText(item.getTitle());
		// City, district and snippet are joined with no separator; a null part shows as the text
		// null.
		content.setText(item.getCityName() + item.getAdName() + item.getSnippet());
		boolean isSelected = position == activity.selectPostion;
		// Both the color and the mark are set for every row, so a recycled row never keeps an
		// earlier row's selected look. INVISIBLE keeps the mark's space, so the text does not
		// shift.
		title.setTextColor(isSelected ? Color.parseColor("#FF571A") : Color.parseColor("#333333"));
		selected.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
		return view;
	}
}
