/*
 * Lets the user write a text note for one picked photo. It reads a map of photo data and an order
 * number from the launching intent, loads the image from the map's "imgUrl2" URL with Picasso, and
 * pre-fills an editor with the map's "content" value. A text watcher copies every edit into the
 * content field. The title-bar button writes that text back into the same map and returns the map
 * and the order number as the result, or shows a dialog when the text is empty.
 */
package com.wellevio.mcgj.carmode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.Map;

public class MenDianPublishCarPickPhotoShuoMingActivity extends BaseScrollViewActivity {

	private ImageView itemImg;
	private EditText contentEdit;
	private View progressBar;
	private String content = "";
	private Map<String,String> imgMap;
	private NestedScrollView scrollView;
	/**
	 * Read from the intent and sent back unchanged with the result.
	 */
	private int actionOrder;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		imgMap = (Map<String,String>)getIntent().getSerializableExtra("imgMap");
		actionOrder = getIntent().getExtras().getInt("actionOrder");
		
		// Seeds the text from the map. A missing key gives null, which TextUtils.isEmpty treats as
		// empty, so the button shows the dialog until the user types.
		content = imgMap.get("content");
		
		setContentViewAndInitTitle("添加说明", R.layout.mendian_publish_car_pick_photo_shouming, true, "完成", 0, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(!TextUtils.isEmpty(content)){
					MobStat.onEvent("CH168_APP_ERP_PICTUREINFO");
					imgMap.put("content", content);
					Intent intent = new Intent();
					intent.putExtra("imgMap", (Serializable)imgMap);
					intent.putExtra("actionOrder", actionOrder);
					setResult(RESULT_OK, intent);
					finish();
				}else{
					showDialog("输入项不能为空");
				}
				
			}
		}, null);
		
		itemImg = (ImageView)findViewById(R.id.itemImg);
		scrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        contentEdit = (EditText) findViewById(R.id.itemContent);
        // While a finger is down or moving, the scroll view is told not to intercept, so the
        // editor can scroll its own text. ACTION_UP gives control back, and returning false leaves
        // normal editing in place.
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ((event.getAction() == MotionEvent.ACTION_UP)) {
					scrollView.requestDisallowInterceptTouchEvent(false);
				} else {
					scrollView.requestDisallowInterceptTouchEvent(true);
				}
				
				return false;
			}
		});
        // The watcher is attached before setText, so the pre-filled text passes through
        // onTextChanged and content matches the field.
        contentEdit.addTextChangedListener(textWatcher);
        contentEdit.setText(content);

		progressBar = (View)findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);

		Picasso.with(this).load(imgMap.get("imgUrl2")).into(itemImg);
		
		// Puts the cursor after the pre-filled text.
		CharSequence text = contentEdit.getText(); 
		if (text instanceof Spannable) { 
		   Spannable spanText = (Spannable) text; 
		   Selection.setSelection(spanText, text.length()); 
		}


	}
	
	private TextWatcher textWatcher = new TextWatcher() {
		
		public void afterTextChanged(Editable s) {
			
		}
		
		
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			}
		
		
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			content = s.toString();
		}
	};
	
}
