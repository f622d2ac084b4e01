/*
 * Base activity that the app's screens extend. It applies a full-screen status bar before
 * creation, reports resume and pause to analytics, and finishes itself on resume once the global
 * logout flag is set, unless it is the login screen. It implements the presenter view callbacks
 * (showStart, end, showError, logout) by driving a progress bar, a loading overlay added over the
 * content frame, and a single tips dialog. It also offers title-bar helpers that look views up by
 * id and swallow failures, plus dialog, navigation, keyboard and date helpers. Closing by the
 * title back button or the Back key goes through finished(), which an optional OnCanFinishListener
 * can veto.
 */
package com.wellevio.mcgj.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.DrawableRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.MultiImageSelectorActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.application.Global;
import com.wellevio.mcgj.commonlib.utils.ToastUtil;
import com.wellevio.mcgj.login.LoginActivity;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.utils.SysUtils;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.MyGridView;
import com.wellevio.mcgj.view.SlideBar;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.galhttprequest.LogUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

@SuppressLint("InflateParams")
public class ObvaVo168BaseActivity extends AppCompatActivity implements IBaseView {
	
	private static final String TAG="CheHang168BaseActivity";
	
	/**
	 * Shared singleton; onResume reads its logout flag and logout() writes it, so screens
	 * coordinate logout through it.
	 */
	protected Global global;
	protected String msg;
	/**
	 * Only a subclass can assign this. While it is null, showProgressBar, showStart and
	 * hiddenProgressBar do nothing.
	 */
	protected View mProgressBar;//加载progressBar
	/**
	 * Content frame that the loading overlay is added to, captured on each showLoading call;
	 * hideLoading needs it to remove the overlay.
	 */
	protected ViewGroup root;
	/**
	 * Overlay inflated once and reused by every later showLoading call.
	 */
	protected View view;//加载中界面View
	/**
	 * Filled only by the show, hide and transform methods. getRightButtonText and
	 * setRightButtonText act on whatever was last looked up and silently do nothing while it is
	 * still null.
	 */
	private TextView mButton_right,mButton_second_right;
	/**
	 * Holds whichever of rightImg or rightSecondImg was shown last, since both show methods assign
	 * it.
	 */
	private ImageView mRightImageView;
	public Picasso mPicasso;
	
	AlertDialog mDialog_positive;
	
	/**
	 * At most one tips dialog is tracked; each showTipsDialog overload dismisses the previous one
	 * before creating the next.
	 */
	private BaseDialog mTips_dialog;
	/**
	 * Set by getCurrentDate; mMonth is zero-based like Calendar.MONTH.
	 */
	public int mYear;
	public int mMonth;
	public int mDay;
	/**
	 * Only stored and returned here; nothing in this class calls the presenter.
	 */
	private BasePresenter mPresenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This runs before super.onCreate and inside this class's onCreate. An override of
		// isFullScreen therefore runs before the subclass's own onCreate body and must not depend
		// on fields that body sets.
		SysUtils.fullScreenAndWhileStatusBar(this, isFullScreen());
		super.onCreate(savedInstanceState);
		global=Global.getInstance();
		Log.i("Aty", getClass().getSimpleName());
		mPicasso = Picasso.with(this);
	}


	/**
	 * Default for every screen; a subclass returns false to opt out of the full-screen setup.
	 */
	public boolean isFullScreen() {
		return true;
	}

	/**
	 * Layouts that this base shares with the modules' androidx copies of its screens (the l_base_* title bars and
	 * lists, the coupon list and its pages and others) hold androidx widgets, the modules' pull-to-refresh layout and
	 * the old module's letter bar: here they are built as the support library's widgets and the app's SlideBar, the
	 * types that this base and its screens cast them to. The revisit plan's close button, the target screen's month
	 * arrows, the promotion row's tip and the customer row's gender, a round button and text in the modules' copies, are
	 * images in the app's.
	 */
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		// Inflation matches the XML tag name exactly, so only these fully qualified names are
		// replaced and any other tag takes the default path.
		switch (name) {
			case "androidx.appcompat.widget.Toolbar": return new Toolbar(context, attrs);
			case "androidx.swiperefreshlayout.widget.SwipeRefreshLayout":
			case "com.wellevio.mcgj.android.sdk.uikit.refreshlayout.McgjPullRefreshLayout": return new SwipeRefreshLayout(context, attrs);
			case "com.google.android.material.tabs.TabLayout": return new TabLayout(context, attrs);
			case "androidx.viewpager.widget.ViewPager": return new ViewPager(context, attrs);
			case "com.google.android.material.appbar.AppBarLayout": return new AppBarLayout(context, attrs);
			case "androidx.core.widget.NestedScrollView": return new NestedScrollView(context, attrs);
			case "com.wellevio.mcgj.android.sdk.old.view.NewSlideBar": return new SlideBar(context, attrs);
			case "com.wellevio.mcgj.android.sdk.inventory.view.MyGridView":
			case "com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.MyGridView": return new MyGridView(context, attrs);
			case "com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton":
				// The id is read from the android namespace with 0 as the fallback, so a round
				// button without an id, or with a different id, is inflated normally.
				if (attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0) == R.id.id_close) return new ImageView(context, attrs);
				return super.onCreateView(parent, name, context, attrs);
			case "LinearLayout": // the order's brand picker casts the shared title row's frame to its older type
				if (attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0) == R.id.unlimited_frame) return new FrameLayout(context, attrs);
				return super.onCreateView(parent, name, context, attrs);
			case "androidx.appcompat.widget.AppCompatTextView":
				// Same lookup as above: only these four ids become ImageViews, and every other
				// AppCompatTextView in the shared layouts inflates as usual.
				int id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0);
				if (id == R.id.id_pre_month || id == R.id.id_next_month || id == R.id.id_layout_quotation_list_item_two_image_tip
						|| id == R.id.id_gender) return new ImageView(context, attrs);
				return super.onCreateView(parent, name, context, attrs);
			default: return super.onCreateView(parent, name, context, attrs);
		}
	}

	/**
	 * 获取Presenter
	 *
	 * @return
	 */
	public BasePresenter getPresenter() {
		return mPresenter;
	}

	/**
	 * 绑定Presenter
	 *
	 * @param pBasePresenter
	 */
	public void attachPresenter(BasePresenter pBasePresenter) {
		this.mPresenter = pBasePresenter;
	}



	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// When logout() sets the flag, each activity left on the stack finishes as it comes back
		// to the foreground. The stack unwinds one screen at a time until the login screen
		// remains.
		if (global.isLogout() && !(this instanceof LoginActivity)) {
			finish();
		}

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void showStart(String requestTextupload) {
		// A subclass sets mShowProgress to false to run requests silently. The text reaches the
		// bar only if it was not already visible; see showProgressBar(String).
		if(mShowProgress) {
			showProgressBar(requestTextupload);
		}
	}

	@Override
	public void end() {
		// Hides both indicators whichever one was shown. Each call is a no-op when its indicator
		// is absent or already hidden.
		hiddenProgressBar();
		hideLoading();
	}

	@Override
	public void showError(String msg) {
		// Indicators are cleared first so they do not stay on screen under the one-button tips
		// dialog.
		end();
		defaultShowTipsDialog(msg);	}

	@Override
	public void logout() {
		// Only this activity finishes here; the others close in onResume because of the flag set
		// just above.
		global.setLogout(true);
		global.setLogoutIndex(true);
		finish();
	}

	/**
	 * 请求开始时是否显示加载进度条(默认为true)
	 */
	public boolean mShowProgress = true;

	protected void showBackButton() {
		try {
			// A layout without leftButton makes findViewById return null, and the resulting
			// exception is swallowed, so screens without a title bar are unaffected.
			View leftButton = findViewById(R.id.leftButton);
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(getBackButtonListener());
		} catch (Exception e) {
		}
	}

	protected OnCanFinishListener onCanFinishListener;

	/**
	 * 设置finish监听
	 *
	 * @param onCanFinishListener
	 */
	public void setOnCanFinishListener(OnCanFinishListener onCanFinishListener) {
		this.onCanFinishListener = onCanFinishListener;
	}

	/**
	 * 获取点击事件
	 *
	 * @return
	 */
	protected View.OnClickListener getBackButtonListener() {
		// Routing through finished() gives the title back button the same OnCanFinishListener
		// rules as the Back key.
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finished(v);
			}
		};
	}

	/**
	 * 关闭界面
	 *
	 * @param v
	 */
	public void finished(View v) {
		// Three outcomes: with no listener the screen closes. If canFinish() is true, beforeFinish
		// runs and then the screen closes. Otherwise interceptFinish runs and the screen stays. v
		// is null when the call comes from the Back key.
		if (onCanFinishListener == null) {
			finish();


		} else if (onCanFinishListener.canFinish()) {
			onCanFinishListener.beforeFinish(v);
			finish();
		} else {
			onCanFinishListener.interceptFinish(v);
		}
	}
	
	protected void showTitle(String title) {
		try {
			TextView titleTextView=(TextView) findViewById(R.id.title);
			// An empty or null title leaves the view's current text and visibility untouched.
			if (!TextUtils.isEmpty(title)) {
				titleTextView.setVisibility(View.VISIBLE);
				titleTextView.setText(title);
			}
		} catch (Exception e) {
		}
	}
	
	public ImageView getRightImageView() {
		return mRightImageView;
	}
	
	public void showRightImageView(@DrawableRes int pRightImageViewResId,View.OnClickListener pOnClickListener) {
		try {
			mRightImageView=(ImageView) findViewById(R.id.rightImg);
			mRightImageView.setVisibility(View.VISIBLE);
			// The icon is applied as the view's background, not as its image source.
			mRightImageView.setBackground(ContextCompat.getDrawable(this, pRightImageViewResId));
			// A null listener keeps whatever listener the view already had.
			if (pOnClickListener != null) {
				mRightImageView.setOnClickListener(pOnClickListener);
			}
		} catch (Exception e) {
		}
	}

	public void showRightSecondImageView(@DrawableRes int pRightImageViewResId,View.OnClickListener pOnClickListener) {
		try {
			// Overwrites mRightImageView, so getRightImageView returns this second image after
			// this call.
			mRightImageView=(ImageView) findViewById(R.id.rightSecondImg);
			mRightImageView.setVisibility(View.VISIBLE);
			mRightImageView.setBackground(ContextCompat.getDrawable(this, pRightImageViewResId));
			if (pOnClickListener != null) {
				mRightImageView.setOnClickListener(pOnClickListener);
			}
		} catch (Exception e) {
		}
	}
	
	public void showRightButton(String pRightButtonString,View.OnClickListener pOnClickListener) {
		try {
			mButton_right = (TextView)findViewById(R.id.rightButton);
			mButton_right.setText(pRightButtonString);
			mButton_right.setVisibility(View.VISIBLE);
			if (pOnClickListener != null) {
				mButton_right.setOnClickListener(pOnClickListener);
			}
		} catch (Exception e) {
		}
	}

	public void transformRightButton(int drawableResId) {
		// Unlike the other title helpers this has no try block: a layout without rightButton
		// throws here. The click listener is left as it was.
		mButton_right = (TextView)findViewById(R.id.rightButton);
		mButton_right.setText("");
		mButton_right.setVisibility(View.VISIBLE);
		mButton_right.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(this,drawableResId),null);
	}

	public void showRightSecondButton(String pRightSecondButtonString,View.OnClickListener pOnClickListener) {
		try {
			mButton_second_right = (TextView)findViewById(R.id.rightSecondButton);
			mButton_second_right.setText(pRightSecondButtonString);
			mButton_second_right.setVisibility(View.VISIBLE);
			if (pOnClickListener != null) {
				mButton_second_right.setOnClickListener(pOnClickListener);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 获取right text内容
	 * @return 空字符串 或者 内容
	 */
	public String getRightButtonText() {
		// Returns "" when the button was never looked up, because the NullPointerException from
		// the null field is swallowed.
		String s="";
		try {
			s=mButton_right.getText().toString();
		} catch (Exception e) {
		}
		return s;
	}
	
	/**
	 * 设置right Text内容
	 * @param text right按钮内容
	 */
	public void setRightButtonText(String text) {
		try {
			mButton_right.setText(text);
		} catch (Exception e) {
		}
	}
	
	public void hiddenRightButton() {
		try {
			mButton_right= (TextView)findViewById(R.id.rightButton);
			// GONE also releases the button's space in the title row, which INVISIBLE would keep.
			mButton_right.setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}
	
	public void hiddenRightSecondButton() {
		try {
			mButton_second_right= (TextView)findViewById(R.id.rightSecondButton);
			mButton_second_right.setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}
	
	public void showRightDot(View.OnClickListener pListener) {
		try {
			View v=findViewById(R.id.id_title_rightdot);
			v.setVisibility(View.VISIBLE);
			// The listener is set even when null.
			v.setOnClickListener(pListener);
		} catch (Exception e) {
		}
	}
	
	public void hideRightDot() {
		try {
			findViewById(R.id.id_title_rightdot).setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 按下键盘回车键时隐藏键盘, 并执行clickDoneButtonDo
	 * @param v
	 * @param keyCode
	 * @param event
	 */
	public void clickDoneButton(View v,int keyCode, KeyEvent event) {
		// Reacting only to ACTION_UP makes one Enter press (KeyEvent.KEYCODE_ENTER is 66) fire
		// once instead of twice. clickDoneButtonDo runs whether or not the keyboard was showing.
		if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == 66)) {
    		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
    		if (imm.isActive()) {
    			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0) ;
    		}
    		clickDoneButtonDo();
        }
	}
	
	/**
	 * 隐藏键盘
	 * @param activity
	 * @param view
	 */
	@SuppressWarnings("static-access")
	public void hideKeyboard(Activity activity,View view) {
		// The view must be attached to a window, or its token is null and nothing is hidden.
		InputMethodManager inputMethodManager= (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
	}
	
	/**
	 * 隐藏键盘  传递一个View    和   一个点击  点击矩阵外  隐藏键盘
	 * @param event
	 * @param view
	 * @param activity activity
	 */
	public void hideKeyboard(MotionEvent event, View view, Activity activity) {
		try {
	        // Only EditText views are handled. The keyboard is hidden when the touch falls outside
	        // the view's rectangle in screen coordinates.
	        if (view != null && view instanceof EditText) {
	            // Worked case: an EditText at screen (100, 200) sized 300 by 80 spans x 100 to 400
	            // and y 200 to 280. A touch at (50, 250) hides the keyboard, while (150, 250) or
	            // an exact edge such as (400, 280) does not.
	            int[] coordinate = { 0, 0 };
	            view.getLocationOnScreen(coordinate);
	            int left = coordinate[0];
				int top = coordinate[1];
				int right = left + view.getWidth();
				int bootom = top + view.getHeight();
	            if (event.getRawX() < left || event.getRawX() > right
	                    || event.getRawY() < top || event.getRawY() > bootom) {
	                IBinder token = view.getWindowToken();
	                InputMethodManager im = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
	                im.hideSoftInputFromWindow(token,
	                        InputMethodManager.HIDE_NOT_ALWAYS);
	            }
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
        
    }
	
	/**
	 * 键盘右下角Enter 按钮  点击事件执行方法
	 */
	public void clickDoneButtonDo(){};
	
	/**
	 * 作为列表ListView的OnItemClickLister  的统一接收方法
	 * @param tag
	 */
	public void clickListItem(Map<String, String> tag){};
	
	/**
	 * 显示普通对话框
	 * @param msg
	 */
	public void showDialog(String msg) {
		// Not cancelable, so only the OK button closes it. Failures while building or showing,
		// such as a window that is no longer valid, are swallowed.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage(msg);
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
			});
			AlertDialog alert = builder.create();
	        alert.show();
		} catch (Exception e) {
		}
	}
	protected void showDialog(String title, String msg) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(title);
			builder.setMessage(msg);
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
			});
			AlertDialog alert = builder.create();
	        alert.show();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Returns the dialog so the caller can dismiss it later. Back cannot cancel it, and the Cancel
	 * button only closes it. With no try block, failures reach the caller.
	 */
	protected Dialog showDialog(String title, String msg,DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ObvaVo168BaseActivity.this);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {	
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setCancelable(false);
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		builder.setPositiveButton("确定", onClickListener);
		AlertDialog alert = builder.create();
		alert.show();
		return alert;
	}
	
	

	/**
	 * The activity finishes only when OK is pressed, and cancelable is false, so Back cannot skip
	 * it.
	 */
	protected void showDialogFinish(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				ObvaVo168BaseActivity.this.finish();
			}
		});
		AlertDialog alert = builder.create();
        alert.show();
	}
	
	protected void showDialogFinish(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				ObvaVo168BaseActivity.this.finish();
			}
		});
		AlertDialog alert = builder.create();
        alert.show();
	}
	
	public void showProgressBar() {
		try {
			// Shows the bar with whatever text secondR already holds from an earlier call.
			if (mProgressBar != null) {
				if(mProgressBar.getVisibility()!=View.VISIBLE){
					mProgressBar.setVisibility(View.VISIBLE);
				}
			} 
		} catch (Exception e) {
		}
		
	}
	public void showProgressBar(String loadingMsg) {
		try {
			// The message is applied only when the bar goes from hidden to visible. A second call
			// while it is visible leaves the old text in place.
			if (mProgressBar != null&&mProgressBar.getVisibility()!=View.VISIBLE){
				mProgressBar.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(loadingMsg)) {
					TextView secondRtext=(TextView) mProgressBar.findViewById(R.id.secondR);
					secondRtext.setText(loadingMsg);
				}
			}
		} catch (Exception e) {
		}
	}
	
	public void hiddenProgressBar() {
		try {
			if(mProgressBar != null&&mProgressBar.getVisibility()==View.VISIBLE){
				mProgressBar.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}
	
	public void showLoading(String pMsg,int pLayoutId) {
		try {
			// The overlay goes over the window's whole content area with MATCH_PARENT in both
			// directions, so it covers everything the screen laid out.
			root = (ViewGroup) findViewById(android.R.id.content);
			if (view == null) {
				view = LayoutInflater.from(this).inflate(R.layout.loading2, null);
			}
			view.findViewById(R.id.recorder_ring).setVisibility(View.VISIBLE);
			TextView secondRtext=(TextView) view.findViewById(R.id.secondR);
			if (!TextUtils.isEmpty(pMsg)) {
				secondRtext.setText(pMsg);
			}
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(lp);
			// The empty listener consumes taps on the overlay, so views underneath cannot be
			// clicked while loading.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
			// A second call while the overlay is still attached throws because the view already
			// has a parent. That exception is swallowed, so only one overlay is ever shown.
			root.addView(view);
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * 显示加载条动画
	 * 
	 * @param msg
	 */
	protected void showLoading(String msg) {
		showLoading(msg, R.id.layout_root);
	}
	
	/**
	 * 隐藏加载动画
	 */
	protected void hideLoading() {
		// A no-op until showLoading has run once, since root and view start out null.
		if (root != null && view != null) {
			try {
				root.removeView(view);
			} catch (Exception e) {
			}
		}

	}
	
	/**
	 * Toast消息显示   默认调用
	 * @param msg
	 */
	public void showToast(String msg) {
		// Empty or null messages are dropped rather than showing a blank toast.
		if (!TextUtils.isEmpty(msg)) {
			ToastUtil.show(this, msg);
		}
	}
	
	/**
	 * toast  + 关闭那个界面
	 * @param msg
	 */
	protected void showToastFinish(String msg) {
		showToast(msg);
		// The Handler binds to the calling thread's looper, so finish runs on that thread 400 ms
		// after the toast is requested.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {  
	        @Override    
	        public void run() {  
	        	ObvaVo168BaseActivity.this.finish();  
	        }    
	    }, 400);
	}
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(Context context, float dipValue) {
		// Rounds half up for positive values. At density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1,
		// which becomes 21 px; at density 3.0, 15 dp gives 45.5, which becomes 45 px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	
	/**
	 * 跳转Activity
	 * @param clz
	 */
	@SuppressWarnings("rawtypes")
	public void startActivity(Class<?> clz) {
		// This overload takes a Class and builds the Intent, while Activity's own
		// startActivity(Intent) still handles the launch.
		Intent intent = new Intent(this, clz);
		startActivity(intent);
	}
	
	@SuppressWarnings("rawtypes")
	public void startActivity(Class<?> clz, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, clz);
		// A null bundle is allowed and simply adds no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
	

	/**
	 * 跳转Activity的方法
	 */
	public void startActivityForResult(Class<?> cls,Bundle bundle,int requestCode){
		Intent intent = new Intent();
		intent.setClass(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent,requestCode);
	}


	/**
	 * 拍照    MultiImageSelectorActivity
	 * @param pRequestCode
	 */
	public void photoDo(int pRequestCode,int PLength) {
		// The extra keys must match what MultiImageSelectorActivity reads. PLength is passed as
		// the maximum number of images the user may pick.
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", true);// 显示照相机按钮
		intent.putExtra("max_select_count", PLength);
		intent.putExtra("select_count_mode", 1);
		startActivityForResult(intent, pRequestCode);
	}
	
	/**
	 * 相册(照片)       MultiImageSelectorActivity
	 * @param pRequestCode
	 */
	public void photoDoNoCamera(int pRequestCode,int PLength) {
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", false);// 不显示照相机按钮
		intent.putExtra("max_select_count", PLength);
		intent.putExtra("select_count_mode", 1);
		startActivityForResult(intent, pRequestCode);
	}
	
	public void showPositiveDialog(String pTitle,String pMsg,String pPositiveStr,String pNegativeStr,DialogInterface.OnClickListener pPositiveListener,DialogInterface.OnClickListener pNegativeListener) {
		if (mDialog_positive == null) {
		}
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(pTitle);
			builder.setMessage(pMsg);
			// Empty or null labels fall back to the default confirm and cancel labels. Null
			// listeners just close the dialog.
			builder.setPositiveButton(TextUtils.isEmpty(pPositiveStr) ? "确定" : pPositiveStr,pPositiveListener);
			builder.setNegativeButton(TextUtils.isEmpty(pNegativeStr) ? "取消" : pNegativeStr, pNegativeListener);
			AlertDialog dialog_positive=builder.create();
	        dialog_positive.show();
		} catch (Exception e) {
		}
	
	}
	
	/**
	 * 默认  标题：提示          按钮：确定  取消
	 * @param pMsg
	 * @param pPositiveListener
	 * @param pNegativeListener
	 */
	public void showDefaultPositiveDialog(String pMsg, DialogInterface.OnClickListener pPositiveListener, DialogInterface.OnClickListener pNegativeListener) {
		// Fixed title and labels; unlike showPositiveDialog the button text cannot be changed.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage(pMsg);
			builder.setPositiveButton("确定", pPositiveListener);
			builder.setNegativeButton("取消", pNegativeListener);
			AlertDialog dialog_positive = builder.create();
			dialog_positive.show();
		} catch (Exception e) {
		}
	}


	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
	
	
	public void getCurrentDate() {
		// Fields take the device's current local date. In March, for example, mMonth is 2, which
		// is the zero-based month DatePickerDialog expects.
		Calendar ca = Calendar.getInstance();
		mYear = ca.get(Calendar.YEAR);//年份
		mMonth = ca.get(Calendar.MONTH);//月份
		mDay = ca.get(Calendar.DAY_OF_MONTH);//日
	}
	
	public void showDateDialog(DatePickerDialog.OnDateSetListener pListener,boolean isMaxDate,boolean isMinDate) {
		getCurrentDate();
		// The picker opens on today, taken from getCurrentDate just above.
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, pListener, mYear, mMonth, mDay);
		if (isMaxDate) {
			// Subtracting one second keeps today selectable and blocks later days. If both flags
			// are true, only today can be chosen.
			datePickerDialog.getDatePicker().setMaxDate((System.currentTimeMillis()-1000));
		}
		if (isMinDate) {
			datePickerDialog.getDatePicker().setMinDate((System.currentTimeMillis()-1000));
		}
		datePickerDialog.show();
	}
	
	public String toCommaParams(ArrayList<String> params) {
		// For ["a", "b", "c"] this returns "a,b,c". An empty list gives "", a null element is
		// appended as "null", and a null list throws.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < params.size(); i++) {
			if (i == 0) {
				sb.append(params.get(i));
			} else {
				sb.append(",");
				sb.append(params.get(i));
			}
		}
		return sb.toString();
	}
	
	/**
	 * This field is static, so every screen of every subclass shares it. A click on one screen
	 * within a second of an accepted click on another counts as a repeat.
	 */
	private static long lastClickTime;
	private static final int MIN_CLICK_DELAY_TIME = 1000;

	protected boolean isRepeatClick() {
		boolean result = false;
		long curClickTime = System.currentTimeMillis();
		// With lastClickTime at 10000, a click at 10600 has a gap of 600, which is under 1000, so
		// it is a repeat and the stored time stays 10000. A click at 11000 is accepted and
		// recorded. The very first call always passes because lastClickTime starts at 0.
		if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
			lastClickTime = curClickTime;
		} else {
			result = true;
		}
		return result;
	}
	
	public void showTipsDialog(String title,String content, BaseDialog.OnCloseListener listener,int styleType,String leftText,String rightText,boolean isShowTipIcon) {
		// Dismiss failures are ignored so a new dialog can still be shown even when the old one is
		// already gone.
		if (mTips_dialog != null) {
			try {
				mTips_dialog.dismiss();
			} catch (Exception e) {}
		}
		try {
			mTips_dialog = new BaseDialog(this,0, content, listener,styleType,isShowTipIcon);
			// The title and button labels are set through BaseDialog's chained setters before
			// show.
			mTips_dialog.setTitle(title).setButton1Text(leftText).setButton2Text(rightText);
			mTips_dialog.show();
		} catch (Exception e) {}
	
	}



	/**
	 * Identical to the overload above except that version is forwarded to the BaseDialog
	 * constructor.
	 */
	public void showTipsDialog(String title,String content, BaseDialog.OnCloseListener listener,int styleType,String leftText,String rightText,boolean isShowTipIcon,int version) {
		if (mTips_dialog != null) {
			try {
				mTips_dialog.dismiss();
			} catch (Exception e) {}
		}
		try {
			mTips_dialog = new BaseDialog(this,0, content, listener,styleType,isShowTipIcon,version);
			mTips_dialog.setTitle(title).setButton1Text(leftText).setButton2Text(rightText);
			mTips_dialog.show();
		} catch (Exception e) {}

	}
	
	public void showTipsDialog(String title,String content, BaseDialog.OnCloseListener listener,int styleType,String leftText,String rightText) {
		if (mTips_dialog != null) {
			try {
				mTips_dialog.dismiss();
			} catch (Exception e) {}
		}
		try {
			// Same flow as the other overloads, with the tip icon fixed to off.
			mTips_dialog = new BaseDialog(this,0, content, listener,styleType,false);
			mTips_dialog.setTitle(title).setButton1Text(leftText).setButton2Text(rightText);
			mTips_dialog.show();
		} catch (Exception e) {}
	}

	public void showTipsDialogWithTipIcon(String content) {
		showTipsDialog("提示", content, new BaseDialog.OnCloseListener() {

			@Override
			public void onClick(Dialog dialog, int onClickBtn) {
				// The close listener only dismisses, so the button simply closes the dialog.
				dialog.dismiss();
			}
		}, BaseDialog.DIALOG_TYPE_ONEBUTTON,"","知道了",true);
	}
	
	public void defaultShowTipsDialog(String content) {
		showTipsDialog("提示", content, new BaseDialog.OnCloseListener() {
			
			@Override
			public void onClick(Dialog dialog, int onClickBtn) {
				dialog.dismiss();
			}
		}, BaseDialog.DIALOG_TYPE_ONEBUTTON,"","",false);
	}
	
	public void defaultShowTipsDialog(String content,BaseDialog.OnCloseListener onCloseListener) {
		// The caller's listener decides what happens on close; this overload does not dismiss the
		// dialog by itself.
		showTipsDialog("提示", content, onCloseListener, BaseDialog.DIALOG_TYPE_ONEBUTTON,"","",false);
	}
	
	public void defaultShowTipsDialogNoTitle(String content,BaseDialog.OnCloseListener onCloseListener) {
		showTipsDialog("", content, onCloseListener, BaseDialog.DIALOG_TYPE_ONEBUTTON,"","",false);
	}
	
	 @Override
	    public boolean onKeyDown(int keyCode,KeyEvent event){
	           // Back is handled only through finished(null), and super.onKeyDown is not called
	           // for it. Whether the screen closes depends entirely on the OnCanFinishListener
	           // rules.
	           if(keyCode == KeyEvent.KEYCODE_BACK){ 
	        	   LogUtil.i(TAG,"按下了back键   onKeyDown()");
	        	   finished(null);
	        	   return false;
	           }else{
	           	return super.onKeyDown(keyCode,event);
	           }
	 }


	/**
	 * 设置EditText是否可以竖直滑动
	 * @param editText
     * @return
     */
	public boolean canVerticalScroll(EditText editText) {
		//滚动的距离
		int scrollY = editText.getScrollY();
		//控件内容的总高度
		int scrollRange = editText.getLayout().getHeight();
		//控件实际显示的高度
		int scrollExtent = editText.getHeight() -  editText.getCompoundPaddingTop() -  editText.getCompoundPaddingBottom();
		//控件内容总高度与实际显示高度的差值
		int scrollDifference = scrollRange - scrollExtent;

		// Case: content 500 high in a 400-high view gives a difference of 100, so any scroll
		// position returns true. When content is shorter, for example a difference of -50 with
		// scrollY at 0, the result is false. The EditText must already be laid out, since
		// getLayout() is null before that.
		if (scrollDifference == 0) {
			return false;
		}

		return (scrollY > 0) || (scrollY < scrollDifference - 1);
	}

	public Bitmap viewSaveToImage(View view) {
		if (view == null) {
			return null;
		}
		// Drawing cache stays enabled afterwards. The returned bitmap belongs to the view's cache,
		// so a caller that keeps it past the next rebuild should copy it. It may be null when the
		// view has no size.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		return view.getDrawingCache();
	}


	private Bitmap loadBitmapFromView(View v) {
		int w = v.getWidth();
		int h = v.getHeight();

		// Requires a view that has been measured, because createBitmap throws for a width or
		// height of 0. The layout call below moves the view to its parent's origin until the next
		// layout pass.
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		v.layout(0, 0, w, h);
		v.draw(c);
		return bmp;
	}


	public void changeRightImgSize(int dp) {
		ImageView rightImg = (ImageView) findViewById(R.id.rightImg);
		// The existing LayoutParams are edited in place, and the new size is used when the view is
		// next laid out.
		ViewGroup.LayoutParams layoutParams = rightImg.getLayoutParams();
		layoutParams.width = ViewUtils.dip2px(this,dp);
		layoutParams.height = ViewUtils.dip2px(this,dp);
	}

	/**
	 * 给获取到焦点的 输入框 点击其他区域关闭软键盘
	 * @param ev
     * @return
     */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Disabled unless a subclass overrides optionsETClearFocusHideKeyboard to return true.
		if(optionsETClearFocusHideKeyboard()){
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				View view = getCurrentFocus();
				if (view instanceof EditText) {
					Rect r = new Rect();
					view.getGlobalVisibleRect(r);
					// Only ACTION_DOWN outside the focused EditText clears focus and hides the
					// keyboard. The event still reaches super, so the touched view also receives
					// it.
					if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
						view.clearFocus();
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 是否需要点击输入框以外区域时清除焦点并关闭软键盘
	 * @return
     */
	protected boolean optionsETClearFocusHideKeyboard(){
		// Default for all screens; returning true enables the tap-outside behaviour in
		// dispatchTouchEvent.
		return false;
	}

	/**
	 * finished() calls canFinish first. beforeFinish runs only when canFinish is true, and
	 * interceptFinish runs only when it is false.
	 */
	public interface OnCanFinishListener{
		boolean canFinish();//啥时候可关闭页面
		void beforeFinish(View v);//在关闭页面之前做什么
		void interceptFinish(View v);//拦截是做什么
	}
}
