/*
 * Second step of password recovery: it receives the phone number and SMS code from the previous
 * step and hands the form to Forget2Adapter. forgetAction checks the public pwd and pwd2 fields
 * and, if they pass, posts them with the phone and code to login/updatePwd.
 */
package com.wellevio.mcgj.login;

import android.os.Bundle;
import android.view.View;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.Forget2Adapter;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class Forget2Activity extends BaseListViewActivity {
	public String pwd = "";
	public String pwd2 = "";
	public String phone;
	public String verify;
	private View progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewAndInitTitle("找回密码", true);

		// Requires the starting Intent to carry extras, since getExtras returns null otherwise and
		// this line throws; FotgetActivity supplies both keys.
		phone = getIntent().getExtras().getString("phone");
		verify = getIntent().getExtras().getString("verify");

		progressBar = findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		mListView.setDividerHeight(0);

		Forget2Adapter adapter = new Forget2Adapter(this);
		mListView.setAdapter(adapter);

		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Checks run in order and stop at the first failure: empty pwd, empty pwd2, pwd shorter than
	 * 6, then mismatch. For example, pwd "abc12" with an empty pwd2 reports the empty repeat, not
	 * the length.
	 */
	public void forgetAction() {

		if (pwd.equals("")) {
			showDialog("新密码不能为空");
		} else if (pwd2.equals("")) {
			showDialog("重复新密码不能为空");
		} else if (pwd.length() < 6) {
			showDialog("新密码至少6位");
		} else if (!pwd.equals(pwd2)) {
			showDialog("两次密码输入不同");
		} else {
			showLoading("正在找回...");
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("name", phone);
			paramsMap.put("verify", verify);
			paramsMap.put("pwd", pwd);
			paramsMap.put("pwd2", pwd2);
			NetUtils.post("login/updatePwd", paramsMap,
					new AjaxCallBack<String>() {
						public void onSuccess(String s) {
							super.onSuccess(s);
							hideLoading();
							try {
								JSONObject jsonData = new JSONObject(s);
								// Error 1 logs the user out, 0 shows a success dialog through
								// showDialogFinish, and any other code shows the server's msg.
								if (jsonData.getInt("error") == 1) {
									logout();
								} else if (jsonData.getInt("error") == 0) {
									showDialogFinish("新密码设置成功，请登录！");
								} else {
									showDialog(jsonData.getString("msg"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							hideLoading();
							showToast("网络连接失败");
						}
					});
		}
	}
}
