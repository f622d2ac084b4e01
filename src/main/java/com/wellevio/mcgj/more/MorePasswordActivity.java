/*
 * Change-password form. On submit it reads and trims the three fields, hides the keyboard and
 * checks the input locally in a fixed order. Only when every check passes does it post the old and
 * new password. A server "error" of 0 logs the user out so they must sign in with the new
 * password; other values show the server's message.
 */
package com.wellevio.mcgj.more;

import android.app.Activity;
import android.os.Bundle;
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

public class MorePasswordActivity extends BaseScrollViewActivity {

	private String mToolbarTitleText = "修改密码";
	private InputMethodManager imm;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewAndInitTitle(mToolbarTitleText, R.layout.more_password, true);
		
		Button submitButton = (Button)findViewById(R.id.submitButton);
		submitButton.setText("确认修改");
		submitButton.setOnClickListener(new submitButtonOnClickListener());
	}

	class submitButtonOnClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			// Values are trimmed, so spaces at either end are dropped before the length checks and
			// before sending.
			EditText oldPwdEditText = (EditText)findViewById(R.id.oldPwd);
			String oldPwd = oldPwdEditText.getText().toString().trim();
			
			EditText newPwdEditText = (EditText)findViewById(R.id.newPwd);
			String newPwd = newPwdEditText.getText().toString().trim();
			
			EditText newPwd2EditText = (EditText)findViewById(R.id.newPwd2);
			String newPwd2 = newPwd2EditText.getText().toString().trim();
			
			// Hides the soft keyboard once for each field's window token, whichever field held
			// focus.
			imm = (InputMethodManager) oldPwdEditText.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);  
			if (imm.isActive()) { 
				imm.hideSoftInputFromWindow(oldPwdEditText.getApplicationWindowToken(), 0);  
			}
			
			imm = (InputMethodManager) newPwdEditText.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);  
			if (imm.isActive()) {  
				imm.hideSoftInputFromWindow(newPwdEditText.getApplicationWindowToken(), 0);  
			}
			
			imm = (InputMethodManager) newPwd2EditText.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);  
			if (imm.isActive()) { 
				imm.hideSoftInputFromWindow(newPwd2EditText.getApplicationWindowToken(), 0);  
			}
			
			// The first failing check shows its message and stops. For example, old "abc" with new
			// and repeat both "12345" passes the empty checks but fails the six-character minimum.
			if(oldPwd.equals("")) {
				showDialog("请输入旧密码");
			} else if(newPwd.equals("")) {
				showDialog("请输入新密码");
			} else if(newPwd2.equals("")) {
				showDialog("请输入重复新密码");
			} else if(newPwd.length() < 6) {
				showDialog("新密码至少6位");
			} else if(newPwd2.length() < 6) {
				showDialog("新密码至少6位");
			} else if(!newPwd.equals(newPwd2)) {
				showDialog("两次新密码不同");
			} else {
				oldPwdEditText.clearFocus();
				newPwdEditText.clearFocus();
				newPwd2EditText.clearFocus();

				showLoading("提交中...");
				
				Map<String, String> params = new HashMap<String, String>();
	            // Only the old and first new password are sent; the repeat field is used only for
	            // the local comparison.
	            params.put("oldPwd", oldPwd);
	            params.put("newpwd", newPwd);
		            
	            NetUtils.post("my/passwdEdit", params,
	            	new AjaxCallBack<String>() {
	    				@Override
	    				public void onSuccess(String t) {
	    					hideLoading();
	    					
	    					try {
								JSONObject jsonData = new JSONObject(t);
								// A non-zero "error" shows the server's "msg". If the JSON cannot
								// be parsed, the trace is printed and, with loading already
								// hidden, the user sees no message.
								if(jsonData.getInt("error") == 0) {
									showToast("密码修改成功，请用新密码重新登录！");
									
									logout();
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
	            	} 
	            );
			}
		}
	}
}
