/*
 * Edit screen for one free-text configuration value. It pre-fills from the "config" extra, and the
 * title button returns the current text under "config" with RESULT_OK. Otherwise the result stays
 * at the RESULT_CANCELED set at the end of onCreate. Touch handling lets the editor scroll its own
 * text, and tapping outside a focused EditText clears its focus and hides the keyboard.
 */
package com.wellevio.mcgj.carmode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.common.CommonOnKeyListener;

public class MenDianPublishConfigActivity extends BaseScrollViewActivity {
	
	private EditText mEditText;
    private String mConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentViewAndInitTitle("输入配置", R.layout.item_single_publish_edit, true, "保存", 0, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_OK,new Intent().putExtra("config",mEditText.getText().toString()));
				finish();
			}
		}, null);
		
		
		mEditText = (EditText)findViewById(R.id.itemContent);
		mEditText.setHint("请输入个性化配置");
		mConfig = getIntent().getExtras().getString("config");

		mEditText.setText(mConfig);
		// Cursor goes to the end. A missing config leaves the text empty, so this selects position
		// 0.
		mEditText.setSelection(mEditText.getText().length());

        mEditText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (v.getId() == R.id.itemContent) {
                    // Only when canVerticalScroll reports true does the parent stop intercepting,
                    // and ACTION_UP hands the gesture back to it.
                    if (canVerticalScroll(mEditText)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
 
                        if (event.getAction() == MotionEvent.ACTION_UP)
                        {
                        	v.getParent().requestDisallowInterceptTouchEvent(false);
                        }	
                    }
                }
                return false;
            }
        });
        
        mEditText.setOnKeyListener(new CommonOnKeyListener());
		
		// 通知源界面取消
		setResult(RESULT_CANCELED);
		
		
	}
	
    @Override
    public boolean isHaveBigTitle()
    {
    	return false;
    }
    
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checked only on ACTION_DOWN, so each gesture is tested once at its start.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();

			if (v instanceof EditText) {
				Rect outRect = new Rect();
				v.getGlobalVisibleRect(outRect);
				// Raw coordinates are screen-based, matching the global visible rect.
				if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
					v.clearFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		}
		// The event is always passed on, so the tap still reaches the view under it.
		return super.dispatchTouchEvent(ev);
	}
	
}
