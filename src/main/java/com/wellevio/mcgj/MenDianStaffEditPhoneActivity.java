/*
 * Changes a store employee's login phone number: the screen shows the name and current phone from
 * the intent extras and takes the new number in newPhone. toSubmit trims the input, rejects an
 * empty value with a dialog, and otherwise posts uid and phone to sale/saleEditPhone. A reply with
 * error 1 logs out, 0 sets RESULT_OK and reports success, and any other value shows the server
 * message.
 */
package com.wellevio.mcgj;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店管理 编辑员工手机号
 * */
public class MenDianStaffEditPhoneActivity extends V40ObvaVo168Activity {
	/**
	 * name and phone start as "" and are overwritten: name from the extra in onCreate, and phone
	 * from the input on each submit.
	 */
	private String name = "";
	private String phone = "";
	private EditText newPhone;
	private String uid="";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mendian_yuangongguanli_editphone);
		
		name = getIntent().getExtras().getString("name");
		uid = getIntent().getExtras().getString("uid");
		

		TextView text1 = (TextView) findViewById(R.id.text1);
		text1.setText("员工姓名 "+name);
		
		TextView text2 = (TextView) findViewById(R.id.text2);
		text2.setText("登录手机 "+getIntent().getExtras().getString("phone"));

		newPhone = (EditText) findViewById(R.id.newPhone);
		newPhone.setHint("请输入新手机号");
		newPhone.setText("");
		

		Button submitButton =  (Button) findViewById(R.id.submitButton);
		submitButton.setText("确认修改");
		submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toSubmit();
			}

		});

	}
	
	
	private void toSubmit(){
		showLoading("提交中...");
		// The input is trimmed, so a value made only of spaces counts as empty.
		this.phone = newPhone.getText().toString().trim();
		if(phone.equals("")){
			// The loading indicator was shown before the check, so it is hidden again on the
			// empty-input path.
			hideLoading();
			showDialog("请输入新手机号");
		}else{
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("uid",uid );
			paramsMap.put("phone",phone );
			NetUtils.post("sale/saleEditPhone", paramsMap, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					hideLoading();
					try {
						JSONObject jsonData = new JSONObject(t);
						if (jsonData.getInt("error") == 1) {
							global.setOutReason(jsonData.getString("msg"));
							logout();

						} else if (jsonData.getInt("error") == 0) {
							setResult(RESULT_OK);
							showToastFinish("修改成功");
						} else {
							showDialog(jsonData.getString("msg"));
						}

					} catch (JSONException e) {
						// Unlike a network failure, a reply that cannot be parsed shows its own
						// toast after being logged.
						e.printStackTrace();
						showToast("数据解析失败");
					}


				}
				
				@Override
		        public void onFailure(Throwable t,int errorNo,String strMsg) {
					hideLoading();
					showToast("网络连接失败");
				}
			});
		}
	}

}
