/*
 * Single-choice list for a pop-up window, where each row shows a CommonBean name and a check mark.
 * setSelected clears the selected flag on every bean and then sets it on one; getView turns that
 * flag into black text with a visible check, or light-grey text with the check gone. setSelected
 * does not refresh the list, so callers must call notifyDataSetChanged afterwards.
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
import com.wellevio.mcgj.bean.CommonBean;

import java.util.List;

public class MarketPopWindowAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private List<CommonBean> mData;
	public MarketPopWindowAdapter(Context context, List<CommonBean> pData){
	     mInflater = LayoutInflater.from(context);
	     mData = pData;
	}
	
	/**
	 * 设置选中状态
	 * @param position
	 */
	public void setSelected(int position) {
		// Every flag is cleared before the chosen one is set, so at most one bean is left
		// selected; an out-of-range position throws only after the clearing.
		for (int i = 0; i < getCount(); i++) {
			CommonBean bean = (CommonBean) getItem(i);
			bean.setSelected(false);
		}
		
		CommonBean bean = (CommonBean) getItem(position);
		bean.setSelected(true);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		 if (convertView == null) { 
           // Inflated without a parent, so root layout parameters from the XML are not applied.
           convertView = mInflater.inflate(R.layout.l_item_popwindow_market, null);
           holder = new ViewHolder();
           holder.name = (TextView)convertView.findViewById(R.id.id_name);
           holder.duihao = (ImageView)convertView.findViewById(R.id.id_duihao);
           convertView.setTag(holder);
		 } else {
           holder = (ViewHolder)convertView.getTag();
		 }
		 
		 CommonBean bean = mData.get(position);
		 holder.name.setText(bean.getName());
		 
		 // Both branches set the color and the visibility, so a recycled row does not keep the
		 // previous row's state.
		 if (bean.isSelected()) {
			 holder.name.setTextColor(mInflater.getContext().getResources().getColor(R.color.black));
			 holder.duihao.setVisibility(View.VISIBLE);
		 } else {
			 holder.name.setTextColor(mInflater.getContext().getResources().getColor(R.color.base_font_gray_light));
			 holder.duihao.setVisibility(View.GONE);
		 }
        
		return convertView;
	}
	
	static class ViewHolder{
		ImageView duihao;
		TextView name;
	}

}
