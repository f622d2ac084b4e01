/*
 * Shows an authorization screen whose button sends a login request to login/login with an empty
 * parameter map. On error 0, the returned uid and U values are saved in the private "user"
 * preferences and on the Global application object. It then opens the next screen, tells the Sdk
 * account notifier the account is logged in, and closes this activity. Any other error code shows
 * the server's msg, and a network failure shows a toast.
 */
package com.wellevio.mcgj.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.application.Global;
import com.wellevio.mcgj.apply.MenDianApplyStatusActivity;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.NetUtils;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class AuthActivity extends V40ObvaVo168Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auth);
		
		Button authButton = (Button) findViewById(R.id.authButton);
		authButton.setText("允许授权");
		authButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSharedPreferences("user", Context.MODE_PRIVATE);
				fromCH168Login();
			}
		});
	}
	
	// Runs on each button tap; the loading indicator opened here is closed first in both
	// callbacks.
	private void fromCH168Login() {
		showLoading("正在登录");
		
		Map<String, String> paramsMap = new HashMap<String, String>();
		
		NetUtils.post("login/login", paramsMap, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				hideLoading();
				try {
					JSONObject jsonData = new JSONObject(t);
					// Only error 0 counts as success. getString throws JSONException when uid or U
					// is missing, which skips the commit and the navigation. The exception is only
					// printed, so the user stays on this screen.
					if (jsonData.getInt("error") == 0) {
						SharedPreferences pre = getSharedPreferences("user", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = pre.edit();
						editor.putString("uid", jsonData.getString("uid"));
						editor.putString("U", jsonData.getString("U"));
						// optString stores an empty string when dsc_token is absent, so this key
						// never aborts the login.
						editor.putString("dsc_token", jsonData.optString("dsc_token"));
						// commit writes synchronously, so the values are saved before the next
						// screen is started.
						editor.commit();
						Global global = ((Global) getApplicationContext());
						global.setUid(jsonData.getString("uid"));
						global.setCookie_u(jsonData.getString("U"));
						// The next screen starts before the SDK is notified and before this
						// activity finishes; action and carID go as empty strings rather than
						// being left out.
						Intent intent = new Intent(AuthActivity.this, MenDianApplyStatusActivity.class);
						intent.putExtra("action", "");
						intent.putExtra("carID", "");
						AuthActivity.this.startActivity(intent);
						
		                AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
		                Sdk.accountNotifier().notifyAccountLoggedIn(accountInfo, true);
						
						AuthActivity.this.finish();
					} else {
						showDialog(jsonData.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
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
