/*
 * Shows a centered dialog with a title, a message and one or two buttons, in which the second
 * button stays disabled and counts down for five seconds after the dialog is created. The
 * constructor sets the style and the message, and the chained setters supply the title and button
 * labels. All of these are read in onCreate, so the setters need to be called before the dialog is
 * first shown. Button clicks go to OnCloseListener as 1 or 2, and the dialog never dismisses
 * itself.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;

public class TimeDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private String content;
	/**
	 * styleType 1 uses the one-button layout, which has only btn2, and 2 uses the two-button
	 * layout; any other value sets no content view.
	 */
	public static int DIALOG_TYPE_ONEBUTTON = 1;
	public static int DIALOG_TYPE_TWOBUTTON = 2;
	private TextView contentTxt;
	private TextView btn1;
	private TextView btn2;
	private String btn1Name;
	private String btn2Name;
	private TextView titleTxt;
	private String title;
	private OnCloseListener listener;
	private int styleType;

	public TimeDialog(Context mContext, int themeResId, String content,
			OnCloseListener listener, int styleType) {
		super(mContext, themeResId);
		this.mContext = mContext;
		this.content = content;
		this.listener = listener;
		this.styleType = styleType;
	}

	public TimeDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public TimeDialog setButton1Text(String btn1Name) {
		this.btn1Name = btn1Name;
		return this;
	}

	public TimeDialog setButton2Text(String btn2Name) {
		this.btn2Name = btn2Name;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// In both styles, touches outside the dialog do not close it.
		if (styleType == DIALOG_TYPE_ONEBUTTON) {
			setContentView(R.layout.dealsdk_v40_common_dialog_onebtn);
			setCanceledOnTouchOutside(false);
			initView();
		} else if (styleType == DIALOG_TYPE_TWOBUTTON) {
			setContentView(R.layout.dealsdk_v40_common_dialog_twobtn);
			setCanceledOnTouchOutside(false);
			initView();
		}
	}

	private void initView() {
		if (styleType == DIALOG_TYPE_ONEBUTTON) {
			contentTxt = findViewById(R.id.content);
			titleTxt = findViewById(R.id.title);
			btn2 = findViewById(R.id.btn2);
			btn2.setOnClickListener(this);
			btn2.setBackgroundResource(R.drawable.common_detail_footer_blue_btn_bg);

			contentTxt.setGravity(Gravity.LEFT);
			contentTxt.setText(content);
			// A null label falls back to the layout's own button text, so the countdown has a
			// label to append the seconds to.
			if (btn2Name == null) btn2Name = btn2.getText().toString();
			if (!TextUtils.isEmpty(btn2Name)) {
				btn2.setText(btn2Name);
			}
			if (!TextUtils.isEmpty(title)) {
				titleTxt.setText(title);
			}
			Window window = this.getWindow();
			WindowManager.LayoutParams wl = window.getAttributes();
			// The window is 80% of the screen width, so a screen 1080px wide gives 864px.
			wl.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels*0.8);
			window.setAttributes(wl);
			// Ticks every second for 5000 ms and shows whole seconds left by integer division, so
			// 3200 ms left shows the label followed by (3). onFinish then restores the plain label
			// and enables the button.
			new CountDownTimer(5000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					btn2.setEnabled(false);
					btn2.setBackgroundResource(R.drawable.dealsdk_v40_common_shape_dialog_btn_gray);
					btn2.setTextColor(mContext.getResources().getColorStateList(R.color.base_list_item_white));
					btn2.setText(btn2Name + "("+millisUntilFinished / 1000+")");
				}

				@Override
				public void onFinish() {
					btn2.setEnabled(true);
					btn2.setBackgroundResource(R.drawable.common_detail_footer_blue_btn_bg);
					btn2.setTextColor(mContext.getResources().getColorStateList(R.color.base_list_item_white));
					btn2.setText(btn2Name);
				}
			}.start();
		}else if (styleType == DIALOG_TYPE_TWOBUTTON) {
			contentTxt = findViewById(R.id.content);
			titleTxt = findViewById(R.id.title);
			btn1 = findViewById(R.id.btn1);
			btn2 = findViewById(R.id.btn2);
			btn1.setOnClickListener(this);
			btn2.setOnClickListener(this);
			contentTxt.setText(content);
			if (!TextUtils.isEmpty(btn1Name)) {
				btn1.setText(btn1Name);
			}
			// The same fallback as in the one-button style, so the countdown below always has a
			// label.
			if (btn2Name == null) btn2Name = btn2.getText().toString();
			if (!TextUtils.isEmpty(btn2Name)) {
				btn2.setText(btn2Name);
			}
			if (!TextUtils.isEmpty(title)) {
				titleTxt.setText(title);
			}
			Window window = this.getWindow();
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels*0.8);
			window.setAttributes(wl);
			new CountDownTimer(5000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					btn2.setEnabled(false);
					btn2.setBackgroundResource(R.drawable.dealsdk_v40_common_shape_dialog_btn_gray);
					btn2.setTextColor(mContext.getResources().getColorStateList(R.color.base_list_item_white));
					btn2.setText(btn2Name + "("+millisUntilFinished / 1000+")");
				}

				@Override
				public void onFinish() {
					btn2.setEnabled(true);
					btn2.setBackgroundResource(R.drawable.common_detail_footer_blue_btn_bg);
					btn2.setTextColor(mContext.getResources().getColorStateList(R.color.base_list_item_white));
					btn2.setText(btn2Name);
				}
			}.start();
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// btn1 reports 1 and btn2 reports 2; without a listener clicks do nothing, and neither
		// path dismisses the dialog.
		if (viewId != R.id.btn1) {
			if (viewId == R.id.btn2 && listener != null) {
				listener.onClick(this, 2);
			}
		} else if (listener != null) {
			listener.onClick(this, 1);
		}
	}

	public interface OnCloseListener {
		void onClick(Dialog dialog, int btn);
	}
}
