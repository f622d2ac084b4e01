/*
 * Runs the sign-up screen: the user enters a phone number, verification code, real name, work
 * city, business-licence name and company type, and ticks the agreement box. Every edit, selection
 * or tick re-runs a silent validation that enables or disables the submit button. A code request
 * first opens a safety-check web page, and its returned token, session id and signature are
 * forwarded to the presenter. After registration succeeds, the screen logs in with a generated
 * six-digit password or with the returned login data, caches the session, opens the authentication
 * page and closes itself.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.McgjSafetyCheckWebActivity;
import com.wellevio.mcgj.android.sdk.ch168.cityselector.CommonCitySelectorActivity;
import com.wellevio.mcgj.android.sdk.ch168.cityselector.bean.CitySelectorResult;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.bean.UserCompanyBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.bean.UserRegisterReqBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.bean.UserReqYzmBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.contract.UserContact;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.presenter.UserPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.point.RegisterAndLoginPoint;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.android.sdk.uikit.sheet.McgjBottomSheetBuilder;
import com.wellevio.mcgj.android.sdk.uikit.sheet.bean.McgjBottomSheetBean;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance handles view clicks, presenter callbacks and text changes for all four edit fields.
 */
public class McgjRegisterActivity extends McgjUserBaseActivity implements View.OnClickListener, UserContact.View, TextWatcher {

    private CheckBox user_add_check_box;
    private TextView user_add_get_text,user_add_city_text,user_add_org_type_text;
    private EditText user_add_phone_text,user_add_yzm_edt,user_add_name_edt,user_org_name_edt;
    private Button user_add_button;
    /**
     * Starts false and is set true only when the countdown finishes, so every code request after
     * the first countdown asks for a voice code; nothing shown resets it.
     */
    private boolean isGetVoice;

    private UserPresenterImpl presenter;
    private TimeCount timeCount;
    /**
     * Passed to the city selector and matched in onActivityResult to recognise its result.
     */
    private final int reqCityCode = 1001;                   //选择城市

    //入参
    private CitySelectorResult citySelectorResult;          //工作地点
    private McgjBottomSheetBean companyTypeBean;            //公司类型

    /**
     * Request code for the safety-check page; its result triggers the actual verification-code
     * request.
     */
    public static final int USER_ADD_YZM_REQ = 3001;        //验证码获取安全验证回调code

    /**
     * Generated once per screen instance, sent as the account password, and reused for password
     * login when registration returns no login data.
     */
    private String user_pwd;

    public static void goTo(Context context){
        Intent intent = new Intent(context,McgjRegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register_mcgj_activity);

        //随机6位数字密码
        user_pwd = (new SecureRandom().nextInt(900000) + 100000) + "";
        RegisterAndLoginPoint.onRoleHomePointEvent("MCGJ_ZHUCE_P");          //登录注册页P		进入登录页
        RegisterAndLoginPoint.onRoleHomePointEvent("MCGJ_ZHUCE_FILLIN_P");   //注册页P			进入注册页面
        this.presenter = new UserPresenterImpl();
        // Attached before any view can fire a request; onDestroy detaches it again.
        this.presenter.onAttachView(this);
        MobStat.onEvent("MCGJ_ZHUCE_P");
        // Sixty-second window ticking once a second; it is started only after the server confirms
        // a code was sent.
        timeCount = new TimeCount(60 * 1000, 1000);

        initTitleView();
        initView();
    }

    private void initTitleView(){
        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .showBackButton(true)
                .setTitleContent("注册")
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        MobStat.onEvent("MCGJ_ZHUCE_FILLIN_BACK_C");    //注册页C           点击头部back
                        finish();
                    }
                }).build();
    }

    private void initView(){
        user_add_check_box = findViewById(R.id.user_add_check_box);
        user_add_button = findViewById(R.id.user_add_button);
        user_add_get_text = findViewById(R.id.user_add_get_text);
        user_add_phone_text = findViewById(R.id.user_add_phone_text);
        user_add_yzm_edt = findViewById(R.id.user_add_yzm_edt);
        user_add_name_edt = findViewById(R.id.user_add_name_edt);
        user_add_city_text = findViewById(R.id.user_add_city_text);
        user_org_name_edt = findViewById(R.id.user_org_name_edt);
        user_add_org_type_text = findViewById(R.id.user_add_org_type_text);

        // The whole rows, not the inner text views, open the city picker and the company-type
        // sheet.
        findViewById(R.id.user_info_address_rv).setOnClickListener(this);
        findViewById(R.id.user_info_org_type_rv).setOnClickListener(this);

        //输入框事件
        user_add_get_text.setOnClickListener(this);
        user_add_button.setOnClickListener(this);
        // One watcher is shared by four fields; afterTextChanged tells them apart by the identity
        // of the Editable.
        user_org_name_edt.addTextChangedListener(this);
        user_add_yzm_edt.addTextChangedListener(this);
        user_add_name_edt.addTextChangedListener(this);
        user_add_phone_text.addTextChangedListener(this);
        user_add_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkSubmitOk();
            }
        });

        TextView user_add_bottom_text = findViewById(R.id.user_add_bottom_text);
        // The text has 28 visible characters, and the appended zero-width space means it no longer
        // ends inside the privacy span, which otherwise runs to the last index.
        SpannableStringBuilder builder = new SpannableStringBuilder("我已阅读并同意《卖车管家用户服务使用协议》和《隐私政策》"+"\u200B");
        // Indices 7 to 21 cover the user-agreement title including its book-title marks
        // (characters 7 through 20).
        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(McgjRegisterActivity.this,R.color.ui_primary_color_0055FF));
            }

            @Override
            public void onClick(@NonNull View view) {
                // The two spans open the same route with different type values: 2 for the
                // agreement and 0 for the privacy policy.
                Router.start(McgjRegisterActivity.this,"mcgj://userPrivateUrl/third_router?type=2"); //协议
            }
        }, 7, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Indices 22 to 28 cover the privacy-policy title with its marks, after the single
        // connecting character at 21.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(McgjRegisterActivity.this,R.color.ui_primary_color_0055FF));
            }

            @Override
            public void onClick(@NonNull View view) {
                MobStat.onEvent("MCGJ_ZHUCE_C_AGREENMENT");     //注册页C            点击隐私政策
                Router.start(McgjRegisterActivity.this,"mcgj://userPrivateUrl/third_router?type=0");   //隐私
            }
        }, 22, 28, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // ClickableSpan only receives taps through LinkMovementMethod; the flags set next keep the
        // TextView itself from taking clicks, focus or long presses.
        user_add_bottom_text.setMovementMethod(LinkMovementMethod.getInstance());
        user_add_bottom_text.setClickable(false);
        user_add_bottom_text.setFocusable(false);
        user_add_bottom_text.setLongClickable(false);
        user_add_bottom_text.setText(builder);
    }

    /**
     * Called only with the extras returned by the safety-check page; isGetVoice chooses between
     * voice and SMS delivery. The loading view shown here is hidden by requestUserShowDialog or
     * closeLoading.
     */
    private void getYzmCode(String sessionid,String sig,String token){
        String phone = user_add_phone_text.getText().toString();

        UserReqYzmBean bean = new UserReqYzmBean();
        bean.setSessionid(sessionid);
        bean.setSig(sig);
        bean.setToken(token);
        bean.setVoice(isGetVoice);
        bean.setPhone(phone);
        showPageLoadingView(null);
        presenter.getUserAddYzm(bean);
    }

    /**
     * 判断是否都填写
     */
    private UserRegisterReqBean isSubmitOk(boolean isShowToast){
        UserRegisterReqBean bean = new UserRegisterReqBean();
        String phone = user_add_phone_text.getText().toString();
        // Only a minimum length is enforced: a ten-digit number fails, while twelve or more
        // characters pass.
        if(TextUtils.isEmpty(phone) || phone.length()<11){
            showToast(isShowToast,"请填写手机号！");
            return null;
        }
        // The phone number goes into the request's name field and the person's name into title.
        bean.setName(phone);

        String verify = user_add_yzm_edt.getText().toString();
        if(TextUtils.isEmpty(verify)){
            showToast(isShowToast,"请填写验证码！");
            return null;
        }
        bean.setVerify(verify);

        String title = user_add_name_edt.getText().toString();
        if(TextUtils.isEmpty(title)){
            showToast(isShowToast,"请填写真实姓名！");
            return null;
        }
        bean.setTitle(title);

        if(citySelectorResult == null){
            showToast(isShowToast,"请选择工作地点！");
            return null;
        }
        bean.setProvinceid(citySelectorResult.getProvinceid());
        bean.setCityid(citySelectorResult.getCityid());
        bean.setCountyid(citySelectorResult.getCountyId());

        String conameStr = user_org_name_edt.getText().toString();
        if(TextUtils.isEmpty(conameStr)){
            showToast(isShowToast,"请输入营业执照全称！");
            return null;
        }
        // The licence name needs at least four characters, so a three-character name shows this
        // message.
        if(conameStr.length()<4){
            showToast(isShowToast,"请输入最少4个字营业执照全称！");
            return null;
        }
        bean.setConame(conameStr);

        if(companyTypeBean == null){
            showToast(isShowToast,"请选择公司类型！");
            return null;
        }
        // The tag is the string form of the selected type's val, set when the sheet items were
        // built.
        bean.setIdentity(companyTypeBean.getTag());

        if(!user_add_check_box.isChecked()){
            showToast(isShowToast,"请勾选用户协议！");
            return null;
        }
        // The password is attached only after every check passes.
        bean.setPwd(user_pwd);
        return bean;
    }

    private void showToast(boolean isShowToast,String content){
        if(isShowToast){
            McgjToastUtil.show(this,content);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.user_info_address_rv){  //工作地点
            MobStat.onEvent("MCGJ_ZHUCE_C_INPUTWORKPLACE");      //注册页C               点击卖车管家城市选择,打开城市选择材料
            // Started with reqCityCode so the chosen city comes back through onActivityResult.
            CommonCitySelectorActivity.goTo(this,true,false, reqCityCode);
        }else if(v.getId() == R.id.user_info_org_type_rv){ //营业类型
            MobStat.onEvent("MCGJ_ZHUCE_C_INPUTCOMPTYPE");       //注册页C           点击公司选择
            // The list arrives asynchronously in showCompanyTypeList.
            presenter.getCompanyTypeList();
        }else if(v.getId() == R.id.user_add_get_text){
            String phone = user_add_phone_text.getText().toString();
            // Only emptiness is checked here, so a short number can still reach the safety check,
            // unlike the eleven-character rule applied on submit.
            if(TextUtils.isEmpty(phone)){
                McgjToastUtil.show(this,"请填写手机号！");
                return;
            }

            //点击获取验证码
            MobStat.onEvent("MCGJ_ZHUCE_C_GETAUTHCODEBTN");
            // The page returns its result under USER_ADD_YZM_REQ, which onActivityResult forwards
            // to getYzmCode.
            McgjSafetyCheckWebActivity.actionStart(this,4,
                    phone,-1,"",USER_ADD_YZM_REQ);
        }else if(v.getId() == R.id.user_add_button){

            MobStat.onEvent("MCGJ_ZHUCE_FILLIN_SUBMIT_C"); //注册页C          点击提交信息发送请求注册接口

            //判断是否都填写
            UserRegisterReqBean reqBean = isSubmitOk(true);
            if(reqBean == null){
                return;
            }

            showPageLoadingView(null);
            presenter.submitRegisterUser(reqBean);
        }
    }

    @Override
    public void requestLoginData(String res) {
        hidePageLoadingView();
        RegisterAndLoginPoint.onRoleHomePointEvent("MCGJ_LOGIN_PASSWORD_LOGIN_C");      //登录页C               密码登录点击登录
        try {
            JSONObject bean = new JSONObject(res);
            if (bean.getInt("error") == 0) {
                afterLoginSuccessfully(res);
            }else{
                showDialog(bean.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCompanyTypeList(UserCompanyBean bean) {
        // A null or empty list shows nothing and gives the user no feedback.
        if(bean == null || bean.getTypeLists() == null || bean.getTypeLists().size()==0){
            return;
        }

        List<McgjBottomSheetBean> sheetBeans = new ArrayList<>();
        for (UserCompanyBean.TypeListsBean temp : bean.getTypeLists()){
            // Each item keeps the display text as its title and the numeric value as its tag.
            sheetBeans.add(new McgjBottomSheetBean().setTitle(temp.getTxt()).setTag(String.valueOf(temp.getVal())));
        }

        new McgjBottomSheetBuilder(this)
                .setSheetBeans(sheetBeans)
                .setClickListener(new McgjBottomSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet sheet, View view, int position, String tag) {
                        sheet.dismiss();
                        // The position indexes the same list that built the sheet, so the stored
                        // bean matches the tapped row.
                        companyTypeBean = sheetBeans.get(position);
                        user_add_org_type_text.setText(companyTypeBean.getTitle());
                        checkSubmitOk();
                    }
                })
                .setAllowDrag(true)
                .build()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker usually returns no data and is ignored; the extra key must also be
        // present.
        if(reqCityCode == requestCode && data!=null && data.getExtras()!=null
                && data.hasExtra("result_param")){
            MobStat.onEvent("MCGJ_ZHUCE_C_INPUTWORKPLACE");  //注册页C                城市选择回调
            // The label is shown as province-city-county, each separated by a dash.
            this.citySelectorResult = data.getParcelableExtra("result_param");
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(citySelectorResult.getProvinceName()).append("-");
            stringBuffer.append(citySelectorResult.getCityName()).append("-");
            stringBuffer.append(citySelectorResult.getCountyName());
            user_add_city_text.setText(stringBuffer.toString());

            checkSubmitOk();
        }else if(requestCode == USER_ADD_YZM_REQ && data!=null){
            String token = data.getStringExtra("token_params_safety_check");
            String sessionid = data.getStringExtra("sessionid_params_safety_check");
            String sig = data.getStringExtra("sig_params_safety_check");
            getYzmCode(sessionid,sig,token);
        }
    }

    //登录后缓存登陆信息
    private void afterLoginSuccessfully(String result) {
        try {
            McgjLoginDataBean mcgjLoginDataBean = GsonUtils.fromJson(result, McgjLoginDataBean.class);
            McgjDataSdk.saveLoginData(mcgjLoginDataBean,user_add_phone_text.getText().toString());
            AccountInfo info = Sdk.getLazyPattern().getAccountInfo();
            Sdk.accountNotifier().notifyAccountLoggedIn(info,true);
            if(McgjUserSdk.getsMcgjUserInterface() != null){
                McgjUserSdk.getsMcgjUserInterface().loginSucc(mcgjLoginDataBean);
            }

            //刷新缓存
            McgjDataSdk.getUserRoleDataNet(null);

            //跳转认证页
            McgjAuthActivity.goTo(this);
            // Also closes the earlier phone-entry screen if it is still alive, so going back does
            // not return to the sign-up flow.
            if(InputPhoneActivity.mInstance!=null){
                InputPhoneActivity.mInstance.finish();
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestUserGetYzmDataShowDialog(boolean isVoice) {
        // Shows the full sixty seconds at once, because the first onTick does not fire
        // immediately, and blocks further requests until onFinish.
        user_add_get_text.setText("60秒后可重新获取");
        user_add_get_text.setTextColor(getResources().getColorStateList(R.color.ui_text_hint_color_C8C8CC));
        user_add_get_text.setClickable(false);
        timeCount.start();

        // The hint dialog differs depending on whether a voice code or an SMS code was sent.
        if(isVoice){
            requestUserShowDialog(getResources().getString(R.string.user_add_tips_yzm_voice));
        }else{
            requestUserShowDialog(getResources().getString(R.string.user_add_tips_yzm));
        }
    }

    @Override
    public void requsetUserRegisterSucc(String loginData) {
        McgjToastUtil.show(this,"注册成功！");
        String phone = user_add_phone_text.getText().toString();
        showPageLoadingView("正在登录");
        if(TextUtils.isEmpty(loginData)){
            presenter.loginByPwd(phone,user_pwd);
        }else{
            this.presenter.getLoginInfo(loginData);
        }
    }

    @Override
    public void requestUserShowDialog(String msg) {
        // Hides any loading view before showing the dialog; both buttons only dismiss it.
        hidePageLoadingView();
        new McgjCommonDialog(this)
                .setTitle("提示")
                .setContent(msg)
                .setPositiveButton("确认")
                .setNegativeButton("取消")
                .setListener((dialog, position) -> dialog.dismiss())
                .show();
    }

    @Override
    public void closeLoading() {
        hidePageLoadingView();
    }

    /**
     * Non-static inner timer that updates the code button; onDestroy cancels it so no ticks reach
     * a finished screen.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms remaining shows 59 seconds.
            user_add_get_text.setText(millisUntilFinished/1000 + "秒后可重新获取");
            user_add_get_text.setTextColor(getResources().getColorStateList(R.color.ui_text_hint_color_C8C8CC));
            user_add_get_text.setClickable(false);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button becomes clickable again and the next request
            // asks for a voice code.
            isGetVoice = true;
            user_add_get_text.setText("获取语音验证码");
            user_add_get_text.setTextColor(getResources().getColorStateList(R.color.ui_primary_color_0055FF));
            user_add_get_text.setClickable(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Compares Editable references rather than contents to report which field the user typed
        // in.
        if(user_add_name_edt.getText()==editable){
            MobStat.onEvent("MCGJ_ZHUCE_C_INPUTNAME");      //注册页C           EditText输入姓名
        }
        if(user_add_phone_text.getText()==editable){
            MobStat.onEvent("MCGJ_ZHUCE_C_INPUTPHONENUM");  //注册页C           EditText输入手机号
        }
        if(user_add_yzm_edt.getText()==editable){
            MobStat.onEvent("MCGJ_ZHUCE_C_INPUTAUTHCODE");  //注册页C           EditText输入验证码
        }
        if(user_org_name_edt.getText()==editable){
            MobStat.onEvent("MCGJ_ZHUCE_C_INPUTCOMPNAME");  //注册页C           EditText输入公司名
        }

        // Every edit in any watched field re-evaluates the submit button.
        checkSubmitOk();
    }

    /**
     * Runs validation silently; the button is enabled only when a complete request could be built.
     */
    private void checkSubmitOk(){
        UserRegisterReqBean reqBean = isSubmitOk(false);
        if(reqBean == null){
            user_add_button.setEnabled(false);
        }else{
            user_add_button.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer and detaches the presenter so no callbacks touch views after
        // destruction.
        timeCount.cancel();
        this.presenter.onDetachedFromActivity();
    }
}
