/*
 * Shows each map in a list as a row with its "text" value, drawn orange when it equals the content
 * string given at construction and gray otherwise. When the type is "1", each row also shows a
 * select or unselect icon chosen by the row's "isOn" value. The row map is stored as the view's
 * tag, so a click listener can read the chosen entry back from the clicked view.
 */
package com.wellevio.mcgj.apply;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class MenDianApplyCommonAdapter extends BaseAdapter{

	private LayoutInflater mInflater;

	private Picasso pi;

	private Context context;
	
	private List<Map<String, String>> dataList;
	
	private RelativeLayout.LayoutParams params;
	
	private String mType;
	
	private String content;

	/**
	 * Leaves content null, so no row gets the highlight color.
	 */
	public MenDianApplyCommonAdapter(Context context,List<Map<String, String>> dataList){
		mInflater=LayoutInflater.from(context);
		this.context = context;
		this.dataList = dataList;
	}
	/**
	 * content marks the entry chosen before; with content "B" and rows "A", "B", "C", only "B" is
	 * drawn orange.
	 */
	public MenDianApplyCommonAdapter(Context context,List<Map<String, String>> dataList,String content){
		mInflater=LayoutInflater.from(context);
		this.context = context;
		this.dataList = dataList;
		this.content = content;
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

	public boolean isEnabled(int position) {
		return true;
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Map<String, String> itemInfo = dataList.get(position);
		
		View view = mInflater.inflate(R.layout.v40_popcar_publish_items_common, null);

		TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
		String text = itemInfo.get("text");
		
		//主要用于列表选择的时候 已经选过的条目进行颜色区别
		if(!TextUtils.isEmpty(content) && content.equals(text)){
			itemContent.setTextColor(context.getResources().getColor(R.color.base_bt_bg_orange));
		}else{
			itemContent.setTextColor(context.getResources().getColor(R.color.base_font_gray));
		}
		
		itemContent.setText(text);
		
		ImageView onClickImg = (ImageView)view.findViewById(R.id.onClickImg);
		
		// mType is read for every row, so setType has to be called before the list draws. Any
		// value other than "1" leaves the icon's visibility as the layout sets it.
		if(mType.equals("1")){
			onClickImg.setVisibility(View.VISIBLE);
			if(itemInfo.get("isOn").equals("1")){
				onClickImg.setImageResource(R.drawable.d_select);
			}else{
				onClickImg.setImageResource(R.drawable.d_unselect);
			}
		}

		view.setTag(itemInfo);
		
		return view;
	}

	/**
	 * @param pType the {@link #mType} to set
	 */
	public void setType(String pType) {
		mType = pType;
	}
	
}
