/*
 * Backs the customer pop-up list, where each row is one TextView holding a CommonBean's name. The
 * name is orange when the bean is selected and light gray otherwise. Rows are recycled through a
 * ViewHolder kept in the row's tag.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CommonBean;

import java.util.List;

public class CustomerPopWindowAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<CommonBean> mData;

	public CustomerPopWindowAdapter(Context c, List<CommonBean> pData) {

		this.mInflater = LayoutInflater.from(c);
		this.mData = pData;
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
		// The position is the id; no value from the bean is used.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		// A new row is inflated and its holder cached only when there is nothing to recycle.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.l_item_popwindow_customer, null);
			viewholder = new ViewHolder();
			viewholder.name = (TextView) convertView.findViewById(R.id.id_name);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		CommonBean bean = mData.get(position);

		viewholder.name.setText(bean.getName());

		//判断文字颜色橙色或者灰色
		if (bean.isSelected()) {
			// Both branches set a color because a recycled row otherwise keeps the color of the
			// item it last showed.
			viewholder.name.setTextColor(mInflater.getContext().getResources().getColor(R.color.base_bt_bg_orange));
		} else {
			viewholder.name.setTextColor(mInflater.getContext().getResources().getColor(R.color.base_font_gray_light));
		}

		return convertView;
	}

	static class ViewHolder {
		TextView name;// 名称
	}

}
