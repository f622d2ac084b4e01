/*
 * Renders a profile-detail ListView from a caller-supplied list of maps, choosing a layout for
 * each row by its "tag": section heading, footer, avatar, an add-contact action, phone rows and a
 * default title/content row. The list is held by reference, so the caller's later changes appear
 * after notifyDataSetChanged. A row that sits just before a footer (or, for default rows, before a
 * sep) hides its bottom divider by looking one position ahead. The row map is attached to each
 * view with setTag.
 */
package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.my.MyBaseActivity;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.picassoTransform.MyCircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MyBaseAdapter extends BaseAdapter {
	private Context context ;
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;

	private Picasso pi;
	private ColorStateList font_black;
	private ColorStateList green;
	private ColorStateList font_blue_nav;
	private ColorStateList font_red;
	private ColorStateList font_gray_light;
	private ColorStateList font_gray;

	public MyBaseAdapter(Context context,
	List<Map<String, String>> dataList) {
		this.context = context ;
		this.mInflater = LayoutInflater.from(context);
		this.dataList = dataList;

		this.pi = Picasso.with(context);
		this.font_black = context.getResources().getColorStateList(
				R.color.base_font_black);
		this.green = context.getResources().getColorStateList(R.color.base_font_green);
		this.font_blue_nav = context.getResources().getColorStateList(R.color.base_font_blue);
		this.font_red = context.getResources().getColorStateList(R.color.base_font_red);
		this.font_gray_light = context.getResources().getColorStateList(R.color.base_font_gray_light);
		this.font_gray = context.getResources().getColorStateList(R.color.base_font_gray);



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
	 * Every row, sep and footer rows included, needs a "show" value. Rows whose "show" is "0"
	 * cannot be clicked, and the phone and default branches hide their arrow for the same value.
	 */
	@Override
	public boolean isEnabled(int position) {
		//根据position的状态，判断是否可点击
		return !dataList.get(position).get("show").equals("0");
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		Map<String, String> dataI = dataList.get(position);
		String tag = dataI.get("tag");
		// "sep" rows become a heading with a fixed label rather than a plain gap.
		if (tag.equals("sep")) {//头部
			v = mInflater.inflate(R.layout.base_list_items_tag_35, null);
			TextView itemContent=(TextView)v.findViewById(R.id.itemContent);
			itemContent.setText("我的联系电话");

		} else if(tag.equals("footer")) {
			v = mInflater.inflate(R.layout.base_list_items_footer_80,null);

		}else if (tag.equals("avatar")) {
			// Avatar rows show the "content" URL as a circle resized to 35dp square; an empty one
			// (no avatar) loads nothing.
			v = mInflater.inflate(R.layout.base_list_items_select_right_pic, null);
			v.setTag(tag);
			TextView itemTitle=(TextView) v.findViewById(R.id.itemTitle);
			itemTitle.setText(dataI.get("title"));

			ImageView itemContent=(ImageView) v.findViewById(R.id.itemContent);
			if (!TextUtils.isEmpty(dataI.get("content")))
				this.pi.load(dataI.get("content")).resize(ViewUtils.dip2px(context,35),ViewUtils.dip2px(context,35)).transform(new MyCircleTransform()).into(itemContent);


		}else if (tag.equals("contacts_add")) {
			// The add-contact row sets its own click listener, which calls toAdd on the context,
			// so the context must be a MyBaseActivity or the click throws a ClassCastException.
			v = mInflater.inflate(R.layout.base_list_items_select_right, null);
			TextView itemtitle2=(TextView) v.findViewById(R.id.itemTitle);
			itemtitle2.setTextColor(ContextCompat.getColor(context, R.color.base_bt_bg_orange));
			TextView itemContent=(TextView) v.findViewById(R.id.itemTitle);
			itemContent.setText(dataI.get("title"));

			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((MyBaseActivity)context).toAdd();
				}
			});

			//最后一个隐藏线条
			if(position+1 < dataList.size() && "footer".equals(dataList.get(position+1).get("tag"))) {
				TextView line1 = (TextView) v.findViewById(R.id.line1);
				line1.setVisibility(View.GONE);
			}

		}else if (tag.equals("phone")) {
			// Phone rows show "content" in black, with an arrow unless "show" is "0".
			v = mInflater.inflate(R.layout.item_my_base_phone, null);
			TextView itemTitle=(TextView) v.findViewById(R.id.itemTitle);
			itemTitle.setText(dataI.get("title"));

			TextView itemContent=(TextView) v.findViewById(R.id.itemContent);
			itemContent.setTextColor(font_black);
			itemContent.setText(dataI.get("content"));


			ImageView nextStep=(ImageView)v.findViewById(R.id.nextStep);
			if(dataI.get("show").equals("0")){
				nextStep.setVisibility(View.GONE);
			}else{
				nextStep.setVisibility(View.VISIBLE);
			}

			// A non-empty "pName" switches to the middle block: content becomes the model-name
			// text, pName becomes the guide-price text, and the plain content view is hidden.
			if(!TextUtils.isEmpty(dataI.get("pName"))){
				itemContent.setVisibility(View.GONE);
				v.findViewById(R.id.id_mid).setVisibility(View.VISIBLE);
				((TextView)v.findViewById(R.id.id_model_name)).setText(dataI.get("content"));
				((TextView)v.findViewById(R.id.id_guide_price)).setText(dataI.get("pName"));
			}
			View iv_tag = v.findViewById(R.id.iv_tag);
			// The tag icon shows only when "isConstant" is exactly "1"; a missing value hides it.
			if("1".equals(dataI.get("isConstant"))) {
				iv_tag.setVisibility(View.VISIBLE);
			}else{
				iv_tag.setVisibility(View.GONE);
			}
			//最后一个隐藏线条
			if(position+1 < dataList.size() && "footer".equals(dataList.get(position+1).get("tag"))) {
				TextView line1 = (TextView) v.findViewById(R.id.line1);
				line1.setVisibility(View.GONE);
			}

		}else{
			// Default rows show title and content with the same arrow rule as phone rows.
			v = mInflater.inflate(R.layout.base_list_items_select_right, null);
			TextView itemTitle=(TextView) v.findViewById(R.id.itemTitle);
			itemTitle.setText(dataI.get("title"));

			TextView itemContent=(TextView) v.findViewById(R.id.itemContent);
			itemContent.setTextColor(font_black);

			itemContent.setText(dataI.get("content"));

			ImageView nextStep=(ImageView)v.findViewById(R.id.nextStep);
			if(dataI.get("show").equals("0")){
				nextStep.setVisibility(View.GONE);
			}else{
				nextStep.setVisibility(View.VISIBLE);
			}

			//最后一个隐藏线条
			if(position+1 < dataList.size() && ("footer".equals(dataList.get(position+1).get("tag"))||"sep".equals(dataList.get(position+1).get("tag")))) {
				TextView line1 = (TextView) v.findViewById(R.id.line1);
				line1.setVisibility(View.GONE);
			}



		}
		
		v.setTag(dataI);
		return v;
	}
	

}
