/*
 * Backs a list of customer sources, with one TextView per row showing the source name. The name is
 * orange when the bean is selected and gray otherwise. Rows are recycled through a ViewHolder
 * stored in the tag, and setData replaces the list and calls notifyDataSetChanged so the list
 * redraws.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CustomerSourceBean;

import java.util.List;

public class CustomerSourceAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<CustomerSourceBean.SourceBean> mData;

	public CustomerSourceAdapter(Context c, List<CustomerSourceBean.SourceBean> pData) {

		this.mInflater = LayoutInflater.from(c);
		this.mData = pData;
	}

	public void setData(List<CustomerSourceBean.SourceBean> pData) {
		this.mData = pData;
		notifyDataSetChanged();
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
		// The id is the position, not a value taken from the bean.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.l_customer_staff_item, null);
			viewholder = new ViewHolder();
			viewholder.mTextView_name = (TextView) convertView.findViewById(R.id.id_name);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		CustomerSourceBean.SourceBean sourceBean = mData.get(position);
		viewholder.mTextView_name.setText(sourceBean.getSourceName());
		viewholder.mTextView_name.setVisibility(View.VISIBLE);

		// Both colors are set explicitly so that a recycled row drops the previous item's
		// highlight.
		if (sourceBean.isSelected()) {
			viewholder.mTextView_name.setTextColor(mInflater.getContext().getResources()
					.getColor(R.color.base_common_orange));
		} else {
			viewholder.mTextView_name.setTextColor(mInflater.getContext().getResources().getColor(R.color
					.base_font_gray));
		}

			return convertView;
	}

	static class ViewHolder {
		TextView mTextView_name;
	}

}
