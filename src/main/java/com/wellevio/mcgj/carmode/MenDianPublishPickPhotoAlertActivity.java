/*
 * Shows a single help image as its own screen, through a list whose adapter always has one row.
 * That row holds the image sized from the screen width, plus a close button. Tapping layout_finish
 * or the close button finishes the activity.
 */
package com.wellevio.mcgj.carmode;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.ViewUtils;

public class MenDianPublishPickPhotoAlertActivity extends V40ObvaVo168Activity {

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mendian_publish_pick_photo_alert);
		
		ListView list1 = (ListView) findViewById(R.id.list1);
        CarAlertAdapter adapter = new CarAlertAdapter();
        list1.setDividerHeight(0);
        list1.setAdapter(adapter);
        
        RelativeLayout layout_finish = (RelativeLayout) findViewById(R.id.layout_finish);
        
        layout_finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	/**
	 * An inner class, so it can use the activity as its context and call its finish.
	 */
	public class CarAlertAdapter extends BaseAdapter{
		
		private LayoutInflater mInflater = null;
		
		public CarAlertAdapter()
		{
			//根据context上下文加载布局
			this.mInflater = LayoutInflater.from(MenDianPublishPickPhotoAlertActivity.this);
		}
		
		@Override
		public int getCount() {
			// The list always has exactly one row.
			return 1;
		}
		
		@Override
		public Object getItem(int position) {
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A new row is inflated on each call, and convertView is not reused.
			View view = mInflater.inflate(
					R.layout.mendian_publish_pick_photo_alert_items, null);
			
			WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		
			// Image side is the screen width minus 80dp. For example, a 1080px-wide screen at
			// density 3 gives 1080 - 240 = 840px, and the height works out equal to that width.
			int view_size = wm.getDefaultDisplay().getWidth() - ViewUtils.dip2px(MenDianPublishPickPhotoAlertActivity.this, 80);
			RelativeLayout.LayoutParams view_layoutParams = new RelativeLayout.LayoutParams(
				    view_size, view_size*670/670);
			
			
			RelativeLayout imageLayout = (RelativeLayout)view.findViewById(R.id.imageLayout);
			
			ImageView adImage = new ImageView(MenDianPublishPickPhotoAlertActivity.this);
			
			// FIT_XY stretches the drawable to fill the square exactly.
			adImage.setScaleType(ImageView.ScaleType.FIT_XY);
			
			adImage.setImageResource(R.drawable.mendian_publish_pick_photo_alert_img);
			
			imageLayout.addView(adImage,view_layoutParams);
			

			Button closeButton = (Button)view.findViewById(R.id.itemButton1);
			closeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		
			return view;
		}
		
	}

}
