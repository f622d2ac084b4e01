/*
 * Adds a new employee for the phone number passed in the launching intent: the user enters a name,
 * picks a post and, if allowed, a role, requests a verification code and submits. On start, isCode
 * asks the server whether a picture check is required. The stored isHave flag then decides whether
 * the code button first opens the picture-input screen (request 1) or calls huoquYZM directly. The
 * post and role pickers come back through onActivityResult under requests 2 and 3. A successful
 * code request starts a 60-second TimeCount, whose end makes later requests ask for a voice code.
 */
package com.wellevio.mcgj.ch168module.activity.staff;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class V40MyBaseStaffAddUnHaveActivity extends V40ObvaVo168Activity {

    private String name = "";
    private String post = "";
    public String verify;//验证码

    private EditText edit1;
    private TextView postText;
    private EditText codeEditText;//短信验证码
    /**
     * picVerify and uuid come back from the picture-input screen. They stay empty strings when no
     * picture check is used, and are sent unchanged in every code request.
     */
    private String picVerify = "";
    /**
     * Holds the server's answer from isCode, and only "1" routes the code button through the
     * picture check. It stays empty if that request fails or its reply cannot be parsed, so the
     * button then requests a code directly.
     */
    private String isHave = "";
    private String uuid = "";
    private Button reGetCodeButton;
    private TimeCount time;
    public String phone;

    /**
     * Set by TimeCount.onFinish and never cleared in this class, so every request after the first
     * full countdown asks for a voice code instead of an SMS.
     */
    private Boolean isSecond = false;//是否已经是语音验证
    /**
     * Intent extra; the value "0" hides the role row, which leaves role_id empty for the add
     * request.
     */
    private String isRore="";
    private TextView roleText;
    /**
     * Filled from the role picker's result and sent as the role parameter; it is empty when no
     * role was chosen.
     */
    private String role_id="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_mendian_yuangongguanli_addnext);

        // Both extras are read without null checks, so the launcher must supply them; isRore must
        // be non-null because it is compared with equals below.
        phone = getIntent().getExtras().getString("phone");
        isRore=getIntent().getExtras().getString("isRore");
        showTitle("添加员工");
        showBackButton();

        TextView itemTitle = (TextView) findViewById(R.id.itemTitle);
        itemTitle.setText("手机号：" + phone);

        edit1 = (EditText) findViewById(R.id.edit1);
        postText = (TextView) findViewById(R.id.postText);
        roleText = (TextView) findViewById(R.id.roleText);

        Button submitButton = (Button) findViewById(R.id.submitButton);
        submitButton.setText("确认添加");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAdd();
            }
        });

        RelativeLayout layoutPost = (RelativeLayout) findViewById(R.id.layout_2);
        layoutPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(V40MyBaseStaffAddUnHaveActivity.this, V40MyBaseStaffAddPostActivity.class);
                startActivityForResult(intent, 2);
            }
        });

        RelativeLayout layout_Role=(RelativeLayout)findViewById(R.id.layout_Role);
        layout_Role.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(V40MyBaseStaffAddUnHaveActivity.this, V40MyBaseStaffAddRoleActivity.class);
                startActivityForResult(intent, 3);
            }
        });
        if(isRore.equals("0")){
            layout_Role.setVisibility(View.GONE);
        }

        codeEditText = (EditText) findViewById(R.id.yzmCode);
        codeEditText.setHint("输入短信验证码");

        // 60000 ms in total with a tick every 1000 ms. This instance is replaced by a fresh one
        // each time a code is sent successfully.
        time = new TimeCount(60000, 1000);
        reGetCodeButton = (Button) findViewById(R.id.reGetCode);
        reGetCodeButton.setText("获取短信验证码");
        reGetCodeButton.setClickable(false);
        reGetCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏键盘
                InputMethodManager manager = ((InputMethodManager) codeEditText.getContext().getSystemService(INPUT_METHOD_SERVICE));
                if (manager.isActive()) {
                    // Hides the soft keyboard before the picture screen or the progress dialog
                    // appears over the form.
                    manager.hideSoftInputFromWindow(codeEditText.getApplicationWindowToken    (), 0);
                }

                if (isHave.equals("1")) {
                    // Old picture values are discarded first, so the next code request carries
                    // only what the new picture check returns.
                    uuid = "";
                    picVerify = "";
                    Intent intent = new Intent(V40MyBaseStaffAddUnHaveActivity.this, MyBaseStaffAddUnHaveInputActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    huoquYZM();
                }
            }
        });

        codeEditText = (EditText) findViewById(R.id.yzmCode);
        codeEditText.setHint("输入短信验证码");

        // This dialog stays up until isCode's request ends, either in hitLoading or in onFailure.
        showLoadingDialog();
        isCode();
    }

    /**
     * Reads the fields at tap time. Name and code must be non-empty after trimming, while post may
     * be empty. The request sends the phone under "name" and the typed name under "title".
     */
    public void toAdd() {
        name = edit1.getText().toString().trim();
        post = postText.getText().toString().trim();
        verify = codeEditText.getText().toString().trim();

        if (name.length() <= 0) {
            showDialog("请输入员工姓名");
            return;
        }

        if (verify.length() <= 0) {
            showDialog("请输入短信验证码");
            return;
        }

        showProgressLoading("正在提交");
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "myEmployeeAdd2");
        params.put("post", post);
        params.put("name", phone);
        params.put("verify", verify);
        params.put("title", name);
        params.put("role", role_id);

        NetCommonUtils.post("", params, new MyAjaxCallBackString(this) {
            @Override
            public void success(String s) {
                // Setting RESULT_OK before finish lets the launching screen see that an employee
                // was added.
                setResult(RESULT_OK);
                showToast("添加成功!");
                finish();
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * isSecond chooses the server method: regVerify for SMS, or regVerifyVoice once a countdown
     * has finished. Both branches send the same uuid and picVerify, and the phone goes under
     * "name".
     */
    private void huoquYZM() {
        showProgressLoading("正在提交...");
        Map<String, Object> params = new HashMap<String, Object>();

        if (isSecond) {
            params.put("uuid", uuid);
            params.put("picVerify", picVerify);
            params.put("c", "login");
            params.put("m", "regVerifyVoice");
        } else {
            params.put("uuid", uuid);
            params.put("picVerify", picVerify);
            params.put("c", "login");
            params.put("m", "regVerify");
        }

        params.put("name", phone);

        NetCommonUtils.post("", params, new MyAjaxCallBackString(this) {
            @Override
            public void success(String s) {
                try {
                        // On success the button is greyed out and disabled, and a new 60-second
                        // countdown starts; onTick then rewrites this text every second.
                        reGetCodeButton.setText("60秒后可重新获取");
                        reGetCodeButton.setBackgroundResource(R.color.button_gray);
                        reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.button_gray_text));
                        reGetCodeButton.setClickable(false);

                        time = new TimeCount(60000, 1000);
                        time.start();
                        if (isSecond) {
                            showDialog("示例平台稍后会以12345678901 给您拨打电话并告知验证码。");
                        } else {
                            showDialog("验证码将以短信形式发到您的手机，请注意查收。");
                        }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Reads field t of object l from the JSON reply; for example, {"l":{"t":"1"}} sets isHave to
     * "1". A parse error is only printed and leaves isHave unchanged.
     */
    public void isCode() {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("c", "login");
        params.put("m", "isPicVerify");

        NetCommonUtils.post("", params, new MyAjaxCallBackString(this) {
            @Override
            public void success(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject lObject = jsonObject.getJSONObject("l");

                    isHave = lObject.getString("t");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int resultCode, int resultId, Intent data) {
        super.onActivityResult(resultCode, resultId, data);
        if (resultId != RESULT_OK) {
            return;
        }

        if (resultCode == 1) {
            picVerify = data.getExtras().getString("picVerify");
            uuid = data.getExtras().getString("uuid");
            // The code is requested right away with the values just returned from the picture
            // check.
            huoquYZM();
        } else if (resultCode == 2) {
            postText.setText(data.getExtras().getString("content"));
        }else if(resultCode==3){
            role_id=data.getExtras().getString("role_id");
            roleText.setText(data.getExtras().getString("role_name"));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from touching the button after the screen
        // is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // From here on huoquYZM asks for a voice code, and the button is re-enabled in red.
            isSecond = true;
            reGetCodeButton.setText("获取语音验证码");
            reGetCodeButton.setBackgroundResource(R.color.button_red);
            reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.white));
            reGetCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates the time: 59400 ms remaining shows as 59.
            reGetCodeButton.setText(millisUntilFinished / 1000 + "秒后可重新获取");
            reGetCodeButton.setBackgroundResource(R.color.button_gray);
            reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.font_gray_light_2));
            reGetCodeButton.setClickable(false);
        }
    }


}
