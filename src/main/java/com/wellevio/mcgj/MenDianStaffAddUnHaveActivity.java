/*
 * Collects the details needed to add a staff member for the phone number passed in the "phone"
 * extra, and posts them to "my/myEmployeeAdd2" once an SMS code has been entered. onCreate wires
 * the form, defaults role to "2" and calls isCode, whose reply sets isHave. That flag decides
 * whether the code button first opens Register1InputActivity for a picture check (request 1) or
 * calls huoquYZM directly. Post and role are chosen in child activities (requests 2 and 10002) and
 * written back in onActivityResult. TimeCount locks the code button for 60 seconds after each sent
 * code, and when it runs out, huoquYZM switches to the voice endpoint.
 */
package com.wellevio.mcgj;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.wellevio.mcgj.bean.JurisBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.fragment.NewcomerGuideFragement;
import com.wellevio.mcgj.login.Register1InputActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MenDianStaffAddUnHaveActivity extends BaseScrollViewActivity {
    /**
     * The launching intent must carry this in its extras, since getExtras() is dereferenced
     * directly. It is sent as "name" in both the add request and the code requests.
     */
    public String phone;
    public String verify;
    private String name = "";
    private EditText edit1;
    private String post = "";
    private TextView postText;
    private TimeCount time;
    private Button reGetCodeButton;
    private EditText codeEditText;
    /**
     * picVerify and uuid come back from the picture check (request 1) and go along with each code
     * request. They are cleared before a new check starts.
     */
    private String picVerify = "";
    /**
     * Set from "t" in the isPicVerify reply, and "1" routes the code button through the picture
     * check. It stays empty until that reply arrives, so an early tap requests the code directly.
     */
    private String isHave = "";
    private String uuid = "";
    /**
     * Turns true when a countdown finishes and is never reset, so every later code request goes to
     * the voice endpoint.
     */
    private Boolean isSecond = false;
    private View progressBar;
    private TextView jurisdiction_text_tv;
    private RelativeLayout jurisdiction_layout;
    /**
     * Comma-joined ids of the chosen permissions, sent as "role". onCreate defaults it to "2" and
     * sets the matching label.
     */
    private String role;
    private Switch permission_switch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewAndInitTitle("添加员工", R.layout.mendian_yuangongguanli_addnext, true);

        phone = getIntent().getExtras().getString("phone");
        ((TextView) findViewById(R.id.itemTitle)).setText("员工手机号");
        TextView titleName = (TextView) findViewById(R.id.itemName);
        titleName.setText(phone);
        edit1 = (EditText) findViewById(R.id.edit1);
        postText = (TextView) findViewById(R.id.postText);

        final Button submitButton = (Button) findViewById(R.id.submitButton);
        submitButton.setText("确认添加");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAdd();
            }
        });

        permission_switch = (Switch) findViewById(R.id.permission_switch);

        RelativeLayout layout_2 = (RelativeLayout) findViewById(R.id.layout_2);
        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenDianStaffAddUnHaveActivity.this, MenDianStaffAddPostActivity.class);
                startActivityForResult(intent,2);
            }
        });

        codeEditText = (EditText) findViewById(R.id.yzmCode);
        codeEditText.setHint("输入短信验证码");
        // Created but not started here. huoquYZM replaces it with a fresh timer on each success,
        // and onDestroy cancels whichever timer is current.
        time = new TimeCount(60000, 1000);

        reGetCodeButton = (Button) findViewById(R.id.reGetCode);
        reGetCodeButton.setText("获取验证码");
        reGetCodeButton.setClickable(false);

        reGetCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) codeEditText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(
                            codeEditText.getApplicationWindowToken(), 0);
                }

                // Old picture answers are cleared first. If the check is then cancelled, no code
                // is requested, and the next attempt does not carry stale values.
                if (isHave.equals("1")) {
                    //图形验证码
                    uuid = "";
                    picVerify = "";
                    Intent intent = new Intent(MenDianStaffAddUnHaveActivity.this, Register1InputActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    //短信--语音验证码
                    huoquYZM();
                }
            }
        });

        codeEditText = (EditText) findViewById(R.id.yzmCode);
        codeEditText.setHint("输入短信验证码");

        jurisdiction_text_tv = (TextView) findViewById(R.id.jurisdiction_text_tv);
        // role is still null here on a fresh start, so the default always applies at creation.
        if(TextUtils.isEmpty(role)){
            role = "2";
            jurisdiction_text_tv.setText("销售员");
        }

        progressBar = findViewById(R.id.progressBar);
        // Stays visible until isCode's request returns, whether it succeeds or fails.
        progressBar.setVisibility(View.VISIBLE);
        jurisdiction_layout = (RelativeLayout) findViewById(R.id.jurisdiction_layout);
        jurisdiction_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenDianStaffAddUnHaveActivity.this, MenDianStaffJurisActivity.class);
                // The result of request 10002 is a serializable list of JurisBean under
                // "selectors".
                startActivityForResult(intent, 10002);
            }
        });
        isCode();
    }

    /**
     * Only the name and the code are checked, and an empty post is sent as is. The typed name goes
     * as "title", "name" carries the phone, and isRelease is "1" or "0" from the switch. A reply
     * with error 0 sets RESULT_OK and closes, 1 logs out with the server message, and any other
     * value shows msg.
     */
    public void toAdd(){
        this.name = edit1.getText().toString().trim();
        this.post = postText.getText().toString().trim();
        this.verify = codeEditText.getText().toString().trim();

        if (name.length() <= 0) {
            showDialog("请输入员工姓名");
        } else if (this.verify.length() <= 0) {
            showDialog("请输入短信验证码");
        } else {
            showLoading("提交中...");
            Map<String, String> params = new HashMap<String, String>();
            params.put("post", this.post);
            params.put("name", phone);// 帐号
            params.put("verify", this.verify);// 验证码
            params.put("title", this.name);
            params.put("role", role);

            params.put("isRelease",permission_switch.isChecked() ? "1" : "0");

            NetUtils.post("my/myEmployeeAdd2", params,
                    new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String t) {
                            hideLoading();
                            try {
                                JSONObject jsonData = new JSONObject(t);
                                if (jsonData.getInt("error") == 0) {
                                    setResult(RESULT_OK);
                                    showToast("添加成功!");
                                    finish();
                                } else if (jsonData.getInt("error") == 1) {
                                    global.setOutReason(jsonData
                                            .getString("msg"));
                                    logout();
                                } else {
                                    showDialog(jsonData.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast("数据解析失败");
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo,
                                              String strMsg) {
                            hideLoading();
                            showToast("网络连接失败");
                        }

                    });
        }
    }

    /**
     * Both branches send the same fields, and only the endpoint differs: regVerify before the
     * first countdown ends, regVerifyVoice afterwards. On error 0 the button is greyed and locked,
     * a countdown starts, and the dialog text depends on isSecond.
     */
    private void huoquYZM() {
        showLoading("提交中...");
        // 获得的是短信--语音验证码
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", phone);
        String url = "";
        if (isSecond) {
            params.put("uuid", uuid);
            params.put("picVerify", picVerify);
            url = "login/regVerifyVoice";
        } else {
            params.put("uuid", uuid);
            params.put("picVerify", picVerify);
            url = "login/regVerify";
        }
        NetUtils.post(url, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                hideLoading();
                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("error") == 0) {
                        reGetCodeButton.setText("60秒后可重新获取");
                        reGetCodeButton.setBackgroundResource(R.color.button_gray);
                        reGetCodeButton
                                .setTextColor(getResources()
                                        .getColorStateList(
                                                R.color.button_gray_text));
                        reGetCodeButton.setClickable(false);

                        // A new timer on each success makes the countdown restart from 60 seconds.
                        time = new TimeCount(60000, 1000);
                        time.start();

                        if (isSecond) {
                            showDialog("稍后会以125900000000 给您拨打电话并告知验证码。");
                        } else {
                            showDialog("验证码将以短信形式发到您的手机，请注意查收。");
                        }
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析失败");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Any exception while reading the reply is only printed. isHave then stays empty, which sends
     * later taps straight to huoquYZM.
     */
    public void isCode() {
        Map<String, String> params = NetUtils.createMapContainCookieU();
        NetUtils.get("login/isPicVerify", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("error") == 0) {
                        JSONObject infoJson = jsonData.getJSONObject("data");
                        isHave = infoJson.getString("t");
                    } else if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                progressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * Counts down in one-second steps. onTick relabels and locks the code button, and onFinish
     * unlocks it and sets isSecond.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            isSecond = true;
            reGetCodeButton.setText("获取语音验证码");
            reGetCodeButton.setBackgroundResource(R.color.button_red);
            reGetCodeButton.setTextColor(getResources().getColorStateList(
                    R.color.white));
            reGetCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division floors the remaining time. For example, 59500 ms shows as 59.
            reGetCodeButton.setText(millisUntilFinished / 1000 + "秒后可重新获取");
            reGetCodeButton.setBackgroundResource(R.color.button_gray);
            reGetCodeButton.setTextColor(getResources().getColorStateList(
                    R.color.font_gray_light_2));
            reGetCodeButton.setClickable(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored, so a cancelled picture check sends no code and a
        // cancelled picker keeps the previous value.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // A passed picture check at once requests the code with the new uuid and answer.
                picVerify = data.getExtras().getString("picVerify");
                uuid = data.getExtras().getString("uuid");
                huoquYZM();
            } else if (requestCode == 2) {
                postText.setText(data.getExtras().getString("content"));
            } else if(requestCode == 10002){
                // Example: beans with t "3" and "5" and v "X" and "Y" give the label "X、Y" and
                // role "3,5". Separators are added only between entries, so an empty list leaves
                // both the label and role empty.
                List<JurisBean> list = (List<JurisBean>) data.getSerializableExtra("selectors");
                StringBuilder juris = new StringBuilder();
                StringBuilder juris_id = new StringBuilder();
                int index = 0;
                for(JurisBean jurisBean : list){
                    juris.append(jurisBean.getV());
                    juris_id.append(jurisBean.getT());
                    if(index < list.size() - 1){
                        juris.append("、");
                        juris_id.append(",");
                    }
                    index ++;
                }
                jurisdiction_text_tv.setText(juris.toString());
                role = juris_id.toString();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        showNewcomerGuide();
    }

    private void showNewcomerGuide() {
        if ("v1.7".equals("v2.1")) {
            SharedPreferences sp = getSharedPreferences("newcomer_guide_add_staff_unhave", MODE_PRIVATE);
            boolean isFirst = sp.getBoolean("isFirst", true);
            if (isFirst) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                NewcomerGuideFragement fragement = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_add_staff);
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                int[] location = new int[2];
                findViewById(R.id.departure_pemission_layout).getLocationInWindow(location);
                int statusHeight = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
                int contentHeight = getWindow().findViewById(android.R.id.content).getHeight();
                lp.bottomToBottom = R.id.root_view;
                lp.bottomMargin = contentHeight + statusHeight - location[1] - ViewUtils.dip2px(this, 52.0F);
                fragement.setDrawableSrcLayoutParams(lp);
                fragement.show(ft, "guide_dialog");
                sp.edit().putBoolean("isFirst", false).commit();
            }
        }
    }

}
