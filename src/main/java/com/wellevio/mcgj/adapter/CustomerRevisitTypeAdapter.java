/*
 * Backs a list of revisit types in which one row may be marked as the current choice. The choice
 * is fixed at construction as an id plus a custom flag. A row is drawn orange with its check icon
 * shown only when both values match the bean; otherwise it is gray and the icon is gone. setData
 * replaces the list and notifies, so rows rebind against the same fixed choice.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.RevisitBean;

import java.util.List;

public class CustomerRevisitTypeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<RevisitBean> mData;
	/**
	 * Together with mRevisitCustom, identifies the selected row. Both are final, so changing the
	 * choice needs a new adapter.
	 */
	private final int mRevisitId;
	private final int mRevisitCustom;

	public CustomerRevisitTypeAdapter(Context c, List<RevisitBean> pData, int revisitId, int revisitCustom) {

		this.mInflater = LayoutInflater.from(c);
		this.mData = pData;
		this.mRevisitId = revisitId;
		this.mRevisitCustom = revisitCustom;
	}

	public void setData(List<RevisitBean> pData) {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.l_customer_revisit_type_item, null);
			viewholder = new ViewHolder();
			viewholder.mTextView_name = (TextView) convertView.findViewById(R.id.id_name);
			viewholder.mIvSelected = (ImageView) convertView.findViewById(R.id.id_selected);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		RevisitBean sourceBean = mData.get(position);
		viewholder.mTextView_name.setText(sourceBean.getRevisit());
		// Set on every bind so that the row never depends on the recycled view's earlier state.
		viewholder.mTextView_name.setVisibility(View.VISIBLE);

		// Both fields must match. With mRevisitId 3 and mRevisitCustom 1, a bean with id 3 and
		// revisitCustom 0 stays gray.
		if (mRevisitId==sourceBean.getId() && mRevisitCustom==sourceBean.getRevisitCustom()) {
			viewholder.mTextView_name.setTextColor(mInflater.getContext().getResources()
					.getColor(R.color.base_common_orange));
			viewholder.mIvSelected.setVisibility(View.VISIBLE);
		} else {
			viewholder.mTextView_name.setTextColor(mInflater.getContext().getResources().getColor(R.color
					.base_font_gray));
			// The icon is hidden with GONE, so an unselected row takes no space for it.
			viewholder.mIvSelected.setVisibility(View.GONE);
		}

			return convertView;
	}

	static class ViewHolder {
		TextView mTextView_name;
		ImageView mIvSelected;
	}

}
