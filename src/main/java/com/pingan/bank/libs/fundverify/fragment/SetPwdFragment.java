/*
 * Screen for setting a bank payment password, with two protected password inputs, an SMS code
 * field, an image code field and send, image-refresh, submit and cancel buttons. The framework
 * runs onCreateView first: it inflates the layout, wraps both password inputs through
 * SAEditTextUtils and attaches the listener classes SetPwdFragment$1 to $8. onActivityCreated then
 * runs, fills the phone hint from formData and applies backgrounds. The helper classes reach
 * private fields and steps through the static access$ methods. The other lifecycle hooks,
 * getInstance and every private step are carried out by JniLib1636529382 calls that pass this and
 * the arguments.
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

/**
 * rootView, hideLock and the getXxxDrawable helpers are not declared here, so they come from
 * BaseFragment or its supertypes.
 */
public class SetPwdFragment extends BaseFragment {
    /**
     * onActivityCreated calls getMobile() on this without a null check, so it must be set before
     * that hook runs; helper classes read it through access$1400.
     */
    private FormData formData;

    private TextView title_text;//标题
    private EditText et_checkCode;//短信验证码
    private EditText et_checkimgcode;//图片验证码
    /**
     * Hint image for the first password (layout id pwd_hint_1), exposed as access$300; imageView2
     * is the one for the confirmation, exposed as access$500.
     */
    private ImageView imageView;
    private ImageView imageView2;
    private CEditTextView et_psw;//第一次密码
    private CEditTextView et_psw_1;//确认密码
    private Button pa_btn_send;
    /**
     * When Common.BUTTON_LOCATION is set, this field and pa_btn_cancel hold each other's layout
     * views, so code should go through the fields and not the layout ids.
     */
    private Button pa_btn_submit;
    private Button pa_btn_cancel;
    private TextView pa_phone_tip;

    private Button pa_btn_refresh;

    private static final int DEFAULT_TIME = 120;//默认短信有效时间
    private static final int DEFAULT_TIME_CHA = 0;//短信有效时间差

    /**
     * Starts false and is read by helper classes through access$1600.
     */
    private boolean isContinue;

    /**
     * A CountDownTimer calls onTick once per interval and onFinish once at the end; holding the
     * reference lets a running countdown be cancelled.
     */
    private CountDownTimer countDownTimer;


    private Bundle args;

    /**
     * Default heading, replaced in onCreateView by Common.title when that is non-empty.
     */
    public String title = "设置银行支付密码";
    /**
     * Static, so any value stored here is shared by every instance and outlives the screen that
     * stored it.
     */
    private static SetPwdFragment newFragment = null;
    /**
     * 短信发送成功文案提示
     */
    private static final String sms_tip = "短信验证码已发送至手机%1$s请在%2$s秒内输入";

    /**
     * 短信超时提示
     */
    private static final String sms_tip_over = "<font color='red'>短信验证码已失效，请重新获取</font>";


    /**
     * Public, as the system needs it to recreate the screen from saved state; callers go through
     * getInstance.
     */
    public SetPwdFragment() {
    }

    // Accessors used by the helper classes SetPwdFragment$1 .. SetPwdFragment$19
    static EditText access$000(SetPwdFragment fragment) {
        // Each accessor takes the fragment as a parameter because the helpers are separate classes
        // and cannot reach these private members directly.
        return fragment.et_checkCode;
    }

    static EditText access$100(SetPwdFragment fragment) {
        return fragment.et_checkimgcode;
    }

    static void access$1000(SetPwdFragment fragment) {
        // access$1000, 1200, 1500, 1800, 1900, 2000, 2200 and 2400 all make the same hideLock
        // call, but each is its own entry point, so changing one leaves callers of the others
        // unaffected.
        fragment.hideLock();
    }

    static void access$1100(SetPwdFragment fragment) {
        fragment.startTimeDown();
    }

    static void access$1200(SetPwdFragment fragment) {
        fragment.hideLock();
    }

    static Button access$1300(SetPwdFragment fragment) {
        return fragment.pa_btn_send;
    }

    static FormData access$1400(SetPwdFragment fragment) {
        return fragment.formData;
    }

    static void access$1500(SetPwdFragment fragment) {
        fragment.hideLock();
    }

    static boolean access$1600(SetPwdFragment fragment) {
        return fragment.isContinue;
    }

    static void access$1700(SetPwdFragment fragment) {
        fragment.clearTimerAndRefresh();
    }

    static void access$1800(SetPwdFragment fragment) {
        fragment.hideLock();
    }

    static void access$1900(SetPwdFragment fragment) {
        fragment.hideLock();
    }

    static CEditTextView access$200(SetPwdFragment fragment) {
        return fragment.et_psw;
    }

    static void access$2000(SetPwdFragment fragment) {
        fragment.hideLock();
    }

    static void access$2100(SetPwdFragment fragment, String params) {
        // Passes params to submit unchanged.
        fragment.submit(params);
    }

    static void access$2200(SetPwdFragment fragment) {
        fragment.hideLock();
    }

    static Button access$2300(SetPwdFragment fragment) {
        return fragment.pa_btn_refresh;
    }

    static void access$2400(SetPwdFragment fragment) {
        fragment.hideLock();
    }

    static ImageView access$300(SetPwdFragment fragment) {
        return fragment.imageView;
    }

    static CEditTextView access$400(SetPwdFragment fragment) {
        return fragment.et_psw_1;
    }

    static ImageView access$500(SetPwdFragment fragment) {
        return fragment.imageView2;
    }

    static void access$600(SetPwdFragment fragment) {
        fragment.getImgVCode();
    }

    static void access$700(SetPwdFragment fragment) {
        fragment.sendSMS();
    }

    static boolean access$800(SetPwdFragment fragment) {
        return fragment.check();
    }

    static void access$900(SetPwdFragment fragment) {
        fragment.next();
    }

    public static SetPwdFragment getInstance(Bundle bundle) {
        // Whatever cL returns is cast to SetPwdFragment, so any other type throws
        // ClassCastException, while null passes through as null.
        return (SetPwdFragment) JniLib1636529382.cL(bundle, 271);
    }

    @Override
    protected void exit() {
        JniLib1636529382.cV(this, 262);
    }

    @Override
    public void onBackPressed() {
        JniLib1636529382.cV(this, 264);
    }

    public void onAttach(Activity activity) {
        // Framework lifecycle hook; it runs on attach, before onCreate and onCreateView.
        JniLib1636529382.cV(this, activity, 263);
    }

    public void onCreate(Bundle savedInstanceState) {
        JniLib1636529382.cV(this, savedInstanceState, 265);
    }

    @Override
    public Bundle callback(int requestCode, JSONObject json) {
        // The native result is cast to Bundle, so a result of any other type throws
        // ClassCastException.
        return (Bundle) JniLib1636529382.cL(this, requestCode, json, 261);
    }

    /*
     * 虚拟键盘与输入框绑定
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(
                R.layout.pa_fragment_setpsw, container, false);
        // findViewById returns null for an id absent from pa_fragment_setpsw, and the
        // setSingleLine call below would then throw NullPointerException.
        et_psw = (CEditTextView) rootView.findViewById(R.id.pa_passwd_1);
        et_psw_1 = (CEditTextView) rootView.findViewById(R.id.pa_passwd_2);
        et_checkCode = (EditText) rootView.findViewById(R.id.pa_et_checkcode);
        // Single-line mode keeps the SMS code field from taking newlines.
        et_checkCode.setSingleLine(true);
        pa_btn_send = (Button) rootView.findViewById(R.id.pa_btn_send);
        pa_btn_submit = (Button) rootView.findViewById(R.id.pa_btn_submit);
        pa_btn_cancel = (Button) rootView.findViewById(R.id.pa_btn_cancel);
        if (Common.BUTTON_LOCATION) {
            // The submit role moves to the view with id pa_btn_cancel and the cancel role to
            // pa_btn_submit, so the listeners bound later follow the roles, not the ids.
            pa_btn_submit = (Button) rootView.findViewById(R.id.pa_btn_cancel);
            pa_btn_cancel = (Button) rootView.findViewById(R.id.pa_btn_submit);
            // The labels are rewritten because each view would otherwise keep its layout text; the
            // submit view gets 确定 (confirm) and the cancel view gets 取消 (cancel).
            pa_btn_submit.setText("确定");
            pa_btn_cancel.setText("取消");
            pa_btn_submit.setTextColor(PAFundVerify.sure_bt_font_color);
            pa_btn_cancel.setTextColor(PAFundVerify.cancel_bt_font_color);
        }

        pa_phone_tip = (TextView) rootView.findViewById(R.id.pa_phone_tip);

        // Both fields are reassigned to the object that initSAEditTextForFundVerify returns, and
        // the drawables and listeners below are applied afterwards so they land on that object.
        et_psw = SAEditTextUtils.initSAEditTextForFundVerify(et_psw);
        et_psw_1 = SAEditTextUtils.initSAEditTextForFundVerify(et_psw_1);

        // setCompoundDrawables uses each drawable's existing bounds, unlike
        // setCompoundDrawablesWithIntrinsicBounds.
        et_psw.setCompoundDrawables(getPasswordDrawable(), null, null, null);
        et_psw_1.setCompoundDrawables(getPasswordDrawable(), null, null, null);
        et_checkCode.setCompoundDrawables(getPhoneDrawable(), null, null, null);
        pa_btn_refresh = (Button) rootView.findViewById(R.id.pa_btn_refresh);
        pa_btn_refresh.setText("图片验证码");
        et_checkimgcode = (EditText) rootView.findViewById(R.id.pa_et_checkimgcode);
        et_checkimgcode.setCompoundDrawables(getTokenDrawable(), null, null, null);

        title_text = (TextView) rootView.findViewById(R.id.title_text);

        if (!TextUtils.isEmpty(Common.title)) {
            title = Common.title;
        }

        title_text.setText(title);

        // A value of 0 means no size is configured, so the layout's text size stays.
        if (Common.titleSize != 0) {
            title_text.setTextSize(Common.titleSize);
        }

        // Runs after the title is set and before the hint images are looked up and the listeners
        // are attached.
        setColor();

        imageView = (ImageView) rootView.findViewById(R.id.pwd_hint_1);
        imageView2 = (ImageView) rootView.findViewById(R.id.pwd_hint_2);

        // The click listeners and text watchers go on the wrapped password objects assigned above.
        et_psw.setOnClickListener(new SetPwdFragment$1(this));

        et_psw_1.setOnClickListener(new SetPwdFragment$2(this));

        et_psw.addTextChangedListener(new SetPwdFragment$3(this));

        et_psw_1.addTextChangedListener(new SetPwdFragment$4(this));

        pa_btn_refresh.setOnClickListener(new SetPwdFragment$5(this));

        pa_btn_send.setOnClickListener(new SetPwdFragment$6(this));

        // Under BUTTON_LOCATION these two calls bind $7 and $8 to the swapped views, so $7 always
        // goes on whichever view pa_btn_submit holds.
        pa_btn_submit.setOnClickListener(new SetPwdFragment$7(this));
        pa_btn_cancel.setOnClickListener(new SetPwdFragment$8(this));
        return rootView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // Called first so BaseFragment's own setup runs before this screen is styled.
        super.onActivityCreated(savedInstanceState);


        // Shows the last four characters of the mobile number; for example, a number ending in
        // 5678 gives subSequence(length - 4, length) = 5678. A string shorter than four characters
        // makes subSequence throw.
        if (pa_phone_tip != null) {
            pa_phone_tip.setText(String.format("您预留的手机号码后4位为：%s",
                    formData.getMobile()
                            .subSequence(formData.getMobile().length() - 4,
                                    formData.getMobile().length())));
        }
        if (pa_btn_send != null) {
            // Puts focus on the send button rather than on an input field.
            pa_btn_send.requestFocus();
        }

        if (pa_btn_submit != null) {
            // setBackground exists from API 16 (JELLY_BEAN); older devices take the deprecated
            // setBackgroundDrawable, and the same split is repeated below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                pa_btn_submit.setBackground(getButtonActiveBackgrouDrawable());
            } else {
                pa_btn_submit.setBackgroundDrawable(getButtonActiveBackgrouDrawable());
            }
        }
        if (pa_btn_cancel != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                pa_btn_cancel.setBackground(getButtonDisableBackgroundDrawable());
            } else {
                pa_btn_cancel.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
            }
        }

        if (pa_btn_send != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                pa_btn_send.setBackground(getButtonDisableBackgroundDrawable());
            } else {
                pa_btn_send.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
            }
        }

        // If any one of the four inputs is null, none of them gets the new background.
        if ((et_checkCode != null) && (et_checkimgcode != null) && (et_psw != null) && (et_psw_1 != null)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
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

        if (pa_btn_send != null) {
            // Puts the send button back to its starting label and makes it clickable again each
            // time this hook runs.
            pa_btn_send.setText("验证码");
            pa_btn_send.setClickable(true);
        }


    }

    // The bodies below run in native code; the number selects the native routine.
    private boolean check() {
        // Returns the boolean from cZ; helper classes call it through access$800.
        return JniLib1636529382.cZ(this, 267);
    }

    /**
     * 清除密码
     */
    private void clearPwd() {
        JniLib1636529382.cV(this, 268);
    }

    private void getImgVCode() {
        // Helper classes reach this through access$600.
        JniLib1636529382.cV(this, 270);
    }

    /**
     * 发送短信
     */
    private void sendSMS() {
        // Helper classes reach this through access$700.
        JniLib1636529382.cV(this, 273);
    }

    private void next() {
        // Helper classes reach this through access$900.
        JniLib1636529382.cV(this, 272);
    }


    /**
     * 开始倒计时
     */
    private void startTimeDown() {
        // Helper classes reach this through access$1100.
        JniLib1636529382.cV(this, 275);
    }

    /**
     * 清空倒计时
     */
    private void clearTimerAndRefresh() {
        // Helper classes reach this through access$1700.
        JniLib1636529382.cV(this, 269);
    }

    private void submit(String params) {
        // Helper classes reach this through access$2100, which passes params unchanged.
        JniLib1636529382.cV(this, params, 276);
    }

    protected void updateComplexDegree(char c, ImageView imageView) {
        // Takes one char and the hint ImageView to update. Because it is protected, classes in
        // this package and subclasses can call it without an accessor.
        JniLib1636529382.cV(this, c, imageView, 266);
    }

    private void setColor() {
        // Called once from onCreateView, after the title text and size are applied.
        JniLib1636529382.cV(this, 274);
    }

}
