/*
 * Builds the rows of a settings-style ListView from a user-info map and an optional list of
 * service entries, then draws each row according to its "tag" value. The constructor decides the
 * rows once: menu rows gated by permissions, a contact row that is always present and, when
 * services exist, a separator, a section title and the service maps themselves. getView picks a
 * layout for each tag and attaches the row's map to the returned view with setTag, so click
 * handlers can read it back. Every row map must carry a "tag", because isEnabled and getView both
 * call equals on it.
 */
package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.MainActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.utils.Dictionary;
import com.wellevio.mcgj.view.picassoTransform.MyCircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;
	private Map<String, String> userInfo;
	private MainActivity eActivity;
	private int level;
	private Picasso pi;
	private ColorStateList font_black;
	private ColorStateList green;
	private ColorStateList font_red;
	private ColorStateList font_gray_light;
	private ColorStateList font_gray;
	private List<Map<String, String>> seviceList;
	/**
	 * userData must hold "yggl", "mdzl" and "wdzs" keys, each compared with "1"; a missing key
	 * fails with a NullPointerException. The service list may be null or empty, and then no
	 * separator, title or service rows are added. Example: yggl=1, mdzl=0, wdzs=1 and two services
	 * give seven rows: yggl, wdzs, lxkf, sep, sevice_title and the two service maps.
	 */
	public MyAdapter(Context context, Map<String, String> userData,int level,List<Map<String, String>>seviceList) {
		this.mInflater = LayoutInflater.from(context);
		this.userInfo = userData;
		this.eActivity = (MainActivity) context;
		this.level = level;
		this.seviceList=seviceList;
		this.pi = Picasso.with(context);
		this.font_black = context.getResources().getColorStateList(
				R.color.font_black);
		this.green = context.getResources().getColorStateList(R.color.green);
		this.font_red = context.getResources().getColorStateList(R.color.font_red);
		this.font_gray_light = context.getResources().getColorStateList(R.color.font_gray_light);
		this.font_gray = context.getResources().getColorStateList(R.color.font_gray);
		dataList = new ArrayList<Map<String, String>>();
		Map<String, String> mData;
		
		mData = new HashMap<String, String>();

		//权限判断
		if(userData.get("yggl").equals("1")){
			mData = new HashMap<String, String>();
			mData.put("tag", "yggl");
			mData.put("title", "我的员工");
			mData.put("isBottom", "0");
			dataList.add(mData);
		}
		if(userData.get("mdzl").equals("1")){
			mData = new HashMap<String, String>();
			mData.put("tag", "mdzl");
			mData.put("title", "门店资料");
			mData.put("isBottom", "0");
			dataList.add(mData);
		}
		if(userData.get("wdzs").equals("1")){
			mData = new HashMap<String, String>();
			mData.put("tag", "wdzs");
			mData.put("title", "我的助手");
			// The assistant row copies "url" from userData, so whoever handles the click has it
			// without needing the user map.
			mData.put("url", userData.get("url"));
			mData.put("isBottom", "0");
			dataList.add(mData);
		}			
	
			// The contact row is added whatever the permissions, and it is the only row built here
			// with "isBottom" set to "1", which makes getView hide both divider lines.
			mData = new HashMap<String, String>();
			mData.put("tag", "lxkf");
			mData.put("title", "联系客服");
			mData.put("isBottom", "1");	
			dataList.add(mData);

		if(seviceList!=null){
			if(seviceList.size()>0){
				mData = new HashMap<String, String>();
				mData.put("tag", "sep");
				dataList.add(mData);
			}
			if(seviceList.size()>0){
				mData = new HashMap<String, String>();
				mData.put("tag", "sevice_title");
				dataList.add(mData);
			}
			
			// Service maps are added by reference, not copied, and their own "tag" chooses between
			// the type1 and type2 layouts in getView.
			for (int i = 0; i < seviceList.size(); i++) {
				dataList.add(seviceList.get(i));
			}
		}
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only "sep" rows are disabled, so the section title row stays clickable like the other rows.
	 */
	@Override
	public boolean isEnabled(int position) {
		//根据position的状态，判断是否可点击
		return !dataList.get(position).get("tag").equals("sep");
	}		

	/**
	 * A new view is inflated on every call; convertView is reused only by the "footer" branch.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		Map<String, String> dataI = dataList.get(position);
		String tag = dataI.get("tag");
		// Header rows need "title", "title2" and "avatar" in userInfo; an empty avatar skips the
		// image load.
		if (tag.equals("header")) {//头部
			v = mInflater.inflate(R.layout.my_items_company_header, null);
			TextView itemName = (TextView) v.findViewById(R.id.itemName);
			TextView itemAddress = (TextView) v.findViewById(R.id.itemAddress);
			itemName.setText(userInfo.get("title"));
			itemAddress.setText(userInfo.get("title2"));
			ImageView itemAvatar = (ImageView) v.findViewById(R.id.itemAvatar);
			if(userInfo.get("avatar").length()>0){
				this.pi.load(userInfo.get("avatar"))
						.transform(new MyCircleTransform()).into(itemAvatar);
			}
		} else if (tag.equals("sep")) {
			v = mInflater.inflate(R.layout.base_list_items_sep_10,null);	
		}else if (tag.equals("footer")) {
			v = convertView;
		} else if (tag.equals("type1")) {	//自定义控件
			v = mInflater.inflate(R.layout.my_items_sevice, null);
			ImageView itemImg = (ImageView) v.findViewById(R.id.itemImg);
			// type1 service rows read "pic" and "title", and a blank pic leaves the image empty. A
			// "show" of "1" swaps line1 for line2.
			if (dataI.get("pic").trim().length() > 0) {
				Picasso.with(eActivity)
						.load(dataI.get("pic"))
						.into(itemImg);
			}
			TextView itemTitle = (TextView) v.findViewById(R.id.itemTitle);
			itemTitle.setText(dataI.get("title"));
			TextView itemTime = (TextView) v.findViewById(R.id.itemTime);
			itemTime.setText(dataI.get("status_conetnt"));
			TextView line1 = (TextView) v.findViewById(R.id.line1);
			TextView line2 = (TextView) v.findViewById(R.id.line2);
			if (dataI.get("show").equals("1")) {
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			} else {
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.GONE);
			}
		}else if (tag.equals("type2")) {	//自定义控件
			// type2 rows read "logo" and "cname" instead. Here "show" only toggles line1 and
			// leaves line2 as the layout sets it.
			v = mInflater.inflate(R.layout.my_items_sevice, null);
			ImageView itemImg = (ImageView) v.findViewById(R.id.itemImg);
			if (dataI.get("logo").trim().length() > 0) {
				Picasso.with(eActivity)
						.load(dataI.get("logo"))
						.into(itemImg);
			}
			TextView itemTitle = (TextView) v.findViewById(R.id.itemTitle);
			itemTitle.setText(dataI.get("cname"));
			TextView itemTime = (TextView) v.findViewById(R.id.itemTime);
			itemTime.setText(dataI.get("status_conetnt"));
			TextView line1 = (TextView) v.findViewById(R.id.line1);
			TextView line2 = (TextView) v.findViewById(R.id.line2);
			if (dataI.get("show").equals("1")) {
				line1.setVisibility(View.GONE);
			} else {
				line1.setVisibility(View.VISIBLE);
			}
		}else if (tag.equals("sevice_title")) {	//自定义控件
			v = mInflater.inflate(R.layout.my_items_sevice_title, null);
		} else {
			// Menu rows (yggl, mdzl, wdzs, lxkf) get their icon from Dictionary.mapMyItemsIcon by
			// tag.
			v = mInflater.inflate(R.layout.my_items, null);
			ImageView itemIcon = (ImageView) v.findViewById(R.id.itemIcon);
			itemIcon.setImageResource(Dictionary.mapMyItemsIcon(tag));
			TextView itemTitle = (TextView) v.findViewById(R.id.itemTitle);
			itemTitle.setText(dataI.get("title"));
			if(dataI.get("isBottom").equals("1")){
				TextView line1 = (TextView) v.findViewById(R.id.line1);
				TextView line2 = (TextView) v.findViewById(R.id.line2);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.GONE);
			}
		}
		
		// The row map travels with the view so listeners can recover the clicked data.
		v.setTag(dataI);
		return v;
	}
}
