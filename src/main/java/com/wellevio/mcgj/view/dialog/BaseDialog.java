/*
 * Builds a fixed-width message dialog with one or two tappable TextView buttons and reports taps
 * to an OnCloseListener as a position number. The constructors store the text, listener, style and
 * layout version. The chained setters add the title, button labels and content gravity. onCreate
 * then picks a layout and calls initView, which reads all of those fields once, so setters only
 * take effect if called before the dialog is first shown. Tapping a button does not dismiss the
 * dialog by itself.
 */
package com.wellevio.mcgj.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellevio.mcgj.R;

public class BaseDialog extends Dialog implements android.view.View.OnClickListener {

	public static int DIALOG_TYPE_ONEBUTTON = 1;
	public static int DIALOG_TYPE_TWOBUTTON = 2;

	public static int VERSION_2RD = 2;

    private Context mContext;
    private String content;
    private String title;
    private int StyleType;
    private String btn1Name;
    private String btn2Name;
    private OnCloseListener listener;
    private boolean mIsShowIconTip = false;
    private int version = 0;
    
	/**
	 * Leaves the icon tip hidden and the version at 0, which selects the standard two-button
	 * layout.
	 */
	public BaseDialog(Context context, int theme, String content, OnCloseListener listener, int StyleType) {
		super(context, theme);
		mContext = context;
		this.content= content;
		this.listener = listener;
        this.StyleType = StyleType;
        this.mIsShowIconTip = false;
	}

	public BaseDialog(Context context, int theme, String content, OnCloseListener listener, int StyleType,boolean isShowIconTip) {
		super(context, theme);
		mContext = context;
		this.content= content;
		this.listener = listener;
        this.StyleType = StyleType;
        this.mIsShowIconTip = isShowIconTip;
	}

	/**
	 * A version of VERSION_2RD (2) picks the alternate two-button layout; 0 picks the standard
	 * one.
	 */
	public BaseDialog(Context context, int theme, String content, OnCloseListener listener, int StyleType,boolean isShowIconTip,int version) {
		super(context, theme);
		mContext = context;
		this.content= content;
		this.listener = listener;
        this.StyleType = StyleType;
        this.mIsShowIconTip = isShowIconTip;
        this.version = version;
	}

	/**
	 * Applied last in initView, so it decides the final alignment of the content text.
	 */
	private int contentGravity = Gravity.CENTER;
	public BaseDialog setContentGravity(int gravity) {
		contentGravity = gravity;
		return this;
	}

	public BaseDialog setTitle(String title) {
		this.title = title;
		return this;
	}

    public BaseDialog setButton1Text(String name) {
		btn1Name = name;
		return this;
	}

	public BaseDialog setButton2Text(String name) {
		btn2Name = name;
        return this;
	}
	
	 /**
	  * A StyleType other than DIALOG_TYPE_ONEBUTTON or DIALOG_TYPE_TWOBUTTON sets no layout and
	  * skips initView. In both handled styles, outside touches do not close the dialog.
	  */
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	       this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	       if(StyleType == DIALOG_TYPE_ONEBUTTON){
			   setContentView(R.layout.common_dialog_onebtn);
			   this.setCanceledOnTouchOutside(false);
		       initView();
	       }
	       else if(StyleType == DIALOG_TYPE_TWOBUTTON){
			   if(version ==0) {
				   setContentView(R.layout.common_dialog_twobtn);
			   }else if(version == VERSION_2RD){
				   setContentView(R.layout.common_dialog_twobtn_2);
			   }
			   this.setCanceledOnTouchOutside(false);
			   initView();
		   }
	    }
	
	private TextView contentTxt,titleTxt;
	private TextView btn1,btn2;
	/**
	 * 初始化界面控件
	 */
	private void initView() {

		// The one-button layout wires only btn2, so a listener in this style only ever receives
		// position 2.
		if(StyleType == DIALOG_TYPE_ONEBUTTON){
			contentTxt = (TextView) findViewById(R.id.content);
			titleTxt =(TextView) findViewById(R.id.title);

			btn2 = (TextView) findViewById(R.id.btn2);
 	        btn2.setOnClickListener(this);
			contentTxt.setText(content);
			if(!TextUtils.isEmpty(btn2Name)) {
				btn2.setText(btn2Name);
			}
			if(!TextUtils.isEmpty(title)) {
				titleTxt.setText(title);
			}
			Window dialogWindow = getWindow();
			dialogWindow.setBackgroundDrawableResource(R.drawable.shape_white_rect_rad_12dp);
	        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

			DisplayMetrics d = mContext.getResources().getDisplayMetrics();
			// Width is 90% of the screen width, truncated; a 1080-pixel-wide screen gives 972
			// pixels.
			lp.width=(int) (d.widthPixels * 0.9);
	        dialogWindow.setAttributes(lp);
		}else if(StyleType == DIALOG_TYPE_TWOBUTTON){
			contentTxt = (TextView) findViewById(R.id.content);
			titleTxt =(TextView) findViewById(R.id.title);

			btn1 = (TextView) findViewById(R.id.btn1);
	        btn1.setOnClickListener(this);
			btn2 = (TextView) findViewById(R.id.btn2);
 	        btn2.setOnClickListener(this);
			contentTxt.setText(content);
			if(!TextUtils.isEmpty(btn1Name)) {
				btn1.setText(btn1Name);
			}
			if(!TextUtils.isEmpty(btn2Name)) {
				btn2.setText(btn2Name);
			}
			if(!TextUtils.isEmpty(title)) {
				titleTxt.setText(title);
			}

			Window dialogWindow = getWindow();
			dialogWindow.setBackgroundDrawableResource(R.drawable.shape_white_rect_rad_12dp);
		        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		        DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸，密度等信息
		        lp.width=(int) (d.widthPixels * 0.9);
		       dialogWindow.setAttributes(lp);
		}

        // The icon-tip lookups sit in try blocks because findViewById returns null when the
        // current layout has no such view, and the resulting exception is swallowed.
        if (mIsShowIconTip) {
            try {
                findViewById(R.id.id_icon_tip).setVisibility(View.VISIBLE);
                contentTxt.setGravity(Gravity.LEFT);
            } catch (Exception e) {

            }

            // With the icon tip shown, the title is hidden even if one was set.
            if (this.titleTxt != null) {
                this.titleTxt.setVisibility(View.GONE);
            }
        } else {
            try {
                findViewById(R.id.id_icon_tip).setVisibility(View.GONE);
            } catch (Exception e) {
            }
            if (this.titleTxt != null) {
                this.titleTxt.setVisibility(View.VISIBLE);
            }
        }


		// Without the icon tip, an empty or null title still hides the title view.
		if(TextUtils.isEmpty(title)) {
			titleTxt.setVisibility(View.GONE);
		}

		// Runs after the LEFT gravity set for the icon tip, so contentGravity (CENTER by default)
		// is what remains.
		contentTxt.setGravity(contentGravity);
	}

	/**
	 * Maps btn1 to position 1 and btn2 to position 2; with a null listener, taps do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn1:
				if(listener != null){
					listener.onClick(this,1);
				}
				break;
			case R.id.btn2:
				if(listener != null){
					listener.onClick(this,2);
				}
				break;
			}
	}

	public interface OnCloseListener {
		void onClick(Dialog dialog, int position);
	}
}
