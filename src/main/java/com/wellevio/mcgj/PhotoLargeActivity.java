/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching intent, starting at
 * a given index, and lets the user save the image on screen. onCreate reads the URL list and start
 * index, then wires a pager whose adapter builds one zoomable view per URL and loads it with
 * Picasso. The field page follows the selected pager position, so the title counter and both save
 * paths act on the same image. Those paths are the title-bar button and the long-press context
 * menu. Saving starts an ImageUtils thread object whose listener callbacks report progress as
 * toasts.
 */
package com.wellevio.mcgj;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.utils.ImageUtils;
import com.wellevio.mcgj.view.ZoomableImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

@SuppressLint({ "SdCardPath", "HandlerLeak" })
public class PhotoLargeActivity extends ObvaVo168BaseActivity {

	// Image URLs from the "picUrl" extra; its size gives both the page count and the title
	// denominator.
	private ArrayList<String> picList;
	private TextView titleTextView;
	// Zero-based index of the visible image, seeded from the "page" extra and read by both save
	// paths.
	private int page = 0;

	// Used only by the pager adapter to load pages; save requests pass the inherited mPicasso
	// instead.
	private Picasso pi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_large);
		
		// Requires extras holding a "picUrl" list; without it, picList.size() below throws.
		picList = getIntent().getExtras().getStringArrayList("picUrl");
		// getInt yields 0 when "page" is absent, so the gallery then opens on the first image.
		page = getIntent().getExtras().getInt("page");
		
		titleTextView = (TextView)findViewById(R.id.title);
		// The counter is one-based: with page 2 and five URLs it reads "3 of 5".
		titleTextView.setText((page + 1) + " of " + picList.size());
		showBackButton();

		Button rightButton = (Button)findViewById(R.id.rightButton);
		rightButton.setText("保存");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try{
					// Saves picList.get(page); the surrounding catch only sees exceptions thrown
					// while building or starting the thread, not ones raised inside it.
					new ImageUtils.SaveBitmapToLocalThread(mHandler,
							mPicasso,picList.get(page), "", true, new ImageUtils.ISaveBitmapListener() {
								@Override
								public void saveBtimapStart() {
									showToast("保存中,请等待...");
								}
								@Override
								public void saveBtimapFail() {
									showToast("保存失败!");

								}
								@Override
								public void saveBtimapComplete() {
									showToast("保存成功,快去图册看看吧!");
								}
							}, PhotoLargeActivity.this).start();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	     
        // Created before the adapter is set, because instantiateItem reads pi when the pager
        // builds its first pages.
        pi = Picasso.with(this);
		
		ViewPager mViewPager=(ViewPager)this.findViewById(R.id.view_pager);
		mViewPager.setAdapter(new SamplePagerAdapter());
		// Set before the change listener is attached, so the start position is not reported to it;
		// its title was already written above.
		mViewPager.setCurrentItem(page);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				titleTextView.setText((position + 1) + " of " + picList.size());
				// Both save paths read page, so updating it here is what makes them save the image
				// now shown.
				page = position;
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}

	// Handles any context item, but the menu built in the adapter has one save entry, so a
	// selection always saves the current page image.
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		try{
			new ImageUtils.SaveBitmapToLocalThread(mHandler,
					mPicasso,picList.get(page), "", true, new ImageUtils.ISaveBitmapListener() {
				@Override
				public void saveBtimapStart() {
					showToast("保存中,请等待...");
				}
				@Override
				public void saveBtimapFail() {
					showToast("保存失败!");

				}
				@Override
				public void saveBtimapComplete() {
					showToast("保存成功,快去图册看看吧!");
				}
			}, this).start();
			}catch (Exception e){
			e.printStackTrace();
		}

		return super.onContextItemSelected(item);
	}

	// Each page is a new zoomable view added straight to the container and returned as its own
	// page key.
	class SamplePagerAdapter extends PagerAdapter {
	      public int getCount() {
	         return picList.size();
	      }
	      public View instantiateItem(ViewGroup container, final int position) {

	          final ZoomableImageView photoView = new ZoomableImageView(container.getContext());

	          // Returning false leaves the long press unconsumed, so the view goes on to open its
	          // context menu.
	          photoView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return false;
				}
			});

	          photoView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
				@Override
				public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
					menu.setHeaderTitle("操作");
					menu.add(0, 0, 0, "保存");
				}
			});


	          // A first finger down enables long press. A second pointer, reported as
	          // ACTION_POINTER_DOWN or the raw code 261, disables it, so a multi-touch gesture
	          // does not open the save menu. Returning false leaves the touch to the zoom view.
	          photoView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						photoView.setLongClickable(true);
					}else if(event.getAction() == MotionEvent.ACTION_POINTER_DOWN){
						photoView.setLongClickable(false);    
				    }else if(event.getAction() == 261){
				    	photoView.setLongClickable(false);    
				    }
					return false;
				}
			});

	          // Null or empty URLs are skipped, leaving that page blank.
	          if(!TextUtils.isEmpty(picList.get(position))){

	        	  pi.load(picList.get(position)).placeholder(R.drawable.imgae_loadbg)
						  .error(R.drawable.d_default_img_failed).into(photoView);
	          }


	         container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	         return photoView;
	      }
	      @Override
	      public void destroyItem(ViewGroup container, int position, Object object) {
	         // Views are dropped, not reused; instantiateItem builds fresh ones when pages return
	         // into range.
	         container.removeView((View) object);
	      }
	      @Override
	      public boolean isViewFromObject(View view, Object object) {
	         // Holds because instantiateItem returns the view itself as the key.
	         return view == object;
	      }
	}

	// Created on the main thread with the activity, so the save thread can post back to it;
	// handleMessage adds nothing to the default.
	Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
}
