/*
 * Password-change screen. onCreateView inflates the layout, finds three CEditTextView password
 * fields, an SMS code field, an image-code field and the send, refresh, submit and cancel buttons,
 * and wires each to its own listener object. onActivityCreated then fills in the phone hint and
 * the backgrounds. Most behaviour, such as check, sendSMS, submit, the timer and the onCreate and
 * onAttach hooks, is handed to JniLib1636529382 with a fixed index. The listener classes reach
 * back into private fields and methods through the static access$ methods, and onCreateView must
 * run before onActivityCreated.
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

public class ModifyPwdFragment
    extends BaseFragment
{
  private static final int DEFAULT_TIME = 120;
  private static final int DEFAULT_TIME_CHA = 0;
  private static ModifyPwdFragment newFragment = null;
  /**
   * String.format fills %1$s and %2$s by position, so the phone text and the seconds can be passed
   * in that order whatever the sentence order.
   */
  private static final String sms_tip = "短信验证码已发送至手机%1$s请在%2$s秒内输入";
  /**
   * Carries an inline font tag, so the red colour appears only when the text is rendered as HTML
   * rather than set as plain text.
   */
  private static final String sms_tip_over = "<font color='red'>短信验证码已失效，请重新获取</font>";
  private Bundle args;
  private CountDownTimer countDownTimer;
  private EditText et_checkCode;
  private EditText et_checkimgcode;
  private CEditTextView et_psw;
  private CEditTextView et_psw_1;
  private CEditTextView et_psw_old;
  private FormData formData;
  private ImageView imageView;
  private ImageView imageView2;
  /**
   * Read from outside only through access$1600; no Java statement in this class writes it, so it
   * keeps the default false unless set elsewhere.
   */
  private boolean isContinue;
  private Button pa_btn_cancel;
  private Button pa_btn_refresh;
  private Button pa_btn_send;
  private Button pa_btn_submit;
  private TextView pa_phone_tip;
  private TextView title_text;
  /**
   * Default heading; onCreateView replaces it with Common.title when that is non-empty, before
   * writing it to title_text.
   */
  public String title = "修改支付密码";
  
  // Static accessors used by the separate listener classes and the native code.
  static EditText access$000(ModifyPwdFragment fragment)
  {
    return fragment.et_checkCode;
  }
  
  static EditText access$100(ModifyPwdFragment fragment)
  {
    return fragment.et_checkimgcode;
  }
  
  /**
   * access$1000, $1200, $1500, $1800, $1900, $2000, $2200 and $2400 all just call hideLock; each
   * is a separate entry point, so removing one breaks whatever refers to it by name.
   */
  static void access$1000(ModifyPwdFragment fragment)
  {
    fragment.hideLock();
  }
  
  static void access$1100(ModifyPwdFragment fragment)
  {
    fragment.startTimeDown();
  }
  
  static void access$1200(ModifyPwdFragment fragment)
  {
    fragment.hideLock();
  }
  
  /**
   * Exposes the send button itself, so callers can change its text or clickability from outside
   * the fragment.
   */
  static Button access$1300(ModifyPwdFragment fragment)
  {
    return fragment.pa_btn_send;
  }
  
  static FormData access$1400(ModifyPwdFragment fragment)
  {
    return fragment.formData;
  }
  
  static void access$1500(ModifyPwdFragment fragment)
  {
    fragment.hideLock();
  }
  
  static boolean access$1600(ModifyPwdFragment fragment)
  {
    return fragment.isContinue;
  }
  
  static void access$1700(ModifyPwdFragment fragment)
  {
    fragment.clearTimerAndRefresh();
  }
  
  static void access$1800(ModifyPwdFragment fragment)
  {
    fragment.hideLock();
  }
  
  static void access$1900(ModifyPwdFragment fragment)
  {
    fragment.hideLock();
  }
  
  static CEditTextView access$200(ModifyPwdFragment fragment)
  {
    return fragment.et_psw;
  }
  
  static void access$2000(ModifyPwdFragment fragment)
  {
    fragment.hideLock();
  }
  
  /**
   * Passes the caller's string straight to submit, which hands it to native code with index 222.
   */
  static void access$2100(ModifyPwdFragment fragment, String value)
  {
    fragment.submit(value);
  }
  
  static void access$2200(ModifyPwdFragment fragment)
  {
    fragment.hideLock();
  }
  
  static Button access$2300(ModifyPwdFragment fragment)
  {
    return fragment.pa_btn_refresh;
  }
  
  static void access$2400(ModifyPwdFragment fragment)
  {
    fragment.hideLock();
  }
  
  static ImageView access$300(ModifyPwdFragment fragment)
  {
    return fragment.imageView;
  }
  
  static CEditTextView access$400(ModifyPwdFragment fragment)
  {
    return fragment.et_psw_1;
  }
  
  static ImageView access$500(ModifyPwdFragment fragment)
  {
    return fragment.imageView2;
  }
  
  static void access$600(ModifyPwdFragment fragment)
  {
    fragment.getImgVCode();
  }
  
  static void access$700(ModifyPwdFragment fragment)
  {
    fragment.sendSMS();
  }
  
  /**
   * Returns check's boolean unchanged to the listener that asks.
   */
  static boolean access$800(ModifyPwdFragment fragment)
  {
    return fragment.check();
  }
  
  static void access$900(ModifyPwdFragment fragment)
  {
    fragment.next();
  }
  
  /**
   * Public, as the system needs it to recreate the screen from saved state; callers go through
   * getInstance.
   */
  public ModifyPwdFragment() {}
  
  // The bodies below are dispatched to native code by index.
  private boolean check()
  {
    // The boolean result comes from JniLib1636529382.cZ; callers reach it only via access$800.
    return JniLib1636529382.cZ(this, 213);
  }
  
  private void clearPwd()
  {
    JniLib1636529382.cV(this, 214);
  }
  
  private void clearTimerAndRefresh()
  {
    JniLib1636529382.cV(this, 215);
  }
  
  private void getImgVCode()
  {
    JniLib1636529382.cV(this, 216);
  }
  
  public static ModifyPwdFragment getInstance(Bundle bundle)
  {
    // Static: only the bundle is passed, with no fragment instance, and the result is cast, so
    // anything other than a ModifyPwdFragment fails here with ClassCastException.
    return (ModifyPwdFragment)JniLib1636529382.cL(bundle, 217);
  }
  
  private void next()
  {
    JniLib1636529382.cV(this, 218);
  }
  
  private void sendSMS()
  {
    JniLib1636529382.cV(this, 219);
  }
  
  private void setColor()
  {
    JniLib1636529382.cV(this, 220);
  }
  
  private void startTimeDown()
  {
    JniLib1636529382.cV(this, 221);
  }
  
  private void submit(String value)
  {
    JniLib1636529382.cV(this, value, 222);
  }
  
  protected void exit()
  {
    JniLib1636529382.cV(this, 208);
  }
  
  public void onActivityCreated(Bundle savedInstanceState)
  {
    // The null checks below matter if onCreateView has not set a view; each block is skipped for a
    // missing view rather than throwing.
    super.onActivityCreated(savedInstanceState);
    if (this.pa_phone_tip != null) {
      // Shows only the last four characters of the mobile: for "12345678901" (length 11),
      // subSequence(7, 11) gives "8901". formData must be set and its mobile must be at least four
      // characters long, or this line throws.
      this.pa_phone_tip.setText(String.format("您预留的手机号码后4位为：%s", new Object[] { this.formData.getMobile().subSequence(this.formData.getMobile().length() - 4, this.formData.getMobile().length()) }));
    }
    if (this.pa_btn_send != null) {
      // Puts focus on the send button rather than on one of the text fields.
      this.pa_btn_send.requestFocus();
    }
    if (this.pa_btn_submit != null) {
      // setBackground exists only from API 16; older devices need setBackgroundDrawable, so every
      // background in this method goes through the same version check.
      if (Build.VERSION.SDK_INT >= 16) {
        this.pa_btn_submit.setBackground(getButtonActiveBackgrouDrawable());
      } else {
        this.pa_btn_submit.setBackgroundDrawable(getButtonActiveBackgrouDrawable());
      }
    }
    if (this.pa_btn_cancel != null) {
      // Cancel and send both take the disabled-style drawable, while submit above takes the active
      // one.
      if (Build.VERSION.SDK_INT >= 16) {
        this.pa_btn_cancel.setBackground(getButtonDisableBackgroundDrawable());
      } else {
        this.pa_btn_cancel.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
      }
    }
    if (this.pa_btn_send != null) {
      if (Build.VERSION.SDK_INT >= 16) {
        this.pa_btn_send.setBackground(getButtonDisableBackgroundDrawable());
      } else {
        this.pa_btn_send.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
      }
    }
    // Backgrounds are applied to all five fields or to none: if any one of them is null, none gets
    // the edit-text drawable.
    if ((this.et_checkCode != null) && (this.et_checkimgcode != null) && (this.et_psw != null) && (this.et_psw_1 != null) && (this.et_psw_old != null)) {
      if (Build.VERSION.SDK_INT >= 16)
      {
        this.et_checkCode.setBackground(getEidtTextBackgroundDrawable());
        this.et_checkimgcode.setBackground(getEidtTextBackgroundDrawable());
        this.et_psw.setBackground(getEidtTextBackgroundDrawable());
        this.et_psw_1.setBackground(getEidtTextBackgroundDrawable());
        this.et_psw_old.setBackground(getEidtTextBackgroundDrawable());
      }
      else
      {
        this.et_checkCode.setBackgroundDrawable(getEidtTextBackgroundDrawable());
        this.et_checkimgcode.setBackgroundDrawable(getEidtTextBackgroundDrawable());
        this.et_psw.setBackgroundDrawable(getEidtTextBackgroundDrawable());
        this.et_psw_1.setBackgroundDrawable(getEidtTextBackgroundDrawable());
        this.et_psw_old.setBackgroundDrawable(getEidtTextBackgroundDrawable());
      }
    }
    if (this.pa_btn_send != null)
    {
      // Resets the send button's label and makes it tappable again each time this runs, for
      // instance after the activity is recreated.
      this.pa_btn_send.setText("验证码");
      this.pa_btn_send.setClickable(true);
    }
  }
  
  public Bundle callback(int code, JSONObject json)
  {
    return (Bundle)JniLib1636529382.cL(this, code, json, 207);
  }
  
  public void onAttach(Activity activity)
  {
    JniLib1636529382.cV(this, activity, 209);
  }
  
  public void onBackPressed()
  {
    JniLib1636529382.cV(this, 210);
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    JniLib1636529382.cV(this, savedInstanceState, 211);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Inflated with attachToRoot false, because the fragment manager adds rootView to the
    // container itself.
    this.rootView = inflater.inflate(R.layout.pa_fragment_modifypsw, container, false);
    
    this.et_psw = ((CEditTextView)this.rootView.findViewById(R.id.pa_passwd_1));
    this.et_psw.setHint("请输入新密码");
    this.et_psw_1 = ((CEditTextView)this.rootView.findViewById(R.id.pa_passwd_2));
    this.et_psw_1.setHint("请输入确认密码");
    this.et_psw_old = ((CEditTextView)this.rootView.findViewById(R.id.pa_passwd_old));
    this.et_psw_old.setHint("请输入当前密码");
    this.et_checkCode = ((EditText)this.rootView.findViewById(R.id.pa_et_checkcode));
    this.et_checkCode.setSingleLine(true);
    this.pa_btn_send = ((Button)this.rootView.findViewById(R.id.pa_btn_send));
    this.pa_btn_submit = ((Button)this.rootView.findViewById(R.id.pa_btn_submit));
    this.pa_btn_cancel = ((Button)this.rootView.findViewById(R.id.pa_btn_cancel));
    // With Common.BUTTON_LOCATION set, the two fields swap views: pa_btn_submit points at the
    // pa_btn_cancel view and the other way round, and both get explicit labels and colours.
    // Listeners are added later by field, so ModifyPwdFragment$8 follows the submit role wherever
    // it sits.
    if (Common.BUTTON_LOCATION)
    {
      this.pa_btn_submit = ((Button)this.rootView.findViewById(R.id.pa_btn_cancel));
      this.pa_btn_cancel = ((Button)this.rootView.findViewById(R.id.pa_btn_submit));
      this.pa_btn_submit.setText("确定");
      this.pa_btn_cancel.setText("取消");
      this.pa_btn_submit.setTextColor(PAFundVerify.sure_bt_font_color);
      this.pa_btn_cancel.setTextColor(PAFundVerify.cancel_bt_font_color);
    }
    this.pa_phone_tip = ((TextView)this.rootView.findViewById(R.id.pa_phone_tip));
    // The returned views replace the fields, and every later call and listener uses those returned
    // objects, so these lines must stay before setCompoundDrawables and the listener setup.
    this.et_psw = SAEditTextUtils.initSAEditTextForFundVerify(this.et_psw);
    this.et_psw_1 = SAEditTextUtils.initSAEditTextForFundVerify(this.et_psw_1);
    this.et_psw_old = SAEditTextUtils.initSAEditTextForFundVerify(this.et_psw_old);
    
    // setCompoundDrawables draws each drawable at its own bounds, unlike
    // setCompoundDrawablesWithIntrinsicBounds, so a drawable without bounds set shows nothing.
    this.et_psw.setCompoundDrawables(getPasswordDrawable(), null, null, null);
    this.et_psw_1.setCompoundDrawables(getPasswordDrawable(), null, null, null);
    this.et_psw_old.setCompoundDrawables(getPasswordDrawable(), null, null, null);
    
    this.et_checkCode.setCompoundDrawables(getPhoneDrawable(), null, null, null);
    this.pa_btn_refresh = ((Button)this.rootView.findViewById(R.id.pa_btn_refresh));
    this.pa_btn_refresh.setText("图片验证码");
    this.et_checkimgcode = ((EditText)this.rootView.findViewById(R.id.pa_et_checkimgcode));
    this.et_checkimgcode.setCompoundDrawables(getTokenDrawable(), null, null, null);
    this.title_text = ((TextView)this.rootView.findViewById(R.id.title_text));
    // A null or empty Common.title keeps the default heading.
    if (!TextUtils.isEmpty(Common.title)) {
      this.title = Common.title;
    }
    this.title_text.setText(this.title);
    // A titleSize of 0 keeps the layout's text size; any other value goes to setTextSize, whose
    // single-argument form uses sp.
    if (Common.titleSize != 0) {
      this.title_text.setTextSize(Common.titleSize);
    }
    // Runs after the title and button texts are set.
    setColor();
    // The two hint images are exposed to listeners through access$300 and access$500.
    this.imageView = ((ImageView)this.rootView.findViewById(R.id.pwd_hint_1));
    this.imageView2 = ((ImageView)this.rootView.findViewById(R.id.pwd_hint_2));
    
    // Each listener receives this fragment. $1 to $3 handle taps on the new, confirm and old
    // password fields, $4 and $5 watch text in the new and confirm fields, and $6 to $9 handle
    // refresh, send, submit and cancel.
    this.et_psw.setOnClickListener(new ModifyPwdFragment$1(this));
    this.et_psw_1.setOnClickListener(new ModifyPwdFragment$2(this));
    this.et_psw_old.setOnClickListener(new ModifyPwdFragment$3(this));
    this.et_psw.addTextChangedListener(new ModifyPwdFragment$4(this));
    this.et_psw_1.addTextChangedListener(new ModifyPwdFragment$5(this));
    this.pa_btn_refresh.setOnClickListener(new ModifyPwdFragment$6(this));
    this.pa_btn_send.setOnClickListener(new ModifyPwdFragment$7(this));
    this.pa_btn_submit.setOnClickListener(new ModifyPwdFragment$8(this));
    this.pa_btn_cancel.setOnClickListener(new ModifyPwdFragment$9(this));
    return this.rootView;
  }
  
  protected void updateComplexDegree(char ch, ImageView view)
  {
    // The char is boxed to a Character and passed with the ImageView to the native dispatcher.
    JniLib1636529382.cV(this, ch, view, 212);
  }
}
