/*
 * getItemViewType and getView apply the same name tests, so a recycled view is only passed back
 * for a cell of its own kind. The ViewHolder stored in every tag holds a TextView only for chip
 * cells. The list is public and can be replaced through setData, which does not notify, so the
 * caller must follow it with notifyDataSetChanged.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;

import java.util.ArrayList;

/**
 * Grid of quick-entry items. The name "empty" gives a blank View, "filter" gives the more-filter
 * layout showing the bean's value, and any other name gives a level chip showing the name. It takes the old
 * module's beans that the customer info holds, as well as the app's (a subclass).
 */
public class CustomerQuickEnterAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	/**
	 * Wildcard-typed, so code can read beans through this reference but cannot add them.
	 */
	public ArrayList<? extends CommonBean> mData;

	public ArrayList<? extends CommonBean> getData() {
		return mData;
	}

	public CustomerQuickEnterAdapter(Context c, ArrayList<? extends CommonBean> pData) {

		this.mInflater = LayoutInflater.from(c);
		this.mData = pData;
	}

	/**
	 * Replaces the list without notifying; call notifyDataSetChanged afterwards so the grid
	 * redraws from the new list.
	 */
	public void setData(ArrayList<? extends CommonBean> pData) {
		mData = pData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover the three values getItemViewType returns, 0 to 2.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// For example, "empty" gives 0, "filter" gives 1, and "A" or a null name gives 2.
		String name = mData.get(position).getName();
		if ("empty".equals(name)) {
			return 0;
		} else if ("filter".equals(name)) {
			return 1;
		}
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommonBean bean = mData.get(position);
		ViewHolder viewholder = null;
		// Every new view, including the bare View, gets a holder as its tag, so the getTag cast
		// below never sees null for views built here.
		if (convertView == null) {
			viewholder = new ViewHolder();
			if ("empty".equals(bean.getName())) {
				convertView = new View(mInflater.getContext());
			} else if ("filter".equals(bean.getName())) {
				convertView = mInflater.inflate(R.layout.l_more_filter_customer_manager, null);
			} else {
				convertView = mInflater.inflate(R.layout.l_item_gridview_level, null);
				viewholder.mTextView = (TextView) convertView.findViewById(R.id.id_name);
			}
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		if ("filter".equals(bean.getName())) {
			// The filter cell's TextView is looked up on every bind because its holder leaves
			// mTextView unset.
			TextView text = (TextView) convertView.findViewById(R.id.id_name);
			text.setText(bean.getValue());
		} else if (!"empty".equals(bean.getName())) {
			//判断背景颜色和文字颜色，橙色或者灰色
			if (bean.isSelected()) {
				// Background and text color are both reset on each bind, since a recycled chip
				// keeps the last item's look.
				viewholder.mTextView.setBackground(mInflater.getContext().getResources().getDrawable(R.drawable.shape_btn_orange_5dp));
				viewholder.mTextView.setTextColor(mInflater.getContext().getResources().getColor(R.color.white));
			} else {
				viewholder.mTextView.setBackground(mInflater.getContext().getResources().getDrawable(R.drawable.shape_bg_item_grid));
				viewholder.mTextView.setTextColor(mInflater.getContext().getResources().getColor(R.color.common_list_title));
			}
			viewholder.mTextView.setText(bean.getName());
		}

		return convertView;
	}

	static class ViewHolder {
		private TextView mTextView;
	}

}
