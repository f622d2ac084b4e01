/*
 * Builds discovery news rows from string maps, using each map's "rec" value to pick a layout. A
 * "rec" of "1" gives a full-width cover banner sized from the screen width. Any other value gives
 * a compact row with title, date and a cover image loaded through Picasso. Each row view carries
 * its map as its tag.
 */
package com.wellevio.mcgj.ch168module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class V40DiscoveryNewsAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	private List<Map<String, String>> listData;
	private Picasso pi;
	
	public V40DiscoveryNewsAdapter(Context context,List<Map<String, String>> listData){
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.listData = listData;
		this.pi = Picasso.with(context);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Map<String, String> dataItems = listData.get(position);
		
		// The map must hold "rec"; a missing key throws NullPointerException here.
		if (dataItems.get("rec").equals("1")){
        	convertView = mInflater.inflate(R.layout.tk_discovery_news_items_rec, null);
        	((TextView)convertView.findViewById(R.id.itemTitle)).setText(dataItems.get("title"));
        	
        	//（1）得到窗口管理器实例
			WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			//（2）用getWidth() 获取屏幕宽度
			int width = wm.getDefaultDisplay().getWidth();
			// Height is width*114/200 in integer math, a 200:114 banner. For example, a
			// 1080-pixel-wide screen gives 123120/200 = 615 pixels, with the fraction dropped.
			int higheRate = width*114;
			int higheRateH = higheRate/200;
			
        	RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(width,higheRateH);
        	RelativeLayout layout=(RelativeLayout)convertView.findViewById(R.id.myListItem);
        	// The cover view is created in code and added to myListItem with those params. FIT_XY
        	// stretches the image to fill that exact box, whatever its own aspect ratio.
        	ImageView coverRec = new ImageView(context);
        	coverRec.setScaleType(ImageView.ScaleType.FIT_XY);
        	pi.load(dataItems.get("cover")).into(coverRec);
        	layout.addView(coverRec,params);
		}else{
			convertView = mInflater.inflate(R.layout.tk_discovery_news_items, null);
			((TextView)convertView.findViewById(R.id.itemTitle)).setText(dataItems.get("title"));
			((TextView)convertView.findViewById(R.id.itemPdate)).setText(dataItems.get("adate"));
			ImageView cover = (ImageView)convertView.findViewById(R.id.itemCover);
			pi.load(dataItems.get("cover")).into(cover);
		}
		convertView.setTag(dataItems);
		return convertView;
	}

}
