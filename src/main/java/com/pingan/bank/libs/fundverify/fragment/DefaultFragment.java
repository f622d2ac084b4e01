/*
 * Shows a bank payment verification screen where the user enters a payment password and, when SMS
 * verification is on, an SMS code and an image code. onCreateView inflates the layout, hides
 * sections according to Common flags, can swap the submit and cancel buttons, and attaches the
 * click listeners DefaultFragment$1 to $7. onActivityCreated then fills in the phone tip and sets
 * the backgrounds. The lifecycle entry points, SMS and image-code requests, timer, validation and
 * submission all run through JniLib1636529382 calls that pass this fragment and a fixed integer.
 * The static access methods let those listener classes reach the fragment's private fields and
 * methods.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cloudcore.iprotect.view.CEditTextView;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.fundverify.BaseFragment;
import com.pingan.bank.libs.fundverify.CallBack;
import com.pingan.bank.libs.fundverify.Common;
import com.pingan.bank.libs.fundverify.PAFundVerify;
import com.pingan.bank.libs.fundverify.R;
import com.pingan.bank.libs.fundverify.model.FormData;
import com.pingan.bank.libs.fundverify.util.SAEditTextUtils;

import org.json.JSONObject;

/**
 * 支付输入密码和验证码
 */
public class DefaultFragment extends BaseFragment {

    /**
     * Supplies the mobile number for the phone tip. It must be non-null by onActivityCreated, and
     * its mobile must have at least four characters, or subSequence throws.
     */
    private FormData formData;
    private TextView pa_phone_tip;

    private Button pa_btn_send;
    private Button pa_btn_submit;
    private CEditTextView et_psw;
    private EditText et_checkCode;
    private Button pa_btn_modifypsw;
    private Button pa_btn_forgetpsw;
    private Button pa_btn_cancel;
    private TextView title_text;
    private EditText et_checkimgcode;
    private Button pa_btn_refresh;
    private CountDownTimer countDownTimer;
    /**
     * Heading text. onCreateView replaces it with Common.title when that is non-empty, then shows
     * it in title_text.
     */
    public String title = "银行支付密码验证";

    private Bundle args;

    private static DefaultFragment newFragment = null;

    private static final int DEFAULT_TIME = 120;
    private static final int DEFAULT_TIME_CHA = 60;
    /**
     * The placeholders are positional: %1$s takes the phone text and %2$s the number of seconds.
     */
    private static final String sms_tip = "短信验证码已发送至手机%1$s请在%2$s秒内输入";
    /**
     * The red colour comes from an HTML font tag, so it only shows if the string is parsed as
     * HTML, for example with Html.fromHtml, before it is put on a TextView.
     */
    private static final String sms_tip_over = "<font color='red'>短信验证码已失效，请重新获取</font>";

    // Accessors used by the natively implemented listener classes, looked up by name.
    static EditText access$000(DefaultFragment fragment) {
        return fragment.et_checkCode;
    }

    static EditText access$100(DefaultFragment fragment) {
        return fragment.et_checkimgcode;
    }

    /**
     * Four accessors (access$600, $800, $900 and $1000) all return the same inherited callBack
     * field.
     */
    static CallBack access$1000(DefaultFragment fragment) {
        return fragment.callBack;
    }

    /**
     * Eight of these accessors do nothing but call hideLock, so they all have the same effect.
     */
    static void access$1100(DefaultFragment fragment) {
        fragment.hideLock();
    }

    static void access$1200(DefaultFragment fragment) {
        fragment.startTimeDown();
    }

    static void access$1300(DefaultFragment fragment) {
        fragment.hideLock();
    }

    static Button access$1400(DefaultFragment fragment) {
        return fragment.pa_btn_send;
    }

    static FormData access$1500(DefaultFragment fragment) {
        return fragment.formData;
    }

    static void access$1600(DefaultFragment fragment) {
        fragment.hideLock();
    }

    static void access$1700(DefaultFragment fragment) {
        fragment.clearTimerAndRefresh();
    }

    static void access$1800(DefaultFragment fragment) {
        fragment.hideLock();
    }

    static void access$1900(DefaultFragment fragment) {
        fragment.hideLock();
    }

    static void access$200(DefaultFragment fragment) {
        fragment.getImgVCode();
    }

    static void access$2000(DefaultFragment fragment) {
        fragment.hideLock();
    }

    /**
     * The only accessor that forwards an argument: it passes the session id straight to submit.
     */
    static void access$2100(DefaultFragment fragment, String sessionId) {
        fragment.submit(sessionId);
    }

    static void access$2200(DefaultFragment fragment) {
        fragment.hideLock();
    }

    static Button access$2300(DefaultFragment fragment) {
        return fragment.pa_btn_refresh;
    }

    static void access$2400(DefaultFragment fragment) {
        fragment.hideLock();
    }

    static void access$300(DefaultFragment fragment) {
        fragment.sendSMS();
    }

    /**
     * Gives the listener classes the boolean result of check().
     */
    static boolean access$400(DefaultFragment fragment) {
        return fragment.check();
    }

    static void access$500(DefaultFragment fragment) {
        fragment.next();
    }

    static CallBack access$600(DefaultFragment fragment) {
        return fragment.callBack;
    }

    static Bundle access$700(DefaultFragment fragment) {
        return fragment.args;
    }

    static CallBack access$800(DefaultFragment fragment) {
        return fragment.callBack;
    }

    static CallBack access$900(DefaultFragment fragment) {
        return fragment.callBack;
    }

    public static DefaultFragment getInstance(Bundle args) {
        // The object from cL is cast, so any non-null result that is not a DefaultFragment throws
        // ClassCastException.
        return (DefaultFragment) JniLib1636529382.cL(args, 107);
    }

    @Override
    public void onAttach(Activity activity) {
        // Attaching is handed whole to cV, with this fragment and the activity.
        JniLib1636529382.cV(this, activity, 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JniLib1636529382.cV(this, savedInstanceState, 102);
    }

    @Override
    public void onBackPressed() {
        JniLib1636529382.cV(this, 101);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is also stored in the inherited rootView field.
        View view = rootView = inflater.inflate(R.layout.pa_fragment_default, container, false);
        pa_phone_tip = (TextView) view.findViewById(R.id.pa_phone_tip);
        LinearLayout password_group = (LinearLayout) view.findViewById(R.id.password_group);
        // Common.closePasswordGroup hides the whole password row, but et_psw is still looked up
        // and set up below.
        if (Common.closePasswordGroup) {
            password_group.setVisibility(View.GONE);
        }
        // With SMS verification off, the two code rows, their borderlines and the phone tip are
        // hidden. The widgets are still bound and get listeners, and pa_phone_tip is still filled
        // in by onActivityCreated.
        if (Common.isSMSVerify() == false) {
            LinearLayout llayout_1 = (LinearLayout) view.findViewById(R.id.llayout_1);
            LinearLayout llayout_2 = (LinearLayout) view.findViewById(R.id.llayout_2);
            View borderline_3 = (View) view.findViewById(R.id.borderline_3);
            View borderline_4 = (View) view.findViewById(R.id.borderline_4);
            llayout_1.setVisibility(View.GONE);
            llayout_2.setVisibility(View.GONE);
            borderline_3.setVisibility(View.GONE);
            borderline_4.setVisibility(View.GONE);
            pa_phone_tip.setVisibility(View.GONE);
        }
        et_psw = (CEditTextView) view.findViewById(R.id.pa_passwd);
        et_checkCode = (EditText) view.findViewById(R.id.pa_et_checkcode);
        et_checkCode.setSingleLine(true);
        pa_btn_send = (Button) view.findViewById(R.id.pa_btn_send);
        pa_btn_submit = (Button) view.findViewById(R.id.pa_btn_submit);
        pa_btn_cancel = (Button) view.findViewById(R.id.pa_btn_cancel);
        // When Common.BUTTON_LOCATION is set, the two fields swap views. pa_btn_submit now holds
        // the view with id pa_btn_cancel, relabelled 确定 (OK), and pa_btn_cancel holds
        // pa_btn_submit, relabelled 取消 (Cancel). The later listeners and backgrounds follow the
        // fields, not the ids.
        if (Common.BUTTON_LOCATION) {
            pa_btn_submit = (Button) view.findViewById(R.id.pa_btn_cancel);
            pa_btn_cancel = (Button) view.findViewById(R.id.pa_btn_submit);
            pa_btn_submit.setText("确定");
            pa_btn_cancel.setText("取消");
            pa_btn_submit.setTextColor(PAFundVerify.sure_bt_font_color);
            pa_btn_cancel.setTextColor(PAFundVerify.cancel_bt_font_color);
        }
        pa_btn_modifypsw = (Button) view.findViewById(R.id.pa_btn_modifypsw);
        pa_btn_forgetpsw = (Button) view.findViewById(R.id.pa_btn_forgetpsw);

        // The helper's return value replaces et_psw. The drawable and click listener below are
        // therefore set on the instance it returns, and moving them above this line would put them
        // on the reference it replaced.
        et_psw = SAEditTextUtils.initSAEditTextForFundVerify(et_psw);

        // setCompoundDrawables keeps each drawable's own bounds, so the getters must return
        // drawables whose bounds are already set, or the icons will not show.
        et_psw.setCompoundDrawables(getPasswordDrawable(), null, null, null);
        et_checkCode.setCompoundDrawables(getPhoneDrawable(), null, null, null);
        pa_btn_refresh = (Button) view.findViewById(R.id.pa_btn_refresh);
        pa_btn_refresh.setText("图片验证码");
        et_checkimgcode = (EditText) view.findViewById(R.id.pa_et_checkimgcode);
        et_checkimgcode.setCompoundDrawables(getTokenDrawable(), null, null, null);

        title_text = (TextView) view.findViewById(R.id.title_text);

        if (!TextUtils.isEmpty(Common.title)) {
            title = Common.title;
        }
        title_text.setText(title);
        // A titleSize of 0 keeps the size set by the layout.
        if (Common.titleSize != 0) {
            title_text.setTextSize(Common.titleSize);
        }
        // setColor runs after every widget field is bound and before any listener is attached.
        setColor();
        et_psw.setOnClickListener(new DefaultFragment$1(this));
        pa_btn_refresh.setOnClickListener(new DefaultFragment$2(this));
        pa_btn_send.setOnClickListener(new DefaultFragment$3(this));
        // DefaultFragment$4 goes on whatever view pa_btn_submit holds after the swap above.
        pa_btn_submit.setOnClickListener(new DefaultFragment$4(this));
        pa_btn_modifypsw.setOnClickListener(new DefaultFragment$5(this));
        pa_btn_forgetpsw.setOnClickListener(new DefaultFragment$6(this));
        pa_btn_cancel.setOnClickListener(new DefaultFragment$7(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Example: a mobile of 18800006789 has length 11, so subSequence(7, 11) gives 6789 and the
        // tip reads 您预留的手机号码后4位为：6789. A mobile of fewer than four characters gives a negative
        // start and throws.
        if (pa_phone_tip != null) {
            pa_phone_tip.setText(String.format("您预留的手机号码后4位为：%s",
                    formData.getMobile().subSequence(formData.getMobile().length() - 4, formData
                            .getMobile().length())));
        }

        if (pa_btn_send != null) {
            // Initial focus goes to the send button rather than to an input field.
            pa_btn_send.requestFocus();
        }

        if (pa_btn_submit != null) {
            // setBackground exists only from API 16 (JELLY_BEAN); older devices get the same
            // result from setBackgroundDrawable. Every branch below follows this pattern.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                // Only the submit field gets the active background; send, modify, forget and
                // cancel all get the disabled one.
                pa_btn_submit.setBackground(getButtonActiveBackgrouDrawable());
            } else {
                pa_btn_submit.setBackgroundDrawable(getButtonActiveBackgrouDrawable());
            }
        }

        if (pa_btn_modifypsw != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                pa_btn_modifypsw.setBackground(getButtonDisableBackgroundDrawable());
            } else {
                pa_btn_modifypsw.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
            }
        }
        if (pa_btn_forgetpsw != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                pa_btn_forgetpsw.setBackground(getButtonDisableBackgroundDrawable());
            } else {
                pa_btn_forgetpsw.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
            }
        }
        if (pa_btn_send != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                pa_btn_send.setBackground(getButtonDisableBackgroundDrawable());
            } else {
                pa_btn_send.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
            }
        }
        // The three input fields get a background only when all three were found. If any one is
        // null, none of them is styled.
        if (et_checkCode != null && et_checkimgcode != null && et_psw != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                et_checkCode.setBackground(getEidtTextBackgroundDrawable());
                et_checkimgcode.setBackground(getEidtTextBackgroundDrawable());
                et_psw.setBackground(getEidtTextBackgroundDrawable());
            } else {
                et_checkCode.setBackgroundDrawable(getEidtTextBackgroundDrawable());
                et_checkimgcode.setBackgroundDrawable(getEidtTextBackgroundDrawable());
                et_psw.setBackgroundDrawable(getEidtTextBackgroundDrawable());
            }
        }

        if (pa_btn_send != null) {
            // Each time the activity is created, the send button returns to its idle label 验证码 and
            // becomes clickable again.
            pa_btn_send.setText("验证码");
            pa_btn_send.setClickable(true);
        }
        if (pa_btn_cancel != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                pa_btn_cancel.setBackground(getButtonDisableBackgroundDrawable());
            } else {
                pa_btn_cancel.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
            }
        }
    }

    // String hash (31-based) followed by a fixed suffix
    public static final String toFixedIntStr(String s) {
        // Null input gives just the suffix 91234.
        if (s == null) {
            return "91234";
        }
        // The loop is the same multiply-by-31 hash as String.hashCode and wraps on int overflow.
        // Example: "ab" gives 0*31+97 = 97, then 97*31+98 = 3105, so the result is 310591234. An
        // empty string gives 091234.
        int hash = 0;
        for (char c : s.toCharArray()) {
            hash = hash * 31 + c;
        }
        // If the hash wraps to Integer.MIN_VALUE, Math.abs returns it unchanged, so the result
        // then starts with -2147483648.
        return Math.abs(hash) + "91234";
    }

    private void next() {
        // Handed to cV; the listener classes reach it through access$500.
        JniLib1636529382.cV(this, 108);
    }

    /**
     * Handed to cV; no accessor exposes it to the listener classes.
     */
    private void clearPwd() {
        JniLib1636529382.cV(this, 104);
    }


    //开始计时
    private void startTimeDown() {
        // Handed to cV; the listener classes reach it through access$1200.
        JniLib1636529382.cV(this, 111);
    }

    @Override
    protected void exit() {
        // Overrides BaseFragment's protected exit and hands it whole to cV.
        JniLib1636529382.cV(this, 99);
    }

    private void clearTimerAndRefresh() {
        // Handed to cV; the listener classes reach it through access$1700.
        JniLib1636529382.cV(this, 105);
    }

    @Override
    public Bundle callback(int code, JSONObject data) {
        // Takes a status code and JSON data and returns the Bundle that cL produces; any non-null
        // result of another type fails the cast.
        return (Bundle) JniLib1636529382.cL(this, code, data, 98);
    }

    private void submit(String sessionId) {
        // Handed to cV together with the session id; the listener classes reach it through
        // access$2100.
        JniLib1636529382.cV(this, sessionId, 112);
    }

    private void getImgVCode() {
        // Handed to cV; the listener classes reach it through access$200.
        JniLib1636529382.cV(this, 106);
    }

    private boolean check() {
        // cZ returns the boolean directly, with no boxing; the listener classes read it through
        // access$400.
        return JniLib1636529382.cZ(this, 103);
    }

    private void sendSMS() {
        // Handed to cV; the listener classes reach it through access$300.
        JniLib1636529382.cV(this, 109);
    }

    private void setColor() {
        // Called once from onCreateView, after every widget field is bound.
        JniLib1636529382.cV(this, 110);
    }
}
