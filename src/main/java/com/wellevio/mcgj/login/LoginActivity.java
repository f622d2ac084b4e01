/*
 * Drives the login screen: it prefills the last phone number that logged in, asks the server for a
 * newer app version on start, and after a successful login stores the returned credentials and
 * asks a second endpoint which screen the account should go to. The login path runs loginAction,
 * validate, a POST to "login/login", then getAuth; the loading overlay is shown before the POST
 * and hidden in each callback that ends that chain. The update path runs from the version check to
 * showConfirm, which downloads the package and posts progress messages to the updateDate handler,
 * which drives the showLoading2 overlay. Credentials are kept both in the "user" preferences and
 * in the Global application object, and onActivityResult writes the same keys from another
 * activity's result.
 */
package com.wellevio.mcgj.login;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.mcgj.MainActivity;
import com.wellevio.mcgj.MenDianManagerAddActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.application.Global;
import com.wellevio.mcgj.apply.MenDianApplyStatusActivity;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.FileUtils;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.view.ClearableEditText;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class LoginActivity extends V40ObvaVo168Activity {

	// Read by loginAction on every attempt; the phone field is prefilled from the
	// "latest_phone_num" preferences in onCreate.
	private ClearableEditText unameEdit;
	private ClearableEditText pwdEdit;

	// Copied from the fields at the start of loginAction so that validate and the request callback
	// see the same values; the success callback saves uname as the latest phone number.
	public String uname = "";
	public String pwd = "";

	// Installed versionCode, compared with the server's "version". If the package lookup throws,
	// the version request is never sent, so this value is never compared.
	private int version;

	// Set by the version callback before showConfirm runs; if it is empty, the upgrade dialog's
	// confirm button only closes the dialog.
	private String downloadUrl = "";
	// True only when the server's "type" is 0, which adds a cancel button to the upgrade dialog;
	// otherwise the non-cancelable dialog can only be closed with the confirm button.
	private boolean isCancel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);
		unameEdit = (ClearableEditText) findViewById(R.id.unameEdit);
		pwdEdit = (ClearableEditText) findViewById(R.id.pwdEdit);

		// Mode 0 is MODE_PRIVATE. This key is written only after a successful login, so the field
		// shows the last number that logged in, or stays empty on first use.
		SharedPreferences shared = this.getSharedPreferences("latest_phone_num", 0);
		String latest_phone_num = shared.getString("uname", "");
		unameEdit.setText(latest_phone_num);
		// Places the cursor after the prefilled number.
		unameEdit.setSelection(unameEdit.getText().length());
		unameEdit.setHint("请输入手机号");
		pwdEdit.setHint("请输入密码");
		// Passes each key event on to clickDoneButton and returns false, so the event is not
		// consumed and the field still handles the key itself.
		pwdEdit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				clickDoneButton(v, keyCode, event);
				return false;
			}
		});

		TextView loginButton = (TextView) findViewById(R.id.loginButton);
		loginButton.setText("登 录");
		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loginAction();
			}
		});

		TextView regButton = (TextView) findViewById(R.id.regButton);
		regButton.setText("申请开通");
		regButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Registration finishes this screen, so Back there does not return to login; the
				// forgot-password button below does not finish it.
				Intent intent = new Intent(LoginActivity.this, Register1Activity.class);
				startActivity(intent);
				finish();
			}
		});

		TextView forgetButton = (TextView) findViewById(R.id.forgetButton);
		forgetButton.setText("忘记密码？");
		forgetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, FotgetActivity.class);
				startActivity(intent);
			}
		});

		Button servicePhone = (Button) findViewById(R.id.servicePhone);
		servicePhone.setText(R.string.service_phone_button);
		servicePhone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog cannot be dismissed by touching outside it; ACTION_DIAL only fills in
				// the number in the dialer and does not place the call.
				AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
				builder.setTitle("拨打电话");
				builder.setMessage(R.string.service_phone_button);
				builder.setCancelable(false);
				builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
						startActivity(intent);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			// Read before the request so that the callback can compare against it.
			version = packInfo.versionCode;

			Map<String, String> map = NetUtils.createMapContainCookieU();
			NetUtils.get("site/version", map, new AjaxCallBack<String>() {

				@Override
				public void onSuccess(String t) {
					try {
						JSONObject ob = new JSONObject(t);
						JSONObject jsonData = ob.getJSONObject("data");
						// Example: installed version 12 and server version 13 set the new-version
						// flag and show the upgrade dialog; a server version of 12 or less clears
						// the flag.
						if (jsonData.getInt("version") > version) {
							global.setHasNewVersion(true);
							isCancel = (jsonData.getInt("type") == 0) ? true : false;
							downloadUrl = jsonData.getString("url");
							showConfirm(jsonData.getString("content"));
						} else {
							global.setHasNewVersion(false);
						}
					} catch (JSONException e) {
						// A malformed response is only logged, so the new-version flag keeps its
						// earlier value and no dialog appears.
						e.printStackTrace();
					}
				}
			});

		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

	}

	// 提交表单
	@Override
	public void clickDoneButtonDo() {
		// Lets the done key on the password field take the same path as the login button.
		super.clickDoneButtonDo();
		loginAction();
	}

	private void loginAction() {
		uname = unameEdit.getText().toString();
		pwd = pwdEdit.getText().toString();

		// validate shows its own dialog when it fails, so there is nothing else to do here.
		if (validate()) {

			// 隐藏输入法
			InputMethodManager imm = (InputMethodManager) unameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(unameEdit.getWindowToken(), 0);
			}
			InputMethodManager imm1 = (InputMethodManager) pwdEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm1.isActive()) {
				imm1.hideSoftInputFromWindow(pwdEdit.getWindowToken(), 0);
			}

			// The overlay stays up through getAuth; every failure branch below and both of
			// getAuth's callbacks hide it.
			showLoading("正在登录");
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("name", uname);
			paramsMap.put("pwd", pwd);
			NetUtils.post("login/login", paramsMap, new AjaxCallBack<String>() {

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);

					try {
						JSONObject ob = new JSONObject(t);
						// An error of 0 means success. "uid" and "U" are read with getString, so
						// if either is missing a JSONException lands in the catch and a toast
						// appears; "dsc_token" and "roles" use optString, so missing ones are
						// stored as empty strings, and "roles" is stored under the key "role".
						if (ob.getInt("error") == 0) {
							SharedPreferences pre = getSharedPreferences("user", MODE_PRIVATE);
							SharedPreferences.Editor editor = pre.edit();
							editor.putString("uid", ob.getString("uid"));
							editor.putString("U", ob.getString("U"));
							editor.putString("dsc_token", ob.optString("dsc_token"));
							editor.putString("role", ob.optString("roles"));
							// commit writes synchronously, so the values are on disk before the
							// next request starts.
							editor.commit();

							// 添加登录账号到本地
							SharedPreferences sp = getSharedPreferences("latest_phone_num", 0);
						    SharedPreferences.Editor editorSp = sp.edit();
						    editorSp.putString("uname", uname); 
						    editorSp.commit();
						    
							Global global = (Global) getApplicationContext();
							global.setUid(ob.getString("uid"));
							global.setCookie_u(ob.getString("U"));

							AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
							Sdk.accountNotifier().notifyAccountLoggedIn(accountInfo, true);

							// The loading overlay is still visible here; getAuth hides it once its
							// own request ends.
							getAuth();
						} else {
							hideLoading();
							showDialog(ob.getString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						hideLoading();
						showToast("登录失败");
					}

				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					hideLoading();
					showToast("网络连接失败");
				}
			});
		}
	}

	// Picks the landing screen after login from the "code" field of "apply/get". Example: "0"
	// opens the store manager screen with companyName when "data" is present, "1" opens it without
	// companyName, "6" opens MainActivity, and any other code such as "3" opens the apply status
	// screen.
	private void getAuth() {
		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
		NetUtils.get("apply/get", paramsMap, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				// Hiding first means every outcome of a completed request, including error
				// responses and bad JSON, removes the overlay.
				hideLoading();

				try {
					JSONObject ob = new JSONObject(t);
					if (ob.getInt("error") == 0) {
						String code = ob.getString("code");

						if (code.equals("0")) {
							// Exceptions here are swallowed, so if the start fails the user stays
							// on the login screen with the overlay already hidden.
							try {
								Intent intent = new Intent(LoginActivity.this, MenDianManagerAddActivity.class);
								intent.putExtra("from", "2");
								intent.putExtra("exitlogin", true);
								JSONObject dataob = ob.optJSONObject("data");
								if (dataob != null) {
									intent.putExtra("companyName", dataob.optString("companyName"));
								}
								startActivity(intent);
								finish();

							} catch (Exception e) {
							}
						}
						else if (code.equals("1")) {
							try {
								Intent intent = new Intent(LoginActivity.this, MenDianManagerAddActivity.class);
								intent.putExtra("from", "2");
								intent.putExtra("exitlogin", true);
								startActivity(intent);
								finish();

							} catch (Exception e) {
							}

						} else if (code.equals("6")) {
							Intent intent = new Intent(LoginActivity.this, MainActivity.class);
							intent.putExtra("action", "");
							startActivity(intent);
							finish();

						} else {
							Intent intent = new Intent(LoginActivity.this, MenDianApplyStatusActivity.class);
							startActivity(intent);
							finish();
						}

					} else {
						// A non-zero error keeps the user on the login screen with the server's
						// message.
						showToast(ob.getString("msg"));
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

	// Checks the phone number before the password and shows only the first missing one; only an
	// exactly empty string fails, so a value of spaces passes.
	private boolean validate() {
		boolean result = false;
		if (uname.equals("")) {
			showDialog("请输入登录手机号");
		} else if (pwd.equals("")) {
			showDialog("请输入密码");
		} else {
			result = true;
		}

		return result;
	}

	private void showConfirm(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
		builder.setTitle("软件升级");
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if (!downloadUrl.equals("")) {
					// The package always goes to the same path under the external cache dir;
					// mkdirs creates the "update" folder, and createNewFile leaves an existing
					// file in place.
					String targetPath = getExternalCacheDir().getAbsolutePath() + "/update/mcgj.apk";
					File file = new File(targetPath);
					File fileParent = new File(file.getParent());
					fileParent.mkdirs();
					try {
						file.createNewFile();
						NetUtils.download(downloadUrl, targetPath, new AjaxCallBack<File>() {

							@Override
							public void onStart() {
								// The start message makes the handler build the overlay, which
								// also sets secondRtext for the later progress messages.
								Message msg = new Message();
								Bundle b = new Bundle();
								b.putBoolean("isStart", true);
								b.putInt("percent", 0);
								msg.setData(b);
								updateDate.sendMessage(msg);
							}

							@Override
							public void onLoading(long count, long current) {
								int percent;
								// Example: count 2,000,000 and current 500,000 give 25; when
								// current equals a non-zero count the result is set to exactly
								// 100, so float rounding cannot leave it at 99.
								if (current == count && count != 0) {
									percent = 100;
								} else {
									percent = (int) ((float) current / (float) count * 100);
								}

								Message msg = new Message();
								Bundle b = new Bundle();
								b.putBoolean("isStart", false);
								b.putInt("percent", percent);
								msg.setData(b);
								// The handler is built when the activity is constructed, on the
								// main thread, so the text update runs on that thread.
								updateDate.sendMessage(msg);
							}

							@Override
							public void onSuccess(File t) {
								hideLoading2();
								try {
									// 开始执行安装程序
									Intent intent = new Intent();
									intent.setAction(android.content.Intent.ACTION_VIEW);
									// NEW_TASK and the read grant let the installer open the Uri
									// that FileUtils.getFileUri builds for the downloaded file.
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
									intent.setDataAndType(FileUtils.getFileUri(LoginActivity.this, t), "application/vnd.android.package-archive");
									startActivity(intent);

								} catch (ActivityNotFoundException e) {
									// With no installer able to handle the intent, the user is
									// told where the file was saved.
									showDialog("安装包已下载到 " + getExternalCacheDir().getAbsolutePath() + "/update 目录下");
								}
							}

							@Override
							public void onFailure(Throwable t, int errorNo, String strMsg) {
								// A failed download only removes the overlay and shows no message.
								hideLoading2();
							}
						});

					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});

		if (isCancel) {
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
		}
		AlertDialog alert = builder.create();
		alert.show();

	}

	@SuppressLint("HandlerLeak")
	Handler updateDate = new Handler() {
		@Override
		public void handleMessage(Message m) {
			Bundle b = m.getData();
			Boolean isStart = b.getBoolean("isStart");
			int percent = b.getInt("percent");
			if (isStart) {
				showLoading2("开始下载...");
			} else {
				secondRtext.setText("已下载" + percent + "%...");
			}
		}
	};

	// Set by showLoading2 and read by hideLoading2 and the handler; only the most recently built
	// overlay is tracked.
	private ViewGroup root;
	private View view;
	private TextView secondRtext;

	private void showLoading2(String msg) {
		try {
			root = (ViewGroup) findViewById(R.id.layout_root);
			// Each call inflates a new overlay that fills layout_root.
			view = LayoutInflater.from(this).inflate(R.layout.loading2, null);
			view.findViewById(R.id.recorder_ring).setVisibility(View.VISIBLE);
			secondRtext = (TextView) view.findViewById(R.id.secondR);
			secondRtext.setText(msg);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(lp);
			// The empty click listener takes taps on the overlay, so the screen underneath cannot
			// be used during the download.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			root.addView(view);
		} catch (Exception e) {
		}
	}

	protected void hideLoading2() {
		// Skips removal when no overlay has been built yet.
		if (root != null && view != null) {
			try {
				root.removeView(view);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 判断车行168程序是否处于后台或锁屏状态
	 * 
	 * @return
	 */
	private boolean isBackgroundRunning() {
		// Only the first running process whose name starts with this prefix decides the result; if
		// none matches, or the activity service is missing, the result is false.
		String processName = "com.melrenia.wellevio";
		ActivityManager activityManager = (ActivityManager) getSystemService(android.content.Context.ACTIVITY_SERVICE);
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(android.content.Context.KEYGUARD_SERVICE);
		if (activityManager == null)
			return false;
		// get running application processes
		List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo process : processList) {
			if (process.processName.startsWith(processName)) {
				// Any importance other than foreground or visible counts as background; a locked
				// screen also gives true even when the process is in the foreground.
				boolean isBackground = process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
				boolean isLockedState = keyguardManager.inKeyguardRestrictedInputMode();
				if (isBackground || isLockedState)
					return true;
				else
					return false;
			}
		}
		return false;
	}

	// Opens a fixed activity in another package. The MAIN and LAUNCHER parts are added only when
	// isBackgroundRunning returns false, and request code 1 matches the case handled in
	// onActivityResult.
	private void toCH168() {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.melrenia.wellevio", "com.melrenia.wellevio.V40AuthActivity"));
		if (!isBackgroundRunning()) {
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		intent.putExtra("data", "123");
		intent.putExtra("from", "mcgj");
		LoginActivity.this.startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			//接收从车行168返回的数据
			case 1:
					SharedPreferences pre = getSharedPreferences("user", MODE_PRIVATE);
					SharedPreferences.Editor editor = pre.edit();
					editor.putString("uid", data.getExtras().getString("uid"));
					editor.putString("U", data.getExtras().getString("U"));
					editor.putString("dsc_token", data.getExtras().getString("dsc_token"));
					editor.commit();
					Global global = (Global) getApplicationContext();
					global.setUid( data.getExtras().getString("uid"));
					global.setCookie_u(data.getExtras().getString("U"));
					
					Intent intent = new Intent(this, MenDianApplyStatusActivity.class);
					intent.putExtra("action", "");
					startActivity(intent);

				break;

			default:
				break;
			}
		}
		
	}

}
