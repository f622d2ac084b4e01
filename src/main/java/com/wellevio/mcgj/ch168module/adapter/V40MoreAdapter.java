/*
 * Renders the settings list from string maps keyed by "tag": separators, a footer, a
 * switch-account row, a centered logout button, an about row with a new-version label, and plain
 * text rows. The context must be a V40MoreActivity, since the constructor casts it. The adapter
 * later calls that activity's logoutConfirm and reads its hasNewVersion flag.
 */
package com.wellevio.mcgj.ch168module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.setting.V40MoreActivity;

import java.util.List;
import java.util.Map;

public class V40MoreAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;
	private V40MoreActivity exActivity;
	
	public V40MoreAdapter(Context context,List<Map<String, String>> dataList){
		this.mInflater = LayoutInflater.from(context);
		this.exActivity = (V40MoreActivity)context;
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
		// Separator, logout and footer rows report disabled, so the list ignores taps on them.
		// Logout reacts instead through its own click listener set in getView. A map without "tag"
		// throws here.
		String tag = dataList.get(position).get("tag");
		if(tag.equals("sep") || tag.equals("logout") || tag.equals("footer")){
			return false;
		}else{
			return true;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Map<String, String> dataItems = dataList.get(position);
		String tag = dataItems.get("tag");
		// Each branch inflates a new layout; the convertView passed in by the list is not reused.
		if(tag.equals("sep")){
			convertView = mInflater.inflate(R.layout.tk_common_list_items_sep, null);
		}else if (tag.equals("footer")){
        	convertView = mInflater.inflate(R.layout.tk_base_list_items_footer_80, null);
        }else if (tag.equals("switchaccount")){
        	convertView = mInflater.inflate(R.layout.tk_more_items, null);
        	TextView itemContent = (TextView)convertView.findViewById(R.id.itemContent);
        	itemContent.setText(dataItems.get("content"));
        	// Switch-account shares the plain row layout but hides the chevron and skips the
        	// divider handling of the default branch.
        	itemContent.setTextColor(Color.parseColor("#1a1a1a"));
        	((ImageView)convertView.findViewById(R.id.nextStep)).setVisibility(View.GONE);
        } else{
        	if(tag.equals("logout")){
    			convertView = mInflater.inflate(R.layout.tk_more_item_center, null);
    			TextView exit = (TextView)convertView.findViewById(R.id.tv_content);
    			exit.setText("退出登录");
    	        // The listener sits on the text view, not the row, because isEnabled turns off row
    	        // clicks for logout.
    	        exit.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					exActivity.logoutConfirm();
    				}
    			});
    		}else{
    			if(tag.equals("about")){
    				convertView = mInflater.inflate(R.layout.tk_more_items_about, null);
    				((ImageView)convertView.findViewById(R.id.nextStep)).setVisibility(View.GONE);
    				TextView tv_about_banben_content = (TextView)convertView.findViewById(R.id.itemContent);
    				tv_about_banben_content.setText(dataItems.get("content"));
    				tv_about_banben_content.setTextColor(Color.parseColor("#1a1a1a"));
    				// hasNewVersion is read when the row is bound, so a later change shows only
    				// after the list redraws this row.
    				if(exActivity.hasNewVersion){
    					TextView tv_more_item_new = (TextView)convertView.findViewById(R.id.itemVersion);
    					tv_more_item_new.setText("有新版本");
    					tv_more_item_new.setVisibility(View.VISIBLE);
    				}
    			}else{
    				convertView = mInflater.inflate(R.layout.tk_more_items, null);
    				TextView itemContent = (TextView)convertView.findViewById(R.id.itemContent);
    				ImageView nextStep = (ImageView)convertView.findViewById(R.id.nextStep);
    				itemContent.setText(dataItems.get("content"));
    				itemContent.setTextColor(Color.parseColor("#1a1a1a"));
    				nextStep.setVisibility(View.GONE);
    				
    				TextView line = (TextView)convertView.findViewById(R.id.line1);
    				// "isBottom" must be present. A value of "0" shows the divider under the row,
    				// and any other value hides it.
    				if(dataItems.get("isBottom").equals("0")){
    					line.setVisibility(View.VISIBLE);
    				}else{
    					line.setVisibility(View.GONE);
    				}
    				
    			}
    		}
        }
		return convertView;
	}

}
