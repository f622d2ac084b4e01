/*
 * Backs a ListView of car model search hits. Each row shows a Glide-loaded image, a name, a price
 * and an optional second price line. The list is held by reference, so the owner changes it and
 * then notifies the adapter. Each filled row carries its bean as the view tag, so the bean can be
 * read back from the row view.
 */
package com.wellevio.android.sdk.chdeallib.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;

import java.util.List;

public class QuickSearchAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private List<ChooseCarForModelBean.LBean> dataList;

	public QuickSearchAdapter(Context context, List<ChooseCarForModelBean.LBean> dataList) {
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

		// Every position reports enabled, including positions whose bean is null.
		return true;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so no state from an
		// earlier row carries over. Passing a null parent means the item root's layout params are
		// not applied.
		convertView = mInflater.inflate(R.layout.dealsdk_search_item_layout, null);
		ChooseCarForModelBean.LBean map = dataList.get(position);
		// A null bean returns the bare inflated row with no text, image or tag set.
		if (map == null) {
			return convertView;
		}
		ImageView itemImages = (ImageView) convertView
				.findViewById(R.id.itemImage);
		// The image load is skipped only for an empty pic string, which leaves the layout's own
		// image in place.
		if (!map.getPic().equals("")) {
			Glide.with(mInflater.getContext()).load(map.getPic()).into(itemImages);
		}

		((TextView) convertView.findViewById(R.id.tv_name)).setText(map.getName());
		((TextView) convertView.findViewById(R.id.tv_money)).setText(map.getPrice());
		TextView price2=((TextView) convertView.findViewById(R.id.tv_money2));
		// The second price line is shown only when the change description is non-empty.
		if(!TextUtils.isEmpty(map.getChangeGuidePriceDesc())){
			price2.setText(map.getChangeGuidePriceDesc());
			price2.setVisibility(View.VISIBLE);
		}else{
			price2.setVisibility(View.GONE);
		}
		convertView.setTag(map);
		return convertView;
	}

}
