/*
 * List adapter for store report groups, where each row shows a group title above a nested grid of
 * that group's metrics, backed by MenDianBaoBiaoItemsAdapter. The row and its grid cannot be
 * clicked. Only layout_onClick responds: it logs a MobStat event and calls toWeb on the host
 * activity, with the group stored as that view's tag. The context must be a
 * MenDianBaoBiaoActivity, because the click casts it.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.MenDianBaoBiaoActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.view.MyGridView;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MenDianBaoBiaoAdapter extends BaseAdapter {
	private Picasso pi;
	private LayoutInflater mInflater;
	private List<MenDianBaoBiaoGroupItem> dataList;
	private Context context;
	
	public MenDianBaoBiaoAdapter(Context context, List<MenDianBaoBiaoGroupItem> dataList) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.dataList = dataList; 
		pi = Picasso.with(context);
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
		// Rows are disabled so that only layout_onClick reacts to taps.
		return false;//禁用item点击
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MenDianBaoBiaoGroupItem groupItem=dataList.get(position);
		
		// convertView is ignored, so each call inflates a new row and builds a new grid adapter.
		convertView = mInflater.inflate(R.layout.mendian_baobiao_items, null);
		
		TextView itemTitle=(TextView)convertView.findViewById(R.id.itemTitle);
        
        
		itemTitle.setText(groupItem.getTitle());
		
		MenDianBaoBiaoItemsAdapter adater=new MenDianBaoBiaoItemsAdapter(context, groupItem.getListData());
        MyGridView grid1=(MyGridView)convertView.findViewById(R.id.itemGrid);
        
        //禁用gridView的点击
        grid1.setClickable(false);
        grid1.setLongClickable(false);
        grid1.setEnabled(false);
        	
        //设置二列
        if(groupItem.getListData().size() == 4){
        	grid1.setNumColumns(2);
        }
        grid1.setAdapter(adater);
        
        RelativeLayout layout_onClick=(RelativeLayout)convertView.findViewById(R.id.layout_onClick);
        layout_onClick.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Position 0 logs the sale event, and every other position logs the market event.
				if(position == 0){
					MobStat.onEvent("MCGJ_FORM_SALE");
				}else{
					MobStat.onEvent("MCGJ_FORM_MARKET");
				}
				((MenDianBaoBiaoActivity)context).toWeb(v);
			}
		});
        // toWeb receives this clicked layout, so it can read the group from the tag.
        layout_onClick.setTag(groupItem);
		
		return convertView;
	}
	
}
