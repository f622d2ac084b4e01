/*
 * Renders each map built by MessageNewCarActivity as a card, reading the same keys that activity
 * writes. The list object is shared with the activity, so its notifyDataSetChanged shows appended
 * items. List rows are disabled, and clicks come from each card's content area, which calls back
 * into the activity. The context passed in must therefore be a MessageNewCarActivity.
 */
package com.wellevio.mcgj.message;

import android.annotation.SuppressLint;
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
import com.wellevio.mcgj.common.OnMultiClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MessageNewCarAdapter extends BaseAdapter {
	
	private List<Map<String, String>> listData;
	private LayoutInflater mInflater;
	private Context context;
	 
    public MessageNewCarAdapter(Context context,  List<Map<String, String>> list) {
    	mInflater = LayoutInflater.from(context);
    	this.context = context;
    	this.listData = list;
    }
 
	public int getCount() {
		return listData.size();
	}
 
	public Object getItem(int position) {
		return listData.get(position);
	}
 
	public long getItemId(int position) {
		return position;
	}
 
	
	public boolean isEnabled(int position) { 
        // Rows never fire list item clicks; the content layout listener handles taps instead.
        return false;  
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is never reused, so no state
		// carries over between positions.
		View view = mInflater.inflate(R.layout.message_car_items, null);
		
		final Map<String, String> itemInfo = listData.get(position);
		
		RelativeLayout layout_content = (RelativeLayout)view.findViewById(R.id.layout_content);
		layout_content.setTag(itemInfo);
		layout_content.setOnClickListener(new OnMultiClickListener() {
			
			@Override
			public void onMultiClick(View v) {
				// Clue notifications resolve their target first; other items open their link
				if(!itemInfo.get("typeLevel3").equals("mcgj-nr-clue-noti")){
					((MessageNewCarActivity)context).toDetail(v);
				}else{
					((MessageNewCarActivity)context).toMsg(v);
				}
			}
		});
		
		TextView itemDate = (TextView)view.findViewById(R.id.itemDate);
		itemDate.setText(itemInfo.get("date"));
		
		TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
		itemTitle.setText(itemInfo.get("title"));

		TextView itemMore = (TextView)view.findViewById(R.id.itemMore);
		
		TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
		itemContent.setText(itemInfo.get("content"));
		
		ImageView itemImg = (ImageView)view.findViewById(R.id.itemImg);
		// Images are only loaded for a non-empty URL; otherwise the layout's default is shown.
		if(!TextUtils.isEmpty(itemInfo.get("img")))Picasso.with(context).load(itemInfo.get("img")).into(itemImg);

		RelativeLayout layout_footer = (RelativeLayout)view.findViewById(R.id.layout_footer);
		TextView footerText = (TextView)view.findViewById(R.id.footerText);
		// The activity stores optString of the flag, so only a true flag shows the footer with its
		// text.
		if(itemInfo.get("isShowFooter").equals("true")){
			footerText.setText(itemInfo.get("footerText"));
			layout_footer.setVisibility(View.VISIBLE);
		}else{
			layout_footer.setVisibility(View.GONE);
		}
		view.setTag(itemInfo);
		return view;
	}
	
}
