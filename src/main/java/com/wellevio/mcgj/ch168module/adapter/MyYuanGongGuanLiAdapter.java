/*
 * Turns a list of string maps into staff-management list rows, choosing a layout per row from the
 * map's "tag" value. Staff rows show avatar, name, position and a role badge, and their button
 * opens V40MyBaseStaffActionActivity for a result, passing the row's fields as extras. Pending
 * rows ("weishenhe") show a status and either a rejection note or refuse/agree actions. Those
 * actions hand back to MyYuanGongGuanLiActivity's toRefuse and toAgree, with the row map as the
 * clicked view's tag. The context passed in must be a MyYuanGongGuanLiActivity, since the click
 * handlers cast it to that type.
 */
package com.wellevio.mcgj.ch168module.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.utils.CircleTransform;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.staff.MyYuanGongGuanLiActivity;
import com.wellevio.mcgj.ch168module.activity.staff.V40MyBaseStaffActionActivity;
import com.wellevio.mcgj.ch168module.utils.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class MyYuanGongGuanLiAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	/**
	 * Backing rows, held by reference, so the caller's changes show after notifyDataSetChanged.
	 * Each map must carry a "tag" key, and getView reads further keys depending on that tag.
	 */
	private List<Map<String, String>> dataList;
	private Context context;
	private Picasso picasso;
	
	public MyYuanGongGuanLiAdapter(Context context,List<Map<String, String>> dataList,boolean hasHeader){
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.dataList = dataList;
		
		this.picasso=Picasso.with(context);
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
		// The row position doubles as the id, so ids follow list order rather than identifying a
		// staff member.
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Every branch inflates a fresh layout instead of reusing convertView, so no state from an
		// earlier row carries into this one.
		Map<String, String> dataItems = dataList.get(position);
		
		// Calling equals on the looked-up tag means a map without "tag" throws
		// NullPointerException here.
		if (dataItems.get("tag").equals("staff")){
        	convertView = mInflater.inflate(R.layout.tk_my_base_staff_items, null);
        	
        	ImageView itemAvatar = (ImageView)convertView.findViewById(R.id.itemAvatar);
        	// Any exception thrown while starting the avatar load is swallowed, so a bad avatar
        	// value leaves the layout's default image instead of failing the row. The image is
        	// resized to a 48dp square, converted to pixels, before the circle crop.
        	try {
        		picasso.load(dataItems.get("avatar"))
    				.resize(ViewUtils.dip2px(context, 48), ViewUtils.dip2px(context, 48))
					.transform(new CircleTransform())
					.into(itemAvatar);
        	} catch (Exception e) {
			}
        	((TextView)convertView.findViewById(R.id.itemName)).setText(dataItems.get("title"));
        	((TextView)convertView.findViewById(R.id.itemPosition)).setText(dataItems.get("title2"));
        	ImageView itemRoleImg = (ImageView)convertView.findViewById(R.id.itemRoleImg);
        	// "storer" must be present in staff rows; only the value "1" shows the role badge.
        	if(dataItems.get("storer").equals("1")){
	        	itemRoleImg.setVisibility(View.VISIBLE);
        	}else{
        		itemRoleImg.setVisibility(View.GONE);
        	}
        	Button itemUser = (Button)convertView.findViewById(R.id.itemUser);
        	itemUser.setVisibility(View.VISIBLE);
        	// The listener reads dataList by position at click time, so it sends whatever map sits
        	// at that index when tapped, not the map seen at bind time.
        	itemUser.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						    Intent intent=new Intent(context, V40MyBaseStaffActionActivity.class);
						    intent.putExtra("uid",dataList.get(position).get("uid"));
						    intent.putExtra("name", dataList.get(position).get("title"));
						    intent.putExtra("post", dataList.get(position).get("post"));
						    intent.putExtra("avatar", dataList.get(position).get("avatar"));
						    // The "name" key holds the phone number, matching the pending row,
						    // which prints it after the phone label.
						    intent.putExtra("phone", dataList.get(position).get("name"));
						    intent.putExtra("storer", dataList.get(position).get("storer"));
						    intent.putExtra("role_id", dataList.get(position).get("role_id"));
						    intent.putExtra("role_name", dataList.get(position).get("role_name"));
						    ((MyYuanGongGuanLiActivity)context).startActivityForResult(intent,3);
				}
			});
        }else if (dataItems.get("tag").equals("sep")){
        	convertView = mInflater.inflate(R.layout.tk_base_list_items_sep_10, null);
        }else if (dataItems.get("tag").equals("no")){
        	// Empty-state row: the action button is hidden, and the layout's own image and text
        	// are kept.
        	convertView = mInflater.inflate(R.layout.tk_my_staff_items_no, null);
        	convertView.findViewById(R.id.itemButton).setVisibility(View.GONE);
        	ImageView itemImg = (ImageView)convertView.findViewById(R.id.itemImg);
        	TextView itemContent = (TextView)convertView.findViewById(R.id.itemContent);
        }else if (dataItems.get("tag").equals("no2")){
        	convertView = mInflater.inflate(R.layout.tk_my_staff_items_no, null);
        	convertView.findViewById(R.id.itemButton).setVisibility(View.GONE);
        	ImageView itemImg = (ImageView)convertView.findViewById(R.id.itemImg);
        	TextView itemContent = (TextView)convertView.findViewById(R.id.itemContent);
        	// Same empty-state layout, with a fixed message replacing the default text.
        	itemContent.setText("暂无待审核信息");
        }else if(dataItems.get("tag").equals("weishenhe")){//未审核的管理
        	convertView = mInflater.inflate(R.layout.tk_my_yuangong_guanli_items_2, null);
			ImageView avatar = (ImageView)convertView.findViewById(R.id.itemAvatar);
			try {
				picasso.load(dataItems.get("avatar")).transform(new CircleTransform()).into(avatar);
			} catch (Exception e) {
			}
			((TextView)convertView.findViewById(R.id.itemUser)).setText(dataItems.get("title"));
			TextView itemStatus = (TextView)convertView.findViewById(R.id.itemStatus);
			itemStatus.setText(dataItems.get("statusDesc"));
			// A "status" of "1" marks a pending request: the status text turns red, the remark is
			// hidden and the refuse/agree actions are shown. Any other value shows the "reject"
			// text and hides the actions.
			if(dataItems.get("status").equals("1")){
				itemStatus.setTextColor(convertView.getResources().getColor(R.color.common_red));
			}
			((TextView)convertView.findViewById(R.id.itemPhone)).setText("电话：" + dataItems.get("name"));
			((TextView)convertView.findViewById(R.id.itemPost)).setText("职位：" + dataItems.get("post"));
			TextView itemRemark = (TextView)convertView.findViewById(R.id.itemRemark);
			LinearLayout layout_action = (LinearLayout)convertView.findViewById(R.id.layout_action);
			if(dataItems.get("status").equals("1")){
				itemRemark.setVisibility(View.GONE);
				layout_action.setVisibility(View.VISIBLE);
			}else{
				itemRemark.setVisibility(View.VISIBLE);
				itemRemark.setText(dataItems.get("reject"));
				layout_action.setVisibility(View.GONE);
			}
			TextView action1 = (TextView)convertView.findViewById(R.id.actionButton1);
			// The row map is stored on each action view, so toRefuse and toAgree can tell which
			// request was tapped from the view they receive.
			action1.setTag(dataItems);
			action1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((MyYuanGongGuanLiActivity)context).toRefuse(v);
				}
			});
			TextView action2 = (TextView)convertView.findViewById(R.id.actionButton2);
			action2.setTag(dataItems);
			action2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((MyYuanGongGuanLiActivity)context).toAgree(v);
					
				}
			});
		}
		// The row map is also tagged on the whole row, so item-click handlers can read it back
		// from the view.
		convertView.setTag(dataItems);
		return convertView;
	}

}
