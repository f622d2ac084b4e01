/*
 * Runs the first screen of account sign-up: on open it asks the server whether a picture check
 * must come before a verification code is sent, then requests an SMS code (and, once the 60-second
 * wait runs out, a voice-call code), collects password, name, work area and company, and posts a
 * register request. A successful register immediately posts a login with the same phone and
 * password, saves the returned session values, notifies the SDK account notifier and moves on to
 * the store application status screen. The fields isHave, uuid, picVerify and isSecond are shared
 * between the code-request path, the picture-check sub-screen result and the countdown timer. Work
 * area comes back from a separate province screen through onActivityResult.
 */
package com.wellevio.mcgj.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.WebActivity;
import com.wellevio.mcgj.application.Global;
import com.wellevio.mcgj.apply.MenDianApplyStatusActivity;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding form state between screens; requestCode 1 is the picture-check screen and 2 is
 * the area picker, and onActivityResult relies on these numbers.
 */
public class Register1Activity extends BaseScrollViewActivity {
    private Button reGetCodeButton;
    private EditText phoneEditText, codeEditText, pwdEdit, nameEdit, companyEdit;
    private Button submitButton;
    /**
     * Countdown that locks the get-code button for 60 seconds; a fresh instance is made for each
     * successful code request and the live one is cancelled in onDestroy.
     */
    private TimeCount time;
    private String verify;
    private String pwd = "";
    private String picVerify = "";
    /**
     * Server flag "t" from login/isPicVerify; the value "1" routes the get-code tap through the
     * picture-check screen, and any other value, including the initial empty string before the
     * reply arrives, requests the code directly.
     */
    private String isHave = "";
    /**
     * uuid and picVerify come back from the picture-check screen and are sent with every code
     * request; they are cleared before each new picture check so stale values are not reused.
     */
    private String uuid = "";
    /**
     * Set to true by the timer's onFinish and never set back in this class, so after the first
     * 60-second wait every later request goes to the voice endpoint.
     */
    private Boolean isSecond = false;
    /**
     * Filled only when the area picker returns a non-empty cityid; registerAction refuses to
     * submit while cityid is blank.
     */
    public String provinceid = "", cityid = "", cityName = "";
    /**
     * Not changed anywhere in this class, so register sends the identity as the text "-1".
     */
    private int jiaoYiType = -1;
    private TextView areaText;
    /**
     * Agreement checkbox state; it starts false, so the next button starts gray and its handler
     * does nothing until the user ticks the box.
     */
    private Boolean isAgree = false;
    private ImageView itemCheckImg;
    private String phone;
    private View progressBar;

    /**
     * Wires up every control, sets the initial unchecked agreement look, then shows the spinner
     * and calls isCode so isHave is known before the user asks for a code.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("申请开通", R.layout.register_1, true);

        phoneEditText = (EditText) findViewById(R.id.phoneEditText);
        phoneEditText.setHint("输入手机号");
        // Initial timer is built but not started; huoquYZM replaces it with a new one when a code
        // is actually sent.
        time = new TimeCount(60000, 1000);
        reGetCodeButton = (Button) findViewById(R.id.reGetCode);
        reGetCodeButton.setText("获取验证码");
        reGetCodeButton.setClickable(false);
        reGetCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before any dialog or new screen appears, then checks only
                // that the phone field is non-empty; format is left to the server.
                InputMethodManager imm = (InputMethodManager) phoneEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {//is open
                    imm.hideSoftInputFromWindow(phoneEditText.getApplicationWindowToken(), 0);
                }
                if (phoneEditText.getText().toString().equals("")) {
                    showDialog("输入手机号不能为空");
                } else {
                    // When a picture check is required, the old uuid and picVerify are cleared and
                    // the sub-screen is opened; huoquYZM is then called from onActivityResult case
                    // 1 rather than here.
                    if (isHave.equals("1")) {
                        uuid = "";
                        picVerify = "";
                        Intent intent = new Intent(Register1Activity.this, Register1InputActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        huoquYZM();
                    }

                }
            }
        });

        codeEditText = (EditText) findViewById(R.id.codeEditText);
        codeEditText.setHint("输入短信验证码");
        nameEdit = (EditText) findViewById(R.id.nameEdit);
        pwdEdit = (EditText) findViewById(R.id.pwdEdit);
        companyEdit = (EditText) findViewById(R.id.companyEdit);
        areaText = (TextView) findViewById(R.id.areaText);

        RelativeLayout layout_area = (RelativeLayout) findViewById(R.id.layout_area);
        // Opens the province/city picker; its result arrives in onActivityResult case 2.
        layout_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Register1Activity.this, RegisterProvinceActivity.class);
                startActivityForResult(intent, 2);
            }
        });

        itemCheckImg = (ImageView) findViewById(R.id.itemCheckImg);

        if (isAgree) {
            itemCheckImg.setImageResource(R.drawable.check_active);
        } else {
            itemCheckImg.setImageResource(R.drawable.check_un);
        }

        TextView itemAgreeTitle = (TextView) findViewById(R.id.itemAgreeTitle);
        itemAgreeTitle.setText("我已阅读并同意");


        Button itemAgreeText = (Button) findViewById(R.id.itemAgreeText);
        itemAgreeText.setText("《卖车管家用户服务使用协议》");
        itemAgreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Register1Activity.this, WebActivity.class);
                intent.putExtra("title", "卖车管家用户服务使用协议");
                intent.putExtra("url", "http://m.service.example/agreement.html");
                startActivity(intent);
            }
        });

        Button itemCheck = (Button) findViewById(R.id.itemCheck);
        // Toggles agreement and keeps the checkbox image and the next button's color and clickable
        // state in step; submitButton is assigned further down in onCreate but is only read when
        // this is tapped, after onCreate has finished.
        itemCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAgree = !isAgree;
                if (isAgree) {
                    itemCheckImg.setImageResource(R.drawable.check_active);

                    submitButton.setBackgroundResource(R.drawable.shape_btn_orange_3dp);
                    submitButton.setClickable(true);
                } else {
                    itemCheckImg.setImageResource(R.drawable.check_un);

                    submitButton.setBackgroundResource(R.drawable.v40_shape_btn_gray);
                    submitButton.setClickable(false);
                }
            }
        });

        submitButton = (Button) findViewById(R.id.submitButton);
        submitButton.setText("下一步");

        if (isAgree) {
            submitButton.setBackgroundResource(R.drawable.shape_btn_orange_3dp);
            submitButton.setClickable(true);
        } else {
            submitButton.setBackgroundResource(R.drawable.v40_shape_btn_gray);
            submitButton.setClickable(false);
        }
        // Submission is gated by the isAgree check inside the handler, so a tap while unchecked
        // has no effect regardless of the button's clickable state.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAgree) {
                    // Closes the keyboard for each of the five input fields in turn before any
                    // dialog is shown.
                    InputMethodManager imm = (InputMethodManager) phoneEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {//is open
                        imm.hideSoftInputFromWindow(phoneEditText.getApplicationWindowToken(), 0);
                    }
                    InputMethodManager imm2 = (InputMethodManager) codeEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm2.isActive()) {//is open
                        imm2.hideSoftInputFromWindow(codeEditText.getApplicationWindowToken(), 0);
                    }
                    InputMethodManager imm3 = (InputMethodManager) nameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm3.isActive()) {//is open
                        imm3.hideSoftInputFromWindow(nameEdit.getApplicationWindowToken(), 0);
                    }
                    InputMethodManager imm4 = (InputMethodManager) pwdEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm4.isActive()) {//is open
                        imm4.hideSoftInputFromWindow(pwdEdit.getApplicationWindowToken(), 0);
                    }
                    InputMethodManager imm5 = (InputMethodManager) companyEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm5.isActive()) {//is open
                        imm5.hideSoftInputFromWindow(companyEdit.getApplicationWindowToken(), 0);
                    }
                    // Only the code and phone fields are checked here; password, name, area and
                    // company are validated inside registerAction.
                    if (codeEditText.getText().toString().length() <= 0) {
                        showDialog("请输入短信密码");
                    } else if (phoneEditText.getText().toString().length() <= 0) {
                        showDialog("请输入手机号");
                    } else {
                        registerAction();
                    }
                }
            }
        });


        // Spinner stays visible until isCode gets a reply or fails; both callbacks hide it.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);


        isCode();
    }

    /**
     * Asks the server whether a picture check is needed, using the cookie-carrying parameter map
     * from NetUtils. Error 1 calls logout, error 0 stores data.t into isHave, any other code shows
     * the server's msg; a JSON parse error is only printed, leaving isHave empty so the
     * direct-request path is used.
     */
    public void isCode() {
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();

        NetUtils.get("login/isPicVerify", paramsMap, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonData = new JSONObject(response);
                            if (jsonData.getInt("error") == 1) {
                                logout();
                            } else if (jsonData.getInt("error") == 0) {
                                JSONObject infoJson = jsonData.getJSONObject("data");
                                isHave = infoJson.getString("t");
                            } else {
                                showDialog(jsonData.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                        progressBar.setVisibility(View.GONE);
                        showToast("网络连接失败");
                    }
                }
        );
    }

    /**
     * Results are handled only when the child screen returned RESULT_OK; a cancelled picture check
     * or area pick leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Picture check passed: store its uuid and answer, then send the code request
                    // with them at once.
                    picVerify = data.getExtras().getString("picVerify");
                    uuid = data.getExtras().getString("uuid");
                    huoquYZM();
                    break;
                case 2:
                    // 选择工作地区后
                    if (!data.getExtras().getString("cityid").equals("")) {
                        // An empty cityid means no city was chosen, so the previous area is kept.
                        provinceid = data.getExtras().getString("provinceid");
                        cityid = data.getExtras().getString("cityid");
                        cityName = data.getExtras().getString("cityName");
                        areaText.setText(cityName);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Requests a verification code for the current phone text. Both endpoints receive the same
     * name, uuid and picVerify parameters; only the path differs, chosen by isSecond. On error 0
     * the button is grayed and locked and a new 60-second timer starts; otherwise the server's msg
     * is shown.
     */
    private void huoquYZM() {
        showLoading("提交中...");

        // Phone is read again here because the field may have changed since the get-code tap.
        phone = phoneEditText.getText().toString();


        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("name", phone);
        String url = null;
        if (isSecond) {
            paramsMap.put("uuid", uuid);
            paramsMap.put("picVerify", picVerify);
            url = "login/regVerifyVoice";
        } else {
            paramsMap.put("uuid", uuid);
            paramsMap.put("picVerify", picVerify);
            url = "login/regVerify";
        }

        NetUtils.post(url, paramsMap, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        hideLoading();

                        try {
                            JSONObject jsonData = new JSONObject(response);
                            if (jsonData.getInt("error") == 0) {
                                reGetCodeButton.setText("60秒后可重新获取");
                                reGetCodeButton.setBackgroundResource(R.color.button_gray);
                                reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.button_gray_text));
                                reGetCodeButton.setClickable(false);
                                // A new timer replaces the old one on each success, so each
                                // successful request restarts the full 60-second lock.
                                time = new TimeCount(60000, 1000);
                                time.start();
                                // Message matches the endpoint used: a phone-call notice for the
                                // voice request, an SMS notice otherwise.
                                if (isSecond) {
                                    showDialog("卖车管家稍后会以125900000000 给您拨打电话并告知验证码。");
                                } else {
                                    showDialog("验证码将以短信形式发到您的手机，请注意查收。");
                                }
                            } else {
                                showDialog(jsonData.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                        hideLoading();
                        showToast("网络连接失败");
                    }
                }

        );

    }

    /**
     * Validates in a fixed order and shows only the first failure: empty password, password under
     * 6 characters (e.g. "abc12" has length 5 and is refused), empty name, blank city, blank
     * company. When all pass it posts login/register with type "1"; phone and pwd are kept in
     * fields because loginAction reuses them after success.
     */
    public void registerAction() {
        phone = phoneEditText.getText().toString();
        verify = codeEditText.getText().toString();
        pwd = pwdEdit.getText().toString();
        String name = nameEdit.getText().toString();
        String coname = companyEdit.getText().toString();

        if (pwd.equals("")) {
            showDialog("登录密码不能为空");
        } else if (pwd.length() < 6) {
            showDialog("登录密码至少6位");
        } else if (name.equals("")) {
            showDialog("真实姓名不能为空");
        } else if (cityid.trim().equals("")) {
            showDialog("工作地区不能为空");
        } else if (coname.trim().equals("")) {
            showDialog("所属公司不能为空");
        } else {
            showLoading("正在申请...");
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("type", "1");
            paramsMap.put("name", phone);
            paramsMap.put("verify", verify);
            paramsMap.put("pwd", pwd);
            // The person's name goes out as "title" while the phone goes out as "name", matching
            // the keys login/login also uses for the phone.
            paramsMap.put("title", name);
            paramsMap.put("provinceid", provinceid);
            paramsMap.put("cityid", cityid);
            paramsMap.put("coname", coname);
            paramsMap.put("identity", jiaoYiType + "");
            NetUtils.post("login/register", paramsMap, new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String response) {
                            hideLoading();
                            try {
                                JSONObject jsonData = new JSONObject(response);
                                if (jsonData.getInt("error") == 0) {
                                    // Marks registration as finished on the application object
                                    // before the automatic login starts.
                                    global.setIsFinishRegister(true);
                                    // Loading was already hidden above, so the login request runs
                                    // without a loading indicator of its own.
                                    loginAction();
                                } else {
                                    showDialog(jsonData.getString("msg"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                            hideLoading();
                            showToast("网络连接失败");
                        }
                    }

            );

        }

    }

    /**
     * Logs in with the phone and password captured by registerAction. On error 0 it saves uid, U
     * and dsc_token (dsc_token read with optString, so a missing key is stored as an empty string)
     * to the "user" preferences and the Global application object, opens the application status
     * screen, tells the SDK an account logged in, and closes this screen. Any other error code
     * shows the server's msg.
     */
    private void loginAction() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("name", phone);
        paramsMap.put("pwd", pwd);

        NetUtils.post("login/login", paramsMap,
                new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        hideLoading();
                        try {
                            JSONObject jsonData = new JSONObject(response);
                            if (jsonData.getInt("error") == 0) {
                                SharedPreferences pre = getSharedPreferences("user",
                                        MODE_PRIVATE); // 存储uid
                                SharedPreferences.Editor editor = pre.edit();
                                editor.putString("uid",
                                        jsonData.getString("uid"));
                                editor.putString("U", jsonData.getString("U"));
                                editor.putString("dsc_token", jsonData.optString("dsc_token"));
                                // commit writes synchronously, so the stored uid and U are on disk
                                // before the next screen starts.
                                editor.commit();
                                Global global = (Global) getApplicationContext();
                                global.setUid(jsonData.getString("uid"));
                                global.setCookie_u(jsonData.getString("U"));


                                // Empty action and carID extras are passed to the status screen.
                                Intent intent = new Intent(Register1Activity.this, MenDianApplyStatusActivity.class);
                                intent.putExtra("action", "");
                                intent.putExtra("carID", "");
                                startActivity(intent);

                                // The account info comes from the SDK's own lazy pattern object
                                // rather than from this response.
                                AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
                                Sdk.accountNotifier().notifyAccountLoggedIn(accountInfo, true);
                                // Finishing here removes the sign-up screen so back from the
                                // status screen does not return to it.
                                finish();
                            } else {
                                showDialog(jsonData.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, int errorNo,
                                          String strMsg) {
                        super.onFailure(throwable, errorNo, strMsg);
                        hideLoading();
                        showToast("网络连接失败");
                    }
                }

        );

    }

    /**
     * Title-bar back opens the login screen and closes this one, so any typed form data and a
     * running timer are dropped.
     */
    @Override
    protected View.OnClickListener getBackButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Register1Activity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        };
    }

    /**
     * Hardware back does the same as the title-bar back; returning false after finish means the
     * default back handling is not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Register1Activity.this, LoginActivity.class);
            startActivity(intent);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }


    }

    /**
     * Cancelling stops onTick and onFinish from touching the button after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * Inner timer driving the get-code button: while counting it shows the remaining seconds and
     * keeps the button gray and locked, and at the end it unlocks the button for a voice code.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Switching isSecond here is what makes the next huoquYZM call use
            // login/regVerifyVoice.
            isSecond = true;
            reGetCodeButton.setText("获取语音验证码");
            reGetCodeButton.setBackgroundResource(R.color.button_red);
            reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.white));
            reGetCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining seconds are integer-divided, e.g. 59400 ms left shows 59, so the label
            // counts down from 59 rather than 60 after the first tick.
            reGetCodeButton.setText(millisUntilFinished / 1000
                    + "秒后可重新获取");
            reGetCodeButton.setBackgroundResource(R.color.button_gray);
            reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.font_gray_light_2));
            reGetCodeButton.setClickable(false);
        }
    }
}
