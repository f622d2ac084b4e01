/*
 * Screen for resetting the payment password: onCreateView inflates pa_fragment_forgetpsw and wires
 * two secure password fields, an image-code field, an SMS-code field and four buttons to the
 * ForgetPwdFragment$1 to $8 listeners. onActivityCreated then shows the last four digits of the
 * reserved mobile number and applies backgrounds, so it needs the views found by onCreateView and
 * a non-null formData. Every other lifecycle hook and private step passes its arguments with a
 * fixed number to JniLib1636529382. Package-private static access$ methods expose private fields
 * and steps to other classes in the package.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cloudcore.iprotect.view.CEditTextView;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.fundverify.BaseFragment;
import com.pingan.bank.libs.fundverify.Common;
import com.pingan.bank.libs.fundverify.PAFundVerify;
import com.pingan.bank.libs.fundverify.R;
import com.pingan.bank.libs.fundverify.model.FormData;
import com.pingan.bank.libs.fundverify.util.SAEditTextUtils;

import org.json.JSONObject;

public class ForgetPwdFragment extends BaseFragment {

	private static ForgetPwdFragment newFragment;
	/**
	 * Read by onActivityCreated and through access$1400; it must be set, with a mobile of at least
	 * four characters, before onActivityCreated runs.
	 */
	private FormData formData;
	private Button pa_btn_send;
	/**
	 * When Common.BUTTON_LOCATION is true this field and pa_btn_cancel hold each other's layout
	 * views, so use the field, not the id, to mean the role.
	 */
	private Button pa_btn_submit;
	private Button pa_btn_cancel;
	private EditText et_checkCode;
	/**
	 * Both password fields are replaced in onCreateView by the view that
	 * SAEditTextUtils.initSAEditTextForFundVerify returns.
	 */
	private CEditTextView et_psw;
	private CEditTextView et_psw_1;
	
	private TextView pa_phone_tip;
	/**
	 * Found by id pwd_hint_1 and exposed through access$300; imageView2 (pwd_hint_2) is exposed
	 * through access$500, next to the two password fields at access$200 and access$400.
	 */
	private ImageView imageView;
	private ImageView imageView2;

	private static final int DEFAULT_TIME = 120;
	
	private static final int DEFAULT_TIME_CHA = 0;
	
	/**
	 * HTML markup; the text shows red only when set through an HTML-aware call such as
	 * Html.fromHtml, otherwise the tags appear literally.
	 */
	private static final String sms_tip_over = "<font color='red'>短信验证码已失效，请重新获取</font>";
	
	/**
	 * Positional format: argument 1 goes after 手机 and argument 2 before 秒, so format(sms_tip, x,
	 * 120) ends with 请在120秒内输入.
	 */
	private static  final String sms_tip = "短信验证码已发送至手机%1$s请在%2$s秒内输入";
	
	private CountDownTimer countDownTimer;
	
	private Bundle args;
	private boolean isContinue;
	private Button pa_btn_refresh;
	private EditText et_checkimgcode;
	
	/**
	 * Public default title; onCreateView replaces it with Common.title when that is non-empty, so
	 * set Common.title before the view is created.
	 */
	public String title = "重置支付密码";
	private TextView title_text;
	/**
	 * The constructor is public, as the system needs it to recreate the screen from saved state;
	 * callers use getInstance.
	 */
	public ForgetPwdFragment() {
	}

	// Accessors for the inner classes
	static EditText access$000(ForgetPwdFragment fragment) {
		return fragment.et_checkCode;
	}

	static EditText access$100(ForgetPwdFragment fragment) {
		return fragment.et_checkimgcode;
	}

	/**
	 * access$1000, $1200, $1500, $1800, $1900, $2000, $2200 and $2400 all just call hideLock; only
	 * their names differ.
	 */
	static void access$1000(ForgetPwdFragment fragment) {
		fragment.hideLock();
	}

	static void access$1100(ForgetPwdFragment fragment) {
		fragment.startTimeDown();
	}

	static void access$1200(ForgetPwdFragment fragment) {
		fragment.hideLock();
	}

	static Button access$1300(ForgetPwdFragment fragment) {
		return fragment.pa_btn_send;
	}

	static FormData access$1400(ForgetPwdFragment fragment) {
		return fragment.formData;
	}

	static void access$1500(ForgetPwdFragment fragment) {
		fragment.hideLock();
	}

	static boolean access$1600(ForgetPwdFragment fragment) {
		return fragment.isContinue;
	}

	static void access$1700(ForgetPwdFragment fragment) {
		fragment.clearTimerAndRefresh();
	}

	static void access$1800(ForgetPwdFragment fragment) {
		fragment.hideLock();
	}

	static void access$1900(ForgetPwdFragment fragment) {
		fragment.hideLock();
	}

	static CEditTextView access$200(ForgetPwdFragment fragment) {
		return fragment.et_psw;
	}

	static void access$2000(ForgetPwdFragment fragment) {
		fragment.hideLock();
	}

	/**
	 * Passes the caller's token string unchanged to submit.
	 */
	static void access$2100(ForgetPwdFragment fragment, String s) {
		fragment.submit(s);
	}

	static void access$2200(ForgetPwdFragment fragment) {
		fragment.hideLock();
	}

	static Button access$2300(ForgetPwdFragment fragment) {
		return fragment.pa_btn_refresh;
	}

	static void access$2400(ForgetPwdFragment fragment) {
		fragment.hideLock();
	}

	static ImageView access$300(ForgetPwdFragment fragment) {
		return fragment.imageView;
	}

	static CEditTextView access$400(ForgetPwdFragment fragment) {
		return fragment.et_psw_1;
	}

	static ImageView access$500(ForgetPwdFragment fragment) {
		return fragment.imageView2;
	}

	static void access$600(ForgetPwdFragment fragment) {
		fragment.getImgVCode();
	}

	static void access$700(ForgetPwdFragment fragment) {
		fragment.sendSMS();
	}

	static boolean access$800(ForgetPwdFragment fragment) {
		return fragment.check();
	}

	static void access$900(ForgetPwdFragment fragment) {
		fragment.next();
	}

	// The bodies dispatched through JniLib1636529382 are implemented in native code
	@Override
	public Bundle callback(int type, JSONObject data) {
		// The result is cast to Bundle: null passes through, any other type throws
		// ClassCastException.
		return (Bundle) JniLib1636529382.cL(this, type, data, 151);
	}

	@Override
	protected void exit() {
		JniLib1636529382.cV(this, 152);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's view is added to the container by the
		// fragment machinery; the container only supplies layout parameters.
		rootView = inflater.inflate(R.layout.pa_fragment_forgetpsw, container, false);
		
		et_psw = (CEditTextView) rootView.findViewById(R.id.pa_passwd_1);
		et_psw_1 = (CEditTextView) rootView.findViewById(R.id.pa_passwd_2);
		
		et_checkCode = (EditText) rootView.findViewById(R.id.pa_et_checkcode);
		// Keeps the SMS-code field on one line, so Enter does not insert a newline.
		et_checkCode.setSingleLine(true);
		pa_btn_send = (Button) rootView.findViewById(R.id.pa_btn_send);
		pa_btn_submit = (Button) rootView.findViewById(R.id.pa_btn_submit);
		pa_btn_cancel = (Button) rootView.findViewById(R.id.pa_btn_cancel);
		// Swaps roles between the two layout buttons: with the flag true, the view with id
		// pa_btn_cancel becomes the submit button, reads 确定 in PAFundVerify.sure_bt_font_color,
		// and later gets the $7 listener and the active background.
		if(Common.BUTTON_LOCATION){
			pa_btn_submit = (Button) rootView.findViewById(R.id.pa_btn_cancel);
			pa_btn_cancel = (Button) rootView.findViewById(R.id.pa_btn_submit);
			pa_btn_submit.setText("确定");
			pa_btn_cancel.setText("取消");
			pa_btn_submit.setTextColor(PAFundVerify.sure_bt_font_color);
			pa_btn_cancel.setTextColor(PAFundVerify.cancel_bt_font_color);
		}
		
		pa_phone_tip = (TextView) rootView.findViewById(R.id.pa_phone_tip);
		// The returned views replace the found ones, so this must come before the drawables and
		// listeners below or those would go to the old instances.
		et_psw = SAEditTextUtils.initSAEditTextForFundVerify(et_psw);
		et_psw_1 = SAEditTextUtils.initSAEditTextForFundVerify(et_psw_1);
		
		
		// setCompoundDrawables uses each drawable's own bounds; a drawable returned without bounds
		// set would not draw.
		et_psw.setCompoundDrawables(getPasswordDrawable(), null,null,null);
		et_psw_1.setCompoundDrawables(getPasswordDrawable(), null,null,null);
		et_checkCode.setCompoundDrawables(getPhoneDrawable(), null, null, null);
		
		
		pa_btn_refresh = (Button) rootView.findViewById(R.id.pa_btn_refresh);
		pa_btn_refresh.setText("图片验证码");
		et_checkimgcode = (EditText) rootView.findViewById(R.id.pa_et_checkimgcode);
		et_checkimgcode.setCompoundDrawables(getTokenDrawable(), null,null,null);
		title_text = (TextView) rootView.findViewById(R.id.title_text);
		if (!TextUtils.isEmpty(Common.title)) {
			title = Common.title;
		}
		title_text.setText(title);
		// A titleSize of 0 keeps the size from the layout; any other value is applied through
		// setTextSize, whose default unit is sp.
		if (Common.titleSize != 0) {
			title_text.setTextSize(Common.titleSize);
		}
		setColor();
		imageView = (ImageView) rootView.findViewById(R.id.pwd_hint_1);
		imageView2 = (ImageView) rootView.findViewById(R.id.pwd_hint_2);
		// Listeners are registered only after the button swap, so $7 and $8 follow the submit and
		// cancel roles rather than the layout ids.
		et_psw.setOnClickListener(new ForgetPwdFragment$1(this));
		et_psw_1.setOnClickListener(new ForgetPwdFragment$2(this));
		
		et_psw.addTextChangedListener(new ForgetPwdFragment$3(this));
		et_psw_1.addTextChangedListener(new ForgetPwdFragment$4(this));
		pa_btn_refresh.setOnClickListener(new ForgetPwdFragment$5(this));
		
		pa_btn_send.setOnClickListener(new ForgetPwdFragment$6(this));
		pa_btn_submit.setOnClickListener(new ForgetPwdFragment$7(this));
		pa_btn_cancel.setOnClickListener(new ForgetPwdFragment$8(this));
		return rootView;
	}
	
	  /**
	   * Takes one char and one ImageView, such as imageView or imageView2, and passes both with a
	   * fixed number to JniLib1636529382.cV.
	   */
	  protected void updateComplexDegree(char complex,ImageView imageView)
	 {
			JniLib1636529382.cV(this, complex, imageView, 156);
	 }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// subSequence(length - 4, length) takes the last four characters: an 11-character mobile
		// gives subSequence(7, 11); fewer than four characters would throw
		// IndexOutOfBoundsException.
		if(pa_phone_tip != null){
			pa_phone_tip.setText(String.format("您预留的手机号码后4位为：%s", 
					formData.getMobile().subSequence(formData.getMobile().length() - 4, formData.getMobile().length())));
		}
		if(pa_btn_send != null){
			// Puts initial focus on the send button instead of a password field.
			pa_btn_send.requestFocus();
		}
		
		if(pa_btn_submit != null){	
			// setBackground exists from API 16; older releases need setBackgroundDrawable. The
			// same check repeats for each view below.
			if (Build.VERSION.SDK_INT >= 16) {
				pa_btn_submit.setBackground(getButtonActiveBackgrouDrawable());
			} else {
				pa_btn_submit.setBackgroundDrawable(getButtonActiveBackgrouDrawable());
			}
		}
		
		// Cancel and send get the disabled-style background while submit gets the active style.
		if(pa_btn_cancel != null){	
			if (Build.VERSION.SDK_INT >= 16) {
				pa_btn_cancel.setBackground(getButtonDisableBackgroundDrawable());
			} else {
				pa_btn_cancel.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
			}
		}
		
		if(pa_btn_send != null ){	
			if (Build.VERSION.SDK_INT >= 16) {
				pa_btn_send.setBackground(getButtonDisableBackgroundDrawable());
			} else {
				pa_btn_send.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
			}
		}
		// The four edit fields are styled together, or none is when any of them is null.
		if(et_checkCode != null && et_checkimgcode != null && et_psw != null && et_psw_1 != null){
			if (Build.VERSION.SDK_INT >= 16) {
				et_checkCode.setBackground(getEidtTextBackgroundDrawable());
				et_checkimgcode.setBackground(getEidtTextBackgroundDrawable());
				et_psw.setBackground(getEidtTextBackgroundDrawable());
				et_psw_1.setBackground(getEidtTextBackgroundDrawable());
			} else {
				et_checkCode.setBackgroundDrawable(getEidtTextBackgroundDrawable());
				et_checkimgcode.setBackgroundDrawable(getEidtTextBackgroundDrawable());
				et_psw.setBackgroundDrawable(getEidtTextBackgroundDrawable());
				et_psw_1.setBackgroundDrawable(getEidtTextBackgroundDrawable());
			}
		}
		// Whatever its background, the send button ends up labelled 验证码 and clickable.
		if(pa_btn_send != null){
			pa_btn_send.setText("验证码");
			pa_btn_send.setClickable(true);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		JniLib1636529382.cV(this, activity, 153);
	}

	@Override
	public void onBackPressed() {
		JniLib1636529382.cV(this, 154);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		JniLib1636529382.cV(this, savedInstanceState, 155);
	}

	/**
	 * 创建一个填写新支付密码的界面
	 */
	public static ForgetPwdFragment getInstance(Bundle args) {
		// Only args is passed; a result that is not a ForgetPwdFragment throws ClassCastException.
		return (ForgetPwdFragment) JniLib1636529382.cL(args, 161);
	}
	
	/**
	 * Other classes reach this through access$1100.
	 */
	private void startTimeDown(){
		JniLib1636529382.cV(this, 165);
	}

	 /**
	  * Reached from other classes through access$900.
	  */
	 private void next() {
		 JniLib1636529382.cV(this, 162);
	 }
	 
	 private void submit(String token){
		 JniLib1636529382.cV(this, token, 166);
	 }
	 
	 /**
	  * Returns the boolean from JniLib1636529382.cZ; other classes read it through access$800.
	  */
	 private boolean check(){
		 return JniLib1636529382.cZ(this, 157);
	}
	 private void clearPwd(){
		 JniLib1636529382.cV(this, 158);
	 }
	 
	 /**
	  * Reached from other classes through access$1700.
	  */
	 private void clearTimerAndRefresh(){
		 JniLib1636529382.cV(this, 159);
	 }
	 
	 /**
	  * Reached through access$600.
	  */
	 private void getImgVCode(){
		 JniLib1636529382.cV(this, 160);
	 }
	 
	 /**
	  * Reached through access$700.
	  */
	 private void sendSMS(){
		 JniLib1636529382.cV(this, 163);
	 }

	/**
	 * Called by onCreateView after the title is set and before the password hint images are looked
	 * up.
	 */
	private void setColor() {
		JniLib1636529382.cV(this, 164);
	}
}
