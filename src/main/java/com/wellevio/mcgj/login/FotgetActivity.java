/*
 * First step of password recovery: it collects a phone number, requests a verification code and
 * checks the code the user types before handing both to Forget2Activity. On start, isCode asks the
 * server whether a picture check is needed and keeps the answer in isHave. When that answer is
 * "1", tapping the code button first opens Register1InputActivity, whose result supplies uuid and
 * picVerify before huoquYZM sends the request. After each successful request a 60-second TimeCount
 * disables the button. When it runs out, isSecond switches later requests from login/getPwd to
 * login/getPwdVoice, and onDestroy cancels whichever timer is current.
 */
package com.wellevio.mcgj.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FotgetActivity extends BaseScrollViewActivity {
	private View progressBar;
	private EditText phoneEditText;
	private EditText codeEditText;
	private Button reGetCodeButton;
	private Button submitButton;
	private String phone;
	private String verify;
	/**
	 * Picture-check answer and its uuid come back from Register1InputActivity. Both stay empty
	 * when no picture check is needed and are cleared before each new picture check.
	 */
	private String picVerify = "";
	/**
	 * Holds the server flag from isCode; it stays empty until that request succeeds, so taps
	 * before then go straight to huoquYZM.
	 */
	private String isHave = "";
	private TimeCount time;
	private String uuid = "";
	/**
	 * Becomes true once the first countdown ends and is never reset, so every later code request
	 * uses the voice endpoint.
	 */
	private Boolean isSecond = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewAndInitTitle("找回密码", R.layout.forget, true);

		phoneEditText = (EditText) findViewById(R.id.phoneEditText);
		phoneEditText.setHint("输入注册手机号");

		time = new TimeCount(60000, 1000);

		reGetCodeButton = (Button) findViewById(R.id.reGetCode);
		reGetCodeButton.setText("获取验证码");
		reGetCodeButton.setClickable(false);
		reGetCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard before any dialog or new screen appears.
				InputMethodManager imm = (InputMethodManager) phoneEditText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(
							phoneEditText.getApplicationWindowToken(), 0);
				}

				if (phoneEditText.getText().toString().equals("")) {
					showDialog("输入手机号不能为空");
				} else {
					// When the picture check is required, stale uuid and picVerify are cleared and
					// the code request waits for onActivityResult with request code 1.
					if (isHave.equals("1")) {
						uuid = "";
						picVerify = "";
						Intent intent = new Intent(FotgetActivity.this,
								Register1InputActivity.class);
						startActivityForResult(intent, 1);
					} else {
						huoquYZM();
					}
				}
			}
		});

		codeEditText = (EditText) findViewById(R.id.codeEditText);
		codeEditText.setHint("输入短信验证码");

		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setText("下一步");
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) phoneEditText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(
							phoneEditText.getApplicationWindowToken(), 0);
				}
				InputMethodManager imm1 = (InputMethodManager) codeEditText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (imm1.isActive()) {
					imm1.hideSoftInputFromWindow(
							codeEditText.getApplicationWindowToken(), 0);
				}

				// The code is checked before the phone, so with both fields empty only the code
				// message appears.
				if (codeEditText.getText().toString().length() <= 0) {
					showDialog("请输入短信密码");
				} else if (phoneEditText.getText().toString().length() <= 0) {
					showDialog("请输入注册手机号");
				} else {
					forGetAction();
				}
			}
		});

		progressBar = findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		isCode();
	}

	// 图片验证码
	public void isCode() {
		// Sends the cookie-based parameter map built by NetUtils; the progress bar shown in
		// onCreate is hidden in both callbacks.
		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
		NetUtils.get("login/isPicVerify", paramsMap,
				new AjaxCallBack<String>() {
					public void onSuccess(String s) {
						super.onSuccess(s);
						progressBar.setVisibility(View.GONE);
						try {
							JSONObject jsonData = new JSONObject(s);
							if (jsonData.getInt("error") == 1) {
								logout();
							} else if (jsonData.getInt("error") == 0) {
								JSONObject infoJson = jsonData
										.getJSONObject("data");
								// data.t is kept as a string and compared with "1" when the code
								// button is tapped.
								isHave = infoJson.getString("t");
							} else {
								showDialog(jsonData.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						progressBar.setVisibility(View.GONE);
						showToast("网络连接失败");
					}
				});
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picture check that returns any result other than RESULT_OK sends no code request.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// Assumes the returned Intent carries extras holding both keys.
				picVerify = data.getExtras().getString("picVerify");
				uuid = data.getExtras().getString("uuid");
				huoquYZM();
				break;
			default:
				break;
			}
		}
	}

	private void huoquYZM() {
		showLoading("提交中...");
		// The phone is read from the field when the request is made, and forGetAction reads it
		// again, so edits in between are picked up.
		phone = phoneEditText.getText().toString();
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("name", phone);

		String url = "";

		// Both branches send the same parameters; only the endpoint differs, switching to voice
		// once the first countdown has ended.
		if (isSecond) {
			paramsMap.put("uuid", uuid);
			paramsMap.put("picVerify", picVerify);
			url = "login/getPwdVoice";

		} else {
			paramsMap.put("uuid", uuid);
			paramsMap.put("picVerify", picVerify);
			url = "login/getPwd";
		}
		NetUtils.post(url, paramsMap, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				hideLoading();
				try {
					JSONObject jsonData = new JSONObject(t);
					if (jsonData.getInt("error") == 0) {
						reGetCodeButton.setText("60秒后可重新获取");
						reGetCodeButton.setBackgroundResource(R.color.button_gray);
						reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.button_gray_text));
						reGetCodeButton.setClickable(false);
						// Replaces the previous timer so onDestroy cancels the one now running;
						// the button stays disabled until onFinish.
						time = new TimeCount(60000, 1000);
						time.start();
						if (isSecond) {
							showDialog("卖车管家稍后会以100000000000 给您拨打电话并告知验证码。");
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
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				hideLoading();
				showToast("网络连接失败");
			}
		});

	}

	/**
	 * Posts the phone and the typed code to login/checkVerify with type 2. On error 0 it passes
	 * both to Forget2Activity, which sends them again to login/updatePwd, and closes this screen.
	 */
	public void forGetAction() {
		phone = phoneEditText.getText().toString();
		verify = codeEditText.getText().toString();
		showLoading("提交中...");
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("name", phone);
		paramsMap.put("verify", verify);
		paramsMap.put("type", "2");
		String url = "login/checkVerify";
		NetUtils.post(url, paramsMap, new AjaxCallBack<String>() {
			public void onSuccess(String t) {
				hideLoading();
				try {
					JSONObject jsonData = new JSONObject(t);
					if (jsonData.getInt("error") == 1) {
						logout();
					} else if (jsonData.getInt("error") == 0) {
						Intent intent = new Intent(FotgetActivity.this,
								Forget2Activity.class);
						intent.putExtra("phone", phone);
						intent.putExtra("verify", verify);
						startActivity(intent);
						finish();
					} else {
						showDialog(jsonData.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				hideLoading();
				showToast("网络连接失败");
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			// Re-enables the button in red and turns the next tap into a voice request by setting
			// isSecond.
			isSecond = true;
			reGetCodeButton.setText("获取语音验证码");
			reGetCodeButton.setBackgroundResource(R.color.button_red);
			reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.white));
			reGetCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division floors the remaining time, so 59400 ms left shows 59.
			reGetCodeButton.setText((millisUntilFinished / 1000) + "秒后可重新获取");
			reGetCodeButton.setBackgroundResource(R.color.button_gray);
			reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.font_gray_light_2));
			reGetCodeButton.setClickable(false);
		}
	}
}
