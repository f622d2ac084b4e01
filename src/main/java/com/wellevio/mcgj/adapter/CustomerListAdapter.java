/*
 * Backs a customer list in which each row shows a CustomerBean's name, a gender icon, a level icon
 * and five text fields. getView inflates a row only when there is none to recycle, caches its
 * child views in a ViewHolder stored as the row's tag, and rebinds that holder from the bean at
 * the position on every call. Both icons are chosen by exact string matching and loaded through
 * the Picasso instance passed in. The list is kept by reference, so the owner must call
 * notifyDataSetChanged after changing it.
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
import com.wellevio.mcgj.bean.CustomerBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomerListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<CustomerBean> mData;

	/**
	 * Package-visible image loader; in this class it only sets the two icon ImageViews in getView.
	 */
	Picasso mPicasso;

	public CustomerListAdapter(Context c, List<CustomerBean> pData, Picasso pPicasso) {

		this.mInflater = LayoutInflater.from(c);
		this.mData = pData;
		mPicasso = pPicasso;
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
		// The position doubles as the id, so an item's id shifts when rows before it are inserted
		// or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		// A null convertView means there is no row to recycle, so the children are looked up once
		// and cached. Otherwise the holder comes from the tag, which every row built here carries.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.l_customer_manager_item, null);
			viewholder = new ViewHolder();
			viewholder.name = (TextView) convertView.findViewById(R.id.id_name);
			viewholder.gender = (ImageView) convertView.findViewById(R.id.id_gender);
			viewholder.level = (ImageView) convertView.findViewById(R.id.id_level);
			viewholder.sys = (TextView) convertView.findViewById(R.id.id_sys);
			viewholder.text1 = (TextView) convertView.findViewById(R.id.id_text1);
			viewholder.text2 = (TextView) convertView.findViewById(R.id.id_text2);
			viewholder.text3 = (TextView) convertView.findViewById(R.id.id_text3);
			viewholder.text4 = (TextView) convertView.findViewById(R.id.id_text4);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		CustomerBean bean = mData.get(position);

		viewholder.name.setText(bean.getName());

		// The girl icon is the default. Only an exact match of the sex string against the literal
		// picks the boy icon, so null or any other value gets the girl icon.
		int sex = R.drawable.d_icon_sex_girl;
		if ("先生".equals(bean.getSex())) {
			sex = R.drawable.d_icon_sex_boy;
		}

		mPicasso.load(sex).into(viewholder.gender);
		mPicasso.load(getDrawableIdByLevel(bean.getLevel())).into(viewholder.level);
		viewholder.sys.setText(bean.getTitle());
		viewholder.text1.setText(bean.getSourceName());
		viewholder.text2.setText(bean.getPrice());
		viewholder.text3.setText(bean.getCar());
		viewholder.text4.setText(bean.getNum());

		return convertView;
	}

	/**
	 * Maps the level string to an icon by exact, case-sensitive match. For example, "a", "D" or
	 * null all keep the default d_icon_level_w.
	 */
	private int getDrawableIdByLevel(String level) {
		int id = R.drawable.d_icon_level_w;
		if ("预订".equals(level)) {
			id = R.drawable.d_icon_yuding;
		} else if ("成交".equals(level)) {
			id = R.drawable.d_icon_chengjiao;
		} else if ("战败".equals(level)) {
			id = R.drawable.d_icon_zhanbai;
		} else if ("A".equals(level)) {
			id = R.drawable.d_icon_level_a;
		} else if ("B".equals(level)) {
			id = R.drawable.d_icon_level_b;
		} else if ("C".equals(level)) {
			id = R.drawable.d_icon_level_c;
		} else if ("H".equals(level)) {
			id = R.drawable.d_icon_level_h;
		}
		return id;
	}

	static class ViewHolder {
		TextView name;// 名称
		ImageView gender;// 性别
		ImageView level;// 等级
		TextView sys;
		TextView text1;// 来源
		TextView text2;// 预算
		TextView text3;// 购买车系
		TextView text4;
	}
}
